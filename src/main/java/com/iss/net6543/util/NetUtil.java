package com.iss.net6543.util;

import android.content.Context;

/**
 * 网络检测
 */
public class NetUtil {

	/**
	 * True when a network is connected or connecting (WebUtil's check).
	 */
	public static boolean checkNet(Context context) {
		return WebUtil.isNetworkConnected(context);
	}
}
