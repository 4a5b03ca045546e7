package com.google.purchase;

/**
 * One order: its id, the fee point's paycode, the price in fen and the pay mode chosen.
 */
public class OrderInfo {
	private String mOrderId;
	private String mPaycode;
	/**
	 * In fen. Stays 0 when the paycode is not found in the fee file.
	 */
	private int mPrice;
	/**
	 * 0 until a pay method sets it. OtherPayDlg sets 1, 2 or 4, and web payment leaves it
	 * unchanged.
	 */
	private int mPaymode;

	public String getOrderId() {
		return mOrderId;
	}

	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}

	public String getPaycode() {
		return mPaycode;
	}

	public void setPaycode(String paycode) {
		mPaycode = paycode;
	}

	public int getPrice() {
		return mPrice;
	}

	public void setPrice(int price) {
		mPrice = price;
	}

	public int getPaymode() {
		return mPaymode;
	}

	public void setPaymode(int paymode) {
		mPaymode = paymode;
	}
}
