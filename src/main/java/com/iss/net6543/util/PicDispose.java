/*
 * Decodes pictures into Bitmaps from HTTP GET responses, byte arrays, raw resources and files.
 * Most paths first decode bounds only (inJustDecodeBounds) to learn the source size, then derive
 * inSampleSize and decode again with pixels. Network bodies are wrapped in a BufferedHttpEntity so
 * that their content can be read twice. cover2ImageBitmap also reads and fills the shared
 * BitmapCacheProcess under a caller-given key. The network and byte-array surface paths print
 * failures and return null instead of propagating them.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class PicDispose {
	private static final String TAG = "PicDispose";

	/*
	 * 根据网络地址下载图片，按固定比例缩小后解码为bitmap
	 */
	public static Bitmap getHttpBitmap(String urlpath) {
		Bitmap bmap = null;
		HttpGet httpRequest = new HttpGet(urlpath);// 构造一个HTTPGET的对象

		HttpClient httpclient;// 构建一个客户端对象
		httpclient = new DefaultHttpClient();// 实例化这个对象

		HttpResponse response = null;
		try {
			try {

				response = httpclient.execute(httpRequest);// 去请求并得到相应,并将结果给这个对象
				HttpEntity entity = response.getEntity();// 从response得到相应消息
				if (response.getStatusLine().getStatusCode() == 200)// 判断请求是否成功
				{

					// Buffering keeps the whole body in memory so getContent can be called again
					// for the pixel decode; the bounds pass has already consumed the first stream.
					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
					InputStream is = bufHttpEntity.getContent();
					// 边界处理
					BitmapFactory.Options opts = new BitmapFactory.Options();
					int SCALE = 10;
					opts.inJustDecodeBounds = true;
					// With inJustDecodeBounds set, the decoder fills outWidth and outHeight and
					// returns null, so bmap is still null here.
					bmap = BitmapFactory.decodeStream(is, null, opts);
					SCALE = opts.outWidth / 100;
					SCALE = 10;
					opts.inJustDecodeBounds = false;
					// inSampleSize shrinks each dimension by that factor; the platform decoder may
					// round a value that is not a power of two down to one.
					opts.inSampleSize = SCALE;
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opts.inPurgeable = true;
					opts.inInputShareable = true;

					bmap = BitmapFactory.decodeStream(bufHttpEntity.getContent(), null, opts);

					is.close();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		catch (Throwable err) {
		} finally {
			// Each call builds its own client, and shutting down its connection manager in finally
			// releases the connections whether or not the request succeeded.
			httpclient.getConnectionManager().shutdown();
		}

		// The result is re-encoded as JPEG at quality 100 only to print its size in KB; the
		// returned bitmap is not changed.
		if (bmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			System.out.println(bytes.length / 1024);
		}

		return bmap;

	}

	/**
	 * 压缩图片
	 */
	private static Bitmap compressBmpFromBmp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		int kb = 10;
		// Quality drops by 10 per pass until the output is at most kb KB. Because the KB count
		// truncates, a 10,999-byte output counts as 10 and already ends the loop.
		while (baos.toByteArray().length / 1024 > kb) { // 循环判断如果压缩后图片是否大于kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次质量降低10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			String test = "长度：" + baos.toByteArray().length + ", 长度/1024：" + (baos.toByteArray().length / 1024) + ", options：" + options;
			System.out.println(test);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}

	/**
	 * 下载图片并按给定宽高计算缩放比例后解码
	 * @param urlpath
	 * @param width
	 * @param height
	 * @param crop
	 * @return
	 */
	public static Bitmap getBitmap(String urlpath, int width, int height, boolean crop) {

		// Limit for outHeight*outWidth/inSampleSize in the loop below.
		int MAX_DECODE_PICTURE_SIZE = 2764800;

		Bitmap bmap = null;
		HttpGet httpRequest = new HttpGet(urlpath);// 构造一个HTTPGET的对象

		HttpClient httpclient;// 构建一个客户端对象
		httpclient = new DefaultHttpClient();// 实例化这个对象

		HttpResponse response = null;
		try {
			response = httpclient.execute(httpRequest);// 去请求并得到相应,并将结果给这个对象
			HttpEntity entity = response.getEntity();// 从response得到相应消息
			if (response.getStatusLine().getStatusCode() == 200)// 判断请求是否成功
			{

				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
				InputStream is = bufHttpEntity.getContent();
				// 边界处理
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				bmap = BitmapFactory.decodeStream(is, null, opts);

				System.out.println("extractThumbNail: round=" + (width) + "x" + (height) + ", crop=" + crop);
				// beX and beY say how many times larger the source is than the requested box on
				// each axis. For 2000x1000 into 400x400, beX is 5 and beY is 2.5; crop takes the
				// smaller ratio and gives 2 after the int cast, while no crop takes the larger and
				// gives 5.
				double beY = opts.outHeight * 1.0 / height;
				double beX = opts.outWidth * 1.0 / width;
				System.out.println("extractThumbNail: extract beX = " + beX + ", beY = " + beY);
				opts.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY)); // crop为真的时候选择小的比例，反之选择大的
				if (opts.inSampleSize <= 1) {
					opts.inSampleSize = 1;
				}

				// 控制被解码的图片大小.
				while (opts.outHeight * opts.outWidth / opts.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
					opts.inSampleSize++;
				}
				double w, h;
				if (crop) {
					if (beY > beX) {
						w = width;
						h = w * 1.0 * opts.outHeight / opts.outWidth;
					} else {
						h = height;
						w = h * 1.0 * opts.outWidth / opts.outHeight;
					}
				} else {
					if (beY < beX) {
						w = width;
						h = w * 1.0 * opts.outHeight / opts.outWidth;
					} else {
						h = height;
						w = h * 1.0 * opts.outWidth / opts.outHeight;
					}
				}
				opts.inJustDecodeBounds = false;
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opts.inPurgeable = true;
				opts.inInputShareable = true;

				System.out.println(opts.inSampleSize + "==options.inSampleSize");
				bmap = BitmapFactory.decodeStream(bufHttpEntity.getContent(), null, opts);

				is.close();

			} else {
				System.out.println("downLoadPic:error");
			}
		} catch (ClientProtocolException e) {
			System.out.println("ClientProtocolException.url is " + urlpath);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IOException.url is " + urlpath);
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
			System.out.println("Error.url is " + urlpath);
		} catch (Throwable err) {
			return bmap;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return bmap;
	}

	/**
	 * 将流转换为bitmap
	 * @param buffer
	 * @param width
	 * @return
	 */
	public static Bitmap getBitmapByByte(byte[] buffer, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
		// Integer division: a 1000-pixel-wide image with width 300 gives 3, and any image narrower
		// than width gives 0, which becomes 1 so it decodes at full size.
		int SCALE = options.outWidth / width;
		SCALE = SCALE > 0 ? SCALE : 1;
		options.inJustDecodeBounds = false;
		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = SCALE;
		bmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
		return bmap;
	}

	/**
	 * 将图片数据按固定尺寸计算缩放比例后解码为bitmap
	 * @param buffer 图片数据
	 * @return
	 */
	public static Bitmap getSurfaceBitmap(byte[] buffer) {

		// Fixed 480x600 box without crop, so the larger of the two ratios is used.
		int width = 480;
		int height = 600;
		boolean crop = false;
		int MAX_DECODE_PICTURE_SIZE = 786432;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

		System.out.println("extractThumbNail: round=" + (width) + "x" + (height) + ", crop=" + crop);
		double beY = options.outHeight * 1.0 / height;
		double beX = options.outWidth * 1.0 / width;
		System.out.println("extractThumbNail: extract beX = " + beX + ", beY = " + beY);
		options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY)); // crop为真的时候选择小的比例，反之选择大的
		if (options.inSampleSize <= 1) {
			options.inSampleSize = 1;
		}

		// 控制被解码的图片大小.
		while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
			options.inSampleSize++;
		}
		double w, h;
		if (crop) {
			if (beY > beX) {
				w = width;
				h = w * 1.0 * options.outHeight / options.outWidth;
			} else {
				h = height;
				w = h * 1.0 * options.outWidth / options.outHeight;
			}
		} else {
			if (beY < beX) {
				w = width;
				h = w * 1.0 * options.outHeight / options.outWidth;
			} else {
				h = height;
				w = h * 1.0 * options.outWidth / options.outHeight;
			}
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		System.out.println(options.inSampleSize + "==options.inSampleSize");
		// Decode failures, including Errors, are printed, and the bounds-pass null is returned.
		try {
			bmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e2) {
			e2.printStackTrace();
		}
		return bmap;
	}

	public static Bitmap cover2ImageBitmap(Context context, String keyValue, int drawableRes, int WinWith) {
		// 查找缓存里是否存在该KEY所对应的图片
		Bitmap bitMap = null;
		// On a cache hit the resource is never read, so later calls with the same key return the
		// cached bitmap even if drawableRes or WinWith differ.
		bitMap = BitmapCacheProcess.getInstance().getCacheByKey(keyValue);
		if (bitMap == null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inSampleSize = 1;
			opt.inJustDecodeBounds = true;
			InputStream is = context.getResources().openRawResource(drawableRes);
			BitmapFactory.decodeStream(is, null, opt);
			closeStream(is);
			// Source width divided by WinWith, truncated and at least 1; e.g. 1080 wide with
			// WinWith 500 gives 2.
			int SCALE = opt.outWidth / WinWith;
			SCALE = SCALE > 0 ? SCALE : 1;
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = SCALE;
			// The first decode used up the stream; the second reads the picture from its start again.
			is = context.getResources().openRawResource(drawableRes);
			bitMap = BitmapFactory.decodeStream(is, null, opt);
			closeStream(is);
			// 将图片加入到缓存当中
			BitmapCacheProcess.getInstance().putCacheByKey(keyValue, bitMap);
		}
		return bitMap;
	}

	private static void closeStream(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same two-pass, width-based scaling as cover2ImageBitmap, but reads from a file path
	 * and does not touch the cache.
	 */
	public static Bitmap decodeFile(String keyValue, String filePath, int WinWith) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = 1;
		opt.inJustDecodeBounds = true;
		Bitmap bitMap = BitmapFactory.decodeFile(filePath, opt);
		int SCALE = opt.outWidth / WinWith;
		SCALE = SCALE > 0 ? SCALE : 1;
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = SCALE;
		bitMap = BitmapFactory.decodeFile(filePath, opt);
		return bitMap;
	}
}
