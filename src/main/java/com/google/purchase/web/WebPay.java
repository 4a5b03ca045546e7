package com.google.purchase.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.daemonservice.Util;
import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseHandler;

/**
 * Pays an order on the maker's web page, shown in a dialog; closing it ends the order as
 * cancelled by the user.
 */
public class WebPay {

	public void orderByWeb(Activity act, OrderInfo orderInfo) {
		show(act, orderInfo, url(orderInfo).build().toString());
	}

	public void orderByWebAlone(Activity act, OrderInfo orderInfo, String appId, String prjId) {
		// The same page as orderByWeb, plus appid and prjid.
		show(act, orderInfo, url(orderInfo).appendQueryParameter("appid", appId)
				.appendQueryParameter("prjid", prjId).build().toString());
	}

	private Uri.Builder url(OrderInfo orderInfo) {
		// gbmcGetServer is expected to end in '/'. Uri.Builder encodes each query value.
		return Uri.parse(Util.gbmcGetServer() + "webpay").buildUpon()
				.appendQueryParameter("orderid", orderInfo.getOrderId())
				.appendQueryParameter("paycode", orderInfo.getPaycode())
				.appendQueryParameter("price", "" + orderInfo.getPrice());
	}

	private void show(Activity act, final OrderInfo orderInfo, String url) {
		WebView web = new WebView(act);
		web.setWebViewClient(new WebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);
		Dialog dialog = new Dialog(act);
		dialog.setContentView(web);
		// Every close reports PURCHASE_USER_RET; this class reads no result from the page.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				Message msg = new Message();
				msg.what = PurchaseHandler.PURCHASE_USER_RET;
				msg.obj = orderInfo;
				// null text, so no toast is shown.
				Purchase.getInstance().sendPurchaseMessage(null, msg);
			}
		});
		dialog.show();
	}
}
