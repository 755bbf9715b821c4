package com.iss.net6543.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测
 */
public class NetUtil {

	/**
	 * True when a network is connected or connecting. Safe off the UI thread.
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = mgr.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}
}
