package com.iss.net6543.web;

/**
 * WebService回调接口
 * 
 */
public interface IWebFeedListener {
	/**
	 * 设置加载时的提示
	 */
	void onConnecting(String method);

	/**
	 * 设置网络错误的提示
	 */
	void onNetWorkError(String method);

	/**
	 * 设置加载成功时的处理
	 * 
	 * @param result
	 * @param method
	 */
	void onResultSuccess(Object result, String method);

	/**
	 * 设置加载失败时的处理
	 * 
	 * @param method
	 */
	void onResultError(String method);
}
