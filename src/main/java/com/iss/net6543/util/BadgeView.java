package com.iss.net6543.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iss.net6543.ui.R;

/**
 * 购物车数量的小红点。Declared in a layout it only shows and hides; built on a target it sits
 * over the target's corner, hidden until show().
 */
public class BadgeView extends TextView {

	/** 右上角 */
	public static final int POSITION_TOP_RIGHT = 7;

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BadgeView(Context context, FrameLayout target) {
		super(context);
		init();
		setVisibility(View.GONE);
		target.addView(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	private void init() {
		setBackgroundResource(R.drawable.badge_ifaux);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Top right for POSITION_TOP_RIGHT, else top left; only for a badge built on a target.
	 */
	public void setBadgePosition(int position) {
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) getLayoutParams()).gravity = position == POSITION_TOP_RIGHT
					? Gravity.TOP | Gravity.RIGHT : Gravity.TOP | Gravity.LEFT;
			requestLayout();
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
