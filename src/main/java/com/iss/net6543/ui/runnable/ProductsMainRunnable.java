/*
 * Runs product lookups on a background thread and hands the results to the UI through the
 * sendOnResult, sendOnError and sendOnNetwork calls that come from MainAbstract. Each public
 * setter first stores its request parameters in fields and sets threadRunStart to a mode number,
 * then starts a thread, and run() branches on that mode. Style modes fetch DBModel lists from
 * WebService, and image modes download, decode and cache bitmaps one at a time. Those image loops
 * check isCloseThread between steps and recycle a freshly decoded bitmap when closing. The fields
 * are shared between the calling thread and the worker, so one request's parameters must be set
 * before its thread starts.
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
 * 成衣产品中转处理业务
 */
public class ProductsMainRunnable extends MainAbstract {

	/**
	 * Mode that run() dispatches on. The default of 1 means a plain run() performs the full style
	 * query with fabricId and styleId at 0.
	 */
	private int threadRunStart = 1;
	private final int STYLE_ALL_INPUT = 1;

	private final int STYLE_INPUT = 2;
	private final int IMAGE_INPUT = 3;
	private final int IMAGE_INPUTBX = 4;
	private final int STYLE_EMBROIDER = 5;
	private final int IMAGE_PREVIEW = 6;
	private final int IRONING_SERVICE = 7;

	/**
	 * These values are the what codes that sendDataStyle passes on. SHOW_STYLE (4) has the same
	 * value as IMAGE_INPUTBX, and SHOW_MANY (3) the same as IMAGE_INPUT, so a receiver gets equal
	 * codes from both paths.
	 */
	private final int SHOW_STYLE = 4;
	private final int SHOW_MANY = 3;
	private final int SHOW_TWO = 2;
	private final int SHOW_ONE = 1;

	private int fabricId, styleId;
	private String kuanshiID;
	private Context mContext;
	private ArrayList<DBModel> imageUrl;
	/**
	 * Cache supplied by the caller, which the image loops fill, keyed by a DBModel item.
	 * SoftReference lets the VM clear a bitmap under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapHashMap;
	private String start;
	private DBModel imagePreviewURL;
	private String fabricNumber, styleNumber;
	
	

	private ArrayList<SoftReference<Bitmap>> bitmapArrayList;

	public ProductsMainRunnable(OperateAtionListener operateaLtionListener,
			Activity activity) {
		super(operateaLtionListener, activity);
		mContext = activity;
	}

	@Override
	public void run() {
		// Every mode checks connectivity first and, when it fails, reports through sendOnNetwork
		// without touching WebService.
		if(!NetUtil.checkNet(mContext))
		{
			this.sendOnNetwork(null, "网络连接异常，请检查网络！");
			return;
		}
		if (threadRunStart == STYLE_ALL_INPUT) {
			ArrayList<DBModel> mDBModel = getStyleAllNetWork(fabricId, styleId);
			sendDataStyle(mDBModel);
		} else if (threadRunStart == STYLE_INPUT) {
			ArrayList<DBModel> mDBModel = getStyleNetWork(fabricId, styleId,
					kuanshiID);
			this.sendOnResult(SHOW_STYLE, 0, mDBModel);
		} else if (threadRunStart == IMAGE_INPUT) {
			getImageBitmap(imageUrl, start, bitmapHashMap);
		} else if (threadRunStart == IMAGE_INPUTBX) {
			getImageBitmapBX(imageUrl, bitmapHashMap);
		} else if (threadRunStart == STYLE_EMBROIDER) {
			getStyleEmbroiderName();
		} else if (threadRunStart == IMAGE_PREVIEW) {
			getStylePreview(imagePreviewURL, bitmapArrayList, start);
		} else if (threadRunStart == IRONING_SERVICE) {
			getIroningService(fabricNumber,styleNumber);
		}
	}

	/**
	 * Downloads every image named in item2, which holds comma-separated file names. For example,
	 * "a.jpg,b.jpg" yields two requests, and their results go out with arg1 0 and 1.
	 */
	private void getStylePreview(DBModel imagePreviewURL2,
			ArrayList<SoftReference<Bitmap>> bitmapArrayList2, String start2) {
		if (imagePreviewURL2.getItem2() == null
				|| imagePreviewURL2.getItem2().equals(""))
			return;
		byte[] mbyte;
		String url;
		String[] imageURL = imagePreviewURL2.getItem2().split(",");
		for (int j = 0; j < imageURL.length; j++) {
			if (isCloseThread())
				return;
			// A start of "1" builds the path from items 11/10/4. Any other value uses items 8/6/3.
			if (start2.equals("1")) {
				url = imagePreviewURL2.getItem11() + "/"
						+ imagePreviewURL2.getItem10() + "/"
						+ imagePreviewURL2.getItem4() + "/" + imageURL[j];
			} else {
				url = imagePreviewURL2.getItem8() + "/"
						+ imagePreviewURL2.getItem6() + "/"
						+ imagePreviewURL2.getItem3() + "/" + imageURL[j];
			}
			mbyte = WebService.getImage(url, "FabricTypePic");
			if (mbyte != null) {
				if (isCloseThread())
					return;
				Bitmap bm = null;
				// Decoding is skipped once closing has begun, and a bitmap decoded just as closing
				// starts is recycled, so it is not left to the garbage collector.
				if (!isCloseThread()) {
					bm = BitmapFactory.decodeByteArray(mbyte, 0, mbyte.length);
				}
				if (isCloseThread()) {
					if (bm != null) {
						bm.recycle();
					}
					return;
				}
				if (bm != null) {
					if (isCloseThread())
						return;
					// With no list to hold the preview, the bitmap is recycled and the loop ends.
					if (bitmapArrayList2 == null) {
						bm.recycle();
						return;
					}
					bitmapArrayList2.add(new SoftReference<Bitmap>(bm));
					sendOnResult(IMAGE_PREVIEW, j, bm);
					try {
						// A 1 ms pause between images. If the thread is interrupted, the rest of
						// the loop is abandoned.
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		}
	}

	private void getStyleEmbroiderName() {
		ArrayList<DBModel> myDBModel = WebService.getXMService();
		this.sendOnResult(STYLE_EMBROIDER, 0, myDBModel);
	}

	/**
	 * Builds a map from each model's item2 to a one-element list. If two models share an item2,
	 * the later one replaces the earlier. A null service result is still reported, with a null
	 * object.
	 */
	private void getIroningService(String fabricNumber, String styleNumber) {
		ArrayList<DBModel> myDBModel = WebService.getMTService(fabricNumber, styleNumber);
		HashMap<String,ArrayList<DBModel>> valueData = new HashMap<String, ArrayList<DBModel>>();
		if(myDBModel != null){
			for (int i = 0; i < myDBModel.size(); i++) {
				DBModel mDBModel = myDBModel.get(i);
				ArrayList<DBModel> mList = new ArrayList<DBModel>();
				mList.add(mDBModel);
				valueData.put(mDBModel.getItem2(), mList);
			}
			this.sendOnResult(IRONING_SERVICE, 0, valueData);
			// Clearing the list does not remove the DBModel objects, which the sent map still
			// holds.
			myDBModel.clear();
		} else{
			this.sendOnResult(IRONING_SERVICE, 0, null);
		}
	}

	/**
	 * Uses item5 as the image URL and item1 as the cache key. arg1 carries the model's index so
	 * the receiver can place the image.
	 */
	private void getImageBitmapBX(
			ArrayList<DBModel> imageUrl,
			HashMap<String, SoftReference<Bitmap>> bitmapHashMap2) {
		byte[] mbyte;
		for (int i = 0; i < imageUrl.size(); i++) {
			if (isCloseThread())
				return;
			DBModel mDBModel = imageUrl.get(i);
			System.out.println("url----asf------" + mDBModel.getItem5());
			mbyte = WebService.getImage(mDBModel.getItem5(), "ItemMain");
			if (mbyte != null) {
				if (isCloseThread())
					return;
				Bitmap bm = null;
				if (!isCloseThread()) {
					bm = BitmapFactory.decodeByteArray(mbyte, 0, mbyte.length);
				}
				if (isCloseThread()) {
					if (bm != null) {
						bm.recycle();
					}
					return;
				}
				if (isCloseThread())
					return;
				bitmapHashMap2.put(mDBModel.getItem1(),
						new SoftReference<Bitmap>(bm));
				this.sendOnResult(IMAGE_INPUTBX, i, bm);
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}

	}

	// 判断返回类型传输到主UI
	private void sendDataStyle(ArrayList<DBModel> mDBModel) {
		// A size of 1 sends (SHOW_ONE, SHOW_ONE), 2 sends (SHOW_TWO, SHOW_ONE), and 3 or more
		// sends (SHOW_MANY, SHOW_MANY). A null list sends nothing. An empty list never gets here,
		// because getStyleAllNetWork has already reported it and turned it into null.
		if (mDBModel != null) {
			// 判断成衣面料
			int index = mDBModel.size();
			if (index == 1) {
				// 只有一个属性
				this.sendOnResult(SHOW_ONE, SHOW_ONE, mDBModel);
			} else if (index == 2) {
				// 只有二个属性
				this.sendOnResult(SHOW_TWO, SHOW_ONE, mDBModel);
			} else if (index >= 3) {
				this.sendOnResult(SHOW_MANY, SHOW_MANY, mDBModel);
			}
		}
	}

	/**
	 * Only the first name in each model's comma-separated item2 is fetched. Start "1" caches under
	 * item5, start "2" under item1, and any other start value loads nothing. Models with a null
	 * item2 are skipped without a message.
	 */
	private void getImageBitmap(ArrayList<DBModel> myDBModel, String start,
			HashMap<String, SoftReference<Bitmap>> bitmapHashMap2) {
		Bitmap bm;
		String url = "";
		byte[] mbyte;
		int length = myDBModel.size();
		for (int i = 0; i < length; i++) {
			if (isCloseThread())
				return;
			DBModel mDBModel = myDBModel.get(i);
			if (start.equals("1")) {
				// 面料图片
				if (mDBModel.getItem2() == null)
					continue;
				String[] imageURL = mDBModel.getItem2().split(",");
				url = mDBModel.getItem11() + "/" + mDBModel.getItem10() + "/"
						+ mDBModel.getItem4() + "/" + imageURL[0];
				mbyte = WebService.getImage(url, "FabricTypePic");
				bm = null;
				if (mbyte != null) {
					// 保存到本地
					String path = FileTodo.getInstance().getFilePathHouse(
							mContext)
							+ Constant.FILE_NAME_PIC_FABIRC;
					bm = BitmapFactory.decodeByteArray(mbyte, 0, mbyte.length);
					// Each fabric image is also written to local storage, keyed by its URL.
					FileTodo.getInstance().saveFile(path, bm, url);
					mbyte = null;
				}
				if (isCloseThread()) {
					if (bm != null) {
						bm.recycle();
					}
					return;
				}
				if (isCloseThread())
					return;
				if (bm != null) {
					bitmapHashMap2.put(mDBModel.getItem5(),
							new SoftReference<Bitmap>(bm));
					this.sendOnResult(IMAGE_INPUT, i, bm);
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
			} else if (start.equals("2")) {
				// 款式图片
				if (mDBModel.getItem2() == null)
					continue;
				String path = FileTodo.getInstance()
						.getFilePathHouse(mContext)
						+ Constant.FILE_NAME_PIC_FABIRC;
				String[] imageURL = mDBModel.getItem2().split(",");
				// Style images use items 8/6/3 for the path. Unlike the fabric branch, this one
				// does not pause between images.
				url = mDBModel.getItem8() + "/" + mDBModel.getItem6() + "/"
						+ mDBModel.getItem3() + "/" + imageURL[0];
				mbyte = WebService.getImage(url, "FabricTypePic");
				bm = null;
				if (mbyte != null) {
					bm = BitmapFactory.decodeByteArray(mbyte, 0, mbyte.length);
					// 保存到本地
					FileTodo.getInstance().saveFile(path, bm, url);
					mbyte = null;
				}
				if (isCloseThread()) {
					if (bm != null) {
						bm.recycle();
					}
					return;
				}
				if (isCloseThread())
					return;
				if (bm != null) {
					bitmapHashMap2.put(mDBModel.getItem1(),
							new SoftReference<Bitmap>(bm));
					this.sendOnResult(IMAGE_INPUT, i, bm);
				}
			}
		}
	}

	/**
	 * 获取面料，款式，派工之间的关系属性集合
	 */
	private ArrayList<DBModel> getStyleAllNetWork(int mfabric_id,
			int mcoatname_id) {
		// An empty result is reported as an error and then returned as null, so the caller sends
		// no result. A null from WebService is passed through without an error.
		ArrayList<DBModel> mDBModel = (ArrayList<DBModel>) WebService
				.getStyleCategory(mfabric_id, mcoatname_id);
		if (mDBModel != null) {
			if (mDBModel.size() == 0) {
				this.sendOnError(new NullPointerException(), "面料信息不存在！");
				mDBModel = null;
			}
		}
		return mDBModel;
	}

	/**
	 * 服务端获取款式，派工客户基本面料信息
	 */
	private ArrayList<DBModel> getStyleNetWork(int mfabric_id,
			int mcoatname_id, String mbanxingid) {
		// Integer.parseInt throws NumberFormatException if kuanshiID is null or not numeric, and
		// that ends the worker thread.
		ArrayList<DBModel> mDBModel = WebService.getDownStyleParticular(
				mcoatname_id, mfabric_id, Integer.parseInt(mbanxingid));
		if (mDBModel != null) {
			if (mDBModel.size() == 0) {
				this.sendOnError(new NullPointerException(), "款式面料信息不存在！");
				mDBModel = null;
			}
		}
		return mDBModel;
	}

	// 获取面料，款式，派工之间的关系属性集合
	public void setStyleAllShowInfo(int fabric_id, int coatname_id,
			Runnable mRunnable) {
		fabricId = fabric_id;
		styleId = coatname_id;
		threadRunStart = 1;
		// The new thread runs the Runnable argument. The fields set above reach run() only when
		// that argument is this object.
		new Thread(mRunnable).start();
	}

	// 获取款式详细面料信息集合
	public void setStyleShowInfo(int mfabric_id, int mcoatname_id,
			String mbanxingid, Runnable mRunnable) {
		fabricId = mfabric_id;
		styleId = mcoatname_id;
		threadRunStart = 2;
		kuanshiID = mbanxingid;
		new Thread(mRunnable).start();
	}

	// 获取图片网址集合
	public void setImageComeInfo(ArrayList<DBModel> myDBModel, String start,
			HashMap<String, SoftReference<Bitmap>> bitmapHashMap2,
			Runnable mRunnable) {
		threadRunStart = 3;
		this.imageUrl = myDBModel;
		bitmapHashMap = bitmapHashMap2;
		this.start = start;
		new Thread(mRunnable).start();
	}

	// 获取板型图片
	public void setImageBanXing(ArrayList<DBModel> myDBModel,
			HashMap<String, SoftReference<Bitmap>> bitmapHashMap2) {
		threadRunStart = 4;
		this.imageUrl = myDBModel;
		bitmapHashMap = bitmapHashMap2;
		// This setter and the later ones start threads on this object itself. A second call before
		// the first run() reads the fields can overwrite the mode and the parameters.
		new Thread(this).start();
	}

	public void setStylePreview(DBModel imagePreviewList,
			ArrayList<SoftReference<Bitmap>> bitmapArrayList2, String start) {
		threadRunStart = 6;
		this.imagePreviewURL = imagePreviewList;
		bitmapArrayList = bitmapArrayList2;
		this.start = start;
		new Thread(this).start();
	}

	public void setStyleEmbroiderName() {
		threadRunStart = 5;
		new Thread(this).start();
	}
	/**
	 * 客户熨烫处理
	 * @param spChooseValue
	 * @param spChooseValue2
	 */
	public void setIroningService(String spChooseValue,String spChooseValue2) {
		threadRunStart = 7;
		this.styleNumber = spChooseValue2;
		this.fabricNumber = spChooseValue;
		new Thread(this).start();
	}
}
