/*
 * Shows a list of DBModel records two to a row, so the list has half as many rows as there are
 * records, rounded up. addMoreData and clearAllData change alldata, recompute listSize and refresh
 * the list. getView then maps row n to records 2n and 2n+1 and hides a cell that has no record.
 * Each cell's picture comes from the shared bitmap cache, else from a file under path, else from
 * DownPicHandler with this adapter as its ImageCallback. imageLoaded then finds the waiting
 * ImageView in xListView by its URL tag. Clicks on a cell go to every listener added through
 * setOnSmallListener, with the record index as the position.
 */
package com.iss.net6543.ui.apater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.list.XListViewIncludePage;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.PicShowPop;

import java.util.ArrayList;
import java.util.Vector;

public class FabricSearchSmallAdapter extends CommonAdapter implements DownPicHandler.ImageCallback {
	private Activity mcontext;
	/**
	 * Counts rows, not records: it is alldata.size()/2 rounded up, and getCount returns it, so it
	 * must be recomputed whenever alldata changes.
	 */
	private int listSize = 0;//显示个数
	/**
	 * Every listener registered here is called on each cell click; nothing removes one, and a
	 * listener added twice is called twice.
	 */
	private Vector<AdapterView.OnItemClickListener> listeners;
	/**
	 * Placeholder picture shown in a cell until its real picture is found in cache, on disk or
	 * downloaded.
	 */
	Drawable dr ;
	XListViewIncludePage xListView ;
	/**
	 * Folder prefix for downloaded pictures; a picture's file is path + its name, and the bare
	 * name is its cache key.
	 */
	String path;
	private int screenWidth;
	private int screenHeight;
	public FabricSearchSmallAdapter(Activity context,XListViewIncludePage xListView) {// 构造器
		this.mcontext = context;
		this.xListView = xListView ;
		listeners = new Vector<AdapterView.OnItemClickListener>();
		if(dr == null){
			// Loaded once here and shared by every cell as the placeholder background.
			dr = context.getResources().getDrawable(R.drawable.android);
		}
		path = FileTodo.getInstance().getFilePathHouse(context)+Constant.FILE_NAME_PICTURE;
		WindowManager wm = context.getWindowManager();  
		Display display = wm.getDefaultDisplay();
		// Each picture cell is a square of half the display width minus 15 pixels; a
		// 720-pixel-wide display gives 345 x 345. The same width is passed to
		// PicDispose.decodeFile for decoding.
		this.screenWidth = display.getWidth()/2-15;
		this.screenHeight = this.screenWidth;
	}

	public void setOnSmallListener(AdapterView.OnItemClickListener listener) {
		listeners.add(listener);
	}
	/**列表追加数据**/
	public void addMoreData(ArrayList<DBModel> mdata){
		alldata.addAll(mdata);
		// Rounds up so an odd last record still gets a row: 5 records give 5/2+1 = 3 rows, 4
		// records give 2.
		if(alldata.size()%2 > 0){
			this.listSize = alldata.size()/2+1;
		}else{
			this.listSize = alldata.size()/2;
		}
		// Makes the list ask getCount again and rebind its visible rows with the new listSize.
		this.notifyDataSetChanged();
	}
	/**清空所有数据**/
	public void clearAllData(){
		alldata.clear();
		// Reset with the data so getCount reports 0 and getView is not asked for rows that have no
		// records.
		this.listSize = 0;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.listSize;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index itself, not a record; a row holds two records, so callers use the
		// record index passed to the listeners instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mholder;
		// A new row view gets its child views looked up once and kept in a ViewHolder in its tag;
		// a recycled row reuses them.
		if (convertView == null) {
			mholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fabric_small_item, null);
			//左
			mholder.oneImage = (ImageView)convertView.findViewById(R.id.fabric_one_image);
			mholder.oneStyle = (TextView)convertView.findViewById(R.id.fabric_one_style);
			mholder.onePrice = (TextView)convertView.findViewById(R.id.fabric_one_price);
			mholder.oneLayout = (RelativeLayout)convertView.findViewById(R.id.fabric_one_layout);
			mholder.fabric_one_search = (Button)convertView.findViewById(R.id.fabric_one_search);
				
			// Fixes both picture views to the square size computed in the constructor, so the two
			// cells stay equal whatever the picture size.
			mholder.oneImage
				.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight));
			//右
			mholder.twoImage = (ImageView)convertView.findViewById(R.id.fabric_two_image);
			mholder.twoStyle = (TextView)convertView.findViewById(R.id.fabric_two_style);
			mholder.twoPrice = (TextView)convertView.findViewById(R.id.fabric_two_price);
			mholder.twoLayout = (RelativeLayout)convertView.findViewById(R.id.fabric_two_layout);
			mholder.fabric_two_search = (Button)convertView.findViewById(R.id.fabric_two_search);
			mholder.twoImage.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight));
			convertView.setTag(mholder);
		} else {
			mholder = (ViewHolder) convertView.getTag();
		}
		if(listSize > 0){
			//左
			int indexOne = position*2;
			// Set back to visible first because a recycled row may have hidden this cell for a
			// shorter last row.
			mholder.oneLayout.setVisibility(View.VISIBLE);
			if(indexOne < alldata.size()){
				setMianLiaoOneData(mholder,indexOne);
				setDownClickOne(mholder,indexOne);
			}else{
				// INVISIBLE rather than GONE keeps the empty cell's space, so a lone last record
				// stays on the left half.
				mholder.oneLayout.setVisibility(View.INVISIBLE);
			}
			//右
			int indexTwo = position*2+1;
			mholder.twoLayout.setVisibility(View.VISIBLE);
			// With 5 records, row 2 gives indexTwo 5, which is not below 5, so only the left cell
			// shows.
			if(indexTwo < alldata.size()){
				setMianLiaoTwoData(mholder,indexTwo);
				setDownClickTwo(mholder,indexTwo);
			}else{
				mholder.twoLayout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the child views of one two-cell row so getView looks them up only when the row is
	 * first inflated.
	 */
	private class ViewHolder {
		ImageView oneImage;
		TextView oneStyle;
		TextView onePrice;
		RelativeLayout oneLayout;
		ImageView twoImage;
		TextView twoStyle;
		TextView twoPrice;
		RelativeLayout twoLayout;
		Button fabric_one_search;
		Button fabric_two_search;
	}
	
	/**
	 * Binds record position to the left cell. The picture is chosen in order: cached bitmap, then
	 * the file on disk (decoded and cached), then a download request. A null or empty picture name
	 * leaves the placeholder.
	 */
	private void setMianLiaoOneData(ViewHolder mholder,int position){
		Bitmap mBitmap;
		DBModel mDBModel = alldata.get(position);
		mholder.oneLayout.setVisibility(View.VISIBLE);
		//品名
		mholder.oneStyle.setText(mDBModel.getItem4());
		//定价
		mholder.onePrice.setText("￥"+mDBModel.getItem2());
		//图片
		if (dr == null) {
			dr = mcontext.getResources().getDrawable(R.drawable.android);
		}
		// Resets the placeholder and clears the tag first, so a recycled cell does not keep the
		// previous record's picture or match an earlier download in imageLoaded.
		mholder.oneImage.setBackgroundDrawable(dr);
		mholder.oneImage.setTag(null);
		if(mDBModel.getItem9()!=null)
		{
			mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(mDBModel.getItem9());
			if(mBitmap == null)
			{
				String url = mDBModel.getItem9();
					if(!url.equals(""))
					{
						if(!FileTodo.getInstance().isFileExists(path + url))
						{
							// The tag is what imageLoaded searches for. A cell reused for another
							// record gets its tag cleared or replaced here, so a late download for
							// the old name no longer matches it.
							mholder.oneImage.setTag(url);
							DownPicHandler.getIntance().setParams(path, url, this,"FabricPic");
						}
						else
						{
							// Decodes using the cell width, then caches under the bare name so
							// later binds skip the disk read.
							mBitmap = PicDispose.decodeFile(url,path + url,this.screenWidth);
							BitmapCacheProcess.getInstance().putCacheByKey(url, mBitmap);
							mholder.oneImage.setBackgroundDrawable(new BitmapDrawable(mBitmap));
						}
					}
			}
			else
			{
				mholder.oneImage.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			}
		}
	}
	
	/**
	 * Wires the left cell's clicks for record position. The whole cell forwards to every listener,
	 * with a null AdapterView and id 0. The search button opens PicShowPop for that record.
	 */
	private void setDownClickOne(final ViewHolder mholder,final int position){
		//子项左边布局可点击
		mholder.oneLayout.setOnClickListener(new View.OnClickListener() {
			// Keeps the record index in the listener, so a click reports the record this cell
			// showed when it was bound.
			private int positionClick = position;
			@Override
			public void onClick(View v) {
				for(AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, v, positionClick, 0);
				}
			}
		});
		mholder.fabric_one_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PicShowPop.showTakeImage(mcontext,mholder.fabric_one_search,alldata.get(position));
			}
		});
	}
	
	/**
	 * Same steps as setMianLiaoOneData, applied to the right cell's views.
	 */
	private void setMianLiaoTwoData(ViewHolder mholder,int position){
		Bitmap mBitmap;
		DBModel mDBModel = alldata.get(position);
		mholder.twoLayout.setVisibility(View.VISIBLE);
		//品名
		mholder.twoStyle.setText(mDBModel.getItem4());
		//定价
		mholder.twoPrice.setText("￥"+mDBModel.getItem2());
		//图片
		if (dr == null) {
			dr = mcontext.getResources().getDrawable(R.drawable.android);
		}
		mholder.twoImage.setBackgroundDrawable(dr);
		mholder.twoImage.setTag(null);
		if(mDBModel.getItem9()!=null)
		{
			mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(mDBModel.getItem9());
			if(mBitmap == null)
			{
				String url = mDBModel.getItem9();
					if(!url.equals(""))
					{
						if(!FileTodo.getInstance().isFileExists(path + url))
						{
							mholder.twoImage.setTag(url);
							DownPicHandler.getIntance().setParams(path, url, this,"FabricPic");
						}
						else
						{
							mBitmap = PicDispose.decodeFile(url,path + url,this.screenWidth);
							BitmapCacheProcess.getInstance().putCacheByKey(url, mBitmap);
							mholder.twoImage.setBackgroundDrawable(new BitmapDrawable(mBitmap));
						}
					}
			}
			else
			{
				mholder.twoImage.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			}
		}
	}
	
	/**
	 * Same wiring as setDownClickOne, applied to the right cell and its search button.
	 */
	private void setDownClickTwo(final ViewHolder mholder,final int position){
		//子项右边布局可点击
		mholder.twoLayout.setOnClickListener(new View.OnClickListener() {
			private int positionClick = position;
			@Override
			public void onClick(View v) {
				for(AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, v, positionClick, 0);
				}
			}
		});
		mholder.fabric_two_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PicShowPop.showTakeImage(mcontext,mholder.fabric_two_search,alldata.get(position));
			}
		});
	}
	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			ImageView iv = (ImageView)xListView.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if(iv != null)
			{
					iv.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
			}
		}
	}
	
}
