/*
 * Drives a list in which each row holds a FabricGallery with two pages, served by its own
 * FabricSearchListItemAdapter. Page 1 shows the fabric summary and page 0 shows a detail panel.
 * The nested adapter gets the same alldata list, so setDataInfo(position) is enough to point a
 * recycled row at a new record. Selection callbacks record in mFabricGallery and positionMove
 * which row's gallery was moved off page 1. A later swipe on another row, or the next getView,
 * sends that gallery a key event and clears the record. Clicks on page 1 are passed to the
 * registered listeners with the outer list position.
 */
package com.iss.net6543.ui.apater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;

import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.FabricGallery;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;

import java.util.ArrayList;
import java.util.Vector;

public class FabricSearchListAdapter extends CommonAdapter {
	String tag = FabricSearchListAdapter.class.getSimpleName();

	private Activity mActivity;
	private FabricGallery mFabricGallery;

	/**
	 * List position of the row whose gallery is recorded in mFabricGallery, or -1 when none is
	 * recorded.
	 */
	private int positionMove = -1;

	/**
	 * Listeners accumulate: each call to setOnItemClickListener adds one, and a listener added
	 * twice is called twice.
	 */
	private Vector<OnItemClickListener> listeners;

	public FabricSearchListAdapter(Activity mActivity) {
		this.mActivity = mActivity;
		listeners = new Vector<OnItemClickListener>();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		listeners.add(listener);
	}

	public void addMoreData(ArrayList<DBModel> mdata) {
		alldata.addAll(mdata);
		notifyDataSetChanged();
	}

	public void clearAllData() {
		alldata.clear();
		MLog.s(tag + "--" + alldata.size());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alldata.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.list_item, null);
			FabricGallery mScrollLayout = (FabricGallery) convertView
					.findViewById(R.id.scroll_layout);
			FabricSearchListItemAdapter itemAdapter = new FabricSearchListItemAdapter(
					mActivity, alldata, mScrollLayout);
			mHolder.mScrollLayout = mScrollLayout;
			mScrollLayout.setAdapter(itemAdapter);
			// Every new row starts on page 1, the summary page that the click relaying expects.
			mScrollLayout.setSelection(1);
			mHolder.itemAdapter = itemAdapter;
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		if (mHolder != null) {
			// Scroll the row that was swiped open back to its main item
			if (mFabricGallery != null) {
				mFabricGallery.onKeyDown(22, null);
				mFabricGallery = null;
				positionMove = -1;
			}
			mHolder.itemAdapter.setDataInfo(position);
			setEventPro(mHolder.mScrollLayout, position);
		}
		return convertView;
	}

	private void setEventPro(final FabricGallery mScrollLayout,
			final int position) {
		mScrollLayout.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only clicks on page 1 are passed on, and arg2 is replaced by the outer list
				// position captured when the row was bound.
				if (arg2 == 1) {
					for (OnItemClickListener listener : listeners) {
						listener.onItemClick(arg0, arg1, position, arg3);
					}
				} else {
					return;
				}
			}
		});
		mScrollLayout.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The positionMove != position check stops a second selection event from the same
				// row from closing that row's own gallery.
				if (mFabricGallery != null && arg2 != 1
						&& positionMove != position) {
					mFabricGallery.onKeyDown(22, null);
					mFabricGallery = null;
				}
				if (arg2 != 1 && positionMove != position) {
					mFabricGallery = mScrollLayout;
					positionMove = position;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private class ViewHolder {
		FabricGallery mScrollLayout;
		FabricSearchListItemAdapter itemAdapter;
	}

}
