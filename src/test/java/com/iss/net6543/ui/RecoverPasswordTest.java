/*
 * Checks password recovery from UserLogin's forgotten-password link against ShopServer: by SMS
 * code on UserFindPass and by e-mail on UserEmailFindPass. atTheLoginScreen starts logged out and
 * clicks the link, so each test begins at the choice popup that RegisterTest.choose presses.
 * CheckoutTest.type fills the fields. The SMS test reads the sent code through
 * ShopServer.issuedCode, then shows the new password logs in and the old one no longer does.
 */
package com.iss.net6543.ui;

import static com.iss.net6543.ui.CheckoutTest.type;
import static com.iss.net6543.ui.RegisterTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Recover the password by SMS code or by e-mail from the login screen's forgotten-password link. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {
	/**
	 * Kept so LoginTest.logIn can use the login screen again after the recovery screen finishes.
	 */
	private ActivityController<? extends Activity> login;

	@Before
	public void atTheLoginScreen() throws Exception {
		AppHost.pointAtServer();
		// Mode 0 is MODE_PRIVATE, the same file LoginTest opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginparam", 0).edit().clear().commit();
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
		MainService.allActivity.clear();
		login = Robolectric.buildActivity(UserLogin.class).setup();
		login.get().findViewById(R.id.muserlogin_foget_pass).performClick();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void bySmsTheCodeSetsTheNewPasswordThatThenLogsIn() throws Exception {
		Activity find = choose(login, R.id.pop_register_phone).get();
		assertTrue(find instanceof UserFindPass);
		type(find, R.id.editText_forget_name, "13800000000");
		type(find, R.id.editText_forget_pass, "newpw1");
		type(find, R.id.editText_veri_pass, "newpw2");
		// The two passwords differ here, and the code request is refused with User_Find_Pass_01
		// without any settle.
		find.findViewById(R.id.muser_forget_getveri).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.User_Find_Pass_01), ShadowToast.getTextOfLatestToast());
		type(find, R.id.editText_veri_pass, "newpw1");
		// offline the code request fails, and a later OK asks for the reset, not for a code
		ConnectivityManager net = (ConnectivityManager) find.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored after the offline click.
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		find.findViewById(R.id.muser_forget_getveri).performClick();
		assertEquals(find.getString(R.string.regist_toast_connectionfailed), ShadowToast.getTextOfLatestToast());
		shadowOf(net).setActiveNetworkInfo(online);
		// No code has been issued yet, so the server answers this code with its wrong-code toast.
		type(find, R.id.editText_forget_veri, "000000");
		find.findViewById(R.id.button_userforget_OK).performClick();
		AppHost.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		find.findViewById(R.id.muser_forget_getveri).performClick();
		AppHost.settle();
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
		// Reads the code the server issued for that number.
		String code = ShopServer.issuedCode("13800000000");

		// Types a six-digit code sure to differ from the issued one: 000001 if the issued code is
		// 000000, otherwise 000000.
		type(find, R.id.editText_forget_veri, code.equals("000000") ? "000001" : "000000");
		find.findViewById(R.id.button_userforget_OK).performClick();
		AppHost.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(find, R.id.editText_forget_veri, code);
		find.findViewById(R.id.button_userforget_OK).performClick();
		AppHost.settle();
		assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
		// A successful reset finishes the recovery screen.
		assertTrue(find.isFinishing());

		// The old password 123456 now leaves the flag at 0, while the new one logs member 7363 in.
		LoginTest.logIn(login.get(), "13800000000", "123456");
		assertEquals(0, Constant.IF_ENTER);
		LoginTest.logIn(login.get(), "13800000000", "newpw1");
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("7363", Constant.login_MemberId);
	}

	@Test
	public void byMailTheKnownAddressGetsItsPasswordAndAnUnknownOneIsRefused() throws Exception {
		ActivityController<? extends Activity> mail = choose(login, R.id.pop_register_email);
		Activity find = mail.get();
		assertTrue(find instanceof UserEmailFindPass);
		type(find, R.id.editText_email_text, "nobody@mail.example");
		find.findViewById(R.id.button_email_commit).performClick();
		AppHost.settle();
		// The server's answer appears in a dialog's result_msg, not a toast. For an unknown
		// address the screen stays open.
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_msg);
		assertEquals("找回密码失败，该邮箱未登记或错误", msg.getText().toString());
		assertFalse(find.isFinishing());

		type(find, R.id.editText_email_text, "guest@mail.example");
		find.findViewById(R.id.button_email_commit).performClick();
		AppHost.settle();
		msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_msg);
		assertEquals("系统已将密码发送至您的邮箱,请注意查收", msg.getText().toString());
		// After the success, the dialog's button finishes the recovery screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.result_btn).performClick();
		assertTrue(find.isFinishing());
	}
}
