// Stand-in for the China Unicom WO pay SDK, a billing service that is not rebuilt here: an order
// before initSDK fails, and every other one is answered unpaid (cancelled), unless a test's own
// call makes it pay (setPaid(true)).
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCEL = 3;

	private static Utils INSTANCE = new Utils();
	private static boolean paid = false;
	private boolean mInited = false;

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int requestCode, String reason);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		mInited = true;
	}

	public void pay(Context context, final String code, final UnipayPayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!mInited) {
					listener.PayResult(code, FAILED, 2, "未初始化");
				} else if (paid) {
					listener.PayResult(code, SUCCESS, 0, "支付成功");
				} else {
					listener.PayResult(code, CANCEL, 3, "支付取消");
				}
			}
		});
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}
}
