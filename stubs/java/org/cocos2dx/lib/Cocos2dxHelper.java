// Stand-in for the cocos2d-x engine's helper: strings kept for the game in SharedPreferences.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
	private static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	public static String getStringForKey(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static void setStringForKey(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs() {
		return sContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}
}
