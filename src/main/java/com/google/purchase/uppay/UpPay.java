package com.google.purchase.uppay;

import android.app.Activity;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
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
				// startPay runs on this worker thread, with the price in fen. Only the exact
				// string "success" counts as paid; null counts as unpaid.
				final String result = UPPayAssistEx.startPay(act, orderInfo.getOrderId(), orderInfo.getPrice());
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Purchase.getInstance().sendOrderResult(orderInfo, "success".equals(result));
					}
				});
			}
		}).start();
	}
}
