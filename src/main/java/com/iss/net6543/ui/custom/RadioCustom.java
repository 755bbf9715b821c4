/*
 * RadioButton whose three-argument constructor passes ui_radiobtn_style as the default style,
 * ignoring the defStyle it is given.
 */
package com.iss.net6543.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.iss.net6543.ui.R;

/**
 * 自定义单选框
 * 
 */
public class RadioCustom extends RadioButton {

	public RadioCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, R.style.ui_radiobtn_style);
	}

	public RadioCustom(Context context) {
		super(context);
	}
}
