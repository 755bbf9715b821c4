/*
 * Feeds a ScrollerPicPreview gallery with one full-size ImageView for each name in imageURL. Each
 * name becomes a relative path by putting three fields of mDBModel in front of it, chosen by
 * whether start is "1". That path is both the bitmap cache key and the file name under path. A
 * picture comes from the shared cache, else from disk, else from DownPicHandler, and imageLoaded
 * places the downloaded bitmap into the gallery view tagged with the same path.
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

public class PicPreviewAdapter extends BaseAdapter implements DownPicHandler.ImageCallback {
    private Context mContext;
    String[] imageURL;
    Drawable dr ;
	private int screenWidth = 1;
	private String path = "";
	ScrollerPicPreview mPicGallery;
	private String start;
	DBModel mDBModel;
    /**
     * start selects which three mDBModel fields prefix each name; imageURL fixes both the count
     * and the order of the gallery pages.
     */
    public PicPreviewAdapter(Context context,String[] imageURL,ScrollerPicPreview picGallery,String start,DBModel mDBModel) {
    	mContext = context;
    	path = FileTodo.getInstance().getFilePathHouse(context)+Constant.FILE_NAME_PICTURE;
    	mPicGallery = picGallery;
    	this.start = start;
        this.imageURL = imageURL;
        this.mDBModel = mDBModel;
		if(dr == null)
		{
			dr = mContext.getResources().getDrawable(
					R.drawable.android);
		}
		// The context is cast to Activity, so this adapter must be created with an Activity to
		// read the display size.
		WindowManager wm = ((Activity)mContext).getWindowManager();  
		Display display = wm.getDefaultDisplay();
		// Full display width, so pictures are decoded at the size one gallery page shows.
		this.screenWidth = display.getWidth();
    }

    @Override
    public int getCount() {
        return imageURL.length;
    }

    public Object getItem(int position) {
        // Returns null; callers can only identify a page by its position.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView mImageView;
        if (convertView == null) {
            mImageView = new ImageView(mContext);
            // Each page fills the gallery; FIT_CENTER keeps the picture's aspect ratio inside it.
            mImageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            mImageView = (ImageView) convertView;
        }
		if(dr == null)
		{
			dr = mContext.getResources().getDrawable(
					R.drawable.android);
		}
		// The placeholder is shown first, so a recycled page does not keep the previous picture
		// while this one loads.
		mImageView.setImageDrawable(dr);
		String url;
		// Example: with start "1", getItem11 "a", getItem10 "b", getItem4 "c" and name "d.jpg",
		// the path is "a/b/c/d.jpg"; any other start uses getItem8, getItem6 and getItem3 instead.
		if(start.equals("1"))
		{
		url = mDBModel.getItem11()+"/"+mDBModel.getItem10()+"/"+mDBModel.getItem4()+"/"+imageURL[position];
		}
		else
		{
		url = mDBModel.getItem8()+"/"+mDBModel.getItem6()+"/"+mDBModel.getItem3()+"/"+imageURL[position];
		}
		
		if(!url.equals(""))
		{
			Bitmap bitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
			if(bitmap == null)
			{
				if(!FileTodo.getInstance().isFileExists(path + url))
				{
					// imageLoaded locates this page by searching the gallery for this path as a
					// tag.
					mImageView.setTag(url);
					DownPicHandler.getIntance().setParams(path, url, this,"FabricTypePic");
				}
				else
				{
					// Decoded from disk at the display width and cached under the path, so the
					// next visit to this page skips the disk.
					bitmap = PicDispose.decodeFile(url,path + url,this.screenWidth);
					BitmapCacheProcess.getInstance().putCacheByKey(url, bitmap);
					mImageView.setImageBitmap(bitmap);
				}
			}
			else
			{
				mImageView.setImageBitmap(bitmap);
			}
		}
        return mImageView;
    }

	/**
	 * A null bitmap is ignored. Otherwise the bitmap is cached before the lookup, so a page no
	 * longer on screen still gets it from the cache when it is shown again.
	 */
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			ImageView iv = (ImageView)mPicGallery.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if(iv != null)
			{
				iv.setImageBitmap(imageBitmap);
			}
		}
	}
}
