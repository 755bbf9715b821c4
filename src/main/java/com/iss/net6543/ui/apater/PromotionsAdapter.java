/*
 * Shows promotion pictures as fixed-height image rows, one per DBModel, using item5 as the picture
 * key. getView tries the shared bitmap cache first, then a file under the local picture directory,
 * and otherwise tags the ImageView with the key and hands a download to DownPicHandler. When that
 * download finishes, imageLoaded caches the bitmap and finds the waiting view in the grid by its
 * tag. setData must be called before the list is drawn, because getCount reads the list directly.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.GridViewModiff;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DensityUtil;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

/**
 * 销售促销列表适配器。
 */
public class PromotionsAdapter extends BaseAdapter 
									implements DownPicHandler.ImageCallback
{
	/**
	 * Rows to display; null until setData runs, so getCount would fail before then.
	 */
	public ArrayList<DBModel> arrayInfo;
	private ViewHolder viewHolder;
	int screenWidth = 1;
	GridViewModiff gridView;
	private Context context;
	private String path;

	public PromotionsAdapter( Context mContext, 
			GridViewModiff gvm ,int width) 
	{
		gridView = gvm;
		context = mContext;
		// Local directory for downloaded pictures; a picture's file is this path followed by its
		// key.
		path = FileTodo.getInstance().getFilePathHouse(context) + Constant.FILE_NAME_PICTURE;
		screenWidth = width;
	}
	/** 
	 * item5 -- = 活动图片 <br/>
	 * @param arrayMap 设置数据, 主要显示数据
	*/
	public void setData( ArrayList<DBModel> arrayMap ) 
	{
		arrayInfo = arrayMap;
	}

	/**
	 * 获取活动列表的数量
	 */
	public int getCount() {
		
		return arrayInfo.size();

	}

	public Object getItem(int position) {
	
		return position;
	}

	public long getItemId(int position) {
	
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			viewHolder.mimageview = new ImageView(context);
			
			int height = DensityUtil.dip2px(context, 85);
			
			viewHolder.mimageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
			viewHolder.mimageview.setScaleType(ImageView.ScaleType.FIT_XY);//设置平铺效果
			viewHolder.mimageview.setImageResource(R.drawable.sales_promotion);
			
			convertView = viewHolder.mimageview;
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reset to the placeholder because a recycled view may still show the previous row's
		// picture.
		viewHolder.mimageview.setImageResource(R.drawable.sales_promotion);
		String url = arrayInfo.get(position).getItem5();
		// An empty key leaves the placeholder in place.
		if(!url.equals("")){
			 
			Bitmap bitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
			
			if(bitmap == null){
				if(!FileTodo.getInstance().isFileExists(path + url)){
					// The tag is how imageLoaded later finds this view inside the grid once the
					// download completes.
					viewHolder.mimageview.setTag(url);
					DownPicHandler.getIntance().setParams(path, url, this,"ACT");
				}else{
					// Decodes the stored file for the screen width and caches it, so later binds
					// of the same key skip the disk read.
					bitmap = PicDispose.decodeFile(url,path+url,screenWidth);
					BitmapCacheProcess.getInstance().putCacheByKey(url, bitmap);
					viewHolder.mimageview.setImageBitmap(bitmap);
				}
			}else{
				viewHolder.mimageview.setImageBitmap(bitmap);
			}
		}
		return convertView;
	}
	
	public class ViewHolder{
		ImageView mimageview;
		
	}
	/**
	 * Download callback: the bitmap is cached even when no view carries the tag any more, so the
	 * next getView for that key finds it in the cache; a null bitmap is ignored.
	 */
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if(imageBitmap != null){
			ImageView iv = (ImageView) gridView.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if(iv != null){
				iv.setImageBitmap(imageBitmap);
			}
		}
	}
}
