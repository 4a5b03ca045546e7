/*
 * Bills one fee point through the store SDK activity, passing it the item's code, name and price,
 * then maps the activity's result status onto the listener that pay stored.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

public class CTEStorePayer extends Payer {
	/**
	 * Code of the most recent pay call, echoed back in the result map because the activity result
	 * does not carry it.
	 */
	String payCode;

	public CTEStorePayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, "feedata_ctestore.xml");
	}

	public void init() {

	}

	public int payType() {
		return PayHelper.PAY_TYPE_EMP;
	}

	/**
	 * Returns 0 after launching the activity, or -2 when the fee item or its code is missing;
	 * mContext must be an Activity because the launch uses startActivityForResult.
	 */
	public int pay(int payid, int payIdCode, PayResultListener listener) {
		int ret = super.pay(payid, payIdCode, listener);

		FeeInfo.FeeItem item = getFeeItem(payid, payIdCode);
		if (item == null) {
			ret = -2;
		} else {

			payCode = item.getCode();
			if (payCode == null || payCode.length() <= 0) {
				ret = -2;
			} else	 {
				String chargeName = item.getDesc();
				Intent intent = new Intent();

				intent.setClass(mContext, CTEStoreSDKActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("appcode", payCode);
				// 渠道号
				bundle.putString("channelId", "123");

				// 请求是否为横屏
				bundle.putBoolean("ScreenHorizontal", false);

				bundle.putString("chargeName", chargeName);

				// 计费方式
				bundle.putInt("priceType", 0);

				// 当前计费点的价格
				bundle.putString("price", "" + item.getPrice() / 100);

				bundle.putString("requestId", "9999999999999999");
				intent.putExtras(bundle);

				((Activity) mContext).startActivityForResult(intent, 0);
			}
		}

		return ret;
	}

	/**
	 * Status 0 counts as success and 3 as cancel; everything else is a failure. A result without
	 * extras (the user backed out of the store) counts as cancel.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 获取返回结果
		int status = data == null ? 3 : data.getIntExtra("resultCode", 3);

		MDebug.Log("CTEStore:billing finish, status code = " + status);

		// The status goes into the Reason entry and the request code into ReturnCode.
		HashMap<String, String> rmap = genarateMap("", status + "", payCode,
				requestCode + "");
		if (status == 0) {
			mResultListener.onSuccess(rmap);
			// inform game callback user
		} else if (3 == status) {
			// inform game callback user
			mResultListener.onCancel(rmap);
		} else
			// inform game callback user
			mResultListener.onFailed(rmap);

	}

}
