/*
 * A vertical picture preview: an ADSGallery (a Gallery, since eventPro accepts it as one) fills
 * the remaining height, with a row of dots 5 px below it. setAdapter() rebuilds the dots from
 * getCount() and keeps the lit dot in step with the selected position. The dot row appears only
 * when there is more than one picture. Item clicks are passed on, with the raw gallery position,
 * to every listener added through setOnItemClickListener().
 */
package com.iss.net6543.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import com.iss.net6543.ui.R;

import java.util.Vector;

public class ScrollerPicPreview extends LinearLayout {
	private ADSGallery mScrollLayout;
	private LinearLayout mScrollPoints;
	private ImageView mImageView;
	private Vector<AdapterView.OnItemClickListener> listeners;

	public ScrollerPicPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, attrs);
		listeners = new Vector<AdapterView.OnItemClickListener>();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listeners.add(l);
		// Installs a gallery listener on every call; each one replaces the last and forwards to
		// the whole vector, so each registered listener is called once per click.
		mScrollLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	private void initLayout(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mScrollLayout = new ADSGallery(context, attrs);
		mScrollLayout.setSpacing(-1);
		mScrollLayout.setUnselectedAlpha(1);
		mScrollLayout.setGravity(Gravity.CENTER);
		mScrollLayout.setFadingEdgeLength(0);
		mScrollLayout.setPadding(0, 0, 0, 0);
		// Weight 1.0 with full height gives the gallery all the space left after the dot row.
		mScrollLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		this.addView(mScrollLayout);

		mScrollPoints = new LinearLayout(context);
		mScrollPoints.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp1.topMargin = 5;
		mScrollPoints.setGravity(Gravity.CENTER);

		this.addView(mScrollPoints, lp1);
	}

	public void setAdapter(SpinnerAdapter adapter) {
		mScrollLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		mScrollLayout.setAdapter(adapter);

		final int indexPosition = adapter.getCount();
		// Clears the old dots so that calling setAdapter again does not pile up extra ones.
		mScrollPoints.removeAllViews();

		if(indexPosition>1){
		mScrollPoints.setVisibility(View.VISIBLE);
		for (int i = 0; i < indexPosition; i++) {
			addScrollPoints(i);
		}
		if (indexPosition > 0) {
			eventPro(mScrollLayout, mScrollPoints, indexPosition);
		}
		}else{
			// Drops the selection listener left by an earlier multi-item adapter; it would
			// otherwise look up dots in the now-empty row.
			mScrollLayout.setOnItemSelectedListener(null);
			mScrollPoints.setVisibility(View.GONE);
		}

	}

	private void addScrollPoints(int position) {

		ImageView mImageView = new ImageView(getContext());

		mImageView.setPadding(0, 0, 0, 0);
		mImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		if (position == 0) {
			// Dots here are set as backgrounds, not image sources. The first one starts out lit.
			mImageView.setBackgroundResource(R.drawable.point_focus);
			this.mImageView = mImageView;
		} else {
			mImageView.setBackgroundResource(R.drawable.point_nm);
		}

		mScrollPoints.addView(mImageView);
	}

	private void eventPro(final Gallery mScrollLayout,
			final LinearLayout mScrollPoints, final int indexPosition) {
		mScrollLayout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Folds the position onto a dot. With 4 pictures, position 5 lights dot 1.
				int index = arg2 % indexPosition;
				ScrollerPicPreview.this.mImageView
						.setBackgroundResource(R.drawable.point_nm);
				ImageView mViewNow = (ImageView) mScrollPoints
						.getChildAt(index);
				mViewNow.setBackgroundResource(R.drawable.point_focus);
				// Remembers this dot so the next selection can turn it off.
				ScrollerPicPreview.this.mImageView = mViewNow;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


	}



}
