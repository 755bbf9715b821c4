/*
 * Downloads images on a ten-thread pool and passes each result back through an Android Handler,
 * which saves the bitmap to a file and calls the caller's ImageCallback. A static map of in-flight
 * URLs, keyed by hashCode, turns a repeat request for a URL that is still loading into a no-op
 * until its result message is handled. Callers get the instance from getIntance and call
 * setParams. shutdown stops the pool, and the next getIntance then builds a fresh one.
 */
package com.iss.net6543.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownPicHandler extends Handler {

	private static final String TAG = DownPicHandler.class.getSimpleName();

	private static Handler handler;

	private static SparseArray<String> mLoadingUrl = new SparseArray<String>();

	private static DownPicHandler downPicHandler = null;

	private static Object Lock = new Object();

	/**
	 * Builds two instances. The static handler receives the result messages; as a no-argument
	 * Handler it handles them on the Looper of the thread that first calls this method. The other
	 * instance is returned to callers and owns the pool that runs the downloads.
	 */
	public static DownPicHandler getIntance() {
		if (downPicHandler == null) {
			synchronized (Lock) {
				if (downPicHandler == null) {
					handler = new DownPicHandler();
					downPicHandler = new DownPicHandler();
				}
			}
		}
		return downPicHandler;
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	private ExecutorService executorService = Executors.newFixedThreadPool(10);

	public void setParams(String path, String url, ImageCallback callBack,
			String type) {
		if (mLoadingUrl.get(url.hashCode()) == null) {
			mLoadingUrl.put(url.hashCode(), url);
			OperateInfo info = new OperateInfo();
			info.path = path;
			info.url = url;
			info.call = callBack;
			info.type = type;
			loadInfoByExecutors(info);
		}
	}

	public void setParams(String path, String url, ImageCallback callBack,
			String type, int width) {
		if (mLoadingUrl.get(url.hashCode()) == null) {
			mLoadingUrl.put(url.hashCode(), url);
			OperateInfo info = new OperateInfo();
			info.path = path;
			info.url = url;
			info.call = callBack;
			info.type = type;
			info.width = width;
			loadInfoByExecutors(info);
		}
	}

	private void loadInfoByExecutors(final OperateInfo info) {
		if (!executorService.isShutdown()) {
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
					// type selects how the image is fetched and decoded. "screenWidth:720"
					// downloads at 720 via split(":")[1], and "" downloads at 180. "FabricPic"
					// scales the fetched bytes to 150. Any other type scales to width when it is
					// positive, or else decodes at full size.
					if (info.type.contains("screenWidth:")) {
						info.bitmap = WebService.downLoadPic(info.url,
								Integer.parseInt(info.type.split(":")[1]));
					} else if (info.type.equals("")) {
						info.bitmap = WebService.downLoadPic(info.url,
								180);
					} else {
						byte[] byte_down = WebService.getImage(info.url,
								info.type);
						if (byte_down != null) {
							if ("FabricPic".equals(info.type)) {
								info.bitmap = PicDispose.getBitmapByByte(
										byte_down, 150);
							} else if (info.width > 0) {
								info.bitmap = PicDispose.getBitmapByByte(
										byte_down, info.width);
							} else {
								info.bitmap = BitmapFactory.decodeByteArray(
										byte_down, 0, byte_down.length);
							}
						}
					}
					} catch (Throwable e) {
						info.bitmap = null;
					}
					// If the pool was shut down while this task ran, the image is discarded and
					// the callback is not invoked.
					if (executorService.isShutdown()) {
						info.bitmap = null;
					}
					msg.obj = info;
					handler.sendMessage(msg);
				}
			});
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		OperateInfo info = (OperateInfo) msg.obj;
		if (info.bitmap != null) {
			FileTodo.getInstance().saveFile(info.path, info.bitmap, info.url);

			info.call.imageLoaded(info.bitmap, info.url);
		}
		// The URL is released even when loading failed, so a later setParams call tries it again.
		mLoadingUrl.delete(info.url.hashCode());
	}

	class OperateInfo {
		String url;
		String path;
		Bitmap bitmap;
		ImageCallback call;
		String type;
		int width = 0;
	}

	public void shutdown() {
		downPicHandler = null;
		if (executorService != null && !executorService.isShutdown()) {
			executorService.shutdown();
		}
	}
}
