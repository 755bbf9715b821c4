/*
 * Shows design images in a horizontal Gallery, with a translucent caption for the selected image.
 * Comma-separated image paths and titles come from the "sjsx_url"/"sjsx_name" extras. When those
 * extras are missing, ThreadDownData fetches them from WebService.getDesignThinking and posts
 * message 0, and the handler then starts ThreadDownPic. ThreadDownPic downloads every image with
 * getImage and posts the list as message 1, and the UI thread appends it to mBitmapArray. The
 * volatile isDestroyActivity flag stays true while the activity lives. onDestroy clears it, after
 * which the download thread and the handler recycle bitmaps instead of showing them.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 设计思想图片
 * 
 */
public class DesignThinkeing_Pic extends Activity {

	private Gallery mGallery;
	private ArrayList<Bitmap> mBitmapArray;
	private Handler mhandler;
	private TextView designTitle;
	private String[] array_designThinking_Pic;
	private String[] array_pic_Title;
	private LinearLayout designTitleLayout;

	/**
	 * Volatile because a worker thread reads it; onDestroy sets it to false.
	 */
	private volatile boolean isDestroyActivity = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designthinking_pic);

		MainService.allActivity.add(this);
		TitleJumpEvent.creatTitleJump(DesignThinkeing_Pic.this,
				R.id.mfabric_mainpage, R.id.mfabric_shoppingcar);

		designTitle = (TextView) findViewById(R.id.designTitle);
		designTitleLayout = (LinearLayout) findViewById(R.id.designTitleLayout);
		// Alpha 90 out of 255 makes the caption background mostly transparent over the images.
		designTitleLayout.getBackground().setAlpha(90);

		mBitmapArray = new ArrayList<Bitmap>();
		mGallery = (Gallery) findViewById(R.id.mdesign_gallery);

		// The adapter reads mBitmapArray directly, so the gallery stays empty until message 1
		// arrives.
		mGallery.setAdapter(new GalleryImageAdapter(this));
		mGallery.setSpacing(10);

		// The handler is created here, before either worker thread starts, so mhandler is set when
		// they post to it.
		setEventPro();

		String sjsx_name = getIntent().getExtras().getString("sjsx_name");
		String sjsx_url = getIntent().getExtras().getString("sjsx_url");

		if (sjsx_name != null && sjsx_url != null) {

			// e.g. "a.jpg,b.jpg" yields two paths; the title at the same index captions each
			// image.
			array_designThinking_Pic = sjsx_url.split(",");
			array_pic_Title = sjsx_name.split(",");

			ThreadDownPic mThreadDownPic = new ThreadDownPic();
			new Thread(mThreadDownPic).start();
		} else {

			String mProdCateId = getIntent().getExtras().getString("ProdCateId");
			String mGoodId = getIntent().getExtras().getString("GoodId");
			
			ThreadDownData mThreadDownData = new ThreadDownData(mProdCateId,
					mGoodId);
			new Thread(mThreadDownData).start();
		}
	}

	private void setEventPro() {

		mhandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 1 carries the whole downloaded list; it is appended only on the UI
				// thread, the only place the adapter's list changes.
				if (msg.what == 1) {
					@SuppressWarnings("unchecked")
					ArrayList<Bitmap> downloaded = (ArrayList<Bitmap>) msg.obj;
					// The activity was destroyed while downloading, and onDestroy already emptied
					// the list, so these bitmaps are recycled instead of added.
					if (!isDestroyActivity) {
						for (Bitmap b : downloaded) {
							if (b != null) {
								b.recycle();
							}
						}
						return;
					}
					mBitmapArray.addAll(downloaded);
					((GalleryImageAdapter) mGallery.getAdapter())
							.notifyDataSetChanged();
				} else if (msg.what == 0) {
					System.out.println("--设计思想图片---"
							+ array_designThinking_Pic);
					// Message 0 arrives after ThreadDownData has filled both arrays, so the
					// download can begin.
					ThreadDownPic mThreadDownPic = new ThreadDownPic();
					new Thread(mThreadDownPic).start();
				}
			}
		};

		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				designTitle.setText("设计思想：" + array_pic_Title[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Connects with a 5000 ms connect timeout and reads exactly Content-Length bytes in chunks of
	 * up to 1024, e.g. 2500 bytes are read as 1024, 1024 and 452. The bytes are then decoded. The
	 * result is null when the length is unknown, on an IOException, or when the data does not
	 * decode.
	 */
	private Bitmap getImage(String imageUrl) {
		URL fileURL = null;
		Bitmap bitmap = null;
		try {
			fileURL = new URL(imageUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) fileURL.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(5000);
			is = conn.getInputStream();
			int length = conn.getContentLength();
			// A server reply without a length (-1) is not read at all, leaving the bitmap null so
			// the gallery shows the placeholder.
			if (length != -1) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int readLen = 0;
				int destPos = 0;
				while (destPos < length
						&& (readLen = is.read(temp, 0,
								Math.min(temp.length, length - destPos))) > 0) {
					out.write(temp, 0, readLen);
					destPos += readLen;
				}
				is.close();
				byte[] imgData = out.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(imgData, 0,
						imgData.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * 下载第一级数据类
	 */
	class ThreadDownData implements Runnable {
		private String prodCateId, goodId;

		public ThreadDownData(String prodCateId, String goodId) {
			this.prodCateId = prodCateId;
			this.goodId = goodId;
		}

		/**
		 * Only the first record is used: item1 holds the comma-separated paths and item2 the
		 * titles.
		 */
		public void run() {
			String picString;
			String picTitle;
			try {
				picString = ((DBModel) WebService.getDesignThinking(prodCateId, goodId)
						.get(0)).getItem1();
				picTitle = ((DBModel) WebService.getDesignThinking(prodCateId, goodId)
						.get(0)).getItem2();
			} catch (IndexOutOfBoundsException e) {
				// No design-thinking record for this product: nothing to show.
				return;
			}

			array_designThinking_Pic = picString.split(",");
			array_pic_Title = picTitle.split(",");
			// 通知开始下载图片
			Message msg = new Message();
			msg.what = 0;
			mhandler.sendMessage(msg);
		}

	}

	/**
	 * Downloads the images in order and keeps null results in the list, so positions still line up
	 * with array_pic_Title.
	 */
	class ThreadDownPic implements Runnable {
		public void run() {
			Bitmap mBitmap;
			ArrayList<Bitmap> downloaded = new ArrayList<Bitmap>();

			for (int i = 0; i < array_designThinking_Pic.length; i++) {
				mBitmap = getImage(WebService.designURLTitle
						+ array_designThinking_Pic[i]);

				// Checked after each download; once the activity is gone, this bitmap and all
				// earlier ones are recycled and no message is sent.
				if (isDestroyActivity) {
					downloaded.add(mBitmap);
				} else {
					if (mBitmap != null) {
						mBitmap.recycle();
					}
					for (Bitmap b : downloaded) {
						if (b != null) {
							b.recycle();
						}
					}
					return;
				}
			}
			// 更新UI
			Message msg = new Message();
			msg.what = 1;
			// The list is handed over whole and not touched again by this thread.
			msg.obj = downloaded;
			mhandler.sendMessage(msg);
		}
	}

	private class GalleryImageAdapter extends BaseAdapter {
		private Context mContext;

		public GalleryImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mBitmapArray.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh view on each call; a null entry (failed download) shows the
			// R.drawable.android placeholder.
			ImageView mImageView = new ImageView(mContext);
			if (mBitmapArray.get(position) != null) {
				mImageView.setImageBitmap(mBitmapArray.get(position));
			} else {
				mImageView.setBackgroundResource(R.drawable.android);
			}
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each image fills the gallery cell.
			mImageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			return mImageView;
		}
	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();

		// Running downloads stop after their current image, and any message 1 still queued
		// recycles its bitmaps.
		isDestroyActivity = false;

		Bitmap mBitmap = null;

		for (int i = 0; i < mBitmapArray.size(); i++) {
			mBitmap = mBitmapArray.get(i);
			if (mBitmap != null) {
				mBitmap.recycle();
			}
		}
		mBitmapArray.clear();
	}
}
