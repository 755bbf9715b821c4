package com.iss.net6543.ui.custom;

/**
 * 
 * 生肖选择监听
 * 
 */
public interface ZodiacChangeListener {

	/**
	 * 
	 * @param index
	 *            获取选择生肖的位置
	 * @param number
	 *            生肖的号码值
	 * @param desc
	 *            生肖的号码值描述
	 * @param times
	 *            选择生肖的次数
	 */
	public void zodiacChange(int index, String number, String desc, int times);
}
