package com.iss.net6543.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录信息的类
 * 
 */
public class SaveLoginParam {

	public static void saveParam(Context context, String userName,
			String password, boolean flag, String memberId) {
		SharedPreferences sp = context.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		// The password is not kept on the phone, and one that an earlier version kept is removed.
		sp.edit().putString("us", userName).remove("ps")
				.putBoolean("falg", flag).putString("meberid", memberId)
				.commit();
	}

	public static String[] getParam(Context context) {
		SharedPreferences sp = context.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		// "falg" is stored as a boolean by saveParam
		String[] items = { sp.getString("us", null), sp.getString("ps", null),
				sp.contains("falg") ? String.valueOf(sp.getBoolean("falg", false)) : null,
				null };
		items[3] = sp.getString("meberid", null);
		return items;
	}
	
	public static void setValueByKey(Context context,String key,String msg) {
		SharedPreferences sp = context.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		sp.edit().putString(key, msg)
				.commit();
	}
	
	public static String getValueByKey(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

}
