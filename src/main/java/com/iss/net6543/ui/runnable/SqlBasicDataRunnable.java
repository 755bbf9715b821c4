/*
 * Refreshes local reference tables from a web service on a background thread, and downloads the
 * logo, about and service images when their stored version or URL changes. run opens the database
 * and then calls downLogoImage. That method records the logo version, about version and service
 * row, lets downDataTable_c_d_n replace NEWS_INFO, COMMON_DATA and DATE_ITEM_MAIN, then re-reads
 * the values and downloads whatever changed. downAboutImage runs afterwards and compares against
 * the about version kept in OLD_ABOUT_STR from before the refresh, so it depends on downLogoImage
 * having run first. Images are saved under the app files directory in image/.
 */
package com.iss.net6543.ui.runnable;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.iss.net6543.ui.listener.MainAbstract;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.Regulation;
import com.iss.net6543.util.WebService;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 线程下载数据
 */
public class SqlBasicDataRunnable extends MainAbstract {

	/**
	 * 定义查询的sql(公共)
	 */
	private final String SQL_QUERY_PIC = "select COOMON_PIC from common_data WHERE COMMON_CATEGORY = 'IN_PIC'";
	/**
	 * The three IN_PIC queries read the same category: VERSION decides whether to download,
	 * COOMON_PIC gives the image URL and COMMON_TEXT the file name to save it under.
	 */
	private final String SQL_QUERY_VERSION = "select VERSION from common_data WHERE COMMON_CATEGORY = 'IN_PIC'";
	private final String SQL_QUERY_IMG_NAME = "select COMMON_TEXT from common_data WHERE COMMON_CATEGORY = 'IN_PIC'";
	/**
	 * 定义查询的sql(关于)
	 */
	private final String SQL_ABOUT_VERSION = "select VERSION from common_data WHERE COMMON_CATEGORY = 'ABOUT'";
	/**
	 * The ABOUT queries follow the same version, name and URL pattern as the IN_PIC ones.
	 */
	private final String SQL_QUERY_ABOUT_NAME = "select COMMON_TEXT from common_data WHERE COMMON_CATEGORY = 'ABOUT'";
	private final String SQL_QUERY_ABOUT = "select COOMON_PIC from common_data WHERE COMMON_CATEGORY = 'ABOUT'";
	/**
	 * 关于服务
	 */
	private final String SQL_SERVICE = "select VERSION,COOMON_PIC from common_data WHERE COMMON_CATEGORY = 'SERVICE'";

	private Context mContext;
	/**
	 * 存储图片的Url
	 */
	private String PATH_URL;
	/**
	 * 存就的about版本
	 */
	private String OLD_ABOUT_STR = null;

	public SqlBasicDataRunnable(OperateAtionListener listener, Activity mActivity) {
		super(listener, mActivity);
		mContext = mActivity.getApplicationContext();
		// PATH_URL ends with "/" so that a file name can be appended to it directly when saving.
		PATH_URL = mActivity.getFilesDir().getPath() + "/image/";
	}

	/**
	 * new Thread(this) works because MainAbstract is a Runnable, so run executes off the calling
	 * thread.
	 */
	public void start() {
		Thread mThread = new Thread(this);
		mThread.start();
	}

	/**
	 * The order matters: the tables must exist before any query, and downAboutImage needs
	 * OLD_ABOUT_STR, which downLogoImage sets.
	 */
	@Override
	public void run() {
		// 建立数据库表
		DBAdapter.createOrOpeanData(mContext);
		// 下在logo图片
		downLogoImage(SQL_QUERY_VERSION, SQL_QUERY_PIC, SQL_QUERY_IMG_NAME,
				SQL_ABOUT_VERSION);
		// 下载关于图片
		downAboutImage(SQL_ABOUT_VERSION, SQL_QUERY_ABOUT, SQL_QUERY_ABOUT_NAME);
	}

	/**
	 * 下载logo图片
	 */
	public void downLogoImage(String sql_Version, String sql_URL,
			String sql_imgName, String sql_old_aboutVersion) {
		String mLogoImg = null;
		Bitmap bitmap_logo = null;
		// 获取原来的
		String first_lagoM = getLogoUri(sql_Version);
		// The about version is captured here, before downDataTable_c_d_n overwrites COMMON_DATA,
		// so that downAboutImage can later tell whether it changed.
		OLD_ABOUT_STR = getLogoUri(sql_old_aboutVersion);
		// 获取原服务参数
		ArrayList<DBModel> mServiceArray_old = DBAdapter.doQuery_array(
				SQL_SERVICE, null, mContext);
		// 下载数据表
		downDataTable_c_d_n();
		// 下载以后
		String second_lagoM = getLogoUri(sql_Version);
		// 下载后之后的service参数
		ArrayList<DBModel> mServiceArray_new = DBAdapter.doQuery_array(
				SQL_SERVICE, null, mContext);

		// 比较版本好
		if (first_lagoM == null || first_lagoM == "") {
			// A missing stored version becomes "-1", so after the first refresh a new version such
			// as "3" differs from it and the logo is fetched.
			first_lagoM = "-1";
		}
		if (first_lagoM != null && second_lagoM != null && first_lagoM != ""
				&& second_lagoM != "") {
			// 不相等时表示需要更新
			if (!first_lagoM.equals(second_lagoM)) {
				// Any change in the version text triggers the download, whether the number went up
				// or down.
				mLogoImg = getLogoUri(sql_URL);
			} else if (Integer.parseInt(second_lagoM) > Integer
					.parseInt(first_lagoM)) {
				mLogoImg = getLogoUri(sql_URL);
			}
		}
		if (mLogoImg != null) {
			bitmap_logo = Regulation.testDownload(mLogoImg);
		}
		// 保存
		if (bitmap_logo != null) {
			// The COMMON_TEXT value is used as the file name under PATH_URL; nothing is saved if
			// it is null.
			String logo_img_name = getLogoUri(sql_imgName);
			System.out.println("getLogoUri " + logo_img_name);

			if (logo_img_name != null) {
				try {
					System.out.println("aaa");
					Regulation.saveFile(bitmap_logo, logo_img_name, PATH_URL);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * 服务信息
		 */
		if (mServiceArray_old == null) {
			// With no earlier service result, the image named by getItem(1) of the first new row
			// is downloaded and saved as "SERVICE"; otherwise only a change in that value from the
			// old first row triggers a new download.
			if (mServiceArray_new != null && mServiceArray_new.size() > 0) {
				// 下载图片并且存储图片
				Bitmap mbitmap = Regulation.testDownload(mServiceArray_new.get(
						0).getItem(1));
				if (mbitmap != null) {
					try {
						Regulation.saveFile(mbitmap, "SERVICE", PATH_URL);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (mServiceArray_old.size() > 0 && mServiceArray_new != null
					&& mServiceArray_new.size() > 0) {
				// 如果不一样就替换
				if (!TextUtils.equals(mServiceArray_old.get(0).getItem(1), mServiceArray_new
						.get(0).getItem(1))) {
					// 下载图片并且存储图片
					Bitmap mbitmap = Regulation
							.testDownload(mServiceArray_new.get(0).getItem(1));
					if (mbitmap != null) {
						try {
							Regulation.saveFile(mbitmap, "SERVICE", PATH_URL);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * 下载关于图片
	 */
	public void downAboutImage(String sql_Version, String sql_URL,
			String sql_imgName) {
		String mLogoImg = null;
		Bitmap bitmap_logo = null;
		// 获取现在的
		String second_lagoM = getLogoUri(sql_Version);
		// The same "-1" default as for the logo applies to the about version captured before the
		// refresh.
		if (OLD_ABOUT_STR == null || OLD_ABOUT_STR == "") {
			OLD_ABOUT_STR = "-1";
		}
		if (OLD_ABOUT_STR != null && second_lagoM != null
				&& OLD_ABOUT_STR != "" && second_lagoM != "") {
			// 不相等时表示需要更新
			if (!OLD_ABOUT_STR.equals(second_lagoM)) {
				mLogoImg = getLogoUri(sql_URL);
			} else if (Integer.parseInt(second_lagoM) > Integer
					.parseInt(OLD_ABOUT_STR)) {
				mLogoImg = getLogoUri(sql_URL);
			}
		}
		if (mLogoImg != null) {
			bitmap_logo = Regulation.testDownload(mLogoImg);
		}
		// 保存
		if (bitmap_logo != null) {
			String logo_img_name = getLogoUri(sql_imgName);
			if (logo_img_name != null) {
				try {
					Regulation.saveFile(bitmap_logo, logo_img_name, PATH_URL);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 下载数据表
	 */
	private void downDataTable_c_d_n() {
		// 获取需要添加的表数据--news_info
		ArrayList<DBModel> array_news_info = WebService
				.getRequsDataDown("getNews_info");
		// 获取date_item_main
		ArrayList<DBModel> array_date_item_main = WebService
				.getRequsDataDown("getDate_item_main");
		// 获取common_data
		ArrayList<DBModel> array_common_data = WebService
				.getRequsDataDown("getCommom_Data");
		// Each table is touched only when its fetch returned a list; a null result keeps the
		// existing rows.
		String sql_news_info, sql_date_item_main, sql_common_data;
		// 向news_info表中添加
		if (array_news_info != null) {
			ArrayList<String> sqls_news_info = new ArrayList<String>();
			// All inserts are built before replaceRows, so a NumberFormatException on any row
			// skips the delete and the table keeps its old rows rather than being left half
			// filled.
			try {
			for (int i = 0; i < array_news_info.size(); i++) {
				// Items 1, 2, 11 to 15, 17 and 18 are parsed as int and go in unquoted; the rest
				// pass through quote.
				sql_news_info = "insert into NEWS_INFO values("
						+ Integer.parseInt(array_news_info.get(i).getItem1())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem2())
						+ ","
						+ quote(array_news_info.get(i).getItem3())
						+ ","
						+ quote(array_news_info.get(i).getItem4())
						+ ","
						+ quote(array_news_info.get(i).getItem5())
						+ ","
						+ quote(array_news_info.get(i).getItem6())
						+ ","
						+ quote(array_news_info.get(i).getItem7())
						+ ","
						+ quote(array_news_info.get(i).getItem8())
						+ ","
						+ quote(array_news_info.get(i).getItem9())
						+ ","
						+ quote(array_news_info.get(i).getItem10())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem11())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem12())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem13())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem14())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem15())
						+ ","
						+ quote(array_news_info.get(i).getItem16())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem17())
						+ ","
						+ Integer.parseInt(array_news_info.get(i).getItem18())
						+ ","
						+ quote(array_news_info.get(i).getItem19())
						+ ","
						+ quote(array_news_info.get(i).getItem20())
						+ ","
						+ quote(array_news_info.get(i).getItem21())
						+ ","
						+ quote(array_news_info.get(i).getItem22())
						+ ","
						+ quote(array_news_info.get(i).getItem23()) + ")";
				sqls_news_info.add(sql_news_info);
			}
			replaceRows("delete from NEWS_INFO", sqls_news_info);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// 当存在common_data中时
		if (array_common_data != null) {
			ArrayList<String> sqls_common_data = new ArrayList<String>();
			try {
			for (int i = 0; i < array_common_data.size(); i++) {
				// Items 1 and 6 are parsed as int; the other columns are quoted text.
				sql_common_data = "insert into COMMON_DATA values("
						+ Integer.parseInt(array_common_data.get(i).getItem1())
						+ "," + quote(array_common_data.get(i).getItem2())
						+ "," + quote(array_common_data.get(i).getItem3()) + ","
						+ quote(array_common_data.get(i).getItem4()) + ","
						+ quote(array_common_data.get(i).getItem5()) + ","
						+ Integer.parseInt(array_common_data.get(i).getItem6())
						+ "," + quote(array_common_data.get(i).getItem7())
						+ "," + quote(array_common_data.get(i).getItem8()) + ","
						+ quote(array_common_data.get(i).getItem9()) + ","
						+ quote(array_common_data.get(i).getItem10()) + ","
						+ quote(array_common_data.get(i).getItem11()) + ")";
				sqls_common_data.add(sql_common_data);
			}
			replaceRows("delete from COMMON_DATA", sqls_common_data);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// 存储到date_item_main表之中
		if (array_date_item_main != null) {
			ArrayList<String> sqls_date_item_main = new ArrayList<String>();
			try {
			for (int i = 0; i < array_date_item_main.size(); i++) {
				// Items 1 and 10 are parsed as int; the other columns are quoted text.
				sql_date_item_main = "insert into DATE_ITEM_MAIN values("
						+ Integer.parseInt(array_date_item_main.get(i).getItem1())
						+ "," + quote(array_date_item_main.get(i).getItem2())
						+ "," + quote(array_date_item_main.get(i).getItem3())
						+ "," + quote(array_date_item_main.get(i).getItem4())
						+ "," + quote(array_date_item_main.get(i).getItem5())
						+ "," + quote(array_date_item_main.get(i).getItem6())
						+ "," + quote(array_date_item_main.get(i).getItem7())
						+ "," + quote(array_date_item_main.get(i).getItem8())
						+ "," + quote(array_date_item_main.get(i).getItem9()) + ","
						+ Integer.parseInt(array_date_item_main.get(i).getItem10())
						+ "," + quote(array_date_item_main.get(i).getItem11())
						+ "," + quote(array_date_item_main.get(i).getItem12())
						+ "," + quote(array_date_item_main.get(i).getItem13())
						+ "," + quote(array_date_item_main.get(i).getItem14())
						+ "," + quote(array_date_item_main.get(i).getItem15())
						+ ")";
				sqls_date_item_main.add(sql_date_item_main);
			}
			// 先删除表中所有数据
			replaceRows("delete from DATE_ITEM_MAIN", sqls_date_item_main);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The listener is notified with 0, 0 and null after all three tables are handled, whether
		// or not any fetch or parse failed.
		sendOnResult(0, 0, null);
	}

	/** Empties a table and inserts the rows, once every insert has been built. */
	private void replaceRows(String deleteSql, ArrayList<String> inserts) {
		// The results of doUpdate are not checked, so a failed delete or insert does not stop the
		// remaining inserts.
		DBAdapter.doUpdate(deleteSql, mContext);
		for (String sql : inserts) {
			DBAdapter.doUpdate(sql, mContext);
		}
	}

	/**
	 * Same escaping as in the order saver: single quotes around the text, inner quotes doubled,
	 * null turned into 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 查询数据库logo地址
	 */
	private String getLogoUri(String sql_query) {
		// On any exception this fixed text is returned instead of null, so callers receive a
		// non-empty string even when the query failed.
		String result = "查询数据库出错";
		try {
			result = DBAdapter.doQuery_String(sql_query, mContext);
		} catch (Exception e) {

		}
		return result;
	}
}
