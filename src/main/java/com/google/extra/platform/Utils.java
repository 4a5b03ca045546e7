package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.daemonservice.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Utils {

	/**
	 * Subscriber id of the SIM; null when there is no context, SIM or permission.
	 */
	public static String get_imsi() {
		try {
			// Any exception, including a null Util.context or a missing phone-state permission,
			// ends up as null.
			TelephonyManager tm = (TelephonyManager) Util.context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The <channel> of the MM SDK's channel file, asset mmiap.xml; "" when absent.
	 */
	public static String get_mmid() {
		StringBuilder buffer = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Util.context.getAssets().open("mmiap.xml")));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Lines are trimmed and joined with no separator, so a tag split across lines
				// still matches.
				buffer.append(line.trim());
			}
			reader.close();
		} catch (Exception e) {
			return "";
		}
		int start = buffer.indexOf("<channel>");
		int end = buffer.indexOf("</channel>");
		// Only the first <channel> and the first </channel> count. A close tag before the open tag
		// gives "".
		if (start < 0 || end < start) {
			return "";
		}
		return buffer.substring(start + "<channel>".length(), end).trim();
	}
}
