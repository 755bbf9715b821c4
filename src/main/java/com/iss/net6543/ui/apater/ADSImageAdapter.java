/*
 * Feeds a gallery that cycles through advertisement images endlessly. A picture is taken from an
 * in-memory map keyed by list index, else from a file under the app's files/image/ folder.
 * Otherwise a placeholder is shown and a background thread queries the ad table for that index,
 * downloads the image, saves it as JPEG and posts it to a handler, which caches it and refreshes
 * the gallery. setArrayList must be called before downloads finish, because it both supplies the
 * list and creates that handler.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.iss.net6543.ui.R;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.Regulation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ADSImageAdapter extends BaseAdapter {
	
	private Context mContext;

	private ArrayList<DBModel> ids ; //DBModel getItem1()=图片地址

	//记录已经下载好的图片
	private LinkedHashMap<Integer, Bitmap> arrayBitmap;
	private Handler mHandler;

	 Drawable dr;
	public ADSImageAdapter(Context c) {
		mContext = c;
		ids = new ArrayList<DBModel>();
		// Holds decoded images keyed by index into ids (0 to size-1), so every wrapped gallery
		// position reuses the same entry.
		arrayBitmap = new LinkedHashMap<Integer, Bitmap>();
		
		if (dr == null) {
			dr = c.getResources().getDrawable(R.drawable.adloading);
	        }
	}

	public void setArrayList(ArrayList<DBModel> _list) {
		ids = _list;
		setHandler();
	}
	
	public int getAllCount() {
		return ids.size();
	}
	
	private void setHandler() {
		// The Handler is bound to the thread that calls setArrayList, so cache writes and
		// notifyDataSetChanged from finished downloads run there. msg.what carries the list index
		// and msg.obj the bitmap.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int position = msg.what;
				Bitmap mBitmap = (Bitmap) msg.obj;
				arrayBitmap.put(position, mBitmap);
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public int getCount() {
		// With exactly one ad the gallery holds one cell and cannot scroll. Otherwise it reports
		// Integer.MAX_VALUE cells, and getView maps each one back with a modulo.
		if (ids != null && ids.size() == 1) {
			return 1;
		} else {
			return Integer.MAX_VALUE;
		}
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

		// Create an ImageView programmatically.
		ImageView mImageView = new ImageView(mContext);
		mImageView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Example: with 3 ads, gallery position 7 maps to index 1.
		int positionValue = position % ids.size();
		Bitmap mBitmap = arrayBitmap.get(positionValue);
		// Only positions in the first pass (position < size) read from disk or start a download.
		// Wrapped positions show the placeholder until their index is cached. With 3 ads, position
		// 7 shows index 1's image only if it is already in arrayBitmap.
		if (mBitmap != null) {
			mImageView.setImageBitmap(mBitmap);
		} else if(position < ids.size()&& ids.size()>0){
				//1.先尝试从文件夹里面获取
				mBitmap = getDataImage(ids.get(positionValue).getItem1());
				if (mBitmap != null) {
					mImageView.setImageBitmap(mBitmap);
					arrayBitmap.put(positionValue, mBitmap);
				} else {
					if (dr == null) {
						dr = mContext.getResources().getDrawable(R.drawable.adloading);
			        }
					mImageView.setImageDrawable(dr);
					// Each call that finds no cached or stored image starts a new thread, even if
					// one for the same index is still running.
					ImageThread thread = new ImageThread(positionValue);
					new Thread(thread).start();
				}
		} else {
			if (dr == null) {
				dr = mContext.getResources().getDrawable(R.drawable.adloading);
	         }
			mImageView.setImageDrawable(dr);
		}

		return mImageView;
	}

	class ImageThread implements Runnable {
        private int i = 0;
        public ImageThread(int i) {
            this.i = i;
        }
        /**
         * Runs off the UI thread, so the query, the download and the file write do not block
         * drawing.
         */
        public void run() {
        	//从广告列表里面下载对应位置的图片并显示
            downAdvertImage(i);
        }
    } 

	private void downAdvertImage(int i) {

		// Uses offset i, and only the first returned row is read. That row is the ad at position i
		// in ORDER_BY order.
		String ADsql = "SELECT ITEM_PIC,ITEM_VALUE FROM DATE_ITEM_MAIN WHERE ITEM_CATEGORY='INDEX_PIC' AND DELETE_FLAG='0' ORDER BY ORDER_BY ASC LIMIT "+i+","+(i+1);
		ArrayList<DBModel> imageArray = DBAdapter.doQuery_array(ADsql, null, mContext);
		int index = imageArray.size();
    	if (index >0) {
    		int position = i;
    		String imagName = imageArray.get(0).getItem1();
    		// A null result means nothing is saved or posted, so that cell keeps the placeholder.
    		Bitmap bitmap_ad = Regulation.testDownADload(imagName);
    		if (bitmap_ad != null) {
    			try {
    				// If saving fails, the error is only printed and the bitmap is still posted
    				// for display.
    				String PATH_URL = mContext.getFilesDir().getPath() + "/image/";
					saveFile(bitmap_ad, imagName, PATH_URL);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = position;
				message.obj = bitmap_ad;
				mHandler.sendMessage(message);
    		}

		}
	}

	/**
	 * Creates one folder level if it is missing, then writes the bitmap as JPEG at quality 80
	 * under fileName, replacing any earlier file.
	 */
	public void saveFile(Bitmap bm, String fileName, String mpath) throws IOException {
		  File dirFile = new File(mpath);
		  if (!dirFile.exists()) {
			  dirFile.mkdir();
		  }  
		  File myCaptureFile = new File(mpath + fileName);
		  FileOutputStream fis = new FileOutputStream(myCaptureFile);
		  
		  bm.compress(Bitmap.CompressFormat.JPEG, 80, fis);
		  fis.flush();
		  fis.close();
		  if (null != bm && bm.isRecycled()) {
			  bm.recycle();
		  }
		 }
 
	/**
	 * 判断图片是存在，如果存在并取得返回bitmark
	 */
	private Bitmap getDataImage(String _imgName) {
		Bitmap bitmap = null;
		String PATH_URL = mContext.getFilesDir().getPath() + "/image/";
		File file = new File(PATH_URL + _imgName);
	    // Returns null when the file is absent, is not a regular file, cannot be read, or cannot
	    // be decoded, and getView then falls back to a download.
	    if (file.exists() && file.isFile()){
	    	try {
				FileInputStream fis = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    } else {
	    	bitmap = null;
	    }
		return bitmap;
	}
}
