package com.google.extra;

import android.util.Log;

public class Debug {
	private static final String tag = "gcoffers";

	public static void Log(String msg) {
		// Every message goes to logcat at debug level under the tag gcoffers.
		Log.d(tag, msg);
	}
}
