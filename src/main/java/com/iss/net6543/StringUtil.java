package com.iss.net6543;

public class StringUtil {

	/**
	 * Drops all whitespace so a value stays one token; null gives "".
	 */
	public static String removeSpace(String s) {
		return s == null ? "" : s.replaceAll("\\s", "");
	}
}
