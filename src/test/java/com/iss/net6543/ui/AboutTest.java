/*
 * Starts the app from its logo screen against the shop server, then opens the About and Service
 * pages from the home screen. For each page it checks how the COMMON_DATA picture is fetched with
 * getImage. The picture is cached under files/image/<key>/<key>, and its version is stored in the
 * "loginparam" preferences. It is reused while that version matches, and fetched again when the
 * database version changes.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.DBAdapter;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** About us and service commitment: the COMMON_DATA picture fetched with getImage, cached, fetched again for a new version. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("loginparam", Context.MODE_PRIVATE);
	private ActivityController<? extends Activity> home;

	@Before
	public void startTheApp() throws Exception {
		AppHost.pointAtServer();
		// The preferences are cleared so that no version from an earlier test makes the app skip
		// the download.
		prefs.edit().clear().commit();
		MainService.allActivity.clear();
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		home = AppHost.follow(logo);
		AppHost.settle();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/**
	 * Clicks a home-screen button, follows to the activity it starts and lets its download finish.
	 * Home is then resumed so the next call can click again.
	 */
	private Activity open(int button) throws Exception {
		home.get().findViewById(button).performClick();
		ActivityController<? extends Activity> about = AppHost.follow(home);
		AppHost.settle();
		home.resume();
		return about.get();
	}

	private static int shownResource(Activity about) {
		// The result is compared with R.drawable.about to tell the downloaded picture from the
		// built-in one.
		return shadowOf(((ImageView) about.findViewById(R.id.image_show)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aboutUsFetchesThePictureOnceAndAgainWhenItsVersionChanges() throws Exception {
		Activity about = open(R.id.button_AboutUs);
		assertEquals(app.getString(R.string.More_About), ((TextView) about.findViewById(R.id.textView_userLoin_titleText)).getText());
		assertTrue(shownResource(about) != R.drawable.about);
		File cached = new File(app.getFilesDir(), "image/about/about");
		assertTrue(cached.exists());
		assertEquals("1", prefs.getString("about", null));

		// Setting the timestamp to 0 marks the file: if the second open rewrote it, lastModified
		// would no longer be 0.
		cached.setLastModified(0);
		about = open(R.id.button_AboutUs);
		assertTrue(shownResource(about) != R.drawable.about);
		assertEquals(0, cached.lastModified());

		// Raising the version in the local database makes the stored "1" out of date, so the next
		// open downloads again and rewrites the file.
		DBAdapter.createOrOpeanData(app).execSQL("update COMMON_DATA set VERSION='2' where COMMON_CATEGORY='ABOUT'");
		open(R.id.button_AboutUs);
		assertEquals("2", prefs.getString("about", null));
		assertTrue(cached.lastModified() > 0);
	}

	@Test
	public void serviceCommitmentShowsItsOwnPicture() throws Exception {
		Activity service = open(R.id.button_ServicePromise);
		assertEquals(app.getString(R.string.Service_Commitment), ((TextView) service.findViewById(R.id.textView_userLoin_titleText)).getText());
		assertTrue(new File(app.getFilesDir(), "image/SERVICE/SERVICE").exists());
		assertEquals("1", prefs.getString("SERVICE", null));
		assertTrue(shownResource(service) != R.drawable.about);
	}
}
