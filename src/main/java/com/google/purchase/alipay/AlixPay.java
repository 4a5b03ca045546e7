package com.google.purchase.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.PurchaseHandler;

/**
 * Hands an order to the Alipay client; its answer goes back to Purchase as the billing result.
 */
public class AlixPay {
	Activity activity;

	public AlixPay(Activity act) {
		activity = act;
	}

	public void orderByALIX(final Activity act, final OrderInfo orderInfo) {
		final String order = "out_trade_no=\"" + orderInfo.getOrderId() + "\"&subject=\"" + orderInfo.getPaycode()
				+ "\"&total_fee=\"" + orderInfo.getPrice() / 100.0 + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(act).pay(order, true);
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// resultStatus 9000 means paid
						boolean paid = result.contains("resultStatus={9000}");
						Message msg = new Message();
						msg.what = PurchaseHandler.PURCHASE_RET;
						msg.arg1 = paid ? 102 : 103;
						msg.obj = PurchaseConfig.getOrderJsonString(orderInfo.getOrderId(), orderInfo.getOrderId(),
								"" + orderInfo.getPrice(), orderInfo.getPaymode(), orderInfo.getPaycode());
						Purchase.getInstance().sendPurchaseMessage(Purchase.getReason(msg.arg1), msg);
					}
				});
			}
		}).start();
	}
}
