/*
 * Fills a GridViewModiff with one ImageView per DBModel record passed to setData, each showing the
 * picture named by the record's getItem(3) value. setData must be called before the grid asks for
 * getCount, because dataList starts out null. A picture is taken from the shared bitmap cache,
 * else decoded from the file at path plus its name and cached, else requested from DownPicHandler
 * with this adapter as the callback. imageLoaded then caches the downloaded bitmap and puts it
 * into whichever ImageView in gridView has that name as its tag.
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
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.GridViewModiff;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DensityUtil;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

public class HomeCategoryAdapter extends BaseAdapter implements DownPicHandler.ImageCallback {
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<DBModel> dataList;
	private ViewHolder viewHolder;
	GridViewModiff gridView;
	Drawable dr ;
	/**
	 * Width handed in by the caller and used only to size decoding in PicDispose.decodeFile.
	 */
	int screenWidth = 1;
	private String path;
	public HomeCategoryAdapter(Context context,GridViewModiff gvm,int width) {

		gridView = gvm;
		path = FileTodo.getInstance().getFilePathHouse(context)+Constant.FILE_NAME_PICTURE;
		this.context = context;
		this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dr = context.getResources().getDrawable(R.drawable.sales_promotion);
		this.screenWidth = width;
	}
	public void setData(ArrayList<DBModel> imageViewList) {
		// Keeps the caller's list as given and does not refresh the grid; getCount reads its
		// current size.
		this.dataList = imageViewList;
	}
	@Override
	public int getCount() {
		return this.dataList.size();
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			viewHolder.mimageview = new ImageView(this.context);
			// Every cell is 85 dp tall, converted to pixels for this screen, and fills the column
			// width; FIT_XY stretches the picture to that box.
			int height = DensityUtil.dip2px(context,50+35);
			viewHolder.mimageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					height));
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
		// Each bind starts from the placeholder, so a recycled cell never shows the previous
		// record's picture while this one loads.
		if (dr == null) {
			dr = context.getResources().getDrawable(R.drawable.sales_promotion);
		}
		viewHolder.mimageview.setImageDrawable(dr);
				Bitmap bitmap;
				String url = dataList.get(position).getItem(3);
				// An empty picture name leaves the placeholder and starts no lookup or download.
				if(!url.equals(""))
				{
					bitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
					if(bitmap == null)
					{
						if(!FileTodo.getInstance().isFileExists(path + url))
						{
							// imageLoaded finds the cell for a finished download by searching
							// gridView for this tag.
							viewHolder.mimageview.setTag(url);
							DownPicHandler.getIntance().setParams(path, url, this,"ItemMain");
						}
						else
						{
							// Decoded from disk at the given width and cached under the name, so
							// later binds take the cache branch.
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
	 * A null bitmap is ignored. Otherwise the bitmap is cached first, so a cell scrolled away
	 * still gets it from the cache on its next bind.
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
	private class ViewHolder {
		ImageView mimageview;
		TextView mtext;
	}
}
