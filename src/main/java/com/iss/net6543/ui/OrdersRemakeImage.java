/*
 * Builds and shows a two-button confirmation dialog whose text and actions depend on count. With
 * count 1, confirming opens the order list or the login screen according to Constant.IF_ENTER.
 * With count 2, confirming opens the camera screen with extras chosen from the retake fields the
 * caller stored, and declining clears those fields and returns to the cart.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.util.NetUtil;

/**
 * 订单重拍弹出框
 * 
 *
 */
public class OrdersRemakeImage {

	/**
	 * Count 1 or 2 selects the title and button text. Any other count leaves both empty, and then
	 * the positive button only clears ORD_DET_AUTO_ID and ORDER_ID.
	 */
	public static void showIntentDialog(final Context context, final int count) {
		String title = "";
		String positiveText = "";
		if (count == 1) {
			title = context.getString(R.string.Remake_Image_01);
			positiveText = context.getString(R.string.Remake_Image_02);
		} else if (count == 2) {
			title = context.getString(R.string.Remake_Image_03);
			positiveText = context.getString(R.string.Remake_Image_04);
		}
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(
						context.getString(R.string.Remake_Image_05))
				.setPositiveButton(
						positiveText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// These are cleared before either branch runs, so after
								// confirming, the order picked in OrdersManager is no longer held
								// here.
								Constant.ORD_DET_AUTO_ID = 0;//重新拍照初始化
								Constant.ORDER_ID = "";//重新拍照初始化
								if (count == 1) {
									Intent intent = new Intent();
									// IF_ENTER 1 targets the order list only when NetUtil reports
									// a network; IF_ENTER 0 targets login. Otherwise no component
									// is set and nothing starts.
									if (Constant.IF_ENTER == 1) {
										if (NetUtil.checkNet(context)) {
											intent.setClass(context,
													OrdersManager.class);
										}
									} else if (Constant.IF_ENTER == 0) {
										intent.setClass(context,
												UserLogin.class);
									}

									if (intent.getComponent() != null) {
										context.startActivity(intent);
									}
								} else if (count == 2) {
									Intent intent = new Intent(context,
											TakePictureActivity.class);
									// Example: an empty Item7 with no ';' leaves FIRST "" and
									// SECOND null, which selects PhotoTypeSelect 1; any other
									// retake data sets GET_TAKEPIC_PARAMETERS instead.
									if (Constant.TAKEPICRESTARTFIRST != null && Constant.TAKEPICRESTARTFIRST.equals("")
											&& Constant.TAKEPICRESTARTSECOND == null) {
										intent.putExtra("PhotoTypeSelect", 1);
									}else{
										intent.putExtra("GET_TAKEPIC_PARAMETERS", true);
									}
									// The context must be an Activity, because it is cast and
									// finished after the camera screen starts.
									context.startActivity(intent);
									((Activity) context).finish();
								}
							}
						})
				.setNegativeButton(
						context.getString(R.string.Remake_Image_06),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								if (count == 1) {
									
								} else if (count == 2) {
									Constant.TAKEPICRESTARTFIRST = "";//重拍，点击返回到购物车，须初始化重拍信息
									Constant.TAKEPICRESTARTSECOND = "";//重拍，点击返回到购物车，须初始化重拍信息
									Constant.SETORDERAUTOID = "";//重拍，点击返回到购物车，须初始化重拍信息
									Intent goshopCar = new Intent();
									goshopCar.setClass(context,
											ShoppingCar.class);// 前往购物车页面
									goshopCar.putExtra("skip_status", "0");
									context.startActivity(goshopCar);
								}
							}
						}).create();
		alertDialog.show();
	}
}
