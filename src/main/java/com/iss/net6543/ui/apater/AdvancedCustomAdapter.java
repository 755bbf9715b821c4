/*
 * Fills a grid of image cells, each a grey LinearLayout around an ImageView whose height is a
 * quarter of the screen width. An image comes from the shared memory cache, else from a file under
 * the picture folder, else from an asynchronous DownPicHandler download. The download's
 * imageLoaded callback finds the waiting view by its URL tag. Clicking a cell calls every
 * registered item listener and redraws the grid with that cell outlined in red. setdataInfo must
 * be called before the grid asks for its count.
 */
package com.iss.net6543.ui.apater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.products.CustomGridView;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class AdvancedCustomAdapter extends BaseAdapter implements DownPicHandler.ImageCallback {

	CustomGridView view;
	private ArrayList<DBModel> imageRes;
	private Activity mContext;
	private Vector<AdapterView.OnItemClickListener> listeners;
	private int sreewHeight;
	private int isSelectNumber = -1;//记录选中的位置
	Bitmap bitmap;
	private String path = "";
	public AdvancedCustomAdapter(Activity context, HashMap<String, SoftReference<Bitmap>> imageCache, CustomGridView grid) {
		mContext = context;
		view = grid;
		listeners = new Vector<AdapterView.OnItemClickListener>();
		// The quarter width serves as both cell height and decode size; on a 720-pixel-wide screen
		// it is 180.
		sreewHeight = context.getResources().getDisplayMetrics().widthPixels / 4;
		if (bitmap == null) {
			// Placeholder image shown in every cell until its real picture is available.
			bitmap = PicDispose.cover2ImageBitmap(context, "xk_src", R.drawable.adloading, sreewHeight);
		}
		// Folder where downloaded pictures are stored and later looked up by their URL as the file
		// name.
		path = FileTodo.getInstance().getFilePathHouse(context) + Constant.FILE_NAME_PICTURE;
		
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listeners.add(listener);
	}

	public void setdataInfo(ArrayList<DBModel> imageRes) {
		this.imageRes = imageRes;
	}

	@Override
	public int getCount() {
		return imageRes.size();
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
		HandlerData handlerData = null;
		if (convertView == null) {
			handlerData = new HandlerData();
			LinearLayout mLinearLayout = new LinearLayout(mContext);
			mLinearLayout.setBackgroundColor(Color.rgb(42, 42, 42));
			mLinearLayout.setGravity(Gravity.CENTER);
			handlerData.mLayout = mLinearLayout;

			ImageView mTextView = new ImageView(mContext);
		    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, sreewHeight);
			mLayoutParams.leftMargin = 2;
			mLayoutParams.rightMargin = 2;
			mLayoutParams.bottomMargin = 2;
			mLayoutParams.topMargin = 2;
			mTextView.setLayoutParams(mLayoutParams);
			mTextView.setScaleType(ImageView.ScaleType.FIT_XY);
		    handlerData.mImageView = mTextView;
		    mLinearLayout.addView(mTextView);
			convertView = mLinearLayout;
			convertView.setTag(handlerData);
		} else {
			handlerData = (HandlerData)convertView.getTag();
		}

		// -1 means nothing has been clicked yet; until then each cell keeps the background it was
		// created with.
		if (isSelectNumber != -1) {
			if (isSelectNumber == position) {
				handlerData.mLayout.setBackgroundColor(Color.RED);
			} else {
				handlerData.mLayout.setBackgroundColor(Color.rgb(42, 42, 42));
			}
		}

		setEventPro(handlerData.mLayout, position);
        DBModel mDBModel = imageRes.get(position);
	    // Resetting to the placeholder and clearing the tag first stops a reused cell from showing
	    // or receiving its previous row's image.
	    handlerData.mImageView.setImageBitmap(bitmap);
	    handlerData.mImageView.setTag(null);
		String url = mDBModel.getItem5();
		// An empty URL leaves the placeholder in place.
		if (!url.equals("")) {
			Bitmap bitmap =  BitmapCacheProcess.getInstance().getCacheByKey(url);
			if (bitmap == null) {
				// The tag is set only when a download is requested, so the callback can match only
				// a view still waiting on this URL.
				if (!FileTodo.getInstance().isFileExists(path + url)) {
					handlerData.mImageView.setTag(url);
					DownPicHandler.getIntance().setParams(path, url, this, "ItemMain", sreewHeight);
				} else {
					// Images read from disk are decoded at cell height and cached, so later
					// scrolling hits memory.
					bitmap = PicDispose.decodeFile(url, path + url, sreewHeight);
					BitmapCacheProcess.getInstance().putCacheByKey(url, bitmap);
					handlerData.mImageView.setImageBitmap(bitmap);
				}
			} else {
				handlerData.mImageView.setImageBitmap(bitmap);
			}
		}

		return convertView;
	}

	private void setEventPro(LinearLayout mLinearLayout, final int position) {
		mLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg1) {
				// Listeners receive a null parent view and id 0; only the clicked view and
				// position carry meaning.
				for (AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, arg1, position, 0);
				}
				// Recording the position and redrawing turns the clicked cell red and the
				// previously selected one back to grey.
				isSelectNumber = position;
				notifyDataSetChanged();
			}
		});
	}

	OperateAtionListener listener = new OperateAtionListener() {
		@Override
		public void onError(Exception paramException, String paramString) {
		}

		@Override
		public void onNetwork(Exception paramException, String paramString) {
		}

		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			notifyDataSetChanged();
		}
	};

	/**
	 * Caches a downloaded image, then sets it only if a view still carries that URL as its tag. If
	 * the cell was reused for another row, the tag differs and only the cache is updated.
	 */
	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			ImageView iv = (ImageView) view.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if(iv != null){
				iv.setImageBitmap(imageBitmap);
			}
		} 
	}

	private class HandlerData {
		public LinearLayout mLayout;
		public ImageView mImageView;
	}
}
