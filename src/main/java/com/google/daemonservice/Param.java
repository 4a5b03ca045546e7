package com.google.daemonservice;

import android.content.Context;

public class Param {
	/**
	 * Holds nothing until some caller assigns it.
	 */
	public static Context context;
}
