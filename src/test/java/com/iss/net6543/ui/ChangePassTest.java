/*
 * Tests the change-password screen opened from the home screen's options menu. Setup clears the
 * "loginparam" preferences and MainService.allActivity and builds TabHostNavigate directly. Each
 * test then sets the login globals itself. When logged in, the screen rejects empty, short,
 * mismatched and wrong-old-password input with toasts. A successful change logs the member out,
 * removes the remembered login and moves on to UserLogin, where only the new password works. When
 * logged out, the menu item opens UserLogin instead.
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

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.SaveLoginParam;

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

/** Change the password from the More menu's item; the member then logs in again with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The test reads this preferences file to check that the keys us and meberid are gone after a
	 * successful change.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("loginparam", Context.MODE_PRIVATE);
	private ActivityController<? extends Activity> home;

	@Before
	public void atHome() throws Exception {
		AppHost.pointAtServer();
		// Cleared so that no remembered login from another test leaks in.
		prefs.edit().clear().commit();
		MainService.allActivity.clear();
		home = Robolectric.buildActivity(TabHostNavigate.class).setup();
		AppHost.settle();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/**
	 * Fills the old, new and repeated password fields and presses OK. settle lets any server call
	 * and its toast finish before the caller checks them.
	 */
	private void change(Activity screen, String old, String new1, String new2) throws Exception {
		type(screen, R.id.oldchangepass, old);
		type(screen, R.id.newchangepass, new1);
		type(screen, R.id.two_newchangpass, new2);
		screen.findViewById(R.id.button_ok).performClick();
		AppHost.settle();
	}

	@Test
	public void theMenuItemChangesTheMembersPasswordAndLogsOut() throws Exception {
		// Logged in as UserLogin leaves it, remembered.
		SaveLoginParam.saveParam(app, "13800000000", "123456", true, "7363");
		// The globals are set directly, standing for a finished login by member 7363.
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		Constant.showName = "13800000000";
		shadowOf(home.get()).clickMenuItem(R.id.menu_proLibray_ChangePass);
		ActivityController<? extends Activity> screen = AppHost.follow(home);
		Activity pass = screen.get();
		assertTrue(pass instanceof UserChangePass);

		change(pass, "", "abc123", "abc123");
		assertEquals(app.getString(R.string.changepass_toast_allinfo), ShadowToast.getTextOfLatestToast());
		// Five characters is refused with passlengthone, while the six-character abc123 gets past
		// the length check below.
		change(pass, "123456", "abc12", "abc12");
		assertEquals(app.getString(R.string.changepass_toast_passlengthone), ShadowToast.getTextOfLatestToast());
		change(pass, "123456", "abc123", "abc124");
		assertEquals(app.getString(R.string.changepass_toast_passlengthtwo), ShadowToast.getTextOfLatestToast());
		// A wrong old password is refused by the server, and the member stays logged in (IF_ENTER
		// still 1).
		change(pass, "654321", "abc123", "abc123");
		assertEquals(app.getString(R.string.changepass_toast_changefail), ShadowToast.getTextOfLatestToast());
		assertEquals(1, Constant.IF_ENTER);

		change(pass, "123456", "abc123", "abc123");
		assertEquals(app.getString(R.string.changepass_toast_changesuccess), ShadowToast.getTextOfLatestToast());
		// On success IF_ENTER drops to 0, both remembered keys are removed, and the screen
		// finishes.
		assertEquals(0, Constant.IF_ENTER);
		assertFalse(prefs.contains("us") || prefs.contains("meberid"));
		assertTrue(pass.isFinishing());
		Activity login = AppHost.follow(screen).get();
		assertTrue(login instanceof UserLogin);
		// The old password no longer logs in (IF_ENTER stays 0). The new one does, again as member
		// 7363.
		LoginTest.logIn(login, "13800000000", "123456");
		assertEquals(0, Constant.IF_ENTER);
		LoginTest.logIn(login, "13800000000", "abc123");
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("7363", Constant.login_MemberId);
	}

	@Test
	public void loggedOutTheMenuItemOpensTheLogin() throws Exception {
		// IF_ENTER 0 stands for logged out.
		Constant.IF_ENTER = 0;
		shadowOf(home.get()).clickMenuItem(R.id.menu_proLibray_ChangePass);
		assertEquals(UserLogin.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
