/*
 * Wraps android.util.Log and System.out so that every tag gets the prefix Net_ and output appears
 * only when the matching level flag is true. All six flags are copied from isDebug once, at class
 * initialisation, so with isDebug false as written, every method does nothing.
 */
package com.iss.net6543.util;

import android.util.Log;

/**
 * 日志模块
 *
 */
public class MLog {

	private static final String TAG = "Net_";

	/**
	 * Read only while the final flags below are initialised; changing it afterwards has no effect.
	 */
	static boolean isDebug = false;

	private static final boolean VERBOSE = isDebug;
	private static final boolean DEBUG = isDebug;
	private static final boolean INFO = isDebug;
	private static final boolean WARN = isDebug;
	private static final boolean ERROR = isDebug;
	private static final boolean SYS = isDebug;

	public static void v(String tag, String msg) {
		if (VERBOSE) {
			Log.v(TAG + tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (VERBOSE) {
			Log.v(TAG + tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(TAG + tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (INFO) {
			Log.i(TAG + tag, msg);
		}

	}

	public static void w(String tag, String msg) {
		if (WARN) {
			Log.w(TAG + tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (ERROR) {
			Log.e(TAG + tag, msg);		
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (ERROR) {
			Log.e(TAG + tag, msg, tr);
		}
	}
	
	public static void s(String msg) {
		if (SYS) {
			System.out.println(msg);
		}
		
	}

}
