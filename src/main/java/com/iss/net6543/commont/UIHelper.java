/*
 * Shared screen helpers: finishing every screen held in MainService.allActivity, short toasts,
 * two-decimal amounts, a progress dialog the caller shows, and opening the login screen.
 */
package com.iss.net6543.commont;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Locale;

import com.iss.net6543.ui.UserLogin;

/**
 * 界面公用方法
 */
public class UIHelper {

	/**
	 * Finishes every screen in MainService.allActivity and empties the list. finish() only
	 * schedules destruction, so the size read before the loop stays valid.
	 */
	public static void clearStackOfActivity() {
		int length = MainService.allActivity.size();
		for (int i = 0; i < length; i++) {
			MainService.allActivity.get(i).finish();
		}
		// Emptied after the loop, so the finished screens drop out of the list even though they
		// are destroyed later.
		MainService.allActivity.clear();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 金额保留两位小数，例如 12.5 → "12.50"，0 → "0.00"。
	 */
	public static String d2sFormat(double d) {
		// Locale.US keeps the decimal separator a dot whatever the device language; negatives keep
		// their sign, e.g. -3 gives "-3.00".
		return String.format(Locale.US, "%.2f", d);
	}

	/**
	 * 进度对话框，未显示。
	 */
	public static Dialog createProDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		return dialog;
	}

	/**
	 * 打开登录界面（按类名，不依赖登录界面的类）
	 */
	public static void showLogin(Activity activity) {
		// The login screen opens on top; the calling screen is not finished and is still there on
		// return.
		activity.startActivity(new Intent(activity, UserLogin.class));
	}
}
