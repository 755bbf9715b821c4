/*
 * Checks the orders screen reached from UserWardrobe's order button against ShopServer, for member
 * 7363. The member is set as logged in directly in Constant. open builds the member centre and
 * follows the click to the orders screen that both tests read. The first test goes on to the
 * order's lines and one line's detail screen. The second switches to earlier orders and then to a
 * member without orders.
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

/** My orders: this month's and earlier ones from the server, and an order's lines. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
	/**
	 * Set by open, which each test calls first.
	 */
	private ActivityController<? extends Activity> orders;

	@Before
	public void logIn() throws Exception {
		AppHost.pointAtServer();
		// Logs in by setting Constant directly rather than through UserLogin.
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
		// The adapter's own getView builds the card, so its fields can be read without the list
		// having laid it out.
		View card = list.getAdapter().getView(0, null, list);
		assertEquals("订单号：D0000001", text(card, R.id.ordernumber));
		assertEquals("联系人：张先生", text(card, R.id.order_contact));
		assertEquals("联系电话：13800000000", text(card, R.id.order_address));
		assertEquals("商品数量：1", text(card, R.id.sumorder));
		assertEquals("　标价：￥629", text(card, R.id.orderprices_show));
		assertEquals("应付金额：￥629", text(card, R.id.sum_payfor));
		// The retake mark stays hidden on this month's order. The earlier order in the other test
		// shows it.
		assertEquals(View.GONE, card.findViewById(R.id.android_ordersmanager_imageview).getVisibility());

		// Clicking the card stores the order's detail ID and number in Constant. It then starts
		// the lines screen, whose skip_status extra is 0 on this path.
		card.performClick();
		assertEquals(1, Constant.ORD_DET_AUTO_ID);
		assertEquals("D0000001", Constant.ORDER_ID);
		ActivityController<? extends Activity> lines = AppHost.follow(orders);
		assertEquals("0", lines.get().getIntent().getStringExtra("skip_status"));
		AppHost.settle();
		assertEquals("订单", ((TextView) lines.get().findViewById(R.id.shoppingCar_TitletextView)).getText().toString());
		ListView items = (ListView) lines.get().findViewById(R.id.shoppingCar_GridView);
		assertEquals(1, items.getAdapter().getCount());
		View line = items.getAdapter().getView(0, null, items);
		assertEquals("629", text(line, R.id.mlist_mprice_detail));
		assertEquals("F1001-S02", text(line, R.id.mlist_seller));
		// The delete button is hidden on an order's lines.
		assertEquals(View.GONE, line.findViewById(R.id.mlist_delete).getVisibility());

		// performItemClick hands the row and position 0 to the list's item listener. The detail
		// screen opened this way gets skip_status 1.
		items.performItemClick(line, 0, 0);
		Activity one = AppHost.follow(lines).get();
		assertEquals("1", one.getIntent().getStringExtra("skip_status"));
		assertEquals("D0000001", text(one, R.id.ordered_OrderNumStr));
		assertEquals("英国府绸", text(one, R.id.ordered_fabricName));
		assertEquals("￥629.00", text(one, R.id.ordered_bussPrice));
		assertEquals("张先生", text(one, R.id.ordered_NameStr));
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

		// The member is switched before pressing the new-orders button, so the reload asks for
		// 7364. Its empty answer hides the list and shows the notice text.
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

	/**
	 * Two overloads are needed because Activity and View each declare their own findViewById.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
