/*
 * Passes purchases to the dcLoader SDK using paycodes from a fee XML loaded at construction, then
 * maps its result callback onto the listener's success, failure or cancel calls; init must run
 * first or pay returns -1.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

public class UniWoPayer extends Payer implements Utils.UnipayPayResultListener {

	public UniWoPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata_uni_wo.xml");
	}

	@Override
	public void init() {
		mInited = true;
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_UNION;
	}

	@Override
	public int pay(int payid, int payIdCode, PayResultListener listener) {
		// The base result is returned unchanged when the SDK is called; only the two local
		// failures replace it.
		int ret = super.pay(payid, payIdCode, listener);
		if (mInited) {
			String paycode = getPaycode(payid, payIdCode);
			if (paycode != null && paycode.length() > 0) {
				// The outcome arrives later through PayResult on this object, not as a return
				// value.
				Utils.getInstances().pay(mContext, paycode, this);
			} else {
				// -2 when no paycode is configured for this payid and payIdCode, so the SDK
				// is never called.
				ret = -2;
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * 支付结果回调函数；flag 为 1 表示成功，2 表示失败，3 表示取消
	 */
	public void PayResult(String code, int flag, int requestCode, String reason) {
		MDebug.Log("UniWo:PayResult, status reCode = " + requestCode + " , reson=" + reason);
		HashMap<String, String> rmap = genarateMap("", reason, code, requestCode + "");
		// Any other flag is only logged, and no listener method runs.
		if (flag == 1) {
			mResultListener.onSuccess(rmap);
		} else if (flag == 2) {
			mResultListener.onFailed(rmap);
		} else if (flag == 3) {
			mResultListener.onCancel(rmap);
		}
	}
}
