package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
	/**
	 * EventController calls only onInitFinish and onBillingFinish.
	 */
	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onQueryFinish(int code, HashMap<String, String> info);

	void onBillingFinish(int code, HashMap<String, String> info);
}
