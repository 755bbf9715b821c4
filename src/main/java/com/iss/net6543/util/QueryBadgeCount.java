/*
 * Updates a BadgeView from the shopping-cart count string in CustomApplication.shoppingCarCount.
 * An empty value or "0" hides the badge; any other value is parsed as an int and shown at text
 * size 11. setBadgeCount also skips a null badge and sets position 7 first.
 */
package com.iss.net6543.util;

import android.content.Context;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;

import java.util.ArrayList;

/**
 * 获取徽章界面
 *
 */
public class QueryBadgeCount {

	public static void setTabBadgeCount(Context context, BadgeView badge, String tableName) {
		String headCount = CustomApplication.shoppingCarCount;
		// The count must be a decimal integer string: "3" shows 3, "-2" shows an empty badge, and
		// non-numeric text makes parseInt throw NumberFormatException.
		if (headCount.equals("") || headCount.equals("0")) {
			badge.hide();
		} else {
			int countNum = Integer.parseInt(headCount);
			String countTest = headCount;
			if (countNum < 0) {
				countTest = "";
			}
			badge.setTextSize(11);
			badge.setText(String.valueOf(countTest));
			badge.show();
		}
	}

	public static void setBadgeCount(Context context, BadgeView badge, String tableName) {
		if (badge != null) {
			badge.setBadgePosition(7);
			String headCount = CustomApplication.shoppingCarCount;
			if (headCount.equals("") || headCount.equals("0")) {
				badge.hide();
			} else {
				int countNum = Integer.parseInt(headCount);
				String countTest = headCount;
				if (countNum < 0) {
					countTest = "";
				}
				badge.setTextSize(11);
				badge.setText(String.valueOf(countTest));
				badge.show();
			}
		}
	}

	private static int queryCountForTable(Context context, String tableName) {
		int count = 0;
		ArrayList<DBModel> mdb = new ArrayList<DBModel>();
		// Fetches the matching rows for the logged-in member with DELETE_FLAG '0' and counts them;
		// a null or empty result gives 0.
		String sql = "SELECT ORD_DET_AUTO_ID FROM '" + tableName + "' where MEMBER_AUTO_ID='" + Constant.login_MemberId + "' and DELETE_FLAG='0'";
		mdb = DBAdapter.doQuery_array(sql, null, context);
		if (mdb != null && mdb.size() > 0) {
			count = mdb.size();
		}
		return count;
	}
}
