/*
 * Covers the splash screen ProgramLogo against ShopServer. With the server up, it downloads data
 * into the local database, restores a saved login and moves on to the home tab. With the server
 * stopped, it shows the network error dialog and stays where it is. ShopServer is stopped after
 * each test.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.SaveLoginParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void splashDownloadsTheDataRestoresTheLoginAndOpensTheHomeTab() throws Exception {
		// Points the app at ShopServer and stores a remembered login with member id 7363 before
		// the splash starts, so the start can restore it.
		AppHost.pointAtServer();
		SaveLoginParam.saveParam(app, "13800000000", "123456", true, "7363");
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		// Settling lets the download finish. Afterwards the login flag, the shown name and the
		// downloaded category and fabric-count rows are checked.
		AppHost.settle();
		assertEquals(1, Constant.IF_ENTER);
		assertEquals("13800000000", Constant.showName);
		assertEquals("男士定制", DBAdapter.doQuery_String("select ITEM_TEXT from DATE_ITEM_MAIN where ITEM_CATEGORY='M_COM_GROUPS' order by ORDER_BY", app));
		assertEquals("4", DBAdapter.doQuery_String("select COMMON_TEXT from COMMON_DATA where COMMON_CATEGORY='FAB_COUNT'", app));

		// Following the splash's next intent opens the tab host, and the splash is finishing.
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		assertTrue(home.get() instanceof TabHostNavigate);
		assertTrue(logo.get().isFinishing());
		AppHost.settle();
		// The member id and the badge count of 1 appear only after a further settle.
		assertEquals("7363", Constant.login_MemberId);
		TextView badge = (TextView) home.get().findViewById(R.id.num_show);
		assertTrue(badge.isShown());
		assertEquals("1", badge.getText().toString());

		// The splash picture the server named is shown from the next start on.
		ImageView picture = (ImageView) AppHost.launch(ProgramLogo.class).get().findViewById(R.id.loginImageView);
		assertNotNull(picture.getDrawable());
		AppHost.settle();
	}

	@Test
	public void withTheServerStoppedTheNetErrorDialogShowsAndTheAppStaysOnTheSplash() throws Exception {
		AppHost.pointAtServer();
		// Stopping the server right after pointing at it makes the splash's requests fail.
		ShopServer.stop();
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.net_tip),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// No activity is started and the splash is not finishing, so the user stays on it.
		assertNull(shadowOf(logo.get()).getNextStartedActivity());
		assertFalse(logo.get().isFinishing());
	}
}
