/*
 * Feeds full-screen image views to a ScrollerPicPreview, one per DBModel, with item1 holding the
 * image's relative path. Each view first shows the placeholder drawable, then receives a bitmap
 * from the shared cache or the local file, or else is tagged with the path while a download is
 * requested. imageLoaded later caches the downloaded bitmap and fills whichever view in the
 * preview still carries that tag.
 */
package com.iss.net6543.ui.apater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.ScrollerPicPreview;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

/**
 * 图片预览adapter
 */
public class UIpicPreviewAdapter extends BaseAdapter implements
		DownPicHandler.ImageCallback {
	private Context mContext;
	String path = "";
	ScrollerPicPreview view;
	Drawable dr;
	private int screenWidth = 1;
	private ArrayList<DBModel> dblist;

	public UIpicPreviewAdapter(Context context, ArrayList<DBModel> db,
			ScrollerPicPreview view) {
		this.mContext = context;
		this.dblist = db;
		this.view = view;

		path = FileTodo.getInstance().getFilePathHouse(context)+ Constant.FILE_NAME_PICTURE;

		if (dr == null) {
			dr = context.getResources().getDrawable(R.drawable.android);
		}

		// The context must be an Activity for this cast; the display width is the size passed to
		// decodeFile.
		WindowManager mManager = ((Activity) mContext).getWindowManager();
		Display mDisplay = mManager.getDefaultDisplay();
		screenWidth = mDisplay.getWidth();
	}

	@Override
	public int getCount() {
		return dblist == null ? 0 : dblist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the DBModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView == null) {
			iv = new ImageView(mContext);
			iv.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			iv = (ImageView) convertView;
		}
		if (dr == null) {
			dr = mContext.getResources().getDrawable(R.drawable.android);
		}
		// The placeholder is set first so a recycled view does not keep showing the previous
		// item's picture while this one loads.
		iv.setImageDrawable(dr);

		String imageUrl = dblist.get(position).getItem1();
		// An empty path leaves the placeholder and starts no lookup or download.
		if (!imageUrl.equals("")) {
			// 从缓存中取
			Bitmap bm = BitmapCacheProcess.getInstance().getCacheByKey(
					imageUrl);
			if (bm == null) {
				/** 本地文件是否存在 */
				if (!FileTodo.getInstance().isFileExists(
						path + imageUrl)) {
					// The tag is the key imageLoaded searches for when the download completes.
					iv.setTag(imageUrl);
					DownPicHandler.getIntance().setParams(path, imageUrl,
							this, "");
				} else {// 取得本地图片
					bm = PicDispose.decodeFile(imageUrl, path + imageUrl,
							screenWidth);
					BitmapCacheProcess.getInstance().putCacheByKey(imageUrl,
							bm);
					iv.setImageBitmap(bm);
				}
			} else {
				iv.setImageBitmap(bm);
			}
		}
		return iv;
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			// Searches the preview for the view still tagged with this path.
			ImageView iv = (ImageView) view.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl,
					imageBitmap);
			if (iv != null) {
				iv.setImageBitmap(imageBitmap);
			}
		}
	}
}
