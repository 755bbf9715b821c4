/*
 * Checks logging in on UserLogin against ShopServer and logging out again. The login keeps the
 * member in the loginparam preferences, so a newly built TabHostNavigate logs in again from them.
 * loggedOut runs before each test and resets the preferences, the static login fields in Constant
 * and MainService.allActivity, so each test starts logged out whatever an earlier test left. logIn
 * is package-visible and also used by RecoverPasswordTest and RegisterTest.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Log in, remembered in the loginparam preferences for the next start, and log out from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Same file the app reads. The tests check the keys us for the name, meberid for the member
	 * and ps for the password, which must stay absent.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("loginparam", Context.MODE_PRIVATE);

	@Before
	public void loggedOut() throws Exception {
		AppHost.pointAtServer();
		// Uses commit rather than apply so the cleared file is written before any screen reads it.
		prefs.edit().clear().commit();
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
		// Emptied because it is static and may still hold screens from an earlier test.
		MainService.allActivity.clear();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Types name and password on the login screen and presses its login button. */
	static void logIn(Activity login, String name, String password) throws Exception {
		((EditText) login.findViewById(R.id.editText_usrlogin_name)).setText(name);
		((EditText) login.findViewById(R.id.editText_usrlogin_pass)).setText(password);
		login.findViewById(R.id.button_UserLogin_OK).performClick();
		// Callers assert on toasts and Constant right after this returns, so the server round trip
		// is settled here once instead of in each caller.
		AppHost.settle();
	}

	@Test
	public void theCartButtonLogsInRemembersTheMemberAtTheNextStartAndTheMoreMenuLogsOut() throws Exception {
		// setup takes the tab host through create, start and resume. While IF_ENTER is 0, the cart
		// button opens UserLogin.
		ActivityController<? extends Activity> home = Robolectric.buildActivity(TabHostNavigate.class).setup();
		AppHost.settle();
		home.get().findViewById(R.id.button_ShoppingCar).performClick();
		Activity login = AppHost.follow(home).get();
		assertTrue(login instanceof UserLogin);
		logIn(login, "13800000000", "123456");
		// A good login shows the success toast, finishes the screen and sets the flag to 1 and the
		// member ID from the server's reply.
		assertEquals(app.getString(R.string.login_toast_sucess), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("7363", Constant.login_MemberId);
		// With the remember box left as the screen starts, the name and member are saved but no
		// password.
		assertEquals("13800000000", prefs.getString("us", null));
		assertEquals("7363", prefs.getString("meberid", null));
		assertFalse(prefs.contains("ps"));

		// The next start reads the member back from loginparam.
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
		home = Robolectric.buildActivity(TabHostNavigate.class).setup();
		AppHost.settle();
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("7363", Constant.login_MemberId);
		assertEquals("13800000000", Constant.showName);

		// The options-menu logout clears the statics and all four loginparam keys. After it, the
		// account button leads to UserLogin again.
		shadowOf(home.get()).clickMenuItem(R.id.More_Logout);
		assertEquals(0, Constant.IF_ENTER);
		assertEquals("", Constant.login_MemberId);
		assertFalse(prefs.contains("us") || prefs.contains("ps") || prefs.contains("falg") || prefs.contains("meberid"));
		home.get().findViewById(R.id.button_AccountManagement).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachRefusalIsShownAndAnUntickedBoxKeepsNothing() throws Exception {
		Activity login = Robolectric.buildActivity(UserLogin.class).setup().get();
		EditText name = (EditText) login.findViewById(R.id.editText_usrlogin_name);
		EditText pass = (EditText) login.findViewById(R.id.editText_usrlogin_pass);
		// Refusals run in turn on one screen: an empty password, then a wrong password, then an
		// unknown name.
		logIn(login, "13800000000", "");
		assertEquals(app.getString(R.string.login_toast_allinfo), ShadowToast.getTextOfLatestToast());
		// A wrong password keeps the name and empties the password field.
		logIn(login, "13800000000", "wrong1");
		assertEquals(app.getString(R.string.login_toast_a), ShadowToast.getTextOfLatestToast());
		assertEquals("13800000000", name.getText().toString());
		assertEquals("", pass.getText().toString());
		// An unknown name empties the name field. After every refusal the screen stays open and
		// the flag stays 0.
		logIn(login, "13900000000", "123456");
		assertEquals(app.getString(R.string.login_toast_b), ShadowToast.getTextOfLatestToast());
		assertEquals("", name.getText().toString());
		assertFalse(login.isFinishing());
		assertEquals(0, Constant.IF_ENTER);

		// One click unticks the remember box. The next login succeeds but saves no name.
		login.findViewById(R.id.imageView_UserAutoLogin).performClick();
		logIn(login, "guest@mail.example", "654321");
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("7364", Constant.login_MemberId);
		assertFalse(prefs.contains("us"));
	}
}
