/*
 * Checks the checkout of a member's server cart through ShoppingCar. It covers the payment choices
 * (voucher, account balance, coupon, VIP card, cash on delivery), the field checks made before
 * submitting, and the two success screens. The static helpers are shared with other test classes.
 * logIn resets the login globals and the local TAKEIMAGE_PIC and carnum tables. openCart builds
 * the cart as a logged-in member sees it, and skipGuide gets past the first row's timed guide.
 * back returns a for-result screen's answer to the cart, and cartCount asks the server for a
 * member's cart size. Results are checked against the server through WebService and WebUtil after
 * each submission.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.products.PaymentMethod;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.WebService;
import com.iss.net6543.util.WebUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The online cart (ShoppingCar, skip_status "1") is checked out. Native graphics: row pictures are decoded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {

	@Before
	public void logIn() throws Exception {
		AppHost.pointAtServer();
		logIn("7363");
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Logged in as UserLogin leaves it, with nothing kept on the phone from an earlier checkout. */
	static void logIn(String member) {
		// IF_ENTER 1 together with the member id stands for a finished login.
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = member;
		// These static values outlive a test, so an order id, a cart count or a height left by an
		// earlier test is reset here.
		CustomApplication.orderId = "";
		CustomApplication.shoppingCarCount = "";
		MainService.allActivity.clear();
		DataSheetOrderdetField.setHeight("");
		Context context = RuntimeEnvironment.getApplication();
		// carnum holds card numbers chosen at checkout, which the coupon test reads back, so it
		// starts empty.
		DBAdapter.doUpdate("delete from TAKEIMAGE_PIC", context);
		DBAdapter.doUpdate("delete from carnum", context);
	}

	/** The cart as the bottom bar or a title bar opens it for a logged-in member. */
	static ActivityController<ShoppingCar> openCart() throws Exception {
		// skip_status "1" selects the online cart, as the bottom bar and title bars open it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCar.class).putExtra("skip_status", "1");
		ActivityController<ShoppingCar> cart = Robolectric.buildActivity(ShoppingCar.class, intent).setup();
		skipGuide(cart.get());
		return cart;
	}

	/**
	 * The first row's pay-type guide stays 15 real seconds, in which settle() would wait: once the list
	 * shows it, its thread is woken as if they had passed. An empty cart shows none.
	 */
	static void skipGuide(ShoppingCar cart) throws Exception {
		// There are at most 500 rounds, each with 20 ms of looper time and 20 ms of real sleep.
		// The loop stops early if the empty view shows, since an empty cart has no guide.
		for (int i = 0; i < 500 && cart.findViewById(R.id.ordered_empty).getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// A thread with a frame from one of ShoppingWebCarAdapter's inner classes is taken to
			// be the guide's wait. Interrupting it ends that wait, and settle then runs whatever
			// it posts.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				for (StackTraceElement frame : t.getStackTrace()) {
					if (frame.getClassName().startsWith("com.iss.net6543.ui.apater.ShoppingWebCarAdapter$")) {
						t.interrupt();
						AppHost.settle();
						return;
					}
				}
			}
			Thread.sleep(20);
		}
		// Reached when the cart is empty or no guide thread was found within the limit.
		AppHost.settle();
	}

	/** The screen started for a result hands it back, and the cart comes to the front again. */
	static void back(ActivityController<? extends Activity> cart, ActivityController<? extends Activity> screen) {
		Activity done = screen.get();
		// The order follows the platform's: the returning screen pauses, the cart gets the result,
		// the cart restarts and resumes, and only then is the returning screen torn down.
		screen.pause();
		shadowOf(cart.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		cart.restart().resume();
		screen.stop().destroy();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The cart's contact and wearer fields, filled in as the buyer does. */
	public static void contact(Activity cart, String name, String phone, String address, String height, String weight) {
		type(cart, R.id.shop_lxr, name);
		type(cart, R.id.shop_ed_lxdh, phone);
		type(cart, R.id.shop_ed_lxdz, address);
		type(cart, R.id.et_h, height);
		type(cart, R.id.et_w, weight);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types a card's number and password into the payment screen and presses its next button. */
	static void enterCard(Activity pay, String number, String password) throws InterruptedException {
		type(pay, R.id.mpayinput_inputcardnum, number);
		type(pay, R.id.mpayinput_inputpass, password);
		pay.findViewById(R.id.mpayinput_next).performClick();
		AppHost.settle();
	}

	/** The payment screen for a VIP card on the first cart line. */
	static PaymentMethod vipCardPayment() {
		// The extras describe a VIP-card choice for the first cart line: position 0, no card yet,
		// product type "11" and pay code "D".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethod.class).putExtra("position", 0).putExtra("payCardId", "")
				.putExtra("pro_type", "11").putExtra("payCode", "D").putExtra("payType", "VIP卡");
		return Robolectric.buildActivity(PaymentMethod.class, intent).setup().get();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void voucherAndBalancePayTheCartAndTheOrderAsksForPhotos() throws Exception {
		// A member who asked to be remembered starts the app and taps the cart in the bottom bar.
		SaveLoginParam.saveParam(RuntimeEnvironment.getApplication(), "13800000000", "123456", true, "7363");
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		AppHost.settle();
		home.get().findViewById(R.id.button_ShoppingCar).performClick();
		ActivityController<ShoppingCar> controller = (ActivityController<ShoppingCar>) AppHost.follow(home);
		skipGuide(controller.get());
		ShoppingCar cart = controller.get();
		ListView list = (ListView) cart.findViewById(R.id.shoppingCar_GridView);
		// Member 7363's cart holds one shirt, priced 499.
		assertEquals(1, list.getAdapter().getCount());
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.mlist_imageview);
		// A picture different from the R.drawable.android placeholder shows that the row image was
		// really decoded, which needs the native graphics mode.
		assertNotSame(cart.getResources().getDrawable(R.drawable.android).getConstantState(), picture.getDrawable().getConstantState());
		assertEquals("F1002-S01", text(cart, R.id.mlist_seller));
		// The account starts with a balance of 500.
		assertEquals("账户余额：￥500.00", text(cart, R.id.shop_zhye));

		contact(cart, "张先生", "13800000000", "上海市浦东新区世纪大道100号", "175", "70");

		list.getChildAt(0).findViewById(R.id.btn_paytype).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_item_dgq).performClick();
		ActivityController<? extends Activity> pay = AppHost.follow(controller);
		assertEquals(PaymentMethod.class, pay.get().getClass());
		assertEquals("订购券", text(pay.get(), R.id.mpayinput_title));
		// After voucher FQ201001 is accepted, PaymentMethod finishes with RESULT_OK, which back
		// then delivers to the cart.
		enterCard(pay.get(), "FQ201001", "123456");
		assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
		back(controller, pay);
		AppHost.settle();
		assertEquals("订购券▼", text(list.getChildAt(0), R.id.btn_paytype));
		// The voucher takes 200 off: 499 - 200 = 299.00.
		assertEquals("单价: 499 小计: 299.00 ", text(list.getChildAt(0), R.id.mlist_mprice_detail));

		// The balance covers the remaining 299, leaving 0.00 to pay.
		cart.findViewById(R.id.btn_zhye_use).performClick();
		assertEquals("还需支付：￥0.00", text(cart, R.id.tv_last_accounts));
		cart.findViewById(R.id.shoppingCar_SureShopping).performClick();
		AppHost.settle();

		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(CommitResltOk.class.getName(), next.getComponent().getClassName());
		String order = CustomApplication.orderId;
		assertEquals(order, WebService.getOrderQuery("7363", 0).get(0).getItem5());
		// The balance drops by what it paid: 500 - 299 = 201.00. The new order is first in the
		// order list, and the cart is emptied.
		assertEquals("201.00", WebService.queryAccount("7363"));
		assertEquals("0", cartCount("7363"));
	}

	@Test
	public void aBalanceTakenOffAgainIsNotSpent() throws Exception {
		ShoppingCar cart = openCart().get();
		contact(cart, "张先生", "13800000000", "上海", "175", "70");
		cart.findViewById(R.id.btn_zhye_use).performClick();
		// A second tap takes the balance off again, so paying cash on delivery leaves the 500.00
		// untouched.
		cart.findViewById(R.id.btn_zhye_use).performClick();
		cart.findViewById(R.id.rb_hdfk).performClick();
		cart.findViewById(R.id.shoppingCar_SureShopping).performClick();
		AppHost.settle();
		assertEquals(CommitResltOk.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		assertEquals("500.00", WebService.queryAccount("7363"));
	}

	@Test
	public void aCouponFromMyListLowersTheItem() throws Exception {
		ActivityController<ShoppingCar> controller = openCart();
		ListView list = (ListView) controller.get().findViewById(R.id.shoppingCar_GridView);
		list.getChildAt(0).findViewById(R.id.btn_paytype).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_item_youhuiquan).performClick();
		ActivityController<? extends Activity> coupons = AppHost.follow(controller);
		AppHost.settle();
		ListView offered = (ListView) coupons.get().findViewById(R.id.youhui_list);
		// Two coupons are offered. Pressing enter before picking one only shows a toast.
		assertEquals(2, offered.getAdapter().getCount());
		assertEquals("券编号：Q0001", text(offered.getChildAt(0), R.id.item_qbh));
		coupons.get().findViewById(R.id.youhui_enter).performClick();
		assertEquals("请选择一个优惠券", ShadowToast.getTextOfLatestToast());
		shadowOf(offered).performItemClick(0);
		coupons.get().findViewById(R.id.youhui_enter).performClick();
		back(controller, coupons);
		AppHost.settle();
		assertEquals("注册送券▼", text(list.getChildAt(0), R.id.btn_paytype));
		// Coupon Q0001 takes 50 off: 499 - 50 = 449.00. Its number is also kept in the local
		// carnum table for member 7363.
		assertEquals("单价: 499 小计: 449.00", text(list.getChildAt(0), R.id.mlist_mprice_detail).trim());
		assertEquals("Q0001", DBAdapter.doQuery_String("select CARDNUM from carnum where MEMBER_AUTO_ID = '7363'", controller.get()));
	}

	@Test
	public void aVipCardChargesItsRateOnEachLineAndLastsForTheNextOrder() throws Exception {
		// A second shirt (599) goes into the cart beside the first (499).
		String[] keys = { "memberid", "lkStyle", "xkStyle", "banxin", "dk_text", "xk_text", "dk_font", "xk_font", "yxCate", "yx", "height", "FABRIC_NO", "GOOD_NO",
				"PRO_NO", "FAB_TYPE_AUTO_ID", "Pro_Type", "cate", "brand", "PIC_ADD", "PRICE", "vcode", "infos", "lk_text", "syrxm" };
		// submitCart adds fabric F1001 at 599 to member 7363's server cart. The keys and values
		// are matched by position.
		WebUtil.soapOperate(RuntimeEnvironment.getApplication(), "submitCart", keys, new String[] { "7363", "21", "31", "修身", "", "", "", "", "", "", "", "F1001",
				"F1001-S01", "P101", "101", "11", "", "", "", "599", "", "", "", "" });
		ActivityController<ShoppingCar> controller = openCart();
		ShoppingCar cart = controller.get();
		ListView list = (ListView) cart.findViewById(R.id.shoppingCar_GridView);
		// The same VIP card is entered on each row in turn, with each answer handed back before
		// the next row's button is pressed.
		for (int row = 0; row < 2; row++) {
			list.getChildAt(row).findViewById(R.id.btn_paytype).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.pay_item_vip).performClick();
			ActivityController<? extends Activity> pay = AppHost.follow(controller);
			enterCard(pay.get(), "vp85a001", "123456");
			back(controller, pay);
			AppHost.settle();
		}
		// Rate 85 (8.5折) charges 85 %: 15 % off each price, on the dark rows as on the light ones.
		assertEquals("可优惠 74.85 元 单价: 499 小计: 424.15", (text(list.getChildAt(0), R.id.mlist_youhui) + " " + text(list.getChildAt(0), R.id.mlist_mprice_detail)).trim());
		assertEquals("可优惠 89.85 元 单价: 599 小计: 509.15", (text(list.getChildAt(1), R.id.mlist_youhui) + " " + text(list.getChildAt(1), R.id.mlist_mprice_detail)).trim());

		contact(cart, "张先生", "13800000000", "上海", "175", "70");
		cart.findViewById(R.id.rb_hdfk).performClick();
		// The amount still to pay is the two subtotals added: 424.15 + 509.15 = 933.30.
		assertEquals("还需支付：￥933.30货到付款", text(cart, R.id.tv_last_accounts));
		cart.findViewById(R.id.shoppingCar_SureShopping).performClick();
		AppHost.settle();
		assertEquals(CommitResltOk.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		// The newest order carries the id set in CustomApplication.orderId as item 5 and the total
		// as item 8.
		assertEquals(CustomApplication.orderId + " 933.30", WebService.getOrderQuery("7363", 0).get(0).getItem5() + " " + WebService.getOrderQuery("7363", 0).get(0).getItem8());

		// The membership card is still good for the next purchase.
		PaymentMethod pay = vipCardPayment();
		enterCard(pay, "vp85a001", "123456");
		assertEquals("优惠卡优惠率：8.5折", text(pay, R.id.tv_pay_detail));
	}

	@Test
	public void aCardIsCheckedWhetherTypedOrScanned() throws Exception {
		PaymentMethod pay = vipCardPayment();
		// A wrong password and a voucher not valid for this product type each show their own
		// message, and the screen stays open for another try.
		enterCard(pay, "vp85a001", "000000");
		assertEquals("卡号或密码错误，重新输入\n咨询400-000-0000", text(pay, R.id.tv_pay_detail));
		enterCard(pay, "FQ20250000000001", "123456");
		assertEquals("优惠券不能在此商品使用\n详情请咨询：400-000-0000", text(pay, R.id.tv_pay_detail));
		assertFalse(pay.isFinishing());

		// The scan button starts CaptureActivity for a result. Its "number,password" text fills
		// the card number field with the number.
		pay.findViewById(R.id.mpayinput_auto_info).performClick();
		Intent scan = shadowOf(pay).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "vp85a001,123456"));
		assertEquals("vp85a001", text(pay, R.id.mpayinput_auto_cardnum));
		// Tapping the filled card field checks the scanned card. The result intent then carries
		// pay code D, the card number, the password and the rate 85.
		pay.findViewById(R.id.mpayinput_auto_cardnum).performClick();
		AppHost.settle();
		assertEquals("优惠卡优惠率：8.5折", text(pay, R.id.tv_pay_detail));
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("D vp85a001 123456 85", result.getStringExtra("payCode") + " " + result.getStringExtra("payCardId") + " "
				+ result.getStringExtra("payCardPass") + " " + result.getStringExtra("payDiscount"));
	}

	@Test
	public void checkoutIsRefusedWithoutHeightAddressOrPaymentAndShowsTheServersReason() throws Exception {
		ActivityController<ShoppingCar> controller = openCart();
		ShoppingCar cart = controller.get();
		View submit = cart.findViewById(R.id.shoppingCar_SureShopping);
		// The checks run in a fixed order: height present, then height in 100-300 (99 is refused),
		// then contact, then a payment method.
		submit.performClick();
		assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
		type(cart, R.id.et_h, "99");
		type(cart, R.id.et_w, "70");
		submit.performClick();
		assertEquals("请规范输入身高,输入范围100-300", ShadowToast.getTextOfLatestToast());
		type(cart, R.id.et_h, "175");
		submit.performClick();
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		// Commas are dropped from the contact name as it is typed in.
		type(cart, R.id.shop_lxr, "张,先,生");
		assertEquals("张先生", text(cart, R.id.shop_lxr));
		type(cart, R.id.shop_lxr, "张先生");
		type(cart, R.id.shop_ed_lxdh, "13800000000");
		type(cart, R.id.shop_ed_lxdz, "上海");
		submit.performClick();
		assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
		cart.findViewById(R.id.rb_hdfk).performClick();
		assertEquals("还需支付：￥499.00货到付款", text(cart, R.id.tv_last_accounts));

		// The item is deleted on another phone meanwhile.
		WebUtil.soapOperate(cart, "DeleteCart", new String[] { "memberID", "cartID" }, new String[] { "7363", "1" });
		submit.performClick();
		AppHost.settle();
		assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
		assertEquals(1, WebService.getOrderQuery("7363", 0).size());

		// The reopened cart is empty and refuses a submit on the spot.
		cart = openCart().get();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ordered_empty).getVisibility());
		cart.findViewById(R.id.shoppingCar_SureShopping).performClick();
		assertEquals("购物车为空，不能提交订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anItemForADressingRoomPersonEndsOnItsOwnResult() throws Exception {
		// Member 7364 has no balance. Their order ends on CommitSyjResltOk instead of
		// CommitResltOk, with no orderId set, and its button leads to OrdersManager.
		logIn("7364");
		ActivityController<ShoppingCar> controller = openCart();
		ShoppingCar cart = controller.get();
		assertEquals("账户余额：￥0.00", text(cart, R.id.shop_zhye));
		contact(cart, "李女士", "13900000000", "北京", "165", "50");
		cart.findViewById(R.id.rb_hdfk).performClick();
		cart.findViewById(R.id.shoppingCar_SureShopping).performClick();
		AppHost.settle();
		ActivityController<? extends Activity> done = AppHost.follow(controller);
		assertEquals(CommitSyjResltOk.class, done.get().getClass());
		assertEquals("", CustomApplication.orderId);
		done.get().findViewById(R.id.lookorder).performClick();
		assertEquals(OrdersManager.class.getName(), shadowOf(done.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", cartCount("7364"));
	}

	/**
	 * Asks the server's getCartCount for the member and returns the parsed text, for example "0"
	 * or "1".
	 */
	static String cartCount(String member) {
		return WebUtil.parseStringResult(WebUtil.soapOperate(RuntimeEnvironment.getApplication(), "getCartCount", new String[] { "memberID" }, new String[] { member }));
	}

	/**
	 * Row version of text, for views inside list rows rather than whole screens.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
