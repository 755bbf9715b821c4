/*
 * Shows short toast messages through UIHelper, from either text or a string resource. Two
 * shortcuts give fixed messages, one for a network failure and one for a server error on submit.
 */
package com.iss.net6543.util;

import android.content.Context;

import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.ui.R;

/**
 * 提示工具
 */
public class Tools {

	public static void showToast(Context context, String msg) {
		UIHelper.showToast(context, msg);
	}

	public static void showToast(Context context, int resId) {
		UIHelper.showToast(context, resId);
	}

	public static void showNetWorkError(Context context) {
		UIHelper.showToast(context, R.string.result_net_error);
	}

	public static void showRequestError(Context context) {
		UIHelper.showToast(context, R.string.result_submit_server_error);
	}
}
