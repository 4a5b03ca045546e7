// Stand-in for the UnionPay client (a billing service, not rebuilt here): it declines every
// order, as a user leaving the payment would. Only a test's own call makes it pay (setPaid(true)).
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
	private static boolean paid = false;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	/**
	 * Blocks until the payment ends; returns "success", "fail" or "cancel".
	 */
	public static String startPay(Activity activity, String orderId, int price) {
		return paid ? "success" : "cancel";
	}
}
