package com.iss.net6543.commont;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * 公用界面工具
 */
public class PublicConstant {

	/**
	 * Shows a loading circle in the middle of the anchor's window and returns it; the caller
	 * dismisses it. The window must be attached.
	 */
	public static PopupWindow showProgressBar(View anchor, Context ctx) {
		PopupWindow popup = new PopupWindow(new ProgressBar(ctx), LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		return popup;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void closeMethodManager(Context ctx, View v) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
