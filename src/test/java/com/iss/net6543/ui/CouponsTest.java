/*
 * Checks the member's coupon screen, opened from the member centre, against coupons held by the
 * test shop server. Each test sets static login fields in Constant and points the app at the
 * server, and the server is stopped after each test. The first test reads the two unused coupons,
 * then switches the same list to used coupons and reads the one row there. The second test opens
 * the screen as a member with no coupons and expects the list hidden and a message shown in its
 * place.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** My coupons: the unused and the used ones the server holds for the member. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

	/**
	 * IF_ENTER and login_MemberId are static fields, so values set here stay in place for later
	 * tests in the same process until they are overwritten, as the second test does with the
	 * member id.
	 */
	@Before
	public void logIn() throws Exception {
		AppHost.pointAtServer();
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void unusedCouponsShowTheirValueAndUsedOnesWhenAndWhereTheyWereUsed() throws Exception {
		Activity coupons = open();
		assertEquals("我的优惠券", text(coupons, R.id.mstyle_title));
		ListView list = (ListView) coupons.findViewById(R.id.orders_list);
		// Row 0 has its marker icon VISIBLE and row 1 has it INVISIBLE, which still takes layout
		// space, so the two coupon types differ only in whether the icon is drawn.
		assertEquals(2, list.getAdapter().getCount());
		// A null convertView offers the adapter no recycled row, so each check reads a row built
		// for that position.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("券编号：Q0001", text(first, R.id.item_youhui_code));
		assertEquals("券类型：注册送券", text(first, R.id.item_youhui_type));
		assertEquals("优惠金额：￥50", text(first, R.id.item_youhui_tv1));
		assertEquals("有效期：2025-01-01至2027-12-31", text(first, R.id.item_youhui_tv2));
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_youhui_iv).getVisibility());
		assertEquals("券类型：购物送券", text(list.getAdapter().getView(1, null, list), R.id.item_youhui_type));
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.item_youhui_iv).getVisibility());

		// getAdapter() is read again after the click, so the check still holds if the activity
		// swaps the adapter rather than only its data.
		coupons.findViewById(R.id.button_neworders).performClick();
		AppHost.settle();
		assertEquals(1, list.getAdapter().getCount());
		View used = list.getAdapter().getView(0, null, list);
		assertEquals("券类型：直接送券", text(used, R.id.item_youhui_type));
		// Only the five-character label is compared; the use time that follows it is left
		// unchecked.
		assertEquals("使用时间：", text(used, R.id.item_youhui_tv1).substring(0, 5));
		assertEquals("使用商品：F1002-S01", text(used, R.id.item_youhui_tv2));
		assertEquals("优惠金额：￥20", text(used, R.id.item_youhui_tv3));
	}

	@Test
	public void aMemberWithoutCouponsIsToldSo() throws Exception {
		// This overrides the id that logIn set, before the screen opens.
		Constant.login_MemberId = "7364";
		Activity coupons = open();
		assertEquals(View.GONE, coupons.findViewById(R.id.orders_list).getVisibility());
		assertEquals("还没有优惠券", text(coupons, R.id.order_text_show));
	}

	/**
	 * Opens UserWardrobe, taps its coupon entry, and uses AppHost.follow to turn the activity that
	 * tap started into a controller; AppHost.settle runs before the activity is returned, so
	 * callers only read the screen after it.
	 */
	private static Activity open() throws Exception {
		ActivityController<? extends Activity> centre = Robolectric.buildActivity(UserWardrobe.class).setup();
		centre.get().findViewById(R.id.enshrineYouhui).performClick();
		Activity coupons = AppHost.follow(centre).get();
		AppHost.settle();
		return coupons;
	}

	/**
	 * findViewById returns null for an id it does not find, so an absent id fails here with a
	 * NullPointerException; a view that is not a TextView fails on the cast.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
