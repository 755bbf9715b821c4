/*
 * Holds process-wide static state and sets up the Universal Image Loader singleton when the
 * application starts. onCreate creates the shared OrderdetField if none exists, then configures
 * ImageLoader and the shared DisplayImageOptions that other code reads through the static options
 * field. processOrder is a plain string used as a set of markers: addProcessOrder appends a token
 * only if it is not already a substring, removeProcessOrder deletes every occurrence, and
 * removeAllProcessOrder empties it.
 */
package com.iss.net6543;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iss.net6543.entity.OrderdetField;
import com.iss.net6543.ui.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * description :application Name:net6543
 * 
 */

public class CustomApplication extends Application {
	/**ioc今日在售项目图片*/
	public static DisplayImageOptions options;
	/** 设备网络连接模式*/
	public static String NetName = "";
	/**是否正在处理订单*/
	public static String processOrder = "";
	/**订单id*/
	public static String orderId = "";
	/**购物车相册数*/
	public static String shoppingCarCount = "";
	public static OrderdetField orderField;

	@Override
	public void onCreate() {
		super.onCreate();
		// Static fields live as long as the process, so an OrderdetField that is already set is
		// kept.
		if(orderField == null){
			orderField = new OrderdetField();
		}
		initImageLoader(getApplicationContext());
	}
	
	/**
	 * Must complete before any image is displayed, because the ImageLoader singleton is
	 * initialised here; options uses the same drawable for loading, empty URI and failure, caches
	 * in memory and on disk, and decodes as RGB_565 to use two bytes per pixel.
	 */
	private void initImageLoader(Context context) {
		// Lower thread priority keeps decoding behind the UI thread, LIFO makes the most recently
		// requested images load first, and disk cache files are named by an MD5 hash of the image
		// URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		// 全局图片显示参数
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.android).showImageForEmptyUri(R.drawable.android)
				.showImageOnFail(R.drawable.android).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public static void addProcessOrder(String addStr){
		// Containment is a substring test, so adding "1" while "12" is present appends nothing.
		if(!processOrder.contains(addStr)){
			processOrder += addStr;
		}
	}
	
	public static void removeProcessOrder(String addStr){
		// Removes every occurrence, including matches inside longer tokens: removing "1" from "12"
		// leaves "2".
		processOrder = processOrder.replace(addStr, "");
	}

	public static void removeAllProcessOrder(){
		processOrder = "";
	}
	
	/**
	 * 获取网络类型（目前始终返回0）
	 * 
	 */
	public int getNetworkType() {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		networkInfo.getType();
		return netType;
	}
}
