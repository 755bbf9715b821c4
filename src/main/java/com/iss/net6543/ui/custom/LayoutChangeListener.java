package com.iss.net6543.ui.custom;

/**
 * 父布局创建初始高度监听
 * 
 */
public interface LayoutChangeListener {

	/**
	 * 
	 * @param w
	 * @param h
	 */
	public void doChange(int w, int h);
}
