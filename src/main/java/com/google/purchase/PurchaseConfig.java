package com.google.purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseConfig {

	/**
	 * The result of an order, as PurchaseHandler.parseResult reads it.
	 */
	public static String getOrderJsonString(String orderId, String tradeId, String price, int paymode,
			String paycode) {
		JSONObject json = new JSONObject();
		// JSONObject.put only throws for non-finite numbers, and there are none here. A null value
		// removes its key, so a null paycode leaves no Paycode.
		try {
			json.put("OrderId", orderId);
			json.put("TradeID", tradeId);
			json.put("OrderPrice", price);
			json.put("Paymode", paymode);
			json.put("Paycode", paycode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
