package com.google.purchase.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;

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
				// pay blocks until the Alipay client returns, so it runs on this worker thread.
				// The result is handled back on the UI thread.
				final String result = new PayTask(act).pay(order, true);
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// resultStatus 9000 means paid
						Purchase.getInstance().sendOrderResult(orderInfo, result.contains("resultStatus={9000}"));
					}
				});
			}
		}).start();
	}
}
