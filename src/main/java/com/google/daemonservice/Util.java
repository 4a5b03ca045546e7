package com.google.daemonservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The maker's settings, read from the manifest's meta-data.
 */
public class Util {
	/**
	 * Must be set before any getter runs, because metaData uses it without a null check.
	 */
	public static Context context;

	public static int gbmcGetProjectId() {
		return metaData().getInt("gbmc_project_id");
	}

	public static int gbmcGetProductId() {
		return metaData().getInt("gbmc_product_id");
	}

	/**
	 * Base address of the maker's server, ending in '/'.
	 */
	public static String gbmcGetServer() {
		return metaData().getString("gbmc_server", "");
	}

	/**
	 * Falls back to an empty Bundle. The int getters then give 0 and gbmcGetServer gives "".
	 */
	private static Bundle metaData() {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (data != null) {
				return data;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}
}
