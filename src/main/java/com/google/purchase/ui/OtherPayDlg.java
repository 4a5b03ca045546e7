package com.google.purchase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.purchase.OrderInfo;
import com.google.purchase.PurchaseHandler;
import com.google.purchase.mmsms.SmsPay;
import com.google.purchase.yeepay.YeePayConfig;

/**
 * Lets the player pay an order by Alipay, UnionPay, a prepaid phone card or the web page.
 * Cancelling it reports the order as cancelled by the user.
 */
public class OtherPayDlg extends Dialog {
	public static final int PAYMODE_ALIPAY = 1;
	public static final int PAYMODE_UNION = 2;
	public static final int PAYMODE_YEEPAY = 4;

	private Handler mHandler;
	private OrderInfo mOrderInfo;
	/**
	 * Set before dismiss, so that the dismiss listener does not also report a cancel.
	 */
	private boolean mChosen = false;
	EditText mCardNumber;
	EditText mCardPassword;

	public OtherPayDlg(final Activity act, Handler handler, OrderInfo orderInfo) {
		super(act);
		mHandler = handler;
		mOrderInfo = orderInfo;
		// The price is shown in yuan, for example 600 fen gives 6.0.
		setTitle("选择支付方式（" + orderInfo.getPrice() / 100.0 + "元）");

		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(button(act, "支付宝", new View.OnClickListener() {
			public void onClick(View v) {
				choose(PurchaseHandler.PURCHASE_THIRD_ORDER, PAYMODE_ALIPAY);
			}
		}));
		layout.addView(button(act, "银联", new View.OnClickListener() {
			public void onClick(View v) {
				choose(PurchaseHandler.PURCHASE_THIRD_ORDER, PAYMODE_UNION);
			}
		}));
		mCardNumber = new EditText(act);
		mCardNumber.setHint("充值卡卡号");
		layout.addView(mCardNumber);
		mCardPassword = new EditText(act);
		mCardPassword.setHint("充值卡密码");
		layout.addView(mCardPassword);
		layout.addView(button(act, "充值卡支付", new View.OnClickListener() {
			public void onClick(View v) {
				// The card order travels in YeePayConfig's static fields, filled just before the
				// message is sent. A later card payment overwrites them.
				YeePayConfig.D = mOrderInfo.getOrderId();
				YeePayConfig.KV = "" + mOrderInfo.getPrice();
				YeePayConfig.KN = mCardNumber.getText().toString().trim();
				YeePayConfig.KP = mCardPassword.getText().toString().trim();
				YeePayConfig.KD = SmsPay.getSimOperator(act);
				YeePayConfig.UN = mOrderInfo.getPaycode();
				choose(PurchaseHandler.PURCHASE_THIRD_ORDER, PAYMODE_YEEPAY);
			}
		}));
		layout.addView(button(act, "网页支付", new View.OnClickListener() {
			public void onClick(View v) {
				choose(PurchaseHandler.PURCHASE_WEB_ORDER, 0);
			}
		}));
		setContentView(layout);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (!mChosen) {
					// Any dismiss without a choice, including back or a touch outside, is reported
					// as the user's cancel.
					mHandler.obtainMessage(PurchaseHandler.PURCHASE_USER_RET, mOrderInfo).sendToTarget();
				}
			}
		});
	}

	private static Button button(Activity act, String text, View.OnClickListener listener) {
		Button button = new Button(act);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	private void choose(int what, int paymode) {
		mChosen = true;
		// 0 means web payment, which keeps the order's earlier paymode.
		if (paymode != 0) {
			mOrderInfo.setPaymode(paymode);
		}
		// arg1 also carries the paymode, which is 0 for web.
		mHandler.obtainMessage(what, paymode, 0, mOrderInfo).sendToTarget();
		dismiss();
	}
}
