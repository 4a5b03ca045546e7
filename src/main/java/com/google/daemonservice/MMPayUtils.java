package com.google.daemonservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * The switches that the maker's server sends for this project, and the count of paid orders.
 */
public class MMPayUtils {
	/**
	 * One shared instance. sendChannelId updates it on the main thread and passes this same object
	 * to the listener.
	 */
	public static SwitchParam Switcher = new SwitchParam();

	public static class SwitchParam {
		public int qpayOnOff = 0;
		public int freeBtn = 0;
		public String timeSegment = "";
		public String activityUrl = "";
		public String bonusUrl = "";
		/**
		 * Stays -1 until the server sends a value.
		 */
		public int giftDelay = -1;
		public String giftSequence = "";
		public boolean lotteryEnabled = false;
		public boolean wxpayEnabled = false;
		public boolean wxredEnabled = false;
		public long timeStamp = 0;
		public int giftOnOff = 0;

		/**
		 * The index-th field of text, split at sep; "" when absent.
		 */
		public static String contentOfIndex(String text, char sep, int index) {
			if (text == null || index < 0) {
				return "";
			}
			// Pattern.quote makes sep literal, so '|' or '.' split as plain characters. Limit -1
			// keeps trailing empty fields. For example, ("a| b |c", '|', 1) gives "b", and index 3
			// gives "".
			String[] fields = text.split(java.util.regex.Pattern.quote(String.valueOf(sep)), -1);
			return index < fields.length ? fields[index].trim() : "";
		}

		/**
		 * Unknown keys are ignored. A malformed number throws NumberFormatException and leaves
		 * that field as it was. Booleans never throw: anything but "true" (in any case) becomes
		 * false.
		 */
		void set(String key, String value) {
			if (key.equals("qpayOnOff")) qpayOnOff = Integer.parseInt(value);
			else if (key.equals("freeBtn")) freeBtn = Integer.parseInt(value);
			else if (key.equals("timeSegment")) timeSegment = value;
			else if (key.equals("activityUrl")) activityUrl = value;
			else if (key.equals("bonusUrl")) bonusUrl = value;
			else if (key.equals("giftDelay")) giftDelay = Integer.parseInt(value);
			else if (key.equals("giftSequence")) giftSequence = value;
			else if (key.equals("lotteryEnabled")) lotteryEnabled = Boolean.parseBoolean(value);
			else if (key.equals("wxpayEnabled")) wxpayEnabled = Boolean.parseBoolean(value);
			else if (key.equals("wxredEnabled")) wxredEnabled = Boolean.parseBoolean(value);
			else if (key.equals("timeStamp")) timeStamp = Long.parseLong(value);
			else if (key.equals("giftOnOff")) giftOnOff = Integer.parseInt(value);
		}
	}

	public interface OnChlSendListener {
		void onChlSendFinish(SwitchParam param);
	}

	/**
	 * Asks the server for this project's switches on a worker thread. The listener is called on
	 * the main thread either way; when the server can't be reached the switches keep their
	 * values and timeStamp is the device's time.
	 */
	public static void sendChannelId(Context context, final String prjId, final String appId,
			final OnChlSendListener listener) {
		final String server = Util.gbmcGetServer();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Filled on the worker thread and read only later, inside the runnable posted to
				// the main thread.
				final HashMap<String, String> reply = new HashMap<String, String>();
				try {
					URL url = new URL(server + "switch?prjid=" + URLEncoder.encode(prjId, "UTF-8") + "&appid="
							+ URLEncoder.encode(appId, "UTF-8"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					for (String line = reader.readLine(); line != null; line = reader.readLine()) {
						int sep = line.indexOf('=');
						// sep > 0 skips lines with no '=' or with an empty key. Only the first '='
						// splits, so a value may itself contain '='.
						if (sep > 0) {
							reply.put(line.substring(0, sep).trim(), line.substring(sep + 1).trim());
						}
					}
					reader.close();
				} catch (Exception e) {
					// A failed read drops any lines already parsed, so a reply is applied whole or
					// not at all.
					reply.clear();
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Set before the reply is applied, so a timeStamp sent by the server
						// overrides the device time.
						Switcher.timeStamp = System.currentTimeMillis();
						for (String key : reply.keySet()) {
							// A bad number skips only that key; the other keys are still applied.
							try {
								Switcher.set(key, reply.get(key));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (listener != null) {
							listener.onChlSendFinish(Switcher);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * commit writes synchronously, so getPayTimes called right after this sees the new count.
	 */
	public static void onPaySuccess(Context context) {
		context.getSharedPreferences("mmpay", Context.MODE_PRIVATE).edit()
				.putInt("paytimes", getPayTimes(context) + 1).commit();
	}

	public static int getPayTimes(Context context) {
		// 0 before the first paid order.
		return context.getSharedPreferences("mmpay", Context.MODE_PRIVATE).getInt("paytimes", 0);
	}
}
