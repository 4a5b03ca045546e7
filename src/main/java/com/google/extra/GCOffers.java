package com.google.extra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.daemonservice.Util;
import com.google.extra.remind.Reminder;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers: web pages shown in a dialog, login days and level data sent to the server.
 */
public class GCOffers {
	/**
	 * Created eagerly. init must run before the web, reminder or login calls, since they use
	 * mContext or mReminder.
	 */
	private static GCOffers INSTANCE = new GCOffers();

	private Context mContext;
	private Reminder mReminder;

	public static GCOffers getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		// A new Reminder on each init. It reads the same preferences file, so login counts carry
		// over.
		mReminder = new Reminder(context);
	}

	public Context getContext() {
		return mContext;
	}

	public Reminder getReminder() {
		return mReminder;
	}

	/**
	 * Records today's login; later calls on the same day change nothing.
	 */
	public void doUpdate() {
		// Does nothing before init.
		if (mReminder != null) {
			mReminder.login(System.currentTimeMillis());
		}
	}

	/**
	 * All three openers show their page the same way.
	 */
	public void openDialogWebView(String url) {
		showWeb(url);
	}

	public void openActivityWeb(String url) {
		showWeb(url);
	}

	public void openBonusWeb(String url) {
		showWeb(url);
	}

	public void openUserAgreement() {
		showWeb("file:///android_asset/agreement.html");
	}

	/**
	 * Built on the UI thread, since native code calls from the GL thread.
	 */
	private void showWeb(final String url) {
		// mContext must be an Activity, or this cast throws ClassCastException.
		final Activity activity = (Activity) mContext;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WebView web = new WebView(activity);
				web.setWebViewClient(new WebViewClient());
				web.loadUrl(url);
				Dialog dialog = new Dialog(activity);
				dialog.setContentView(web);
				dialog.show();
			}
		});
	}

	public void postLevelData(int level, int score, int usedCoins, int leftCoins) {
		// Built on the calling thread, so the meta-data is read there. Every value is an int, so
		// nothing needs URL encoding.
		final String body = "prjid=" + Util.gbmcGetProjectId() + "&level=" + level + "&score=" + score
				+ "&usedCoins=" + usedCoins + "&leftCoins=" + leftCoins;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(Util.gbmcGetServer() + "level").openConnection();
					// setDoOutput makes HttpURLConnection send a POST.
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					// getResponseCode sends the request and waits for the reply. Any failure only
					// reaches the log.
					Debug.Log("postLevelData: " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					Debug.Log("postLevelData: " + e);
				}
			}
		}).start();
	}
}
