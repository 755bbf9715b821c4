/*
 * Lazily created single instance that wraps a caller's view in an unshown dialog using the Dialog
 * style.
 */
package com.iss.net6543.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.iss.net6543.ui.R;

/**
 * 自定义对话框
 */
public class CustomDialogCreate {

	private static CustomDialogCreate instance;

	/**
	 * Synchronized, so concurrent first calls still create just one instance.
	 */
	public static synchronized CustomDialogCreate getInstance() {
		if (instance == null) {
			instance = new CustomDialogCreate();
		}
		return instance;
	}

	/**
	 * A dialog showing exactly this view, not yet shown.
	 */
	public Dialog create(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(view);
		return dialog;
	}
}
