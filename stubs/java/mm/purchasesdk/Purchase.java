// Stand-in for the China Mobile MM purchase SDK, a billing service that is not rebuilt here:
// it answers every order unpaid (cancelled, 401), unless a test's own call makes it pay
// (setPaid(true), 102).
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	private static Purchase INSTANCE = new Purchase();
	private static boolean paid = false;
	private String mAppId;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		mAppId = appId;
	}

	public void init(Context context, final OnPurchaseListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onInitFinish(mAppId != null ? 100 : 113);
			}
		});
	}

	/**
	 * Returns the order's trade id; the result comes to the listener.
	 */
	public String order(Context context, final String paycode, int count, String imsi, boolean repeated,
			final OnPurchaseListener listener) {
		final String tradeId = "MM" + System.currentTimeMillis();
		post(new Runnable() {
			public void run() {
				HashMap<String, String> info = new HashMap<String, String>();
				info.put("Paycode", paycode);
				info.put("TradeID", tradeId);
				listener.onBillingFinish(paid ? 102 : 401, info);
			}
		});
		return tradeId;
	}

	public static String getReason(int code) {
		switch (code) {
		case 100:
			return "初始化成功";
		case 102:
			return "订购成功";
		case 401:
			return "用户取消";
		default:
			return "订购失败";
		}
	}

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
