package com.iss.net6543.ui.custom;

/**
 * 视图绘制完成后距离屏幕边界的监听
 * 
 */
public interface DrawChangedListener {

	/**
	 * 
	 * 在屏幕中的位置值
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void onDrawChanged(int left, int top, int right, int bottom);
}
