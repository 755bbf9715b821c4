/*
 * A fixed two-column grid built from plain LinearLayouts and filled from an Adapter. setAdapter()
 * rebuilds every child each time it is called. Each row is a horizontal pair of equal halves, and
 * positions are laid out two at a time. An optional full-width first item is added when the count
 * is odd. A single-column variant puts a divider between items. A click on any item view goes to
 * every registered listener through NotifyChange(), with a null parent and the position also used
 * as the id.
 */
package com.iss.net6543.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.net6543.ui.R;
import com.iss.net6543.util.DensityUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 自定义GridView,必须2列显示,或者自定义单列及主动显示行数
 * 
 */
public class GridViewModiff extends LinearLayout {

	/**
	 * Kept in a HashSet, so adding the same listener twice has no effect and the call order is not
	 * fixed. Listeners are never removed.
	 */
	private Set<AdapterView.OnItemClickListener> listeners;

	private Context mContext;
	private Adapter adapter;

	/**
	 * Read only inside setAdapter(Adapter), so it must be set before that call to take effect.
	 */
	private boolean isFullScreenRow = false;

	public GridViewModiff(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		listeners = new HashSet<AdapterView.OnItemClickListener>();
		// Rows stack from top to bottom.
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 添加点击监听
	 * 
	 * @param l
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		// Adds a listener rather than replacing one; every listener added so far keeps getting
		// clicks.
		listeners.add(l);
	}

	/**
	 * 单击监听
	 * 
	 * @param mCurrentPosition
	 * @param view
	 */
	public void NotifyChange(int mCurrentPosition, View view) {
		for (AdapterView.OnItemClickListener l : listeners) {
			l.onItemClick(null, view, mCurrentPosition, mCurrentPosition);
		}
	}

	public Adapter getAdapter() {
		return adapter;
	}

	/**
	 * 第一行是否占一行,主要是针对主页第一行
	 * 
	 * @param isFullScreenRow
	 */
	public void setFullScreenRow(boolean isFullScreenRow) {
		this.isFullScreenRow = isFullScreenRow;
	}

	/**
	 * Wraps one horizontal row in a vertical container that fills the width.
	 */
	private LinearLayout rowLinearLayout(final int leftMarkNumber,
			final int rightMarkNumber) {

		LinearLayout rootLayout = new LinearLayout(mContext);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout
				.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		LinearLayout mLinearLayout = middleLinearLayout(leftMarkNumber,
				rightMarkNumber);
		rootLayout.addView(mLinearLayout);

		return rootLayout;
	}

	/**
	 * 每行主要内容
	 * 
	 * @param leftMarkNumber
	 * @param rightMarkNumber
	 * @return
	 */
	private LinearLayout middleLinearLayout(final int leftMarkNumber,
			final int rightMarkNumber) {
		LinearLayout mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The two halves both ask for full width with weight 1.0, so the row is split evenly. When
		// the right half is empty, the left item still takes only half the width.
		mLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		LinearLayout leftLinearLayout = new LinearLayout(mContext);
		leftLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLinearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		addLeftView(leftLinearLayout, leftMarkNumber);
		mLinearLayout.addView(leftLinearLayout);
		LinearLayout rightLinearLayout = new LinearLayout(mContext);
		rightLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLinearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		addRightView(rightLinearLayout, rightMarkNumber);
		mLinearLayout.addView(rightLinearLayout);
		return mLinearLayout;
	}

	/**
	 * 添加左边内容
	 * 
	 * @param leftLinearLayout
	 * @param position
	 */
	private void addLeftView(LinearLayout leftLinearLayout, final int position) {
		// A position at or past the end adds nothing, which leaves the right half of an odd last
		// row empty. getView() is called with no convertView, so every rebuild makes new item
		// views.
		if (position < adapter.getCount()) {
			View leftView = adapter.getView(position, null, null);
			if (leftView != null) {
				leftLinearLayout.addView(leftView);
				leftView.setOnClickListener(new OnClickListener() {
					// Holds the position this view was built for, so the click reports it and not
					// its place in the layout.
					private int mCurrentPosition;
					{
						mCurrentPosition = position;
					}

					@Override
					public void onClick(View v) {
						NotifyChange(mCurrentPosition,v);
					}
				});
			}
		}
	}

	/**
	 * 添加右边内容
	 * 
	 * @param rightLinearLayout
	 * @param position
	 */
	private void addRightView(LinearLayout rightLinearLayout, final int position) {
		// Same rule as addLeftView: an out-of-range position gives an empty half.
		if (position < adapter.getCount()) {
			View rightView = adapter.getView(position, null, null);
			if (rightView != null) {
				rightLinearLayout.addView(rightView);
				rightView.setOnClickListener(new OnClickListener() {
					private int mCurrentPosition;
					{
						mCurrentPosition = position;  
					}

					@Override
					public void onClick(View v) {
						NotifyChange(mCurrentPosition,v);
					}
				});
			}
		}
	}

	/**
	 * 设置Adapter适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		this.removeAllViews();
		int count = adapter.getCount();
		// The row count is the item count divided by two, rounded up. For example, 5 items gives
		// 2, then 3.
		int row = (count / 2);

		if (count % 2 != 0) {
			row++;
		}

		boolean isFlag = false;
		// A full-width first row is used only when the count is odd and setFullScreenRow(true) was
		// set. With an even count the flag is ignored.
		if (count % 2 != 0 && isFullScreenRow) {
			isFlag = true;
		}

		if (isFlag) {
			// Item 0 takes a row of its own, so one less paired row is needed. For example, 5
			// items gives row 3, then 2, with pairs (1,2) and (3,4).
			row--;
			LinearLayout leftLinearLayout = new LinearLayout(mContext);
			leftLinearLayout.setOrientation(LinearLayout.VERTICAL);
			leftLinearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			addLeftView(leftLinearLayout, 0);
			TextView downTextView = new TextView(mContext);
			// The divider below the full-width item is 2 raw pixels high, unlike the 8 dp used in
			// single-column mode.
			downTextView.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, 2));
			downTextView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pic_bottom_line));
			leftLinearLayout.addView(downTextView);
			addView(leftLinearLayout);
		}

		for (int i = 0; i < row; i++) {
			int leftMarkNumber;
			int rightMarkNumber;
			// Positions shift by one when item 0 was already placed. Without the shift, 5 items
			// give pairs (0,1), (2,3) and (4,5), and 5 is out of range.
			if (isFlag) {
				leftMarkNumber = i * 2 + 1;
				rightMarkNumber = i * 2 + 2;
			} else {

				leftMarkNumber = i * 2;
				rightMarkNumber = i * 2 + 1;
			}
			LinearLayout mLinearLayout = rowLinearLayout(leftMarkNumber,
					rightMarkNumber);
			addView(mLinearLayout);
		}
	}

	/**
	 * 创建一列显示
	 * 
	 * @param adapter
	 * @param single
	 */
	public void setAdapter(Adapter adapter, boolean single) {
		// Single-column mode does not use isFullScreenRow. Each item gets its own full-width row.
		this.adapter = adapter;
		this.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			LinearLayout leftLinearLayout = new LinearLayout(mContext);
			leftLinearLayout.setOrientation(LinearLayout.VERTICAL);
			leftLinearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// The divider goes above each item except the first, so it only ever sits between two
			// items.
			if (i > 0) {
				TextView downTextView = new TextView(mContext);
				downTextView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext,
								8)));
				downTextView
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.pic_bottom_line));
				leftLinearLayout.addView(downTextView);
			}
			// Reuses addLeftView, so a click reports the item index i.
			addLeftView(leftLinearLayout, i);
			addView(leftLinearLayout);
		}
	}
}
