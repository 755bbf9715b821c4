/*
 * Runs web service calls off the calling thread and hands each result to the listener registered
 * for its method name. setParams checks connectivity, stores the listener under the method name
 * and submits the request to a thread pool. A pool thread runs the SOAP call and posts the filled
 * OpreateInfo back to one shared handler, whose handleMessage calls the listener. The listener map
 * is the shared state: a new registration for the same method, removeListenr or clear makes a
 * pending result for that method be dropped instead of delivered.
 */
package com.iss.net6543.web;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iss.net6543.util.BaseModel;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网页读取线程处理器
 * 
 */
public class WebHandler extends Handler {

	/** 获取实例 */
	private static WebHandler webHandler = null;

	/** The map of callback. */
	private static final HashMap<String, IWebFeedListener> callBackListeners = new HashMap<String, IWebFeedListener>();


	/**
	 * At most three calls run at once; further ones wait in the pool's queue.
	 */
	private static ExecutorService executorService = Executors
			.newFixedThreadPool(3);

	/**
	 * 初始化实例.
	 */
	static void init() {
		// Handler() binds to the Looper of the thread running this, so every result is delivered
		// on the thread of the first setParams caller.
		webHandler = new WebHandler();
	}

	/**
	 * 处理网页加載信息，回调处理结果到页面上
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		synchronized (callBackListeners) {
			OpreateInfo info = (OpreateInfo) msg.obj;
			// A later request for the same method, removeListenr or clear has replaced or removed
			// this entry, so the stale result is discarded without any callback.
			if (callBackListeners.get(info.method) != info.listenr) {
				return;
			}
			// Removed before the callback so that isRemoved reports true once the result has been
			// handled.
			removeListenr(info.method);

			// soapGetInfo leaves result null when the call fails, and that is reported as an
			// error.
			if (info.result == null) {
				info.listenr.onResultError(info.method);
			} else {
				info.listenr.onResultSuccess(info.result, info.method);
			}
		}
	}

	/**
	 * 设置WebService访问参数(内有对象)
	 */
	public static void setParams(Context context, String requestUrl,
			String method, String[] key, String[] value,
			IWebFeedListener onResult,Class<? extends BaseModel> childInfo, byte[] image) {
		if (webHandler == null) {
			init();
		}
		synchronized (callBackListeners) {

			// With no network the listener is told at once and nothing is registered or submitted.
			if (!WebUtils.getInstance().isNetworkConnected(context)) {
				onResult.onNetWorkError(method);
				return;
			}
			callBackListeners.put(method, onResult);
			OpreateInfo info = new OpreateInfo();
			info.requestUrl = requestUrl;
			info.method = method;
			info.key = key;
			info.value = value;
			info.listenr = onResult;
			info.childInfo = childInfo;
			info.image = image;
			loadInfoByExecutors(info);
		}
	}
	
	// 不带对象
	public static void setParams(Context context, String requestUrl, String method,
			String[] key, String[] value, IWebFeedListener onResult) {
		setParams(context, requestUrl, method, key, value, onResult, null, null);
	}
	public static void setParams(Context context, String requestUrl, String method,
			String[] key, String[] value, IWebFeedListener onResult,
			byte[] image) {
		setParams(context, requestUrl, method, key, value, onResult, null, image);
	}

	private static void loadInfoByExecutors(final OpreateInfo info) {
		if (!executorService.isShutdown()) {
			executorService.submit(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();

					// Runs on a pool thread and returns the same info, with result set only on
					// success.
					msg.obj = WebUtils.getInstance().soapGetInfo(info);
					// After shutdown a finished call is not posted, so its listener gets no
					// callback.
					if (!executorService.isShutdown()) {
						webHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	public static void removeListenr(String method) {
		synchronized (callBackListeners) {
			callBackListeners.remove(method);
		}
	}

	public static boolean isRemoved(String method) {
		synchronized (callBackListeners) {
			return callBackListeners.get(method) == null;
		}
	}

	public static void shutdown() {
		executorService.shutdown();
		clear();
	}

	public static void clear() {
		synchronized (callBackListeners) {
			callBackListeners.clear();
		}
	}

	/**
	 * 储存相应类加载的信息
	 * 
	 */
	public static class OpreateInfo {
		public IWebFeedListener listenr;
		public String requestUrl;
		public String method;
		public String[] key;
		public String[] value;
		/**
		 * Stays null unless the call succeeds; handleMessage treats null as an error.
		 */
		public Object result;
		public Class<? extends BaseModel> childInfo;
		public byte[] image;
	}

}
