/*
 * Covers the stored-value account screen reached from UserWardrobe, and the recharge,
 * recharge-list and spending-list screens it opens, against ShopServer. Setup logs in member 7363
 * with a phone number as display name, then leaves `account` built and settled. Each test clicks
 * from there and follows the started screen. Balances and recharge records are also queried
 * straight from WebService, so the screen and the server state are checked together.
 */
package com.iss.net6543.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.CaptureActivity;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserWardrobe;
import com.iss.net6543.util.WebService;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The member's stored-value account: level, balance, recharge by card, recharge and spending lists. */
@RunWith(RobolectricTestRunner.class)
public class StoredValueAccountTest {
	/**
	 * The account screen opened in setup, shared by every test.
	 */
	private ActivityController<? extends Activity> account;

	@Before
	public void openTheAccount() throws Exception {
		AppHost.pointAtServer();
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		// The recharge screen shows this display name in its membership field.
		Constant.showName = "13800000000";
		ActivityController<? extends Activity> centre = Robolectric.buildActivity(UserWardrobe.class).setup();
		centre.get().findViewById(R.id.accountManagement).performClick();
		account = AppHost.follow(centre);
		AppHost.settle();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void aCardRechargedAfterTheConfirmRaisesTheBalance() throws Exception {
		assertEquals("金卡会员", text(account.get(), R.id.ACMembership));
		// The last-login line begins with item1 of the newest recharge record the server returns.
		assertTrue(text(account.get(), R.id.ACLastlogininfo).startsWith(WebService.queryRecharge("7363", 0).get(0).getItem1()));
		assertEquals("500.00", text(account.get(), R.id.ACYueTextView));

		account.get().findViewById(R.id.ACLinearPut).performClick();
		Activity recharge = AppHost.follow(account).get();
		assertEquals("13800000000", text(recharge, R.id.ARMembership));
		// Typing a valid card and password does not recharge at once; a confirm dialog comes
		// first.
		type(recharge, "CZ100001", "111111");
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否确定充值", shadowOf(confirm).getMessage().toString());
		// Confirming raises the balance from 500.00 to 600.00, and the newest recharge record then
		// names the card.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertEquals("充值成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(recharge.isFinishing());
		assertEquals("600.00", WebService.queryAccount("7363"));
		assertEquals("CZ100001", WebService.queryRecharge("7363", 0).get(0).getItem2());
	}

	@Test
	public void theScreenOpensWhileTheBalanceWaitsForAServerThatDoesNotAnswer() throws Exception {
		Activity again;
		// Port 0 picks a free loopback port; connections are accepted by the system but never
		// answered, so the balance request hangs and the field stays empty.
		try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			WebService.serviceURL = "http://127.0.0.1:" + silent.getLocalPort() + "/Service1.asmx";
			again = Robolectric.buildActivity(AccountControl.class).setup().get();
			assertEquals("", text(again, R.id.ACYueTextView));
		}
		// Closing the socket at the end of the try makes the pending request fail, and the failure
		// text shows after settling.
		AppHost.settle();
		assertEquals("余额查询失败，请重试", text(again, R.id.ACYueTextView));
	}

	@Test
	public void eachRefusedCardIsToldAndAScannedCardFillsTheFields() throws Exception {
		account.get().findViewById(R.id.ACLinearPut).performClick();
		Activity recharge = AppHost.follow(account).get();
		// Fields are checked in order: an empty card number is refused before the password is
		// looked at.
		type(recharge, "", "");
		assertEquals("请输入充值卡号！", ShadowToast.getTextOfLatestToast());
		type(recharge, "CZ100001", "");
		assertEquals("请输入充值卡密码！", ShadowToast.getTextOfLatestToast());
		// Each row holds card, password and the expected message: unknown card, wrong password,
		// card already used.
		String[][] refusals = { { "CZ999999", "111111", "充值卡号错误!" }, { "CZ100001", "000000", "密码错误!" },
				{ "CZ100002", "222222", "该充值卡已被充值过!" } };
		for (String[] refusal : refusals) {
			type(recharge, refusal[0], refusal[1]);
			assertEquals(refusal[2], ShadowToast.getTextOfLatestToast());
		}
		// No refusal closes the screen or touches the 500.00 balance.
		assertFalse(recharge.isFinishing());
		assertEquals("500.00", WebService.queryAccount("7363"));

		recharge.findViewById(R.id.ARButtonScanin).performClick();
		Intent scan = shadowOf(recharge).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanned text holds card and password separated by a full-width comma, and the screen
		// splits it into the two fields.
		shadowOf(recharge).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CZ100001，111111"));
		assertEquals("CZ100001", text(recharge, R.id.ARCardnum));
		assertEquals("111111", text(recharge, R.id.ARCardpass));
	}

	@Test
	public void theListsShowRechargesAndSpendingOfTheLastMonthAndBefore() throws Exception {
		account.get().findViewById(R.id.ACLinearLook).performClick();
		ActivityController<? extends Activity> recharges = AppHost.follow(account);
		assertEquals("充值一览", text(recharges.get(), R.id.mfabric_goods_category));
		// Window focus is reported by hand before settling; the first row then shows CZ099001, and
		// the left radio button switches to the earlier period, whose first row is CZ099002.
		recharges.get().onWindowFocusChanged(true);
		AppHost.settle();
		assertEquals("充值卡号：CZ099001", row(recharges.get(), 0, R.id.maccountdetail_cardnum));
		recharges.get().findViewById(R.id.APRadioBuutonLeft).performClick();
		AppHost.settle();
		assertEquals("充值卡号：CZ099002", row(recharges.get(), 0, R.id.maccountdetail_cardnum));
		// The recharge list is torn down and the account resumed, so the next click comes from an
		// active screen.
		recharges.pause().stop().destroy();

		account.resume();
		account.get().findViewById(R.id.ACLinearConsume).performClick();
		Activity spending = AppHost.follow(account).get();
		assertEquals("消费一览", text(spending, R.id.mfabric_goods_category));
		spending.onWindowFocusChanged(true);
		AppHost.settle();
		// The spending list holds a single order, D0000001, for 29.00.
		assertEquals("订单号：D0000001", row(spending, 0, R.id.maccountdetail_cardnum));
		assertEquals("消费金额：29.00", row(spending, 0, R.id.maccountdetail_pushcash));
		assertEquals(1, ((ListView) spending.findViewById(R.id.APListView)).getAdapter().getCount());

		// The member id is read when the tab is clicked: member 7364 has no spending, so the
		// prompt shows and the list is hidden.
		Constant.login_MemberId = "7364";
		spending.findViewById(R.id.APRadioBuutonLeft).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, spending.findViewById(R.id.APPrompt).getVisibility());
		assertEquals(View.INVISIBLE, spending.findViewById(R.id.APListView).getVisibility());
	}

	/**
	 * Fills both fields, presses the push button and settles, so any toast or dialog is ready to
	 * assert.
	 */
	private static void type(Activity recharge, String card, String password) throws InterruptedException {
		((EditText) recharge.findViewById(R.id.ARCardnum)).setText(card);
		((EditText) recharge.findViewById(R.id.ARCardpass)).setText(password);
		recharge.findViewById(R.id.ARButtonPush).performClick();
		AppHost.settle();
	}

	private static String row(Activity screen, int position, int id) {
		ListView list = (ListView) screen.findViewById(R.id.APListView);
		// getView with a null convertView inflates a fresh row, so a row can be read without the
		// list being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
