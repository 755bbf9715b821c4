/*
 * Names the feedback service endpoint, its AddFeedback operation and that operation's parameter
 * keys, in order.
 */
package com.iss.net6543.web;

public interface IWebUrlPortAndParame {
	/**
	 * 需要准备的参数
	 */
	public static final String FeedbackService = "FeedbackService.asmx";
	public static final String AddFeedback = "AddFeedback"; // 反馈
	public static final String AddFeedbackParame[] = new String[] { "uname",
			"msg" };
}
