/*
 * Runs fabric requests on background threads and reports them through the listener held by
 * MainAbstract: fabric list searches, barcode scans, and recording a viewed fabric in the local
 * history plus a popularity hit. Each set method stores its arguments in fields, sets
 * threadRunStart and starts a thread on the Runnable it is given; run checks the network first,
 * then dispatches on threadRunStart. Two static helpers read settings from the local database
 * through the static mContext, which the constructor fills, so an instance must exist before they
 * are called. sqlLiteral quotes every text value placed into the SQL built here.
 */
package com.iss.net6543.ui.runnable;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.listener.MainAbstract;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主模块：面料选择异步类
 */
public class FabricChoicesRunnable extends MainAbstract {
	/**
	 * Static, and overwritten with the application context by each new instance; the static
	 * helpers below read it, and the application context keeps no Activity alive after it
	 * finishes.
	 */
	private static Context mContext;

	public FabricChoicesRunnable(OperateAtionListener mListener,
			Activity mContext) {
		super(mListener, mContext);
		FabricChoicesRunnable.mContext = mContext.getApplicationContext();
		// Local cache directory for fabric images; setToDownloadImage appends each image name to
		// it.
		path = FileTodo.getInstance().getFilePathHouse(mContext)
				+ Constant.FILE_NAME_PIC_FABIRC;

	}

	private String bar_contents, barType;
	private String[] dataStr;
	private DBModel mDateDB;

	private ArrayList<DBModel> dataImage;
	private int threadRunStart = 1;
	/**
	 * Request code that a search result is reported under; callers choose it through
	 * setSearchComeInfo.
	 */
	private int resultInt = 1;
	private int style;
	/** 面料编号 */
	private String fabricId;
	private int goodsID;
	/** 面料产品类id */
	private String productType;

	private String imgFlag = "";
	/** 选款输入 */
	private final int FACE_INPUT = 1;
	/** 选料输入 */
	private final int STYLE_INPUT = 2;
	/** 下载资料 */
	private final int SEARCH_INPUT = 1;
	/** 提交面料浏览记录 */
	private final int HOST_INPUT = 2;
	private final int IMAGE_INPUT = 3;
	/** 扫描面料数据库查询 */
	private final int SCAN_INPUT = 4;
	String path;
	/**
	 * 异步类请求规则<br/>
	 * 
	 * 1.网络不通时直接返回 2.按请求类型分别处理
	 * 
	 */
	public void run() {
		// Without a network connection no request runs and only sendOnNetwork is called.
		if (!NetUtil.checkNet(mContext)) {
			sendOnNetwork(null, "网络连接异常，请检查网络！");
		} else if (threadRunStart == SEARCH_INPUT) {
			ArrayList<DBModel> dataInfo = setToDownloadInfo(dataStr);
			// The list is sent even when it is null, for example after a parameter error was
			// already reported.
			sendOnResult(resultInt, 0, dataInfo);
		} else if (threadRunStart == HOST_INPUT) {
			SubmittedPopular(mDateDB, style);
		} else if (threadRunStart == IMAGE_INPUT) {
		} else if (threadRunStart == SCAN_INPUT) {
			ArrayList<DBModel> dataInfo = networkScanning(bar_contents, barType,
					goodsID);
			sendOnResult(SCAN_INPUT, 0, dataInfo);
		}
	}

	/**
	 * 面料子列表界面
	 * 
	 * @param resultInt
	 *            面料请求编号
	 * @param dataStr
	 *            面料查询数据
	 * @param mRunnable
	 */
	public void setSearchComeInfo(int resultInt, String[] dataStr,
			Runnable mRunnable) {
		this.dataStr = dataStr;
		threadRunStart = SEARCH_INPUT;
		this.resultInt = resultInt;
		// The thread runs the Runnable the caller passes, so the fields set here reach run only
		// when that Runnable is this object.
		new Thread(mRunnable).start();
	}

	/** 提交面料浏览记录与人气 */
	public void setHostComeInfo(DBModel mDateDB, int style, Runnable mRunnable) {
		this.mDateDB = mDateDB;
		this.style = style;
		threadRunStart = HOST_INPUT;
		new Thread(mRunnable).start();
	}

	/**
	 * 开始扫描功能！
	 * 
	 * @param bar_contents
	 *            二维码编号
	 * 
	 * @param barType
	 *            二维码类型
	 * @param mRunnable
	 * */
	public void setScanComeInfo(String bar_contents, String barType,
			int goodsID, Runnable mRunnable) {
		this.bar_contents = bar_contents;
		this.barType = barType;
		this.goodsID = goodsID;
		threadRunStart = SCAN_INPUT;
		new Thread(mRunnable).start();
	}

	/** 面料组扫描处理 */
	private ArrayList<DBModel> networkScanning(String bar_contents,
			String barType, int goodsID) {
		ArrayList<DBModel> mDateDB = null;
		// On missing arguments the error is sent and null is returned; run still sends that null
		// under SCAN_INPUT.
		if (bar_contents != null && barType != null) {
			mDateDB = WebService.getBarcodeQuery(bar_contents, barType, goodsID);
			return mDateDB;
		} else {
			sendOnError(null, "参数错误");
		}
		return mDateDB;
	}

	/** 面料组扫描数据处理 */
	@SuppressWarnings("unchecked")
	private ArrayList<DBModel> networkScanningGetData(String productType,
			String fabricId) {
		ArrayList<DBModel> mDateDB = null;
		if (productType != null && fabricId != null) {
			// Both IDs must be decimal integers, otherwise parseInt throws NumberFormatException.
			int typeValue = Integer.parseInt(productType);
			int fabricValue = Integer.parseInt(fabricId);
			mDateDB = (ArrayList<DBModel>) WebService.jumpToFabric(typeValue,
					fabricValue);
			// 空结果按无数据返回
			if (mDateDB != null && mDateDB.size() == 0) {
				return null;
			}
		} else {
			sendOnError(null, "参数错误");
		}
		return mDateDB;
	}

	/**
	 * 开始网络面料查询 <br/>
	 * 
	 * @param dataInfo
	 *            面料查询信息
	 * 
	 */
	private ArrayList<DBModel> setToDownloadInfo(String[] dataInfo) {
		ArrayList<DBModel> mDateDB = null;
		if (dataInfo != null) {
			// dataInfo must hold at least eight entries; they are passed by position, index 0 to
			// 7, to queryByProductTypeNew.
			System.out.println(dataInfo[0] + "==" + dataInfo[1] + "=="
					+ dataInfo[2] + "==" + dataInfo[3] + "==" + dataInfo[4]
					+ "==" + dataInfo[5] + "==" + dataInfo[6] + "=="
					+ dataInfo[7]);
			mDateDB = (ArrayList<DBModel>) WebService.queryByProductTypeNew(
					dataInfo[0], dataInfo[1], dataInfo[2], dataInfo[3],
					dataInfo[4], dataInfo[5], dataInfo[6], dataInfo[7]);

		} else {
			sendOnError(null, "参数错误");
		}
		return mDateDB;
	}

	/**
	 * 记录面料浏览历史并提交人气
	 * 
	 * @param mDateDB　查询信息
	 * @param style　　款式编号 ：1.选款面料 2.选料面料
	 */
	private void SubmittedPopular(DBModel mDateDB, int style) {
		// Locks on this so two history submissions through the same object do not interleave their
		// select, delete and insert steps.
		synchronized (this) {
			String mfabric_id = "";
			String Fabric_name = "";
			String mcategory_type_id = "";
			String mfabric_his_stynum = "";
			String mfabric_his_meterial = "";
			String mfabric_his_price = "";
			String mRemark = "";
			// The two styles carry the same fabric data at different item positions. Style 1 reads
			// items 1, 5, 14, 3, 4 and 2. Style 2 reads items 7, 10, 18, items 8 and 3 joined by a
			// dash, then 9, 5 and 4. Only style 2 fills the remark.
			if (style == FACE_INPUT) {
				mfabric_id = mDateDB.getItem1();
				Fabric_name = mDateDB.getItem5();
				mcategory_type_id = mDateDB.getItem14();
				mfabric_his_stynum = mDateDB.getItem3();
				mfabric_his_meterial = mDateDB.getItem4();
				mfabric_his_price = mDateDB.getItem2();

			} else if (style == STYLE_INPUT) {
				mfabric_id = mDateDB.getItem7();
				Fabric_name = mDateDB.getItem10();
				mcategory_type_id = mDateDB.getItem18();
				mfabric_his_stynum = mDateDB.getItem8() + "-"
						+ mDateDB.getItem3();
				mfabric_his_meterial = mDateDB.getItem9();
				mfabric_his_price = mDateDB.getItem5();
				mRemark = mDateDB.getItem4();

			}
			String sql;
			String sql1;
			// The local history is written only when Constant.IF_ENTER is 1; the popularity call
			// at the end runs either way.
			if (Constant.IF_ENTER == 1) {
				ArrayList<DBModel> mdb = new ArrayList<DBModel>();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String msdf = sdf.format(new Date());
				sql = "select * from MEMBER_HISTORY where MEMBER_AUTO_ID = "
						+ Constant.login_MemberId + " and ITEM_AUTO_ID_CATE ="
						+ sqlLiteral(mcategory_type_id) + " and FABRIC_ID = "
						+ sqlLiteral(mfabric_id)
						+ " and REMARK =" + sqlLiteral(mRemark);
				mdb = DBAdapter.doQuery_array(sql, null, mContext);
				// A row for the same member, category, fabric and remark already exists. It is
				// deleted and re-inserted with the current time, which moves it to the newest
				// place instead of adding a duplicate.
				if (mdb != null && mdb.size() > 0) {
					if (mdb.size() > 0) {
						sql = "delete from MEMBER_HISTORY where HIS_AUTO_ID ="
								+ mdb.get(0).getItem1();
						DBAdapter.doUpdate_More(sql, mContext);
						sql = "insert into MEMBER_HISTORY (MEMBER_AUTO_ID,ITEM_AUTO_ID_CATE,FABRIC_ID,HIS_DATE,FABRIC_NO,FABRIL_MATERIAL,FABRIC_PRICE,REMARK,FABRIC_NAME)values ("
								+ Constant.login_MemberId
								+ ","
								+ sqlLiteral(mcategory_type_id)
								+ ","
								+ sqlLiteral(mfabric_id)
								+ ","
								+ sqlLiteral(msdf)
								+ ","
								+ sqlLiteral(mfabric_his_stynum)
								+ ","
								+ sqlLiteral(mfabric_his_meterial)
								+ ","
								+ sqlLiteral(mfabric_his_price)
								+ "," + sqlLiteral(mRemark) + ","
								+ sqlLiteral(Fabric_name)
								+ ")";
						DBAdapter.doUpdate_More(sql, mContext);
						mdb.removeAll(mdb);
					}

				} else {
					// For a new entry, IDs are read in ascending order so the first row is the
					// oldest. When the count exceeds Constant.HISTORY_COUNT, only that one row is
					// removed before the insert.
					sql1 = "select HIS_AUTO_ID from MEMBER_HISTORY order by HIS_AUTO_ID";
					mdb = DBAdapter.doQuery_array(sql1, null, mContext);
					if (mdb != null && mdb.size() > 0) {
						if (mdb.size() > Constant.HISTORY_COUNT) {
							sql1 = "delete from MEMBER_HISTORY where HIS_AUTO_ID ="
									+ mdb.get(0).getItem1();
							DBAdapter.doUpdate(sql1, mContext);
						}
						mdb.removeAll(mdb);
					}
					sql1 = "insert into MEMBER_HISTORY (MEMBER_AUTO_ID,ITEM_AUTO_ID_CATE,FABRIC_ID,HIS_DATE,FABRIC_NO,FABRIL_MATERIAL,FABRIC_PRICE,REMARK,FABRIC_NAME)values ("
							+ Constant.login_MemberId
							+ ","
							+ sqlLiteral(mcategory_type_id)
							+ ","
							+ sqlLiteral(mfabric_id)
							+ ","
							+ sqlLiteral(msdf)
							+ ","
							+ sqlLiteral(mfabric_his_stynum)
							+ ","
							+ sqlLiteral(mfabric_his_meterial)
							+ ","
							+ sqlLiteral(mfabric_his_price)
							+ ","
							+ sqlLiteral(mRemark)
							+ ","
							+ sqlLiteral(Fabric_name) + ")";
					DBAdapter.doUpdate(sql1, mContext);

				}
			}
			// mfabric_id must be numeric; with a style other than 1 or 2 it stays "" and parseInt
			// throws NumberFormatException.
			int mfabric_ids = Integer.parseInt(mfabric_id);
			WebService.popularityNum(mfabric_ids);
		}
	}

	/**
	 * For each row, item9 holds the image file name. A cached file under path is decoded;
	 * otherwise the image is downloaded and saved first. Every row with a non-null name is
	 * reported under IMAGE_INPUT with its list position as the flag, even when the bitmap is null.
	 * isCloseThread is checked before each row and again after a bitmap loads; if it is set, that
	 * bitmap is recycled and the loop stops. An interrupt during the 1 ms sleep also stops it.
	 */
	private void setToDownloadImage(ArrayList<DBModel> dataImage,
			String imgFlag) {
		int index = dataImage.size();
		for (int i = 0; i < index; i++) {
			if (isCloseThread()) {
				break;
			}
			Bitmap bitmap = null;
			DBModel mDBModel = dataImage.get(i);
			if (mDBModel.getItem9() != null) {
				String url = mDBModel.getItem9();
				if (!url.equals("")) {
					if (!FileTodo.getInstance().isFileExists(path + url)) {
						bitmap = setDownloadImage(url, imgFlag);
						FileTodo.getInstance().saveFile(path, bitmap, url);
					} else {
						bitmap = BitmapFactory.decodeFile(path + url);
					}
				}

				if (bitmap != null) {
					if (isCloseThread()) {
						bitmap.recycle();
						break;
					}
				}

				sendOnResult(IMAGE_INPUT, i, bitmap);

				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * 面料组图像下载处理
	 * 
	 * @param urlImage
	 *            面料URL标识
	 * @param imgFlag
	 *            面料组标识
	 * @return　面料图片
	 */
	private Bitmap setDownloadImage(String urlImage, String imgFlag) {
		// Returns null when getImage yields no bytes; decodeByteArray also returns null for data
		// it cannot decode.
		Bitmap bm = null;
		byte[] fab_byte = WebService.getImage(urlImage, imgFlag);
		if(fab_byte!=null){
			bm = BitmapFactory.decodeByteArray(fab_byte, 0, fab_byte.length);
		}
		return bm;
	}

	/** 获取数据一页显示条数 */
	public static int getConstantPages(Activity mActivity) {
		// Page size comes from the first COMMON_TEXT row in category FAB_COUNT. If the query fails
		// or finds nothing, a notice is shown, the Activity is finished and 0 is returned.
		int page_count = 0;
		String sql = "select COMMON_TEXT from COMMON_DATA where COMMON_CATEGORY =\"FAB_COUNT\"";
		ArrayList<DBModel> array = DBAdapter.doQuery_array(sql, null, mContext);
		if(array==null){
			Toast.makeText(mActivity, R.string.Notice_Message_04, Toast.LENGTH_SHORT).show();
			mActivity.finish();
		} else if (array.size() > 0) {
			page_count = Integer.parseInt(array.get(0).getItem1());
		} else {
			Toast.makeText(mActivity, R.string.Notice_Message_04, Toast.LENGTH_SHORT).show();
			mActivity.finish();
		}
		return page_count;
	}
	
	/**
	 * Returns the ITEM_AUTO_ID and ATTACH_FLAG of the first undeleted DATE_ITEM_MAIN row whose
	 * text matches, or "0" and "" when none matches.
	 */
	public static String[] get_Catory(String ITEM_TEXT) {
		String[] result = new String[2];
		String SQL = "select ITEM_AUTO_ID,ATTACH_FLAG  from DATE_ITEM_MAIN where ITEM_TEXT = " + sqlLiteral(ITEM_TEXT) + " and DELETE_FLAG=\"0\"";
		ArrayList<DBModel> array = DBAdapter.doQuery_array(SQL, null, mContext);
		if (array.size() > 0) {
			result[0] = array.get(0).getItem1();
			result[1] = array.get(0).getItem2();
		} else {
			result[0] = "0";
			result[1] = "";
		}
		return result;
	}

	/** 将文本转换为SQL字符串常量 */
	private static String sqlLiteral(String value) {
		// Null becomes the SQL keyword NULL; any other value is wrapped in single quotes with
		// inner quotes doubled, so it's becomes 'it''s'.
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
}
