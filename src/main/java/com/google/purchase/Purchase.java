package com.google.purchase;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.google.extra.FeeInfo;
import com.google.purchase.events.EventController;

/**
 * QPay: orders a fee point of feedata_qpay.xml. The operators' SMS billing is not part of this
 * code, so an order with a SIM goes to the other pay methods, and one without to the web page.
 */
public class Purchase {
	public static Context mPushContext;
	private static Purchase INSTANCE = new Purchase();

	private String mAppId;
	private String mAppKey;
	private String mPrjId;
	private Context mContext;
	private Context mPurchaseContext;
	private PurchaseHandler mHandler;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getPrjId() {
		return mPrjId;
	}

	public Context getContext() {
		return mContext;
	}

	public Context getPurchaseContext() {
		return mPurchaseContext;
	}

	public void init(Context context, OnPurchaseListener listener) {
		mContext = context;
		// Static copy of the same init context.
		mPushContext = context;
		// order and sendPurchaseMessage use mHandler, so init must run before them.
		mHandler = new PurchaseHandler();
		EventController.getInstance().setListener(listener);
		// arg1 is 0 only when setAppInfo gave a non-empty id and key before init; otherwise it is
		// 1.
		boolean ready = mAppId != null && mAppId.length() > 0 && mAppKey != null && mAppKey.length() > 0;
		mHandler.obtainMessage(PurchaseHandler.PURCHASE_INIT, ready ? 0 : 1, 0).sendToTarget();
	}

	public void order(Context context, String paycode, String imsi, String prjId, OnPurchaseListener listener) {
		mPurchaseContext = context;
		mPrjId = prjId;
		// Replaces the init listener, so results of this order go to this one.
		EventController.getInstance().setListener(listener);

		OrderInfo order = new OrderInfo();
		// The current time in ms is the id, so two orders in the same millisecond share it.
		order.setOrderId("" + System.currentTimeMillis());
		order.setPaycode(paycode);
		FeeInfo feeInfo = new FeeInfo();
		feeInfo.loadXmlFile(context, "feedata_qpay.xml");
		for (int i = 0; i < feeInfo.getFeeNumber(); i++) {
			// paycode must not be null. If several items match, the last one's price wins; with no
			// match, the price stays 0.
			if (paycode.equals(feeInfo.getFeeItemByIndex(i).getCode())) {
				order.setPrice(feeInfo.getFeeItemByIndex(i).getPrice());
			}
		}
		// A null or empty imsi means no SIM, so the order goes to the web page alone.
		int what = (imsi == null || imsi.length() == 0) ? PurchaseHandler.PURCHASE_WEB_ORDER_ALONE
				: PurchaseHandler.PURCHASE_SMS_ORDER_RET;
		mHandler.obtainMessage(what, order).sendToTarget();
	}

	/**
	 * Shows text and hands msg to the handler.
	 */
	public void sendPurchaseMessage(String text, Message msg) {
		// Toasts only when init has run and there is text. msg is sent either way.
		if (mContext != null && text != null && text.length() > 0) {
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
		mHandler.sendMessage(msg);
	}

	/**
	 * Reports an order's end as the billing result: 102 when paid, 103 otherwise.
	 */
	public void sendOrderResult(OrderInfo order, boolean paid) {
		Message msg = new Message();
		msg.what = PurchaseHandler.PURCHASE_RET;
		msg.arg1 = paid ? 102 : 103;
		// The order id goes in as both OrderId and TradeID. The price becomes a string, for
		// example 200 fen gives "200".
		msg.obj = PurchaseConfig.getOrderJsonString(order.getOrderId(), order.getOrderId(), "" + order.getPrice(),
				order.getPaymode(), order.getPaycode());
		// 103 has no case in getReason, so it shows the default failure text.
		sendPurchaseMessage(getReason(msg.arg1), msg);
	}

	public static String getReason(int code) {
		switch (code) {
		case 100:
			return "初始化成功";
		case 113:
			return "应用信息不全，初始化失败";
		case 102:
			return "支付成功";
		case 104:
			return "订购成功";
		case 401:
			return "用户取消支付";
		// Any code not listed above gives the generic failure text.
		default:
			return "支付失败";
		}
	}
}
