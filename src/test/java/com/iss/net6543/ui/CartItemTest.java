/*
 * Checks the two ways to delete the single item that member 7363 has in the server cart. One is
 * from UserOrdered, opened by tapping the cart row. The other is the row's own delete button,
 * after a confirm dialog. Setup reuses CheckoutTest.logIn to reset the shared login globals. Both
 * tests then confirm the deletion through the badge on the bottom bar, the cart list and the
 * server's getCartCount.
 */
package com.iss.net6543.ui;

import static com.iss.net6543.ui.CheckoutTest.cartCount;
import static com.iss.net6543.ui.CheckoutTest.contact;
import static com.iss.net6543.ui.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** One cart item is viewed in UserOrdered and deleted there, or by its row's own delete button. */
@RunWith(RobolectricTestRunner.class)
public class CartItemTest {

	@Before
	public void logIn() throws Exception {
		AppHost.pointAtServer();
		CheckoutTest.logIn("7363");
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/**
	 * The cart-count badge is the first child of layout_shopping. It is read as a TextView and is
	 * expected to be GONE once the cart is empty.
	 */
	private static View badge(Activity screen) {
		return ((ViewGroup) screen.findViewById(R.id.layout_shopping)).getChildAt(0);
	}

	@Test
	public void anItemOpenedFromTheCartIsDeletedThereAndTheBadgeLowers() throws Exception {
		ActivityController<ShoppingCar> controller = CheckoutTest.openCart();
		ShoppingCar cart = controller.get();
		// The server starts with one cart item for 7363, so the badge reads "1".
		assertEquals("1", ((TextView) badge(cart)).getText().toString());
		// The name and address checked in UserOrdered are the ones typed here, before the row is
		// tapped.
		contact(cart, "张先生", "13800000000", "上海", "175", "70");
		ListView list = (ListView) cart.findViewById(R.id.shoppingCar_GridView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityController<? extends Activity> item = AppHost.follow(controller);
		Activity ordered = item.get();
		assertEquals(UserOrdered.class, ordered.getClass());
		assertEquals("张先生 上海 F1002-S01 ￥499", text(ordered, R.id.ordered_NameStr) + " " + text(ordered, R.id.ordered_AddressStr) + " "
				+ text(ordered, R.id.ordered_fabricStyle) + " " + text(ordered, R.id.ordered_bussPrice));

		// Deleting asks first. The positive button confirms, and settle lets the server call and
		// its toast finish.
		ordered.findViewById(R.id.ordered_Delete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The result intent carries id 0, the position of the row that was tapped, so the cart
		// knows which row to drop.
		assertEquals(0, shadowOf(ordered).getResultIntent().getIntExtra("id", -1));
		// Only after back hands the result to the cart and resumes it are the list,
		// CustomApplication.shoppingCarCount and the badge expected to show zero.
		CheckoutTest.back(controller, item);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("0", CustomApplication.shoppingCarCount);
		assertEquals(View.GONE, badge(cart).getVisibility());
		assertEquals("0", cartCount("7363"));
	}

	@Test
	public void theRowsDeleteButtonRemovesTheItemAfterAsking() throws Exception {
		ShoppingCar cart = CheckoutTest.openCart().get();
		ListView list = (ListView) cart.findViewById(R.id.shoppingCar_GridView);
		View delete = list.getChildAt(0).findViewById(R.id.mlist_delete);
		delete.performClick();
		// The negative button is pressed first, and the server count must stay "1", showing that
		// cancelling deletes nothing. The same button is then pressed again and confirmed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("1", cartCount("7363"));
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		// Once the list is empty, the ordered_empty view is shown.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ordered_empty).getVisibility());
		assertEquals(View.GONE, badge(cart).getVisibility());
		assertEquals("0", cartCount("7363"));
	}
}
