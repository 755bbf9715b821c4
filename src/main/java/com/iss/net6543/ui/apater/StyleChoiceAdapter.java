/*
 * Supplies image views for a GalleryFlow, one per DBModel, taking each picture from the shared
 * bitmap cache, then from a local file, and otherwise requesting a download and showing a
 * placeholder. setImageData must run before the gallery asks for items, because getCount reads the
 * list it stores. The relative image path serves as the cache key, as the suffix of the local file
 * under path, and as the view tag that imageLoaded uses to find the waiting view when a download
 * finishes.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.GalleryFlow;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

public class StyleChoiceAdapter extends BaseAdapter
implements DownPicHandler.ImageCallback {
	
	private Context mContext;
	private GalleryFlow mgallery;
	private ArrayList<DBModel> arrayList;
	// 图片类型，取值 "1" 或 "2"，决定图片路径的拼接方式
	private String start = "1";
	
	int screenWidth = 0;
	/** 款式图片的本地存放路径 */
	String path;
	
	public StyleChoiceAdapter(Context context,GalleryFlow gallery) {
		this.mContext = context;
		this.mgallery = gallery;
		 
		// Two thirds of the current width by integer division, e.g. 720 gives 480; a result of 0
		// is replaced by 100000 before it is passed to decodeFile.
		screenWidth = MainService.mCurrentWidth * 2/3;
		if (screenWidth == 0) {
			screenWidth = 100000;
		}
		// 款式图片的本地存放路径
		path = FileTodo.getInstance().getFilePathHouse(context) +Constant.FILE_NAME_PICTURE;
	}
	
	/**
	 * Replaces the list and mode without notifying the gallery, so the caller must refresh it
	 * afterwards.
	 */
	public void setImageData(final ArrayList<DBModel> al,String start){
		
		this.arrayList = al;
		this.start = start;
		
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView mImageView;
		if (convertView == null) {
			mImageView = new ImageView(mContext);
			// Each item is half the gallery width plus 60 pixels wide and as tall as the gallery,
			// e.g. an 800 px gallery gives 460 px.
			mImageView.setLayoutParams(new Gallery.LayoutParams(mgallery.getWidth()/2 + 60, mgallery.getHeight()));
			mImageView.setPadding(0, 0, 0, 0);
			convertView = mImageView;
			convertView.setTag(mImageView);
		} else {
			mImageView = (ImageView)convertView.getTag();
		}
		
		Bitmap mBitmap = null;
		int num = arrayList.size();
		// 获取选中的数据模型
		DBModel dm = arrayList.get(position%num);
		if(start.equals("1")&&num>0){
			// Only the first comma-separated entry of item2 is used as the file name; the folders
			// come from item11, item10 and item4.
			String[] url = dm.getItem2().split(",");
			String uri = dm.getItem11()+"/"+dm.getItem10()+"/"+dm.getItem4()+"/"+url[0];
			if (BitmapCacheProcess.getInstance().getCacheByKey(uri) != null) {
				mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(uri);
			} else if (FileTodo.getInstance().isFileExists(path + uri)) {
				mBitmap = PicDispose.decodeFile(uri, path + uri,screenWidth);
				BitmapCacheProcess.getInstance().putCacheByKey(uri, mBitmap);
			} else {
				// Tagging the view with the path lets imageLoaded find this view again with
				// findViewWithTag.
				mImageView.setTag(uri);
				DownPicHandler.getIntance().setParams(path, uri, this, "FabricTypePic");
			}
		}else if(start.equals("2")){
			String[] url = dm.getItem2().split(",");
			// Mode "2" builds the same kind of path from item8, item6 and item3 instead.
			String uri = dm.getItem8()+"/"+dm.getItem6()+"/"+dm.getItem3()+"/"+url[0];
			if (BitmapCacheProcess.getInstance().getCacheByKey(uri) != null) {
				mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(uri);
			} else if (FileTodo.getInstance().isFileExists(path + uri)) {
				mBitmap = PicDispose.decodeFile(uri, path + uri,screenWidth);
				BitmapCacheProcess.getInstance().putCacheByKey(uri, mBitmap);
			} else {
				mImageView.setTag(uri);
				DownPicHandler.getIntance().setParams(path, uri, this, "FabricTypePic");
			}
		}
		
		if (mBitmap != null) {
			mImageView.setImageBitmap(mBitmap);
		} else {
			mImageView.setImageResource(R.drawable.style_android);
		}
		
		return convertView;
	}
	
	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			ImageView iv = (ImageView)mgallery.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if (iv != null) {
				iv.setImageBitmap(imageBitmap);
			}
		}
	}
}
