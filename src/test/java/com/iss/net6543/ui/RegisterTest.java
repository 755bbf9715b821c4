/*
 * Checks registering from UserLogin against ShopServer: by phone with an SMS code on UserRegist,
 * and by e-mail on UserEmailRegister. The register button has the id button_UserLogin_Cancle and
 * shows a popup. choose presses one of its choices and follows the login controller to the screen
 * started. Each test then repeats the registration with the same number or address and expects the
 * server to refuse it. choose is also used by RecoverPasswordTest.
 */
package com.iss.net6543.ui;

import static com.iss.net6543.ui.CheckoutTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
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

/** Register by phone with an SMS code, or by e-mail, from the login screen's register button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("loginparam", Context.MODE_PRIVATE);
	private ActivityController<? extends Activity> login;

	@Before
	public void atTheLoginScreen() throws Exception {
		AppHost.pointAtServer();
		prefs.edit().clear().commit();
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
		MainService.allActivity.clear();
		// Kept for choose, which follows it, and for the later login on the same screen.
		login = Robolectric.buildActivity(UserLogin.class).setup();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Presses a button of a popup the login screen shows, here its phone or e-mail choice of getRegConfig. */
	static ActivityController<? extends Activity> choose(ActivityController<? extends Activity> login, int button)
			throws Exception {
		// Settled first so the popup is showing. The application shadow's latest popup is the one
		// the login screen opened.
		AppHost.settle();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Both the popup and the chosen button must be visible, so a hidden choice fails here
		// rather than at the click.
		assertTrue(pop.isShowing());
		View choice = pop.getContentView().findViewById(button);
		assertEquals(View.VISIBLE, choice.getVisibility());
		choice.performClick();
		// The choice starts its screen from the login screen, so the login controller is the one
		// followed.
		return AppHost.follow(login);
	}

	@Test
	public void byPhoneTheSmsCodeRegistersAndLogsInTheNewMember() throws Exception {
		login.get().findViewById(R.id.button_UserLogin_Cancle).performClick();
		Activity regist = choose(login, R.id.pop_register_phone).get();
		assertTrue(regist instanceof UserRegist);
		type(regist, R.id.editText_userRegist_name, "13700000000");
		type(regist, R.id.editText_userRegist_pass, "abc123");
		type(regist, R.id.editText_userRegist_checkpass, "abc123");
		regist.findViewById(R.id.muser_regist_getveri).performClick();
		AppHost.settle();
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
		// Reads the code the server issued for that number.
		String code = ShopServer.issuedCode("13700000000");

		// Types a code sure to differ from the issued one, which the server rejects while the flag
		// stays 0.
		type(regist, R.id.editText_user_veri, code.equals("000000") ? "000001" : "000000");
		regist.findViewById(R.id.button_userRegist_OK).performClick();
		AppHost.settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Constant.IF_ENTER);

		type(regist, R.id.editText_user_veri, code);
		regist.findViewById(R.id.button_userRegist_OK).performClick();
		AppHost.settle();
		// A phone registration logs the member in at once. The flag goes to 1, showName takes the
		// number, and the new member ID is saved under meberid. Both the registration and login
		// screens finish.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("注册成功"));
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("13700000000", Constant.showName);
		assertEquals(Constant.login_MemberId, prefs.getString("meberid", null));
		assertFalse(Constant.login_MemberId.isEmpty());
		assertTrue(regist.isFinishing());
		assertTrue(login.get().isFinishing());

		// The number is taken now.
		Activity again = Robolectric.buildActivity(UserRegist.class).setup().get();
		// Only name and password are typed before the code request, and the server's refusal
		// arrives as its toast.
		type(again, R.id.editText_userRegist_name, "13700000000");
		type(again, R.id.editText_userRegist_pass, "abc123");
		again.findViewById(R.id.muser_regist_getveri).performClick();
		AppHost.settle();
		assertEquals("手机号码已被注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void byMailTheMemberIsMadeButLogsInOnlyOnceActivated() throws Exception {
		login.get().findViewById(R.id.button_UserLogin_Cancle).performClick();
		ActivityController<? extends Activity> mail = choose(login, R.id.pop_register_email);
		Activity register = mail.get();
		assertTrue(register instanceof UserEmailRegister);
		type(register, R.id.editText_email_register_addr, "new@mail.example");
		type(register, R.id.editText_email_register_pass, "abc123");
		type(register, R.id.editText_email_register_checkpass, "abc124");
		register.findViewById(R.id.button_email_register_register).performClick();
		// Mismatched passwords are refused without any settle, before any server call.
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.editText_email_register_checkpass, "abc123");
		register.findViewById(R.id.button_email_register_register).performClick();
		AppHost.settle();
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_msg);
		assertTrue(msg.getText().toString().startsWith("注册成功"));
		// The result dialog's button finishes the registration screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.result_btn).performClick();
		assertTrue(register.isFinishing());

		// Not yet activated through the mailed link: refused as an inactive member.
		LoginTest.logIn(login.get(), "new@mail.example", "abc123");
		// The inactive member gets login_toast_b, the same toast LoginTest sees for an unknown
		// name, and stays logged out.
		assertEquals(app.getString(R.string.login_toast_b), ShadowToast.getTextOfLatestToast());
		assertEquals(0, Constant.IF_ENTER);

		register = Robolectric.buildActivity(UserEmailRegister.class).setup().get();
		type(register, R.id.editText_email_register_addr, "new@mail.example");
		type(register, R.id.editText_email_register_pass, "abc123");
		type(register, R.id.editText_email_register_checkpass, "abc123");
		register.findViewById(R.id.button_email_register_register).performClick();
		AppHost.settle();
		msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_msg);
		// The address is refused a second time even though that member was never activated.
		assertEquals("该邮箱已经被注册，无法再次注册", msg.getText().toString());
	}
}
