/*
 * Shows a startup splash image, then refreshes local SQLite tables from web-service calls on a
 * background thread and moves on to the tab screen. onCreate sets the login state in Constant from
 * the loginparam preferences, loads a cached image from the app's image folder and checks the
 * network; with no network it shows an error dialog instead. The worker thread first rewrites
 * DATE_ITEM_MAIN. If that fails it posts message 2 for the error dialog; otherwise it refreshes
 * news, common data and more main items, posts message 1 to open TabHostNavigate, and then updates
 * the cached logo by comparing a version string kept in default preferences.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.Regulation;
import com.iss.net6543.util.WebService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 主程序入口类
 *
 */
public class ProgramLogo extends Activity {
	private Dialog dialog;
	/**
	 * Created in onCreate on the main thread, so messages posted by the worker thread are handled
	 * on the UI thread: what 1 opens the tab screen and what 2 shows the network error dialog.
	 */
	private Handler mHandler;
	private ImageView loginImageView;
	// 和解析、保存图片相关的
	private SharedPreferences sharedPreferences = null;
	/**
	 * The three queries below read different columns of the same IN_PIC row of common_data;
	 * downLogoImage takes them as its version, address and file name arguments.
	 */
	private final String SQL_QUERY_PIC = "select COOMON_PIC from common_data WHERE COMMON_CATEGORY = 'IN_PIC'";
	private final String SQL_QUERY_VERSION = "select VERSION from common_data WHERE COMMON_CATEGORY = 'IN_PIC'";
	private final String SQL_QUERY_IMG_NAME = "select COMMON_TEXT from common_data WHERE COMMON_CATEGORY = 'IN_PIC'";
	private String username = null;
	/**
	 * Folder for saved images, set in onCreate to the app files directory plus /image/; both
	 * reading and saving the logo use it.
	 */
	private String PATH_URL = null;
	/**
	 * Kept in a field so onDestroy can recycle the splash bitmap.
	 */
	private Bitmap bitmap_news = null;
	/**
	 * When true, message 1 leaves the activity in place instead of opening the tab screen.
	 */
	private boolean DBexist = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The database is opened first so that DBAdapter.dbOpenHelper is ready when the worker
		// thread writes tables; if it is still null there, the table writes are skipped.
		DBAdapter.createOrOpeanData(getApplicationContext());
		setContentView(R.layout.logo);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		PATH_URL = getFilesDir().getPath() + "/image/";


		SharedPreferences sp = getSharedPreferences("loginparam", MODE_PRIVATE);
		// The saved login flag decides Constant.IF_ENTER: 1 with the stored user name copied to
		// Constant.showName, otherwise 0 with showName left as it was.
		boolean flag = sp.getBoolean("falg", false);
		username = sp.getString("us", null);//用戶名稱

		if (flag) {
			Constant.IF_ENTER = 1;
			Constant.showName = username;
		} else {
			Constant.IF_ENTER = 0;
		}
		// 设置登录界面图片
		loginImageView = (ImageView) findViewById(R.id.loginImageView);
		/** 得到保存的图片 */
		String imgName = "logo";
		// Reads the file named logo in PATH_URL; a missing or unreadable file yields null, and the
		// default background is used instead.
		bitmap_news = getDataImage(imgName);
		if (bitmap_news != null) {
			loginImageView.setImageDrawable(new BitmapDrawable(bitmap_news));
		} else {
			/*
			 * 这里设置缺省页面
			 */
			loginImageView.setBackgroundResource(R.drawable.background);
		}

		// 对跳转到主页面，对话框显示的处理。
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (!DBexist) {
					// Sets the download status flag before leaving, and finish removes the splash
					// from the back stack.
					Constant.downLoad_Status = true;
					Intent localIntent = new Intent(ProgramLogo.this, TabHostNavigate.class);
					startActivity(localIntent);
					finish();}
					break;
				case 2:
					if (!isFinishing()) {
						dialog = MainService.logoAlertNetError(ProgramLogo.this);
						dialog.show();
					}
					break;
				}
			}
		};

		// 先要检测是否有网络通信。
		if (!NetUtil.checkNet(this)) {
			// 提示网络异常
			MainService.mlogo_down = true;
			// With no network nothing is downloaded and the splash stays on the error dialog;
			// MainService.mlogo_down records which of the two paths was taken.
			dialog = MainService.logoAlertNetError(this);
			dialog.show();

		} else {
			MainService.mlogo_down = false;
			new Thread() {
				public void run() {
					super.run();
					long time1 = System.currentTimeMillis();
					// The main-category download decides the path: on failure message 2 is posted
					// and nothing else is fetched.
					boolean isSuccess = downDataTable_MainData();
					if (!isSuccess) {
						mHandler.sendEmptyMessage(2);
					} else {
						// 下载资讯数据表。
						downDataTable_c_d_n();
						// Message 1 is posted before the logo download, so the tab screen opens
						// while this thread is still fetching and saving the logo; the new image
						// is read at the next onCreate.
						System.out.println("time is "
								+ (System.currentTimeMillis() - time1));
						// 不管下载图片是否成功，应该跳转到主页面。
						mHandler.sendEmptyMessage(1);
						// 下载Logo图片。并保存
						downLogoImage(SQL_QUERY_VERSION, SQL_QUERY_PIC,
								SQL_QUERY_IMG_NAME);
					}
				}

			}.start();
		}

	}

	/**
	 * 读取本地保存的图片
	 * 
	 * @param _imgName
	 * @return
	 */
	private Bitmap getDataImage(String _imgName) {
		// Returns null when the path is missing or is a directory, and when the file cannot be
		// opened; decodeStream also gives null for data it cannot decode.
		Bitmap bitmap = null;
		FileInputStream fis;
		try {
			File f = new File(PATH_URL + _imgName);
			if (f.exists() && f.isFile()) {
				fis = new FileInputStream(f);
				bitmap = BitmapFactory.decodeStream(fis);
				fis.close();
			} else {
				bitmap = null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Refreshes the cached logo only when the IN_PIC version in the database differs from
	 * LOGIN_IMAGE_VERSION in default preferences. For example, a stored 3 against a database 4
	 * downloads the picture from the stored address and saves it under the COMMON_TEXT name, while
	 * a stored 4 against a database 4 does nothing. The version is committed before the file is
	 * written, so a failing save still records that version.
	 */
	public void downLogoImage(String sql_Version, String sql_URL,
			String sql_imgName) {
		Bitmap bitmap_logo = null;
		// 比较本地保存的与数据库中的Logo版本
		String old_login_version = sharedPreferences.getString(
				"LOGIN_IMAGE_VERSION", null);
		// getLogoUri returns a fixed error text instead of throwing when the query fails, so that
		// text is compared here like any version.
		String new_login_version = getLogoUri(sql_Version);

		if (!new_login_version.equals(old_login_version)) {
			String mLogoImg = getLogoUri(sql_URL);
			if (mLogoImg != null) {
				// A null bitmap from the download leaves both the preferences and the files
				// untouched.
				bitmap_logo = Regulation.testDownload(mLogoImg);
			}

			if (bitmap_logo != null) {
				String logo_img_name = getLogoUri(sql_imgName);
				if (logo_img_name != null) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("LOGIN_IMAGE_VERSION", new_login_version);
					editor.commit();
					try {
						Regulation.saveFile(bitmap_logo, logo_img_name,
								PATH_URL);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 下载主分类数据并写入DATE_ITEM_MAIN，成功写入时返回true。
	private boolean downDataTable_MainData() {
		boolean isOk = false;

		ArrayList<DBModel> array_date_item_main = WebService
				.getRequsDataDown_F("getMasterCateData");

		// A null list means the request failed; the method returns false before touching the
		// table, so the old rows stay.
		if (array_date_item_main == null) {
			return isOk;
		}

		if (array_date_item_main != null) {
			DBAdapter.DBOpenHelper dh = DBAdapter.dbOpenHelper;
			if (dh != null) {
				String sql;
				SQLiteDatabase db = dh.getWritableDatabase();
				// The delete and the inserts share one transaction: if an insert throws,
				// setTransactionSuccessful is skipped and endTransaction rolls back, restoring the
				// old rows. If the delete or the compile throws, stat stays null, the loop is
				// skipped, the transaction is still marked successful and isOk stays false.
				db.beginTransaction();
				sql = "delete from DATE_ITEM_MAIN";
				SQLiteStatement stat = null;
				try {
					db.execSQL(sql);
					// Sixteen placeholders, bound in order from getItem1 through getItem16 of each
					// row.
					sql = "insert into DATE_ITEM_MAIN values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					stat = db.compileStatement(sql);
				} catch (Exception e) {
					e.printStackTrace();
					MLog.e("ProgramLog", "Exception");
				}
				try {
				if (stat != null) {
					DBModel info;
					int size = array_date_item_main == null ? 0
							: array_date_item_main.size();
					for (int i = 0; i < size; i++) {
						info = array_date_item_main.get(i);
						stat.bindString(1, info.getItem1());
						stat.bindString(2, info.getItem2());
						stat.bindString(3, info.getItem3());
						stat.bindString(4, info.getItem4());
						stat.bindString(5, info.getItem5());
						stat.bindString(6, info.getItem6());
						stat.bindString(7, info.getItem7());
						stat.bindString(8, info.getItem8());
						stat.bindString(9, info.getItem9());
						stat.bindString(10, info.getItem10());
						stat.bindString(11, info.getItem11());
						stat.bindString(12, info.getItem12());
						stat.bindString(13, info.getItem13());
						stat.bindString(14, info.getItem14());
						stat.bindString(15, info.getItem15());
						stat.bindString(16, info.getItem16());
						stat.executeInsert();
					}
					// isOk starts false, so this sets it to true once every row is inserted. With
					// 3 rows, three inserts run; an empty list gives zero inserts, still returns
					// true and leaves the table empty.
					isOk = isOk ? false : true;
				}
				db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
					MLog.e("ProgramLog", "Exception");
				} finally {
				db.endTransaction();
				}
			}
		}

		return isOk;
	}

	// 下载资讯等信息并写入本地数据库。
	private boolean downDataTable_c_d_n() {
		// 查询最新数据。
		ArrayList<DBModel> array_news_info = WebService
				.getRequsDataDown("getNews_info");
		// All three requests finish before any write. Each table then gets its own transaction, so
		// a failure in one does not undo the others.
		ArrayList<DBModel> array_date_item_main = WebService
				.getRequsDataDown_S("getServerItemMainDataS");
		ArrayList<DBModel> array_common_data = WebService
				.getRequsDataDown("getCommom_Data");

		// 操作数据。
		DBAdapter.DBOpenHelper dh = DBAdapter.dbOpenHelper;
		if (dh != null) {
			String sql;
			SQLiteDatabase db = dh.getWritableDatabase();
			db.beginTransaction();

			sql = "delete from NEWS_INFO";// 先要删除，在增加。
			SQLiteStatement stat = null;
			try {
				// The delete runs only when the news download returned a list; an empty list still
				// clears the table.
				if (array_news_info != null) db.execSQL(sql);
				sql = "insert into NEWS_INFO values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				stat = db.compileStatement(sql);
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e("ProgramLog", "Exception");
			}
			try {
			if (stat != null) {

				DBModel info;
				// A null download gives size 0, and the delete of NEWS_INFO is skipped, so a
				// failed request keeps the old rows. COMMON_DATA below behaves the same way.
				int size = array_news_info == null ? 0
						: array_news_info.size();
				for (int i = 0; i < size; i++) {
					info = array_news_info.get(i);
					stat.bindString(1, info.getItem1());
					stat.bindString(2, info.getItem2());
					stat.bindString(3, info.getItem3());
					stat.bindString(4, info.getItem4());
					stat.bindString(5, info.getItem5());
					stat.bindString(6, info.getItem6());
					stat.bindString(7, info.getItem7());
					stat.bindString(8, info.getItem8());
					stat.bindString(9, info.getItem9());
					stat.bindString(10, info.getItem10());
					stat.bindString(11, info.getItem11());
					stat.bindString(12, info.getItem12());
					stat.bindString(13, info.getItem13());
					stat.bindString(14, info.getItem14());
					stat.bindString(15, info.getItem15());
					stat.bindString(16, info.getItem16());
					stat.bindString(17, info.getItem17());
					stat.bindString(18, info.getItem18());
					stat.bindString(19, info.getItem19());
					stat.bindString(20, info.getItem20());
					stat.bindString(21, info.getItem21());
					stat.bindString(22, info.getItem22());
					stat.bindString(23, info.getItem23());
					stat.executeInsert();
				}
			}
			db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e("ProgramLog", "Exception");
			} finally {
			db.endTransaction();
			}

			// A fresh transaction for COMMON_DATA, whose eleven columns are bound from getItem1
			// through getItem11.
			db = dh.getWritableDatabase();
			db.beginTransaction();
			sql = "delete from COMMON_DATA";// 先要删除，在增加。
			stat = null;
			try {
				if (array_common_data != null) db.execSQL(sql);

				sql = "insert into COMMON_DATA values(?,?,?,?,?,?,?,?,?,?,?)";
				stat = db.compileStatement(sql);
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e("ProgramLog", "Exception");
			}
			try {
			if (stat != null) {

				DBModel info;
				int size = array_common_data == null ? 0
						: array_common_data.size();
				for (int i = 0; i < size; i++) {
					info = array_common_data.get(i);

					stat.bindString(1, info.getItem1());
					stat.bindString(2, info.getItem2());
					stat.bindString(3, info.getItem3());
					stat.bindString(4, info.getItem4());
					stat.bindString(5, info.getItem5());
					stat.bindString(6, info.getItem6());
					stat.bindString(7, info.getItem7());
					stat.bindString(8, info.getItem8());
					stat.bindString(9, info.getItem9());
					stat.bindString(10, info.getItem10());
					stat.bindString(11, info.getItem11());
					stat.executeInsert();

				}
			}
			db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e("ProgramLog", "Exception");
			} finally {
			db.endTransaction();
			}

			db = dh.getWritableDatabase();
			db.beginTransaction();

			stat = null;
			try {

				// No delete comes before these inserts, so the server rows are added to the
				// DATE_ITEM_MAIN rows written by downDataTable_MainData earlier in the same run.
				sql = "insert into DATE_ITEM_MAIN values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				stat = db.compileStatement(sql);
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e("ProgramLog", "Exception");
			}
			try {
			if (stat != null) {

				DBModel info;
				int size = array_date_item_main == null ? 0
						: array_date_item_main.size();
				for (int i = 0; i < size; i++) {
					info = array_date_item_main.get(i);

					stat.bindString(1, info.getItem1());
					stat.bindString(2, info.getItem2());
					stat.bindString(3, info.getItem3());
					stat.bindString(4, info.getItem4());
					stat.bindString(5, info.getItem5());
					stat.bindString(6, info.getItem6());
					stat.bindString(7, info.getItem7());
					stat.bindString(8, info.getItem8());
					stat.bindString(9, info.getItem9());
					stat.bindString(10, info.getItem10());
					stat.bindString(11, info.getItem11());
					stat.bindString(12, info.getItem12());
					stat.bindString(13, info.getItem13());
					stat.bindString(14, info.getItem14());
					stat.bindString(15, info.getItem15());
					stat.bindString(16, info.getItem16());
					stat.executeInsert();

				}

			}
			db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				MLog.e("ProgramLog", "Exception");
			} finally {
			db.endTransaction();
			}

		}
		// Returns true whatever happened above, and the caller does not read the result.
		return true;
	}

	/**
	 * Runs a single-string query through DBAdapter. Any exception is swallowed and a fixed error
	 * message is returned instead, so callers get that text rather than an exception.
	 */
	private String getLogoUri(String sql_query) {
		String str = "查询数据库出错";
		try {
			str = DBAdapter.doQuery_String(sql_query, getApplicationContext());
		} catch (Exception e) {

		}
		return str;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap_news != null) {
			// Frees the splash bitmap's pixel memory once the activity is gone; nothing may draw
			// it afterwards.
			bitmap_news.recycle();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// A dialog is only assigned on the network error paths, so leaving the screen then
		// dismisses it and closes the splash; without a dialog, pausing leaves the activity alive.
		if (dialog != null) {
			dialog.dismiss();
			
			finish();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();

	}
}
