/*
 * Binds DBModel records from the inherited alldata list to fabric_big_item views. Each row shows
 * Item3 as the style text, Item2 after a fixed prefix character as the price, and an image looked
 * up in a bitmap map the caller supplies. Callers grow or reset the list through addMoreData and
 * clearAllData, and each of these triggers a redraw. The adapter only reads the map, so filling it
 * is the caller's job.
 */
package com.iss.net6543.ui.apater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.net6543.ui.R;
import com.iss.net6543.util.DBModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FabricSearchBigAdapter extends CommonAdapter {
	private Activity mcontext;
	/**
	 * The caller's own map is stored by reference, so bitmaps the caller adds later appear the
	 * next time a row is bound.
	 */
	private HashMap<String, Bitmap> mBitmapCache;
	public FabricSearchBigAdapter(Activity context,HashMap<String, Bitmap> mBitmapCache) {
		this.mcontext=context;
		this.mBitmapCache=mBitmapCache;
	}
	public void addMoreData(ArrayList<DBModel> mdata){
		alldata.addAll(mdata);
		notifyDataSetChanged();
	}
	public void clearAllData(){
		alldata.clear();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row carries its ViewHolder in the view tag, so the three findViewById lookups
		// run only once per inflated row.
		ViewHolder mholder;
		if(convertView==null){
			mholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.fabric_big_item, null);
			mholder.image=(ImageView) convertView.findViewById(R.id.fabric_big_image);
			mholder.style=(TextView) convertView.findViewById(R.id.fabric_big_style);
			mholder.price=(TextView) convertView.findViewById(R.id.fabric_big_price);
			convertView.setTag(mholder);
		}else{
			mholder=(ViewHolder) convertView.getTag();
		}
		if(getCount()>0){
		    setMianLiaoData(mholder,position);
		}
		return convertView;
	}
	private void setMianLiaoData(ViewHolder mholder, int position) {
		DBModel mDBModel=alldata.get(position);
		mholder.style.setText(mDBModel.getItem3());
		mholder.price.setText(""+"\uffe5"+mDBModel.getItem2());
		// The map is keyed by Item1. When no bitmap is stored for that key, the ImageView is
		// cleared.
		Bitmap mBitmap=mBitmapCache.get(mDBModel.getItem1());
		if(mBitmap!=null){
			mholder.image.setImageBitmap(mBitmap);
		}else{
			mholder.image.setImageDrawable(null);
		}
	}
	private class ViewHolder{
		ImageView image;
		TextView style;
		TextView price;
	}
}
