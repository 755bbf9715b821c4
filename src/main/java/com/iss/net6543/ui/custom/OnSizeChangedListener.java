package com.iss.net6543.ui.custom;

/**
 * 创建View视图时,视图大小改变了的监听
 * 
 */
public interface OnSizeChangedListener {

	/**
	 * 
	 * @param w
	 * @param h
	 * @param oldw   前一刻的真实宽度
	 * @param oldh   前一刻的真实高度
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh);
}
