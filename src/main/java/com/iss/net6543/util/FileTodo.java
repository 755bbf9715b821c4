/*
 * Picks a storage root directory for the app, reports free space on external storage and on the
 * system partition, and writes bitmaps, appended error text and recursive deletions under
 * caller-supplied paths. A lazily created shared instance keeps the chosen root in filePathHouse.
 * getFilePathHouse computes that root once through createFile, which asks readSDCard for free
 * megabytes. When external storage is unmounted or has 1 MB or less free, createFile falls back to
 * the app's internal files directory. appendError builds its log folder from that same cached
 * root.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.iss.net6543.commont.Constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTodo {

	private static final String TAG = FileTodo.class.getSimpleName();

	/**
	 * Shared instance, null until getInstance first runs.
	 */
	public static FileTodo fileManager = null;

	/**
	 * Cached root ending in a separator; the empty string marks it as not yet computed, which
	 * getFilePathHouse tests.
	 */
	private String filePathHouse = "";

	/**
	 * Synchronized so that concurrent first calls cannot each see null and build separate
	 * instances.
	 */
	public static synchronized FileTodo getInstance() {
		if (fileManager == null) {
			fileManager = new FileTodo();
		}
		return fileManager;
	}

	/**
	 * 得到文件房间路径
	 * @param context
	 * @return
	 * String
	 */
	public String getFilePathHouse(Context context) {
		// Computed on first use only; later calls return the cached root even if the storage state
		// has changed since.
		if (filePathHouse.equals("")) {
			createFile(context);
		}
		return filePathHouse;
	}

	/**
	 * 确定文件存储的根路径（SD卡空间不足或未挂载时使用应用内部目录）
	 * @param context
	 * void
	 */
	public void createFile(Context context) {
		String FilePathHouse = "";

		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			FilePathHouse = android.os.Environment.getExternalStorageDirectory().toString();

			// readSDCard truncates to whole megabytes, so a card with 1.9 MB free reports 1 and
			// files go to internal storage, while 2.0 MB reports 2 and stays external.
			if (readSDCard() <= 1) {
				FilePathHouse = context.getFilesDir().getPath();
			}
		} else {
			FilePathHouse = context.getFilesDir().getPath();
		}

		// The trailing separator lets callers append a relative name directly, as appendError does
		// with Constant.FILE_NAME_LOG.
		filePathHouse = FilePathHouse + File.separator;
	}

	/**
	 * 检查SD卡里的空间
	 * void
	 */
	public void checkSdcard() {
		readSDCard();
	}

	/**
	 * 得到SD卡的可用空间（MB），未挂载时返回0
	 */
	public long readSDCard() {

		// Stays 0 when external storage is not mounted, which createFile's test of 1 MB or less
		// treats as too little space.
		long discrimination = 0;
		// 计算SD卡上的可用空间
		String storageDirectory = "";
		storageDirectory = Environment.getExternalStorageState();
		if (storageDirectory.equals(Environment.MEDIA_MOUNTED)) {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File sdcardDir = Environment.getExternalStorageDirectory();

				StatFs sf = new StatFs(sdcardDir.getPath());
				long blockSize = sf.getBlockSize();
				long blockCount = sf.getBlockCount();
				long availCount = sf.getAvailableBlocks();

				// Free bytes become whole megabytes by truncating division; e.g. 3000 free blocks
				// of 4096 bytes is 12,288,000 bytes, which gives 11.
				discrimination = availCount * blockSize / 1024 / 1024;
			}
		}
		return discrimination;
	}

	/**
	 * Free space of the system partition in whole megabytes, computed as readSDCard does but with
	 * no mount check.
	 */
	public static long readSystem() {
		File root = Environment.getRootDirectory();
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		return availCount * blockSize / 1024 / 1024;
	}

	/**
	 * 创建文件夹
	 * @param file
	 * void
	 */
	private void create(File file) {
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * 判断文件是否存在
	 * @param path 文件本地url
	 * @return
	 * boolean
	 */
	public synchronized boolean isFileExists(String path) {
		File f = new File(path);
		// isFile is false for directories as well as for missing paths, whereas showPicOfLocal's
		// exists accepts both files and directories.
		boolean istrue = f.isFile();
		System.out.println(istrue + "=" + path);
		return istrue;
	}

	public synchronized boolean showPicOfLocal(String path) {
		File f = new File(path);
		return f.exists();
	}

	/**
	 * 存储文件
	 * @param path 某个文件夹路径
	 * @param bm 图片
	 * @param fileName 默认 
	 * @return
	 * boolean
	 */
	public synchronized boolean saveFile(String path, Bitmap bm, String fileName) {

		boolean isSaved = false;
		if (bm == null) {
			return false;
		}

		System.out.println(fileName);
		// The text before fileName's last slash is made into subdirectories under path, e.g.
		// "img/a.png" creates "img". With no slash, lastindex is 0 and the substring is empty, so
		// only path itself is ensured.
		int lastindex = fileName.lastIndexOf("/");
		if (lastindex < 0) {
			lastindex = 0;
		}
		String lastStr = fileName.substring(0, lastindex);

		// path and fileName are concatenated with no separator added, so one of them must supply
		// it.
		File dirFile = new File(path + lastStr);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		System.out.println("保存路径为：   " + path);
		File myCaptureFile = new File(path + fileName);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

			// Only the last path segment is checked, case-insensitively, for the text PNG anywhere
			// in it. Every other name is written as JPEG at quality 80; PNG output ignores the
			// quality value.
			if (!fileName.substring(fileName.lastIndexOf("/") + 1).toUpperCase().contains("PNG")) {
				bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			} else {
				bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			}

			bos.flush();
			bos.close();

			// isSaved is still false here, so a completed write returns true; an exception skips
			// this and the method returns false.
			if (isSaved) {
				isSaved = false;
			} else {
				isSaved = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isSaved;
	}

	public synchronized void appendError(Context mContext, String error) {
		// Nothing is logged unless external storage is mounted, even when the cached root is the
		// internal directory.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			// The storage root plus Constant.FILE_NAME_LOG is created as a directory, and the file
			// name is concatenated straight onto that path.
			String path = getInstance().getFilePathHouse(mContext) + Constant.FILE_NAME_LOG;
			File mFile = new File(path);
			if (!mFile.exists()) {
				mFile.mkdirs();
			}

			FileOutputStream fos = null;
			try {
				// Append mode adds each error to the end of the existing file; getBytes uses the
				// platform default charset.
				fos = new FileOutputStream(path + "LoginFireError.txt", true);
				fos.write(error.getBytes());
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 删除文件；若为目录则递归删除其下的所有文件，目录本身保留
	 * @param file
	 * @return
	 * boolean
	 */
	public boolean deleteDir(File file) {
		// Directories are emptied recursively but not themselves deleted. The first child that
		// fails to delete stops the walk and leaves later children in place.
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(file, children[i]));
				if (!success) {
					return false;
				}
			}
			return true;
		}
		return file.delete();
	}
}
