package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** My orders: this month's and earlier ones from the server, and an order's lines. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
	private ActivityController<? extends Activity> orders;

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
	public void thisMonthsOrderShowsItsCardAndOpensItsLines() throws Exception {
		open();
		ListView list = (ListView) orders.get().findViewById(R.id.orders_list);
		assertEquals(1, list.getAdapter().getCount());
		View card = list.getAdapter().getView(0, null, list);
		assertEquals("订单号：D0000001", text(card, R.id.ordernumber));
		assertEquals("联系人：张先生", text(card, R.id.order_contact));
		assertEquals("联系电话：13800000000", text(card, R.id.order_address));
		assertEquals("商品数量：1", text(card, R.id.sumorder));
		assertEquals("　标价：￥629", text(card, R.id.orderprices_show));
		assertEquals("应付金额：￥629", text(card, R.id.sum_payfor));
		assertEquals(View.GONE, card.findViewById(R.id.android_ordersmanager_imageview).getVisibility());

		card.performClick();
		Intent lines = shadowOf(orders.get()).getNextStartedActivity();
		assertEquals(ShoppingCar.class.getName(), lines.getComponent().getClassName());
		assertEquals("0", lines.getStringExtra("skip_status"));
		assertEquals(1, Constant.ORD_DET_AUTO_ID);
		assertEquals("D0000001", Constant.ORDER_ID);
	}

	@Test
	public void earlierOrdersCarryTheRetakeMarkAndAMemberWithoutOrdersIsToldSo() throws Exception {
		open();
		orders.get().findViewById(R.id.button_oldorders).performClick();
		AppHost.settle();
		ListView list = (ListView) orders.get().findViewById(R.id.orders_list);
		assertEquals(1, list.getAdapter().getCount());
		View card = list.getAdapter().getView(0, null, list);
		assertEquals("订单号：D0000002", text(card, R.id.ordernumber));
		assertEquals("应付金额：￥2519", text(card, R.id.sum_payfor));
		assertEquals(View.VISIBLE, card.findViewById(R.id.android_ordersmanager_imageview).getVisibility());

		Constant.login_MemberId = "7364";
		orders.get().findViewById(R.id.button_neworders).performClick();
		AppHost.settle();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, orders.get().findViewById(R.id.order_text_show).getVisibility());
	}

	private void open() throws Exception {
		ActivityController<? extends Activity> centre = Robolectric.buildActivity(UserWardrobe.class).setup();
		centre.get().findViewById(R.id.orderManagement).performClick();
		orders = AppHost.follow(centre);
		AppHost.settle();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
