/*
 * Static helpers that wire a screen's title-bar buttons. The home button finishes every activity
 * tracked in MainService.allActivity and clears the order in progress; some variants add a
 * shopping-car button. Depending on the variant, that button either finishes all tracked
 * activities and opens the cart (IF_ENTER 1) or the login screen (IF_ENTER 0), or only closes the
 * current screen. Each creat method looks its buttons up by id in the given activity, so those ids
 * must exist in its layout.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;

public class TitleJumpEvent {

	/**
	 * 点击首页跳转到程序首页事件
	 * 
	 * @param mActivity
	 */
	public static void backToMainPage(Activity mActivity) {
		// Finishes the calling activity first, then each tracked one, then empties the list; the
		// order data and process path are reset last.
		mActivity.finish();
		int length = MainService.allActivity.size();
		for (int i = 0; i < length; i++) {
			MainService.allActivity.get(i).finish();
		}
		MainService.allActivity.clear();
		CustomApplication.removeAllProcessOrder();// 通过CustomApplication.java此类将订单信息进行清空处理
		CustomApplication.orderField.setProcessPath("");
	}

	/**
	 * 点击购物车：已登录跳转到购物车界面，否则跳转到登录界面
	 * 
	 * @param mActivity
	 */
	public static void titleJumpActivity(Activity mActivity) {
		Intent intent_shop = new Intent();

		int length = MainService.allActivity.size();
		// Finishes tracked activities from the newest index back and leaves the list as it is;
		// mActivity still starts the next screen afterwards.
		for (int i = length - 1; i >= 0; i--) {
			MainService.allActivity.get(i).finish();

		}
		// IF_ENTER values other than 0 and 1 start nothing.
		if (Constant.IF_ENTER == 1) {

			intent_shop.putExtra("skip_status", "1");
			intent_shop.setClass(mActivity, ShoppingCar.class);
			mActivity.startActivity(intent_shop);
		} else if (Constant.IF_ENTER == 0) {

			intent_shop.setClass(mActivity, UserLogin.class);
			mActivity.startActivity(intent_shop);
		}
	}

	/**
	 * 创建首页与购物车的跳转事件
	 * 
	 * @param mActivity
	 * @param firstpageID
	 *            首页点击的ID
	 * @param shoppincarID
	 *            购物车点击的ID
	 */
	public static void creatTitleJump(final Activity mActivity,
			int firstpageID, int shoppincarID) {
		// Both ids must resolve to Buttons in mActivity's layout; the listeners capture mActivity,
		// which is why it is declared final.
		Button mpop_window_firstpage = (Button) mActivity
				.findViewById(firstpageID);
		Button mpop_window_shoppincar = (Button) mActivity
				.findViewById(shoppincarID);

		// 点击商品库首页返回到首页事件
		mpop_window_firstpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回到首页，关闭其它所有的商品库相关的activity.
				backToMainPage(mActivity);
			}
		});

		// 点击商品库购物车进入购物车界面
		mpop_window_shoppincar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 检测是否已登录，若登录就进入购物车，否则转到登录页面
				titleJumpActivity(mActivity);
			}
		});

	}

	/**
	 * 创建首页的跳转事件
	 * 
	 * @param mActivity
	 * @param firstpageID
	 *            首页点击的ID
	 */
	public static void creatTitleJump(final Activity mActivity, int firstpageID) {
		Button mpop_window_firstpage = (Button) mActivity
				.findViewById(firstpageID);

		// 点击商品库首页返回到首页事件
		mpop_window_firstpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回到首页，关闭其它所有的商品库相关的activity.
				backToMainPage(mActivity);
			}
		});

	}

	/**
	 * 创建首页与购物车按钮的事件，购物车按钮只关闭当前页面
	 * 
	 * @param mActivity
	 * @param firstpageID
	 *            首页点击的ID
	 * @param shoppincarID
	 *            购物车点击的ID
	 * @param flag
	 *            仅用于区分重载
	 */
	public static void creatTitleJump(final Activity mActivity,
			int firstpageID, int shoppincarID, boolean flag) {
		// The flag value is never read; it only selects this overload, whose car button closes
		// just the current screen.
		Button mpop_window_firstpage = (Button) mActivity
				.findViewById(firstpageID);
		Button mpop_window_shoppincar = (Button) mActivity
				.findViewById(shoppincarID);

		// 点击商品库首页返回到首页事件
		mpop_window_firstpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回到首页，关闭其它所有的商品库相关的activity.
				backToMainPage(mActivity);
			}
		});

		mpop_window_shoppincar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 关闭当前activity
				mActivity.finish();
			}
		});

	}

	/**
	 * 创建首页与购物车的跳转事件
	 * 
	 * @param mActivity
	 * @param firstpageID
	 *            首页点击的ID
	 * @param shoppincarID
	 *            购物车点击的ID
	 */
	public static void creatTitleJumpa(final Activity mActivity,
			int firstpageID, int shoppincarID) {
		// Wires the same behaviour as the two-id creatTitleJump: home goes back to the main page
		// and the car button checks login.
		Button mpop_window_firstpage = (Button) mActivity
				.findViewById(firstpageID);
		Button mpop_window_shoppincar = (Button) mActivity
				.findViewById(shoppincarID);

		// 点击商品库首页返回到首页事件
		mpop_window_firstpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回到首页，关闭其它所有的商品库相关的activity.
				backToMainPage(mActivity);
			}
		});

		// 点击商品库购物车进入购物车界面
		mpop_window_shoppincar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 检测是否已登录，若登录就进入购物车，否则转到登录页面
				titleJumpActivity(mActivity);
			}
		});

	}

	/**
	 * 创建首页的跳转事件
	 * 
	 * @param mActivity
	 * @param firstpageID
	 *            首页点击的ID
	 */
	public static void creatTitleStyleJump(final Activity mActivity,
			int firstpageID) {
		// Wires the same home-button behaviour as the one-id creatTitleJump.
		Button mpop_window_firstpage = (Button) mActivity
				.findViewById(firstpageID);

		// 点击商品库首页返回到首页事件
		mpop_window_firstpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 返回到首页，关闭其它所有的商品库相关的activity.
				backToMainPage(mActivity);
			}
		});

	}
	
}
