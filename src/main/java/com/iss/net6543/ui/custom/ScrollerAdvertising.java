/*
 * An advert banner: an ADSGallery fills this RelativeLayout, with a bar of dots laid over its
 * bottom edge. setAdapter() needs an ADSImageAdapter. Its getAllCount() sets how many dots there
 * are, and gallery positions are folded modulo that count both to light a dot and to pass clicks
 * on to the listeners added here. With more than one item, a Handler task moves the gallery one
 * step right every 4000 ms, for as long as isTrue stays true.
 */
package com.iss.net6543.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.iss.net6543.ui.R;
import com.iss.net6543.ui.apater.ADSImageAdapter;

import java.util.Vector;

/**
 * 
 * 广告栏自定义
 * 
 */
public class ScrollerAdvertising extends RelativeLayout {

	/**
	 * Stays null until setAdapter() is called with at least one item, because eventPro() creates
	 * it.
	 */
	public Handler handler;
	public AddAnimation addAnimation;
	/**
	 * Setting this to false stops the auto-scroll at its next tick, because run() then does not
	 * post itself again.
	 */
	public Boolean isTrue = true;
	private ADSGallery mScrollLayout;
	private LinearLayout mScrollPoints;
	/**
	 * The dot now showing the focus image; it is switched to the normal image when the selection
	 * moves.
	 */
	private ImageView mImageView;
	private Vector<AdapterView.OnItemClickListener> listeners;

	public ScrollerAdvertising(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, attrs);
		listeners = new Vector<AdapterView.OnItemClickListener>();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listeners.add(l);
	}

	private void initLayout(Context context, AttributeSet attrs) {
		mScrollLayout = new ADSGallery(context, attrs);
		mScrollLayout.setSpacing(-1);
		mScrollLayout.setUnselectedAlpha(1);
		mScrollLayout.setGravity(Gravity.CENTER);
		mScrollLayout.setFadingEdgeLength(0);
		mScrollLayout.setPadding(0, 0, 0, 0);
		mScrollLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(mScrollLayout);

		mScrollPoints = new LinearLayout(context);
		mScrollPoints.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams lp1 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Pins the dot bar to the bottom, over the gallery.
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		mScrollPoints.setGravity(Gravity.CENTER);

		mScrollPoints.setBackgroundColor(getResources().getColor(
				R.color.home_point_bg_color));
		this.addView(mScrollPoints, lp1);
	}

	public void setAdapter(SpinnerAdapter adapter) {
		mScrollLayout.setBackgroundColor(Color.rgb(115, 115, 115));
		mScrollLayout.setAdapter(adapter);

		// The cast fails for any adapter that is not an ADSImageAdapter. The dot count comes from
		// getAllCount(), not from getCount().
		final int indexPosition = ((ADSImageAdapter) adapter)
				.getAllCount();

		for (int i = 0; i < indexPosition; i++) {
			addScrollPoints(i);
		}
		// With no items, no listeners or timer are set up, and handler stays null.
		if (indexPosition > 0) {
			eventPro(mScrollLayout, mScrollPoints, indexPosition);
		}

	}

	private void addScrollPoints(int position) {

		ImageView mImageView = new ImageView(getContext());

		mImageView.setPadding(0, 0, 0, 0);
		mImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The first dot starts out highlighted and is recorded as the current one.
		if (position == 0) {
			mImageView.setImageResource(R.drawable.point_focus);
			this.mImageView = mImageView;
		} else {
			mImageView.setImageResource(R.drawable.point_nm);
		}

		mScrollPoints.addView(mImageView);
	}

	private void eventPro(final ADSGallery mScrollLayout,
			final LinearLayout mScrollPoints, final int indexPosition) {
		mScrollLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Folds the gallery position onto a dot. For example, with 3 items, position 7
				// lights dot 7 % 3 = 1.
				int index = arg2 % indexPosition;
				ScrollerAdvertising.this.mImageView
						.setImageResource(R.drawable.point_nm);
				ImageView mViewNow = (ImageView) mScrollPoints
						.getChildAt(index);
				mViewNow.setImageResource(R.drawable.point_focus);
				ScrollerAdvertising.this.mImageView = mViewNow;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mScrollLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads getAllCount() from the adapter in use at click time, and passes the folded
				// position with the original id.
				int indexPosition = ((ADSImageAdapter) mScrollLayout
						.getAdapter()).getAllCount();
				int nowReault = arg2 % indexPosition;
				for (AdapterView.OnItemClickListener l : listeners) {
					l.onItemClick(arg0, arg1, nowReault, arg3);
				}
			}
		});

		handler = new Handler();
		addAnimation = new AddAnimation();

		// 判断是否需要滚动
		if (indexPosition != 1) {
			handler.postDelayed(addAnimation, 4000);
		}
	}

	public class AddAnimation implements Runnable {
		AddAnimation() {
		}

		public void run() {
			if (isTrue) {
				// Moves the gallery one item to the right, as if the D-pad right key had been
				// pressed.
				mScrollLayout.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				handler.postDelayed(this, 4000);
			}
		}

	}

}
