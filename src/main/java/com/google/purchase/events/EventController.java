package com.google.purchase.events;

import com.google.purchase.OnPurchaseListener;

import java.util.HashMap;

/**
 * Holds the listener of the current init or order and tells it the results.
 */
public class EventController {
	private static EventController INSTANCE = new EventController();
	/**
	 * One listener at a time. init and each order replace it, and results go to whichever was set
	 * last.
	 */
	private OnPurchaseListener mListener;

	public static EventController getInstance() {
		return INSTANCE;
	}

	public void setListener(OnPurchaseListener listener) {
		mListener = listener;
	}

	public void fireInitFinishEvent(int code) {
		// With no listener set, the event is dropped.
		if (mListener != null) {
			mListener.onInitFinish(code);
		}
	}

	public void fireBillingFinishEvent(int code, HashMap<String, String> info) {
		if (mListener != null) {
			mListener.onBillingFinish(code, info);
		}
	}
}
