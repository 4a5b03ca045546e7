/*
 * Receives WeChat SDK callbacks and reports a payment's outcome to the listener of the WXPayer
 * held by PayHelper. onCreate builds the API with that payer's app id and hands it the launching
 * intent, onNewIntent does the same for later intents, and onResp turns the response code into a
 * success, cancel or failure call.
 */
package wb.module.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.payer.Payer;

public class WXResultActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;
	private Payer wxPayer = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// PayHelper.initIAP must already have run with a WX-enabled config, because only that
		// creates the payer read here.
		wxPayer =PayHelper.getInstance().getWXpayer();
		api = WXAPIFactory.createWXAPI(this, wxPayer.getFeeInfo().getmAppId());

		Intent intent = getIntent();
		api.handleIntent(intent, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest callback intent.
		setIntent(intent);
	    api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		MDebug.Log("IWXAPIEventHandler   onPayFinish, errCode = " + resp.errCode);
		 // tradeId stays empty; each result map carries the code of the fee item found by the
		 // payer's current id and the error code as text.
		 String tradeId = "";
		 String result = "";
		 HashMap<String,String> rmap;
		 MDebug.Log("WXPayer ---   onResp --- errCode = "+resp.errCode
				 +"   errstr = "+resp.errStr);
		 // ERR_OK goes to onSuccess, ERR_USER_CANCEL to onCancel, and any other code to onFailed.
		 if(resp.errCode == BaseResp.ErrCode.ERR_OK){
    		 result = "微信支付成功";
    		 rmap = wxPayer.genarateMap(tradeId,result,wxPayer.getFeeInfo().getFeeItemByID(wxPayer.getId()).getCode(),resp.errCode+"");
    		 wxPayer.getListener().onSuccess(rmap);
    	}
    	else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
    		// 取消支付
    		 result = "微信支付取消";
    		 rmap = wxPayer.genarateMap(tradeId,result,wxPayer.getFeeInfo().getFeeItemByID(wxPayer.getId()).getCode(),resp.errCode+"");
    		 wxPayer.getListener().onCancel(rmap);
    	}else{
    		 result = "微信支付失败";
    		 rmap = wxPayer.genarateMap(tradeId,result,wxPayer.getFeeInfo().getFeeItemByID(wxPayer.getId()).getCode(),resp.errCode+"");
    		 wxPayer.getListener().onFailed(rmap);
    	}
	}
}
