/*
 * Receives WeChat SDK callbacks: onCreate builds the API object and hands it the launching intent
 * with this activity as handler, and onResp turns the response's error code into a toast, then
 * closes the activity.
 */
package wb.gc.ggbond.bblm.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
	/**
	 * Requests are ignored; only responses produce output.
	 */
	@Override
	public final void onReq(BaseReq req) {
		
	}
	
	@Override
	public final void onResp(BaseResp resp) {
		String result = "";
		switch(resp.errCode) {
	      case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
	       result = "发送取消";
	       break;
	      case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
	       result = "发送被拒绝";
	       break;
	      case BaseResp.ErrCode.ERR_OK: //发送成功
	       result = "发送成功";
	       break;
	   // Any error code other than the three above gets the generic message.
	   default:
	       result = "发送返回";
	       break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// Each response ends the activity after its toast.
		finish();
	}
	
	public void onCreate(Bundle savedInstanceState)	{
	    super.onCreate(savedInstanceState);
	            
	    //这里appid换成自己应用的appid
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
	    api.handleIntent(getIntent(), this);
	    
	}
}
