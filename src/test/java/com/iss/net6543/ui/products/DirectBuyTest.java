/*
 * Drives the direct purchase of a tie fabric through the real payment screens against a local shop
 * server: a payment method is picked on PayForMent, a card or account is checked on the input
 * screen, a row is written to the local ORDER_DET table and the shopping cart is started. Setup
 * logs member 7363 in and fills the static order fields exactly as a tie card tap would. Teardown
 * stops the server and empties ORDER_DET again. The helpers `choose`, `type` and
 * `assertCartOpened` give every payment test the same path: open the payment screen, fill the
 * card, confirm, then read the local orders back with `orders`.
 */
package com.iss.net6543.ui.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.CaptureActivity;
import com.iss.net6543.ui.CheckoutTest;
import com.iss.net6543.ui.FabricChoices;
import com.iss.net6543.ui.ProgramLogo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Buying a fabric directly: payment method, card or account, the local order, the cart it opens and the order sent from there. */
@RunWith(RobolectricTestRunner.class)
public class DirectBuyTest {
	/**
	 * Application context assigned in setup and used for every ORDER_DET query and for the shared
	 * preferences.
	 */
	private Context app;

	/**
	 * Runs before each test, so every test starts logged in with an empty ORDER_DET table and a
	 * cleared activity stack.
	 */
	@Before
	public void logInAndPickATie() throws Exception {
		AppHost.pointAtServer();
		app = RuntimeEnvironment.getApplication();
		MainService.allActivity.clear();
		// Orders left over from an earlier test would shift the indexes that `orders()` returns
		// and the counts asserted on them.
		DBAdapter.doUpdate("DELETE FROM ORDER_DET", app);
		logIn("7363");
		// what a tap on the card of T3001 in the tie list (category 13) stores
		DataSheetOrderdetField.setDefaultValue();
		DataSheetOrderdetField.setFabric_name("桑蚕丝");
		DataSheetOrderdetField.setFabril_material("酒红真丝领带");
		DataSheetOrderdetField.setFabric_no("T3001");
		DataSheetOrderdetField.setGood_no("T3001");
		DataSheetOrderdetField.setIs_oldcustomer("2");
		DataSheetOrderdetField.setPrice("199");
		DataSheetOrderdetField.setFabril_type_auto_id("3001");
		DataSheetOrderdetField.setItem_auto_add("fab_t3001.png");
		DataSheetOrderdetField.setPro_type("13");
		// Tests that need another value set this field again after setup, as the shirt voucher
		// test does with "shirtc".
		CustomApplication.NetName = "tiex";
	}

	@After
	public void stopServer() {
		ShopServer.stop();
		// unsent local orders would take another test's cart submit to the pay-password popup
		DBAdapter.doUpdate("DELETE FROM ORDER_DET", app);
	}

	/**
	 * The test sets empty order fields before the tap, yet the saved row holds T3003 at 259. The
	 * card tap itself therefore writes the fabric and price of the list's first card.
	 */
	@Test
	public void aTapOnATieCardPaysCashOnDeliveryOrOpensTheLoginWhenLoggedOut() throws Exception {
		// the start syncs the catalogue; then the list opens as ProductCategory opens the ties (ATTACH_FLAG "1")
		AppHost.follow(AppHost.launch(ProgramLogo.class));
		AppHost.settle();
		Intent intent = new Intent(app, FabricChoices.class).putExtra("mcoatname", 13).putExtra("mname", "领带面料")
				.putExtra(Constant.ATTACH_FLAG_PARAME, "1");
		ActivityController<? extends Activity> list = Robolectric.buildActivity(FabricChoices.class, intent).setup();
		AppHost.settle();
		ListView rows = (ListView) ((ViewGroup) list.get().findViewById(R.id.mchoice_list)).getChildAt(0);
		// Runs the posted list work so the rows exist before the first data row below the headers
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		View card = rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.fabric_one_layout);
		DataSheetOrderdetField.setDefaultValue();
		// While logged out the tap starts UserLogin instead of the payment screen.
		Constant.IF_ENTER = 0;
		card.performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());

		// With the login flag set, the same card view now leads on to PayForMent with the attach
		// flag passed through.
		logIn("7363");
		card.performClick();
		ActivityController<? extends Activity> pay = AppHost.follow(list);
		assertEquals("1", pay.get().getIntent().getStringExtra(Constant.ATTACH_FLAG_PARAME));
		pay.get().findViewById(R.id.mpayforment_next).performClick();
		Activity input = AppHost.follow(pay).get();
		assertEquals("结算明细", text(input, R.id.mpayinput_title));
		// Cash on delivery is the default, so pressing next without picking a method shows the
		// full 259.00 of that card.
		assertEquals("货到后向快递人员支付全额货款：￥259.00", text(input, R.id.mpayforment_tip));
		input.findViewById(R.id.mpayinput_next).performClick();
		assertCartOpened(input);
		DBModel row = orders().get(0);
		assertEquals("7363 T3003 259 无", row.getItem1() + " " + row.getItem2() + " " + row.getItem3() + " " + row.getItem4());
	}

	/**
	 * A voucher worth 200.00 against the 199 price leaves 0.00 to pay. The row stores payment type
	 * F, the voucher number and that 0 balance.
	 */
	@Test
	public void aVoucherPaysTheTieAndTheOrderIsSavedLocallyBeforeTheCartOpens() throws Exception {
		Activity input = choose(R.id.mpop_payment_dic_coupon);
		assertEquals("订购券", text(input, R.id.mpayinput_title));
		type(input, "fq201001", "123456");
		input.findViewById(R.id.mpayinput_next).performClick();
		// The voucher check goes through the server, so the result texts appear only after the
		// pending work settles.
		AppHost.settle();
		assertEquals("订购券价值：￥200.00", text(input, R.id.mpayforment_vip));
		assertEquals("您需要向快递人员支付余额:￥0.00", text(input, R.id.mpayforment_tip));

		// A second press of next, once the check has passed, saves the order and opens the cart.
		input.findViewById(R.id.mpayinput_next).performClick();
		assertCartOpened(input);
		DBModel row = orders().get(0);
		assertEquals("7363 T3001 199 F fq201001 0", row.getItem1() + " " + row.getItem2() + " " + row.getItem3() + " "
				+ row.getItem4() + " " + row.getItem5() + " " + row.getItem6());
	}

	/**
	 * Runs three purchases in a row. The first uses a scanned card and keeps it, the second types
	 * a long card number and declines keeping it, and the third reuses the kept card. Each one
	 * adds a local order.
	 */
	@Test
	public void aVipCardTypedOrScannedIsOfferedToBeKeptAndTheKeptCardIsOfferedNextTime() throws Exception {
		Activity input = choose(R.id.mpop_payment_vip);
		input.findViewById(R.id.mpayinput_auto_info).performClick();
		Intent scan = shadowOf(input).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scan result holds the card number and the password split by a full-width comma. Only
		// the number part lands in the card field.
		shadowOf(input).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "vp85a001，123456"));
		assertEquals("vp85a001", text(input, R.id.mpayinput_auto_cardnum));
		input.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
		assertEquals("优惠卡优惠率：8.5折", text(input, R.id.mpayforment_vip));
		assertEquals("优惠金额：￥30.0", text(input, R.id.mpayforment_vip_remain));
		// At 8.5 off-rate on 199 the shown discount of 30.0 and the balance of 169.0 add up to the
		// price again.
		assertEquals("您需要向快递人员支付余额:￥169.0", text(input, R.id.mpayforment_kdzfjg));
		input.findViewById(R.id.mpayinput_next).performClick();
		AlertDialog keep = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the dialog stores the card number under "cardnum" in the "loginparam"
		// preferences.
		keep.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertCartOpened(input);
		assertEquals("D vp85a001 169", orders().get(0).getItem4() + " " + orders().get(0).getItem5() + " "
				+ orders().get(0).getItem6());

		// the kept card is offered; a long number is checked with checkCardInfoNew
		input = choose(R.id.mpop_payment_vip);
		assertEquals("vp85a001", text(input, R.id.mpayinput_getlastcardnum));
		type(input, "VP20250000000001", "123456");
		input.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
		assertEquals("优惠卡优惠率：9折", text(input, R.id.mpayforment_vip));
		input.findViewById(R.id.mpayinput_next).performClick();
		// Declining the dialog must leave the earlier kept card in the preferences, as the next
		// assertion checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertCartOpened(input);
		assertEquals("vp85a001", app.getSharedPreferences("loginparam", 0).getString("cardnum", ""));

		input = choose(R.id.mpop_payment_vip);
		// Fills the fields with the kept card, so no typing is needed. No dialog button is pressed
		// here before the cart is checked.
		input.findViewById(R.id.mpayinput_getlastinfo).performClick();
		input.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
		input.findViewById(R.id.mpayinput_next).performClick();
		assertCartOpened(input);
		assertEquals(3, orders().size());
	}

	/**
	 * The catalogue sync must run before the check, and the shop name is switched to "shirtc". The
	 * same voucher that pays for the tie is then refused at once with a toast, and the screen
	 * stays on the voucher form.
	 */
	@Test
	public void aShortVoucherIsRefusedForAShirtOnTheFirstTry() throws Exception {
		// the start syncs the catalogue, where the shirts' category belongs to the shop itself
		AppHost.follow(AppHost.launch(ProgramLogo.class));
		AppHost.settle();
		CustomApplication.NetName = "shirtc";
		Activity input = choose(R.id.mpop_payment_dic_coupon);
		type(input, "fq201001", "123456");
		input.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
		assertEquals("优惠券不适合该商品.", ShadowToast.getTextOfLatestToast());
		assertEquals("订购券", text(input, R.id.mpayinput_title));
	}

	/**
	 * Each refused card writes the server's message into the tip view and makes next unclickable.
	 * Empty fields are refused locally with toasts, and a voucher already used by a cart order is
	 * refused without saving a second row.
	 */
	@Test
	public void eachRefusedCardIsShownAndStopsTheOrder() throws Exception {
		String[][] refused = { { "fq201001", "000000", "卡号或密码错误，重新输入\n咨询400-000-0000" },
				{ "fq101002", "123456", "本券已被使用过，不得重复使用\n详情请咨询：400-000-0000" },
				{ "FQ20259999999999", "123456", "卡号不存在\n详情请咨询：400-000-0000\n详情请咨询：400-000-0000" },
				{ "VP20250000000001", "123456", "优惠券不能在此商品使用\n详情请咨询：400-000-0000" } };
		// Each case builds a fresh payment screen, so the next button disabled by one refusal does
		// not carry over into the next case.
		for (String[] card : refused) {
			Activity input = choose(R.id.mpop_payment_dic_coupon);
			type(input, card[0], card[1]);
			input.findViewById(R.id.mpayinput_next).performClick();
			AppHost.settle();
			// The card number is the failure message, so a failing case names which card broke.
			assertEquals(card[0], card[2], text(input, R.id.mpayforment_tip));
			assertFalse(input.findViewById(R.id.mpayinput_next).isClickable());
		}

		Activity input = choose(R.id.mpop_payment_dic_coupon);
		// Pressing next with both fields empty checks the card number first. An empty password is
		// only reported once a number is present.
		input.findViewById(R.id.mpayinput_next).performClick();
		assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
		type(input, "fq201001", "");
		input.findViewById(R.id.mpayinput_next).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		// a voucher already used by an order in the cart
		type(input, "fq201001", "123456");
		input.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
		// This second press saves the first order, which makes the voucher count as already used
		// in the cart.
		input.findViewById(R.id.mpayinput_next).performClick();
		input = choose(R.id.mpop_payment_dic_coupon);
		type(input, "fq201001", "123456");
		input.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
		assertEquals("购物车中商品已使用过该卡号，如果您要使用，请先删除购物车中相应的商品。", text(input, R.id.mpayforment_tip));
		assertEquals(1, orders().size());
	}

	/**
	 * Pays once on delivery and twice from the account. With 500.00 on the account the tie is paid
	 * in full and 301.00 is left. With an empty account the whole 199 stays to be paid on
	 * delivery.
	 */
	@Test
	public void cashOnDeliveryAndTheAccountBalancePayTheRest() throws Exception {
		Activity input = choose(R.id.mpop_payment_default);
		assertEquals("货到后向快递人员支付全额货款：￥199.00", text(input, R.id.mpayforment_tip));
		input.findViewById(R.id.mpayinput_next).performClick();
		assertCartOpened(input);
		assertEquals("无 199", orders().get(0).getItem4() + " " + orders().get(0).getItem6());

		// 500.00 on the account of 7363 pays the tie
		Activity account = choose(R.id.mpop_payment_account);
		AppHost.settle();
		assertEquals("￥199.00 ￥301.00 ￥0.00", text(account, R.id.mpayforment_shopyuee) + " "
				+ text(account, R.id.mpayforment_yuee) + " " + text(account, R.id.mpayforment_nowPrice));
		account.findViewById(R.id.mpayinput_next).performClick();
		assertCartOpened(account);
		// Account payments store type Z. Here the balance text is "0.00", while the empty-account
		// case below stores "199.0".
		assertEquals("Z 0.00", orders().get(1).getItem4() + " " + orders().get(1).getItem6());

		// 7364 has nothing on the account: the whole price is paid on delivery
		logIn("7364");
		account = choose(R.id.mpop_payment_account);
		AppHost.settle();
		assertEquals("￥0.00 ￥199.00", text(account, R.id.mpayforment_yuee) + " " + text(account, R.id.mpayforment_nowPrice));
		account.findViewById(R.id.mpayinput_next).performClick();
		assertCartOpened(account);
		assertEquals("Z 199.0", orders().get(2).getItem4() + " " + orders().get(2).getItem6());
	}

	/**
	 * Sends a locally saved account order from the cart. Two passwords are tried in the
	 * pay-password popup, then the test checks the success screen, the flag of the sent rows, the
	 * server balance and the order list. A second submit must not open the popup again.
	 */
	@Test
	public void theLocalOrderIsSentFromTheCartWithThePayPasswordAndOnlyOnce() throws Exception {
		// Server-side order count and balance are read first, so the later checks can compare
		// against them.
		int orders = WebService.getOrderQuery("7363", 0).size();
		double balance = Double.parseDouble(WebService.queryAccount("7363"));
		Activity account = choose(R.id.mpop_payment_account);
		AppHost.settle();
		account.findViewById(R.id.mpayinput_next).performClick();
		// The cart is built from the intent the payment screen started, so it gets the same extras
		// a real navigation would give it.
		ActivityController<ShoppingCar> cart = Robolectric.buildActivity(ShoppingCar.class, shadowOf(account).getNextStartedActivity()).setup();
		AppHost.settle();
		CheckoutTest.contact(cart.get(), "张先生", "13800000000", "上海市浦东新区世纪大道100号", "175", "70");
		cart.get().findViewById(R.id.shoppingCar_SureShopping).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// After these two tries the popup keeps the wrong-password message of the refused try and
		// is closed, and the cart goes on.
		for (String password : new String[] { "123456", "888888" }) {
			((TextView) pop.getContentView().findViewById(R.id.editText_setpass)).setText(password);
			pop.getContentView().findViewById(R.id.PSLookPhotoButtonOK).performClick();
			AppHost.settle();
		}
		assertEquals("密码错误，请重新输入", text(pop.getContentView(), R.id.ShoppingMessage));
		assertFalse(pop.isShowing());

		ActivityController<? extends Activity> sent = AppHost.follow(cart);
		AppHost.settle();
		assertEquals(View.VISIBLE, sent.get().findViewById(R.id.submitsuccess_Layout).getVisibility());
		// Sent rows get DELETE_FLAG other than '0', so no unsent order remains.
		assertEquals(0, DBAdapter.doQuery_array("SELECT 1 FROM ORDER_DET WHERE DELETE_FLAG='0'", null, app).size());
		// The server balance drops by exactly the 199 price. The 0.001 tolerance covers the parse
		// to double.
		assertEquals(balance - 199, Double.parseDouble(WebService.queryAccount("7363")), 0.001);
		// sent rows go no more through the popup
		cart.get().findViewById(R.id.shoppingCar_SureShopping).performClick();
		// The latest popup is still the old one, so the second submit found nothing unsent and
		// opened no new popup.
		assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		sent.get().findViewById(R.id.lookorder).performClick();
		Activity mine = AppHost.follow(sent).get();
		AppHost.settle();
		ListView list = (ListView) mine.findViewById(R.id.orders_list);
		// The new order is added to those the server already had, and the first list card shows
		// its contact and total.
		assertEquals(orders + 1, list.getAdapter().getCount());
		View card = list.getAdapter().getView(0, null, list);
		assertEquals("联系人：张先生 应付金额：￥199.00", text(card, R.id.order_contact) + " " + text(card, R.id.sum_payfor));
	}

	/**
	 * Sets only the static login flag, member id and display name, and makes no server call.
	 * Member 7363 has money on its account, while 7364 has none.
	 */
	private void logIn(String member) {
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = member;
		Constant.showName = member;
	}

	/** Opens PayForMent as a card tap in the tie list does, picks the method and goes on. */
	private Activity choose(int method) throws Exception {
		// The price is static order state, so it is reset on each call and an earlier flow in the
		// same test cannot change it.
		DataSheetOrderdetField.setPrice("199");
		Intent intent = new Intent(app, PayForMent.class).putExtra("mcoatname", 13).putExtra("mname", "领带面料")
				.putExtra(Constant.ATTACH_FLAG_PARAME, "1");
		ActivityController<? extends Activity> pay = Robolectric.buildActivity(PayForMent.class, intent).setup();
		// Picks the payment method before pressing next, so the input screen opens in that
		// method's mode.
		pay.get().findViewById(method).performClick();
		pay.get().findViewById(R.id.mpayforment_next).performClick();
		// the phone gives the new window the focus
		return AppHost.follow(pay).windowFocusChanged(true).get();
	}

	/**
	 * Writes the card number and password into the two input fields of the payment input screen.
	 * Blank strings are allowed, so the empty-field refusals can be tested.
	 */
	private static void type(Activity input, String card, String password) {
		((TextView) input.findViewById(R.id.mpayinput_inputcardnum)).setText(card);
		((TextView) input.findViewById(R.id.mpayinput_inputpass)).setText(password);
	}

	/**
	 * Reads a text view of a whole activity. A wrong id fails with a null pointer or cast error
	 * rather than an assertion.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup inside a single view, such as a popup's content or a list card.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Idles the main looper first, because the cart start may be posted rather than run inline. It
	 * then checks the started ShoppingCar, its "skip_status" of "1", and that the input screen
	 * finishes itself.
	 */
	private static void assertCartOpened(Activity from) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent cart = shadowOf(from).getNextStartedActivity();
		assertEquals(ShoppingCar.class.getName(), cart.getComponent().getClassName());
		assertEquals("1", cart.getStringExtra("skip_status"));
		assertTrue(from.isFinishing());
	}

	/** The local orders, oldest first: member, fabric no, price, payment type, card, balance. */
	private ArrayList<DBModel> orders() {
		// Ordered by the auto id, so index 0 is always the first order written in a test.
		return DBAdapter.doQuery_array("SELECT MEMBER_AUTO_ID,FABRIC_NO,PRICE,YOUHUI_TYPE,YOUHUI_CARDNUM,BALANCE FROM ORDER_DET"
				+ " ORDER BY ORD_DET_AUTO_ID", null, app);
	}
}
