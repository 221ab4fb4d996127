/*
 * Stand-in for the billing SDK's logger (com.lanbetia.yhsdk), which can't be had here: writes to
 * the Android log.
 */
package com.lanbetia.yhsdk;

import android.util.Log;

public class BillingLog {
	private static final String TAG = "BillingLog";

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
