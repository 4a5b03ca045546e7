/*
 * Bills fee points through the EGame SDK: init starts the SDK once, pay passes the item's code
 * under toolsAlias, and the three SDK callbacks turn the outcome into a result map for the
 * listener stored by pay.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.google.extra.FeeInfo;

import java.util.HashMap;
import java.util.Map;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

public class EGamePayer extends Payer implements EgamePayListener {

	public EGamePayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata_egame.xml");
	}
	
	@Override
	public void init() {

		// mInited keeps the SDK from being initialized twice; pay does not check it.
		if (!mInited) {
			mInited = true;
			EgamePay.init((Activity)mContext);
		}
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_EGAME;
	}

	@Override
	public int pay(int payid, int payIdCode, PayResultListener listener) {
		int ret = super.pay(payid, payIdCode, listener);
		String paycode = getPaycode(payid,payIdCode);
		// Returns -2 without calling the SDK when no code is configured for the item.
		if (paycode == null || paycode.length() <= 0) {
			ret = -2;
			return ret;
		}
		Map<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", paycode);
		EgamePay.pay((Activity) mContext, payParams, this);
		return ret;
	}

	@Override
	public void payCancel(Map<String, String> params) {
		String payCode = "";
		if(params!=null)
		{
			// The code is read back from the same toolsAlias key that pay set, and stays empty
			// when the SDK passes no params.
			payCode=params.get("toolsAlias");
		}
		HashMap<String, String> rmap = genarateMap("", "取消支付", payCode,"");
		mResultListener.onCancel(rmap);
	}

	@Override
	public void payFailed(Map<String, String> params, int errorCode) {
		String payCode = "";
		if(params!=null)
		{
			payCode=params.get("toolsAlias");
		}
		// The error code is appended to the fixed reason text and also stored as ReturnCode.
		HashMap<String, String> rmap = genarateMap("", "支付失败"+errorCode, payCode,errorCode+"");
		mResultListener.onFailed(rmap);
	}

	@Override
	public void paySuccess(Map<String, String> params) {
		String payCode = "";
		if(params!=null)
		{
			payCode=params.get("toolsAlias");
		}
		HashMap<String, String> rmap = genarateMap("", "支付成功", payCode,"");
		mResultListener.onSuccess(rmap);
	}

}
