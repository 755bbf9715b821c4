/*
 * Checks a web service for a newer build of the app and, when the user agrees, downloads and
 * installs it. checkApkUpdata queries WebService on a background thread and posts to mHandler,
 * which compares the server's version string with the installed versionName and may show a
 * confirmation dialog. Accepting that dialog creates mHander02, shows a progress dialog and runs
 * run on a new thread, which reads the file into memory, writes it to external or internal storage
 * and posts arg2 codes back to mHander02. Code 1 installs or reports failure, 2 refreshes progress
 * and 3 cleans up after a cancel, and cloesAll resets the shared download state after each.
 */
package com.iss.net6543.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.Toast;

import com.iss.net6543.ui.R;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

/***
 * 检测版本与下载更新apk
 * 
 */
@SuppressLint("NewApi")
public class NewApkDownload implements Runnable {

	private Context context;

	/**
	 * Full path of the stored APK, set by storeFileUpdateApk and read by installApk and
	 * deteleFileApk; cloesAll sets it to null.
	 */
	private String URL_UPDATE = "";

	private Handler mHandler;

	/**
	 * Handler for the download phase, created by init; it must exist before run starts because the
	 * worker posts to it.
	 */
	private Handler mHander02 = null;

	/**
	 * Bytes received so far, updated by the worker and shown by the arg2 = 2 branch.
	 */
	private int _COUNT = 0;

	private ProgressDialog mProgressDialog = null;

	/**
	 * Expected APK size in bytes, parsed from getItem2 in showCheckUpDialog; it is both the dialog
	 * maximum and the base of the percent thresholds.
	 */
	private int MAX_PROGRESS = 0;

	/**
	 * Next percent step (1 to 100) at which readInputStream posts a progress update.
	 */
	private int COUNTT = 1;

	/**
	 * Set to false when the download fails, so the arg2 = 1 branch shows a toast and deletes
	 * instead of installing.
	 */
	private boolean mbool = true;

	private ArrayList<DBModel> array_apk = null;

	/**
	 * Holds isFristCom; when true, the "no data" and "already latest" toasts are suppressed, but
	 * the update dialog still appears.
	 */
	private boolean mjudge_update_apk = false;
	
	/**
	 * False while the version query is in flight and true again once mHandler handles the result,
	 * so callers can avoid starting a second check.
	 */
	private boolean isCanDown=true;

	public NewApkDownload() {
	}
	
	private Vector<NewApkDownloadListener> listener=new Vector<NewApkDownload.NewApkDownloadListener>();
	
	public void setOnDrawChanged(NewApkDownloadListener listener){
		this.listener.add(listener);
	}
	
	public boolean getIsCanDown(){
		return isCanDown;
	}

	/**
	 * orderQuery must run first so mHandler exists before the thread posts; a no-argument Handler
	 * binds to the calling thread's Looper, so this is meant for the UI thread.
	 */
	public void checkApkUpdata(Activity mActivity, boolean isFristCom) {
		context = mActivity;
		orderQuery(mActivity);
		mjudge_update_apk = isFristCom;
		isCanDown=false;
		new Thread() {
			public void run() {
				array_apk = WebService
						.updateApkFile(Constant.PAD_UPDATE_APK);
				Message msg = new Message();
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void startDownloadThread() {
		if (mProgressDialog != null) {
			mProgressDialog
					.setMessage(context.getString(R.string.APK_Notice_Message_01));// 提示下载中字样
			mProgressDialog.setMax(MAX_PROGRESS);
			mProgressDialog.setTitle(R.string.select_dialog1);
		}
		new Thread(this).start();
	}

	private void deteleFileApk(String urlFile) throws Exception {
		File file = new File(urlFile);
		if (file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resets the download state so a later check starts from COUNTT 1 and zero bytes; the listener
	 * list, context and mHandler are kept.
	 */
	private void cloesAll() {
		array_apk = null;
		URL_UPDATE = null;
		mHander02 = null;
		_COUNT = 0;
		mProgressDialog = null;
		MAX_PROGRESS = 0;
		COUNTT = 1;
		mbool = true;
	}

	/**
	 * Despite its name, only reports whether the progress dialog exists and is showing;
	 * readInputStream treats false as a cancel.
	 */
	private boolean cloesProgressDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				return true;
			}
			return false;
		}
		return false;
	}

	private void init(final Context context) {

		mHander02 = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.arg2) {
				case 1:
					// 下载APK结束
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// installApk runs before cloesAll because cloesAll clears URL_UPDATE, which
					// installApk needs.
					if (mbool) {
						installApk();
						cloesAll();
					} else {
						Toast.makeText(context, R.string.apknotfound,
								Toast.LENGTH_SHORT).show();
						try {
							deteleFileApk(URL_UPDATE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						cloesAll();
					}
					break;
				case 2:
					// 更新下载进度
					if (mProgressDialog != null) {
						mProgressDialog.setProgress(_COUNT);
					}
					break;
				case 3:
					// 进度对话框已关闭，删除文件并复位
					try {
						deteleFileApk(URL_UPDATE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cloesAll();
					break;
				}
			}
		};
	}

	/**
	 * Runs on the thread started by startDownloadThread.
	 */
	public void run() {
		if (array_apk != null) {
			try {
				updateApk(array_apk);
				Message msg = new Message();
				msg.arg2 = 1;
				mHander02.sendMessage(msg);
			} catch (IOException e) {
				// A network error, a timeout or a failed write ends the download as not found.
				e.printStackTrace();
				// Signals only while the dialog is still showing; after a cancel, the dialog is
				// gone and the cancel path has already cleaned up.
				if (cloesProgressDialog()) {
					mbool = false;
					Message msg = new Message();
					msg.arg2 = 1;
					mHander02.sendMessage(msg);
				}
			} catch (Exception e) {
				// Not enough space (dataLengh has said so) or a cancel: the thread ends here.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the part of the server path from "Upload" on and turns backslashes into slashes, e.g.
	 * "D:\site\Upload\pad\a.apk" becomes "Upload/pad/a.apk"; without "Upload", indexOf gives -1
	 * and substring throws, which run's general catch absorbs.
	 */
	private String uploadPath(String str_url) {
		int Sindex = str_url.indexOf("Upload");
		String Str_urlpp = str_url.substring(Sindex);
		return Str_urlpp.replace("\\", "/");
	}

	/**
	 * A non-200 reply sets mbool to false and returns normally, so run still posts arg2 = 1 and
	 * the handler reports the file as not found.
	 */
	private void updateApk(ArrayList<DBModel> array) throws Exception {
		String str_url = uploadPath(array.get(0).getItem1());// 得到APK地址截取
		// The download base is the service URL with "/Service1.asmx" replaced by "/".
		URL url = new URL(WebService.serviceURL.replace("/Service1.asmx", "/")
				+ str_url);
		System.out.println("更新包地址：" + url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				try {
					byte[] data = readInputStream(inStream);
					storeFileUpdateApk(array, data);
					data = null;
				} finally {
					inStream.close();
				}
			} else {
				System.out.println("error");
				mbool = false;
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Buffers the whole response in memory in 1024-byte chunks.
	 */
	private byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream _outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1 && _outStream != null) {
			_outStream.write(buffer, 0, len);
			_COUNT = _outStream.size();
			// 每下载百分之一刷新一次进度
			if (_COUNT >= (((long) MAX_PROGRESS * COUNTT) / 100)
					&& COUNTT <= 100) {
				COUNTT++;
				Message msg = new Message();
				msg.arg2 = 2;
				mHander02.sendMessage(msg);
			}
			// Checked after every chunk, so pressing Cancel stops the download within one read;
			// arg2 = 3 makes the handler delete the file and reset.
			if (!cloesProgressDialog()) {
				Handler handler = mHander02;
				if (handler != null) {
					Message msg = new Message();
					msg.arg2 = 3;
					handler.sendMessage(msg);
				}
				throw new Exception("download cancelled");
			}
		}
		inStream.close();
		return _outStream.toByteArray();
	}

	/** 存储更新APK文件（SD卡或内部存储） */
	private void storeFileUpdateApk(ArrayList<DBModel> array, byte[] data)
			throws Exception {
		FileOutputStream outStream;
		if (existSDcard()) {
			// The SD card path compares getItem2 (bytes) with the free space on external storage.
			long par_num_file = Long.parseLong(array.get(0).getItem2());
			long par_num_numL = getAvailaleSize();
			if (exceedsFreeSpace(par_num_file, par_num_numL)) {
				dataLengh(context.getString(R.string.APK_Notice_Message_02));// SD卡空间不足
				return;
			}
			if (new File("/sdcard").canRead()) {
				File file = new File("sdcard/exampleshopUpdate");
				if (!file.exists()) {
					File file_1 = new File("sdcard/exampleshopUpdate");
					file_1.mkdir();
				}
			}
			File myCaptureFile = new File(
					"/sdcard/exampleshopUpdate/ExampleShop.apk");
			URL_UPDATE = "/sdcard/exampleshopUpdate/ExampleShop.apk";
			outStream = new FileOutputStream(myCaptureFile);
			outStream.write(data);
			outStream.flush();
			outStream.close();
		} else {
			StatFs statFs = new StatFs(context.getFilesDir().getPath());
			long par_numL = (long) statFs.getAvailableBlocks()
					* statFs.getBlockSize();// 可用存储空间字节数
			long par_num_file = Long.parseLong(array.get(0).getItem2());
			if (exceedsFreeSpace(par_num_file, par_numL)) {
				dataLengh(context.getString(R.string.APK_Notice_Message_03));
				return;
			}
			File dirFile_c = new File(context.getFilesDir().getPath()
					+ "/exampleshopUpdate/");
			if (!dirFile_c.exists()) {
				File dirFile1 = new File(context.getFilesDir().getPath()
						+ "/exampleshopUpdate/");
				dirFile1.mkdir();
			}
			// Makes the private directory traversable and the file readable by all users, so the
			// package installer opened by installApk can read it.
			dirFile_c.setExecutable(true, false);
			File myCaptureFile = new File(context.getFilesDir().getPath()
					+ "/exampleshopUpdate/ExampleShop.apk");
			URL_UPDATE = context.getFilesDir().getPath()
					+ "/exampleshopUpdate/ExampleShop.apk";
			outStream = new FileOutputStream(myCaptureFile);
			outStream.write(data);
			outStream.flush();
			outStream.close();
			myCaptureFile.setReadable(true, false);
		}
		// Records the path so the next showCheckUpDialog can delete this file before a new
		// download.
		MainService.mApkUrl = URL_UPDATE;
	}

	/** 容量不足：在界面线程关闭进度框并提示，确定后退出；下载线程就此结束，不再安装 */
	private void dataLengh(final String str_lengh) throws Exception {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				AlertDialog alertDialog = new AlertDialog.Builder(context)// 容量不足，退出
						.setTitle(str_lengh)
						.setPositiveButton(
								context.getString(R.string.APK_Notice_Message_04),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										((Activity) context).finish();
									}
								}).create();
				alertDialog.show();
			}
		});
		// Throwing a plain Exception stops storeFileUpdateApk and sends it to run's general catch,
		// so no arg2 = 1 message is posted.
		throw new Exception(str_lengh);
	}

	/** 判断sd卡是否存在 */
	private boolean existSDcard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/** 取得SD卡的可用空间 */
	private long getAvailaleSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/** 比较大小：文件大小是否超过闲置空间 */
	private boolean exceedsFreeSpace(long fileSize, long freeSpace) {
		// For a 5,000,000-byte file and 4,000,000 free bytes, the difference 1,000,000 is
		// positive, so it returns true; equal sizes return false and the write proceeds.
		long size = fileSize - freeSpace;
		return size > 0;
	}

	/**
	 * Opens the stored APK with the package-archive type and then finishes the Activity, so
	 * context must be an Activity.
	 */
	private void installApk() {
		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		Uri localUri = Uri.fromFile(new File(URL_UPDATE));
		localIntent.setDataAndType(localUri,
				"application/vnd.android.package-archive");
		context.startActivity(localIntent);
		((Activity) context).finish();
	}

	private void showUpdateDialog() {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setTitle(R.string.select_dialog);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(MAX_PROGRESS);
		// The dialog cannot be closed by the back key or an outside touch, so this button is the
		// only way to cancel; dismissing it also makes readInputStream stop at its next chunk.
		mProgressDialog.setButton2(context.getText(R.string.alert_dialog_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgressDialog.dismiss();
						if (this != null) {
							try {
								deteleFileApk(URL_UPDATE);
							} catch (Exception e) {
								e.printStackTrace();
							}
							cloesAll();
						}
					}
				});
		mProgressDialog.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
		mProgressDialog.setCancelable(false);//设置进度对话框不能用返回键关闭
		mProgressDialog.show();
	}

	/**
	 * 处理程序更新返回结果
	 */
	private void orderQuery(final Activity mActivity) {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every reply re-enables checks and calls onResult(false) on every listener
				// registered with setOnDrawChanged, whatever the outcome.
				isCanDown=true;
				for (NewApkDownloadListener listenerData : listener) {
					listenerData.onResult(false);
				}
				switch (msg.arg1) {
				case 0:
					try {
						if (array_apk == null) {
							if (!mjudge_update_apk)
								Toast.makeText(mActivity,
									context.getString(R.string.APK_Notice_Message_05),
									Toast.LENGTH_SHORT).show();
						} else {
							if (array_apk.size() > 0) {
								// 检测是否最新版本
								if (!getVersionName(mActivity).equals(
										array_apk.get(0).getItem3())) {
									showCheckUpDialog(
											mActivity,
											context.getString(R.string.APK_Notice_Message_06));
								} else {
									if (!mjudge_update_apk)
										Toast.makeText(
											mActivity,
											context.getString(R.string.APK_Notice_Message_07),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								if (!mjudge_update_apk)
									Toast.makeText(mActivity,
										context.getString(R.string.APK_Notice_Message_07),
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
	}

	// 获取应用程序的版本号
	private String getVersionName(Activity mActivity) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		return packInfo.versionName;
	}

	// 检测是否最新版本Dialog
	private void showCheckUpDialog(final Activity mActivity, String title) {
		String verionApk = "";
		try {
			verionApk = getVersionName(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (array_apk != null) {
			if (array_apk.size() > 0) {
				try {
					// A size that does not parse as an int abandons the update and shows the
					// "latest version" toast unless isFristCom was true.
					MAX_PROGRESS = (Integer.parseInt(array_apk.get(0)
							.getItem2()));
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("==版本错误==");
					if (!mjudge_update_apk) {
						Toast.makeText(mActivity,
								context.getString(R.string.APK_Notice_Message_07),
								Toast.LENGTH_SHORT).show();
					}
					return;
				}
				if (!MainService.mApkUrl.equals("")) {
					File file = new File(MainService.mApkUrl);
					if (file.exists()) {
						try {
							file.delete();
							System.out.println("删除成功");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				String message = context
						.getString(R.string.APK_Notice_Message_08) + verionApk
						+ context.getString(R.string.APK_Notice_Message_09)
						+ array_apk.get(0).getItem3()
						+ context.getString(R.string.APK_Notice_Message_10)
						+ array_apk.get(0).getItem4().replace("^", "\n");
				AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
						.setTitle(title).setMessage(message)
						.setPositiveButton(
								context.getString(R.string.APK_Notice_Message_11),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// The order matters: init creates mHander02,
										// showUpdateDialog creates the dialog that
										// startDownloadThread configures, and the dialog must be
										// showing before the worker reads, or readInputStream
										// treats it as a cancel.
										init(mActivity);
										showUpdateDialog();// 升级下载对话框
										startDownloadThread();
									}
								})
						.setNegativeButton(
								context.getString(R.string.APK_Notice_Message_12),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				alertDialog.show();
			}
		}
	}
	
	public interface NewApkDownloadListener{
		void onResult(boolean result);
	}

}
