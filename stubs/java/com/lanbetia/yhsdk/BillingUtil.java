/*
 * Stand-in for the billing SDK's helpers (com.lanbetia.yhsdk), which can't be had here: the one
 * call NHttpClient makes.
 */
package com.lanbetia.yhsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BillingUtil {
	public static boolean wifiOpen(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
}
