// Stand-in for the Alipay client (a billing service, not rebuilt here): it declines every order,
// as a user leaving the payment would. Only a test's own call makes it pay (setPaid(true)).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid = false;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Blocks until the payment ends; returns "resultStatus={code};memo={..};result={..}".
	 */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
