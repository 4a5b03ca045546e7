package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

/**
 * Pay type 15. WeChat's answer arrives in the app's wxapi.WXPayEntryActivity.
 */
public class WXPayer extends Payer {
	IWXAPI mApi;

	public WXPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		// The app id and fee points come from this file; a file without data leaves getmAppId()
		// null.
		mFeeInfo.loadXmlFile(mContext, "feedata_wx.xml");
	}

	@Override
	public void init() {
		mApi = WXAPIFactory.createWXAPI(mContext, mFeeInfo.getmAppId());
		// The app is registered with WeChat before any sendReq; pay() returns -1 until this has
		// run.
		mApi.registerApp(mFeeInfo.getmAppId());
		mInited = true;
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_WX;
	}

	/**
	 * Returns -1 before init() and -2 when the fee point has no code.
	 */
	@Override
	public int pay(int payid, int payIdCode, PayResultListener listener) {
		// super.pay runs before the init and code checks, and its value is what a sent request
		// returns.
		int ret = super.pay(payid, payIdCode, listener);
		if (!mInited) {
			return -1;
		}
		String paycode = getPaycode(payid, payIdCode);
		if (paycode == null || paycode.length() <= 0) {
			return -2;
		}
		PayReq req = new PayReq();
		req.appId = mFeeInfo.getmAppId();
		// The fee point's code is used as WeChat's prepay id.
		req.prepayId = paycode;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = "" + System.nanoTime();
		// Seconds since the epoch, e.g. 1500000000123 ms becomes "1500000000".
		req.timeStamp = "" + System.currentTimeMillis() / 1000;
		// Carries the pay id as text, e.g. "3" for payid 3.
		req.extData = "" + payid;
		mApi.sendReq(req);
		return ret;
	}
}
