/*
 * Bills fee points through a purchase SDK set up with a product id and an app key from the
 * manifest meta-data. pay orders the item's code with the IMSI and the project id, and
 * onBillingFinish reports to the listener stored by pay. The pay type is not fixed: it is taken
 * from the Paymode of the last billing result.
 */
package wb.module.iap.payer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;
import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayResultListener;

public class QPPayer extends Payer implements OnPurchaseListener {

	/**
	 * Stays 0 until a billing result carries a Paymode.
	 */
	int mPayType=0;
	public QPPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(context, "feedata_qpay.xml");
	}

	public void init() {

		if (mContext == null || mInited == true)
			return;
		// The flag is set before the SDK calls; an exception from them is printed and does not
		// clear it.
		mInited = true;

		int productId = Util.gbmcGetProductId();
		String appKey = getApplicationMetaData(mContext,
				"com.google.purchase.appkey");		
		Purchase purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo("" + productId, appKey);
			purchase.init(mContext, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int payType() {
		return mPayType;
	}

	@Override
	public int pay(int payid, int payIdCode, PayResultListener listener) {
		int ret = super.pay(payid, payIdCode, listener);
		// Returns -1 before init and -2 without a code; an exception from the order call is
		// printed and 0 is still returned.
		if (mInited == false) {
			ret = -1;
			return ret;
		}
		String paycode = getPaycode(payid, payIdCode);
		if (paycode == null || paycode.length() <= 0) {
			ret = -2;
			return ret;
		}
		int projectId = Util.gbmcGetProjectId();
		String imsi = Utils.get_imsi();
		try {
			Purchase.getInstance().order(mContext, paycode, imsi, "" + projectId, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns "" when the application has no meta-data or the package is not found; a key that is
	 * not present gives null.
	 */
	private String getApplicationMetaData(Context context, String key) {
		String value = "";
		// get app info
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo == null || appInfo.metaData == null) {
				return "";
			}
			value = (String) appInfo.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap<String, String> orderInfo) {
		MDebug.Log("qp:billing finish, status code = " + code);
		String payCode = orderInfo.get("Paycode");
		String tradeId = orderInfo.get("TradeID");
		String paymode = orderInfo.get("Paymode");
		// Paymode is parsed before genarateMap runs, so the map's PayType reflects this result.
		if(paymode!=null){
		mPayType=Integer.parseInt(paymode);
			
		}
		
		HashMap<String, String> rmap = genarateMap(tradeId,
				Purchase.getReason(code), payCode, "" + code);
		// 102 and 104 count as success, 401 as cancel, and all other codes as failure.
		switch (code) {
		case 102:
		case 104:
			mResultListener.onSuccess(rmap);
			

			// inform game callback the result
			break;
		case 401:
			mResultListener.onCancel(rmap);
			break;

		default:
			mResultListener.onFailed(rmap);
			break;
		}
	}

	@Override
	public void onInitFinish(int code) {
		mInited = true;
		MDebug.Log("qp:init finish,statuscode=" + code
				+ Purchase.getReason(code) + " qpayOnOff = "
				+ MMPayUtils.Switcher.qpayOnOff);
	}

	@Override
	public void onQueryFinish(int code, HashMap<String, String> info) {

	}

}
