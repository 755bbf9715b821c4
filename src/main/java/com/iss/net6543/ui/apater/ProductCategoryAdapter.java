/*
 * Fills a GridViewModiff with one ImageView per DBModel in arrayInfo, each showing the picture
 * named by the record's getItem5 value. A picture is taken from the shared bitmap cache, else
 * decoded from the file at path plus its name and cached, else requested from DownPicHandler with
 * this adapter as the callback. imageLoaded then caches the downloaded bitmap and sets it on the
 * ImageView in gridView tagged with that name. Cell height follows MainService.mCurrentWidth,
 * while the decode width comes from the constructor.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.GridViewModiff;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DensityUtil;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

public class ProductCategoryAdapter extends BaseAdapter implements DownPicHandler.ImageCallback {
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<DBModel> arrayInfo;
	private ViewHolder viewHolder;
	GridViewModiff gridView;
	Drawable dr ;
	private String path;
	int screenWidth ;

	public ProductCategoryAdapter(Context context,
			ArrayList<DBModel> arrayInfo,GridViewModiff gridview,int width) {
		this.context = context;
		mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the caller's list; getCount and getView read it directly, so later changes to it
		// show up after the grid refreshes.
		this.arrayInfo = arrayInfo;
		path = FileTodo.getInstance().getFilePathHouse(context)+Constant.FILE_NAME_PICTURE;
		gridView = gridview ;
		if (dr == null) {
			dr = context.getResources().getDrawable(R.drawable.sales_promotion);
		}
		// Used only as the width passed to PicDispose.decodeFile.
		this.screenWidth = width;
	}

	public int getCount() {
		return this.arrayInfo.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			viewHolder.mimageview = new ImageView(this.context);
			// Cell height is half of MainService.mCurrentWidth minus 30; a width of 720 gives 330
			// pixels. Only an exact result of 0 switches to 170 dp converted to pixels.
			int height = MainService.mCurrentWidth/2-30;
			if (height == 0) {
				height = DensityUtil.dip2px(context, 170);
			}
			viewHolder.mimageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
			// FIT_XY stretches each picture to the full column width and the computed height.
			viewHolder.mimageview.setScaleType(ImageView.ScaleType.FIT_XY);
			if (dr == null) {
				dr = context.getResources().getDrawable(R.drawable.sales_promotion);
			}
			viewHolder.mimageview.setImageDrawable(dr);
			convertView = viewHolder.mimageview;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Bitmap bitmap;
		if (dr == null) {
			dr = context.getResources().getDrawable(R.drawable.sales_promotion);
		}
		// Each bind starts from the placeholder, so a recycled cell never shows the previous
		// record's picture while this one loads.
		viewHolder.mimageview.setImageDrawable(dr);
		String url = arrayInfo.get(position).getItem5();
		// An empty picture name leaves the placeholder and starts no lookup or download.
		if(!url.equals(""))
		{
			bitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
			if(bitmap == null)
			{
				if(!FileTodo.getInstance().isFileExists(path + url))
				{
					// This tag is what imageLoaded searches gridView for when the download
					// finishes.
					viewHolder.mimageview.setTag(url);
					DownPicHandler.getIntance().setParams(path, url, this,"ItemMain");
				}
				else
				{
					// Decoded from disk at the given width and cached under the name, so later
					// binds take the cache branch.
					bitmap = PicDispose.decodeFile(url,path + url,this.screenWidth);									
					BitmapCacheProcess.getInstance().putCacheByKey(url, bitmap);
					viewHolder.mimageview.setImageBitmap(bitmap);
				}
			}
			else
			{
				viewHolder.mimageview.setImageBitmap(bitmap);
			}
		}
		return convertView;
	}
	
	/**
	 * A null bitmap is ignored. Otherwise the bitmap is cached even when no visible cell carries
	 * the tag, so that cell's next bind finds it in the cache.
	 */
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			ImageView iv = (ImageView)gridView.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if(iv != null)
			{
				iv.setImageBitmap(imageBitmap);
			}
		}
	}

	class ViewHolder {
		ImageView mimageview;
		TextView mline_top;
		TextView mtext;
	}

}
