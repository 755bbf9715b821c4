/*
 * Turns Android resources, raw image bytes and ksoap2 responses into bitmaps and rows of DBModel,
 * and writes bitmaps to disk as JPEG. The three response readers walk a SoapObject tree, storing
 * each leaf property as a string column by index. The test* methods differ only in the second
 * argument they pass to WebService.getImage. Their decode failures, including Errors, are
 * swallowed, and they return null when the bytes are null or cannot be decoded.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Regulation {
	/**
	 * Decodes a raw resource with default options; the finally block closes the stream even when
	 * decoding throws.
	 */
	public static Bitmap getImage(Context context, int pic_id) {
		InputStream is = context.getResources().openRawResource(pic_id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}

	/**
	 * Repeats the bitmap on both axes as the view background; any Exception or Error, such as
	 * running out of memory while decoding, is swallowed and the background is left as it was.
	 */
	public static void setTileImage(ImageView imageView, int drawableResId, Context context) {
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			bd.setDither(true);
			imageView.setBackgroundDrawable(bd);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * Treats the response's direct properties as the columns of one row; a SoapFault returns an
	 * empty list.
	 */
	public static ArrayList<DBModel> getStringListData(
			SoapSerializationEnvelope envelope) {
		ArrayList<DBModel> array = new ArrayList<DBModel>();
		SoapObject object = null;
		SoapObject response = null;
		try {
			response = (SoapObject) envelope.getResponse();
		} catch (SoapFault e) {
			e.printStackTrace();
			return array;
		}
		object = response;
		MLog.s("" + object);
		int count = object.getPropertyCount();
		DBModel model = new DBModel();
		for (int j = 0; j < count; j++) {
			String item = object.getPropertyAsString(j);
			// "anyType{}" is the text ksoap2 gives for an empty element, so it is stored as an
			// empty column.
			if (item.equals("anyType{}")) {
				item = "";
			}
			model.setItem(j, item);
			MLog.s("===item" + j + "=====" + object.getPropertyAsString(j));
		}
		// The properties are the items of one model, which is the list's only row.
		if (count > 0) {
			array.add(model);
		}

		return array;
	}

	/**
	 * Each direct child of the response is one row and its properties fill columns 0..n-1 in
	 * order, so three children of five properties each give three models with items 0 to 4. Any
	 * exception from getResponse gives an empty list.
	 */
	public static ArrayList<DBModel> getArrayListData(
			SoapSerializationEnvelope envelope) {
		ArrayList<DBModel> array = new ArrayList<DBModel>();
		SoapObject object = null;
		SoapObject response = null;
		try {
			response = (SoapObject) envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			return array;
		}
		object = response;

		MLog.s("" + object);
		int count = object.getPropertyCount();

		for (int i = 0; i < count; i++) {
			SoapObject o = (SoapObject) object.getProperty(i);
			DBModel model = new DBModel();
			for (int j = 0, n = o.getPropertyCount(); j < n; j++) {
				String item = o.getPropertyAsString(j);
				if (item.equals("anyType{}")) {
					item = "";
				}
				model.setItem(j, item);
			}
			array.add(model);
		}
		return array;
	}

	/**
	 * Rows sit two levels down: response property 1, then its first child, whose children are the
	 * rows, i.e. response[1][0][i].
	 */
	public static ArrayList<DBModel> getArrayListData(
			SoapSerializationEnvelope envelope, String buttonFlag) {

		ArrayList<DBModel> array = new ArrayList<DBModel>();

		SoapObject object = null;
		SoapObject response = null;
		try {
			response = (SoapObject) envelope.getResponse();
			response = (SoapObject) response.getProperty(1);// 获取第二个对象，有list的对象 
			int count = response.getPropertyCount();
			// An empty second property returns early, before getProperty(0) is asked for a child
			// that is not there.
			if (count == 0) {
				return array;
			}
			object = (SoapObject) response.getProperty(0);
		} catch (SoapFault e) {
			e.printStackTrace();
			return array;
		}

		int count = object.getPropertyCount();

		for (int i = 0; i < count; i++) {
			SoapObject o = (SoapObject) object.getProperty(i);
			DBModel model = new DBModel();
			for (int j = 0, n = o.getPropertyCount(); j < n; j++) {
				String item = o.getPropertyAsString(j);
				if (item.equals("anyType{}")) {
					item = "";
				}
				model.setItem(j, item);

			}
			array.add(model);
		}
		return array;
	}

	/**
	 * path and fileName are joined without a separator, so path must end with one, e.g. "dir/" +
	 * "a.jpg". The bitmap is written as JPEG at quality 80.
	 */
	public static void saveFile(Bitmap bm, String fileName, String path)
			throws IOException {
		File dir = new File(path);
		System.out.println(path + fileName);
		if (!dir.exists()) {
			dir.mkdir();
		}
		System.out.println("is create file");

		File myCaptureFile = new File(path + fileName);
		FileOutputStream fos = new FileOutputStream(myCaptureFile);
		bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		fos.flush();
		fos.close();
	}

	/**
	 * Passes url unchanged as the file name with the key "INDEX_PIC".
	 */
	public static Bitmap testDownADload(String url) {
		String fileName = url;
		String strUrl = "INDEX_PIC";
		byte[] bytes = WebService.getImage(fileName, strUrl);

		Bitmap bmap = null;
		if (bytes != null) {
			try {
				bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
		return bmap;
	}

	/**
	 * Same as testDownADload but with the key "ComData"; the name is also printed.
	 */
	public static Bitmap testDownload(String url) {
		String fileName = url;
		System.out.println(fileName);
		String strUrl = "ComData";
		byte[] bytes = WebService.getImage(fileName, strUrl);

		Bitmap bmap = null;
		if (bytes != null) {
			try {
				bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
		return bmap;
	}
	/**
	 * The key depends on whether url contains a slash: "x/y.jpg" uses "FabricTypePic", while
	 * "y.jpg" uses "FabricPic". Decode failures are printed rather than silently dropped.
	 */
	public static Bitmap testDownloadShoppiong(String url) {
		String fileName = url;
		String strUrl = "FabricTypePic";
		if (url.indexOf("/")==-1){
			strUrl="FabricPic";
		}
		byte[] bytes = WebService.getImage(fileName, strUrl);

		Bitmap bmap = null;
		if (bytes != null) {
			try {
				bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		return bmap;
	}
	/**
	 * Same decode path with the key "ItemMain".
	 */
	public static Bitmap testDownloadHighSet(String url) {
		String fileName = url;
		String strUrl = "ItemMain";
	
		byte[] bytes = WebService.getImage(fileName, strUrl);

		Bitmap bmap = null;
		if (bytes != null) {
			try {
				bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (Error e) {
			} catch (Exception e) {
			}
		}
		return bmap;
	}
}
