package com.google.purchase.uppay;

import android.app.Activity;
import android.os.Message;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.PurchaseHandler;
import com.unionpay.UPPayAssistEx;

/**
 * Hands an order to the UnionPay client; its answer goes back to Purchase as the billing result.
 */
public class UpPay {
	Activity activity;

	public UpPay(Activity act) {
		activity = act;
	}

	public void orderByUp(final Activity act, final OrderInfo orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = UPPayAssistEx.startPay(act, orderInfo.getOrderId(), orderInfo.getPrice());
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = PurchaseHandler.PURCHASE_RET;
						msg.arg1 = "success".equals(result) ? 102 : 103;
						msg.obj = PurchaseConfig.getOrderJsonString(orderInfo.getOrderId(), orderInfo.getOrderId(),
								"" + orderInfo.getPrice(), orderInfo.getPaymode(), orderInfo.getPaycode());
						Purchase.getInstance().sendPurchaseMessage(Purchase.getReason(msg.arg1), msg);
					}
				});
			}
		}).start();
	}
}
