/*
 * Runs promotion requests on a background thread using the same pattern as the product runnable: a
 * setter stores its parameters, sets threadRunStart and starts a thread, and run() dispatches on
 * that mode after a network check. The list and detail modes pass a DBModel list to the UI, or
 * report an error when the service returns null. The image mode loads each model's item9 image,
 * first from a local file under path and otherwise from the network. It caches each bitmap under
 * item1 and sends it out by index.
 */
package com.iss.net6543.ui.runnable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.listener.MainAbstract;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.WebService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联动版本促销方案请求数据
 */
public class ProgramsRunnable extends MainAbstract {

	private int threadRunStart = 0;
	private final int PROMOTIONS = 1;
	private final int PROMOTIONS_DETAIL = 2;
	private final int IMAGE_INPUT = 3;

	private Context mContext;
	private String promotionsID;
	private ArrayList<DBModel> dataImage;
	private String imgFlag = "";
	private HashMap<String, SoftReference<Bitmap>> mBitmapCache;
	String path = "";
	public ProgramsRunnable(OperateAtionListener operateaLtionListener,Activity activity) {
		super(operateaLtionListener, activity);
		mContext = activity;
		// The storage directory is computed once here and serves both the existence check and the
		// save in setToDownloadImage.
		path = FileTodo.getInstance().getFilePathHouse(mContext)
				+ Constant.FILE_NAME_PIC_FABIRC;
	}

	@Override
	public void run() {
		if(!NetUtil.checkNet(mContext))
		{
			this.sendOnNetwork(null, "网络连接异常，请检查网络！");
			return;
		}
		if (threadRunStart == PROMOTIONS) {
			getPromotionsData();
		} else if (threadRunStart == PROMOTIONS_DETAIL) {
			getPromotionDetailList(this.promotionsID);
		} else if (threadRunStart == IMAGE_INPUT) {
			setToDownloadImage(dataImage, imgFlag);
		}
	}

	private void getPromotionsData() {
		ArrayList<DBModel> mDateDB = WebService.getPromotionList();
		if (mDateDB != null) {
			this.sendOnResult(PROMOTIONS, 0, mDateDB);
		} else {
			this.sendOnError(new Exception(), "活动促销拉取失败！");
		}
	}

	private void getPromotionDetailList(String promotionsID) {
		ArrayList<DBModel> mDateDB = WebService
				.getPromotionDetailList(promotionsID);
		if (mDateDB != null) {
			this.sendOnResult(PROMOTIONS_DETAIL, 0, mDateDB);
		} else {
			this.sendOnError(new Exception(), "活动促销拉取失败！");
		}
	}

	// 完成实际请求网络，然后放入缓存中去
	private void setToDownloadImage(ArrayList<DBModel> dataImage,
			String imgFlag2) {
		// For item9 "x.jpg", the code reads path + "x.jpg" if that file exists, and otherwise
		// downloads the image and saves it under the same name. A result is sent for every
		// non-null item9, even when the bitmap is null, so the receiver sees each index.
		int index = dataImage.size();
		for (int i = 0; i < index; i++) {
			if (isCloseThread())
				return;
			DBModel mDBModel = dataImage.get(i);
			if (mDBModel.getItem9() == null)
				continue;
			// 首选需要判断下本地缓存，如果本地缓存没有的情况下，采用图片网络下载
			Bitmap mBitmap = null;
			String url = mDBModel.getItem9();
			if (!url.equals("")) {
				if (!FileTodo.getInstance().isFileExists(path + url)) {
					mBitmap = setDownloadImage(url, imgFlag2);
					if (mBitmap != null) {
						FileTodo.getInstance().saveFile(path, mBitmap, url);
					}
				} else {
					mBitmap = BitmapFactory.decodeFile(path + url);
				}
			}
			if (mBitmap != null) {
				// Closing after a bitmap has been loaded recycles it before it reaches the cache.
				if (isCloseThread()) {
					mBitmap.recycle();
					return;
				}
				mBitmapCache.put(mDBModel.getItem1(),
						new SoftReference<Bitmap>(mBitmap));
			}
			this.sendOnResult(IMAGE_INPUT, i, mBitmap);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	// 实际的服务端数据请求
	private Bitmap setDownloadImage(String urlImage,String imgFlag) {
		Bitmap bm = null;
		// Returns null when the service gives no bytes or when decodeByteArray cannot decode them.
		byte[] fab_byte = WebService.getImage(urlImage, imgFlag);
		if (fab_byte != null) {
			bm = BitmapFactory.decodeByteArray(fab_byte, 0,
					fab_byte.length);
		}
		return bm;
	}

	// 获取活动促销数据
	public void setPromotionsData() {
		threadRunStart = PROMOTIONS;
		new Thread(this).start();
	}

	// 活动对应的产品信息
	public void setPromotionDetailList(String INVENTL) {
		this.promotionsID = INVENTL;
		threadRunStart = PROMOTIONS_DETAIL;
		new Thread(this).start();
	}

	// 下载图片
	public void setImageComeInfo(ArrayList<DBModel> mDBModelList,
			String imgFlag, HashMap<String, SoftReference<Bitmap>> bitmapHashMap) {
		this.dataImage = mDBModelList;
		threadRunStart = IMAGE_INPUT;
		this.imgFlag = imgFlag;
		this.mBitmapCache = bitmapHashMap;
		new Thread(this).start();
	}

}
