package com.iss.net6543.commont;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.iss.net6543.ui.R;

import java.util.ArrayList;

/**
 * 全局共享数据。Nothing starts it as a service: it only holds the state the screens share and
 * the network-error dialogs.
 */
public final class MainService {

	/**
	 * 打开的界面，不含启动页和首页。Screens add themselves in onCreate; "back to home" finishes
	 * them all and clears the list.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>();

	/** 启动时无网络，首页不再加载数据 */
	public static boolean mlogo_down = false;
	/** 屏幕宽度(px)，0表示尚未取得 */
	public static int mCurrentWidth = 0;
	/** 画廊的最大缩放与旋转角度，随屏幕高度而定 */
	public static int mMaxZoom_suit = -400;
	public static int mMaxRotationAngle = 40;
	/** 当前选中的布料图片（副本） */
	public static Bitmap publicBitmap = null;
	/** 当前商品类别ID */
	public static int mgoodsCategory_id;
	/** 高级搜索条件：类别、价格、材质、特性、质地、花纹、季节 */
	public static ArrayList<String> mcategroy_detail = new ArrayList<String>();
	/** 最近下载的安装包路径 */
	public static String mApkUrl = "";
	public static boolean MTEST_BACK = false;

	/**
	 * Index in allActivity of the screen whose class has this simple name, or -1.
	 */
	public static int getActivityByName(String name) {
		for (int i = 0; i < allActivity.size(); i++) {
			if (allActivity.get(i).getClass().getSimpleName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 网络异常提示（显示）。
	 */
	public static void AlertNetError(Context ctx) {
		netErrorDialog(ctx).show();
	}

	/**
	 * 启动页的网络异常提示，未显示：设置网络，或退出。
	 */
	public static Dialog logoAlertNetError(Activity a) {
		return netErrorDialog(a);
	}

	private static Dialog netErrorDialog(final Context ctx) {
		AlertDialog.Builder ab = new AlertDialog.Builder(ctx);
		ab.setCancelable(false);
		ab.setTitle(R.string.net_title);
		ab.setMessage(R.string.net_tip);
		ab.setPositiveButton(R.string.net_setting, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ctx.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		ab.setNegativeButton(R.string.logo_net_exit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (ctx instanceof Activity) {
					((Activity) ctx).finish();
				}
			}
		});
		return ab.create();
	}
}
