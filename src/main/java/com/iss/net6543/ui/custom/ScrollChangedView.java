/*
 * Passes each size change on to at most one listener, after the scroll view has handled it itself.
 */
package com.iss.net6543.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its size to an OnSizeChangedListener.
 */
public class ScrollChangedView extends ScrollView {
	private OnSizeChangedListener mListener;

	public ScrollChangedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A new listener replaces the old one; null stops the calls.
	 */
	public void setOnSizeChanged(OnSizeChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
