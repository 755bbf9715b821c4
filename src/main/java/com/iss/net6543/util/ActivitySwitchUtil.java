/*
 * Pops the last step off the order's "@"-separated process path and opens the activity for that
 * step, so the flow can go back to the screen before it. The path is held in
 * CustomApplication.orderField and is rewritten before the activity starts. Each activity started
 * here receives the extra "errorPre".
 */
package com.iss.net6543.util;

import android.content.Context;
import android.content.Intent;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.ui.products.InputBodyInfo;
import com.iss.net6543.ui.products.IroningService;
import com.iss.net6543.ui.products.LookPhotos;
import com.iss.net6543.ui.products.PhotoTypeSelect;

public class ActivitySwitchUtil {

	public static void switchActivity(Context context) {
		Intent intent = new Intent();
		String processPath = CustomApplication.orderField.getProcessPath();
		MLog.s("ActivitySwitchUtil---" +processPath);
		// split drops trailing empty strings, so "EmbroiderName@LookPhotos@" gives
		// ["EmbroiderName", "LookPhotos"] and the last step is LookPhotos. A path made only of "@"
		// gives length 0, and nothing happens.
		String[] splitPath = processPath.split("@");
		int arrLength = splitPath.length;
		if(arrLength > 0) {
			String path = splitPath[arrLength-1];
			// The branches are tested in this order with contains, so the first name found in the
			// last segment wins. A segment that matches none of them starts nothing and leaves the
			// path unchanged.
			if (path.contains("EmbroiderName")) {
				// replace removes every "EmbroiderName@" in the path, not only the last one; with
				// "LookPhotos@EmbroiderName@" the stored path becomes "LookPhotos@".
				CustomApplication.orderField.setProcessPath(processPath.replace("EmbroiderName@", ""));
				intent.setClass(context, EmbroiderName.class);
				intent.putExtra("errorPre", "errorPre");
				context.startActivity(intent);
			} else if (path.contains("IroningService")) {
				CustomApplication.orderField.setProcessPath(processPath
						.replace("IroningService@", ""));
				intent.setClass(context, IroningService.class);
				intent.putExtra("errorPre", "errorPre");
				context.startActivity(intent);
			} else if (path.contains("PhotoTypeSelect")) {
				CustomApplication.orderField.setProcessPath(processPath
						.replace("PhotoTypeSelect@", ""));
				intent.setClass(context, PhotoTypeSelect.class);
				intent.putExtra("errorPre", "errorPre");
				context.startActivity(intent);
			} else if (path.contains("LookPhotos")) {
				CustomApplication.orderField.setProcessPath(processPath
						.replace("LookPhotos@", ""));
				intent.setClass(context, LookPhotos.class);
				intent.putExtra("errorPre", "errorPre");
				context.startActivity(intent);
			} else if (path.contains("InputBodyInfo")) {
				CustomApplication.orderField.setProcessPath(processPath
						.replace("InputBodyInfo@", ""));
				intent.setClass(context, InputBodyInfo.class);
				intent.putExtra("errorPre", "errorPre");
				context.startActivity(intent);
			} else if (path.contains("ShoppingCar")) {
				CustomApplication.orderField.setProcessPath(processPath.replace(
						"ShoppingCar@", ""));
				intent.setClass(context, ShoppingCar.class);
				intent.putExtra("errorPre", "errorPre");
				context.startActivity(intent);
			}
		}
	}
}
