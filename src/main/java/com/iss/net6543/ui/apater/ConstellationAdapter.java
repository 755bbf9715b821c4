/*
 * Shows twelve zodiac buttons, each backed by its own drawable. A click passes that drawable id,
 * the sign's name, an empty string and the position to every registered ZodiacChangeListener.
 * imageResID and constellationName are parallel arrays: index i in one matches index i in the
 * other.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.ZodiacChangeListener;

import java.util.Vector;

public class ConstellationAdapter extends BaseAdapter {
	private final int[] imageResID;
	private String[] constellationName;
	private Context mContext;
	private Vector<ZodiacChangeListener> listeners;
	private View mView;

	public ConstellationAdapter(Context mContext) {
		// Order matters: each drawable must sit at the same index as its name in
		// constellationName.
		imageResID = new int[] { R.drawable.xz_bg_001, R.drawable.xz_bg_002, R.drawable.xz_bg_003, R.drawable.xz_bg_004, R.drawable.xz_bg_005, R.drawable.xz_bg_006, R.drawable.xz_bg_007, R.drawable.xz_bg_008,
				R.drawable.xz_bg_009, R.drawable.xz_bg_010, R.drawable.xz_bg_011, R.drawable.xz_bg_012 };
		constellationName = new String[] { "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天枰座", "天蝎座", "射手座", "摩羯座" };
		this.mContext = mContext;
		listeners = new Vector<ZodiacChangeListener>();
	}

	/**
	 * Listeners are added and never removed, so registering the same one twice makes it fire twice
	 * per click.
	 */
	public void setOnItemClickListener(ZodiacChangeListener listener) {
		listeners.add(listener);
	}

	@Override
	public int getCount() {
		// Always 12, the length of the drawable array.
		return imageResID.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The button, its drawable and its click position are set only when a new view is built. A
		// reused view is returned as it is, keeping what it was built with.
		if (convertView == null) {
			LinearLayout mLine = new LinearLayout(mContext);
			view = mLine;

			LinearLayout mLinearLayout = new LinearLayout(mContext);
			mLinearLayout.setOrientation(LinearLayout.VERTICAL);
			mLinearLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParams.leftMargin = 1;
			mLayoutParams.rightMargin = 1;
			mLayoutParams.bottomMargin = 1;
			mLayoutParams.topMargin = 1;
			mLinearLayout.setLayoutParams(mLayoutParams);

			Button mTextView = new Button(mContext);
			if (imageResID != null) {
				mTextView.setBackgroundDrawable(mContext.getResources().getDrawable(imageResID[position]));
			}

			LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLinearLayout.addView(mTextView);
			mLine.addView(mLinearLayout, mLayout);

			setEventPro(mTextView, position);
		} else {
			view = convertView;
		}
		return view;
	}

	private void setEventPro(Button button, final int position) {
		button.setOnClickListener(new View.OnClickListener() {
			// Keeps the index the button was built for, which indexes both arrays on click.
			private int positionInt = position;

			@Override
			public void onClick(View arg1) {
				// Remembers the last clicked button.
				mView = arg1;
				for (ZodiacChangeListener listener : listeners) {
					listener.zodiacChange(imageResID[positionInt], constellationName[positionInt], "", positionInt);
				}
			}
		});
	}
}
