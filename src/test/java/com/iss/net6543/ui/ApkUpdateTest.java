/*
 * Runs the app's update check against the shop server. The home tab screen asks for the newest APK
 * both at start and from its More menu, and compares it with the installed version name. When the
 * offer is accepted, the APK downloads behind a progress dialog. The tests cover four cases: a
 * current app that shows no toast at start and is reported current from the menu, a completed
 * download handed to the installer, a download stopped for lack of storage, and a download whose
 * server is gone. The server is started before each test and stopped after it.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.MainService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** App update: getNewApkInfo against the version name, silently at start and from the More menu. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void atTheStart() throws Exception {
		AppHost.pointAtServer();
		// The list is static and would otherwise still hold activities from earlier tests.
		MainService.allActivity.clear();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void theStartChecksSilentlyAndTheMenuSaysTheAppIsCurrent() throws Exception {
		ActivityController<? extends Activity> home = Robolectric.buildActivity(TabHostNavigate.class).setup();
		AppHost.settle();
		// The start-up check shows no toast when the app is already current.
		assertEquals(0, ShadowToast.shownToastCount());
		shadowOf(home.get()).clickMenuItem(R.id.More_Update);
		AppHost.settle();
		assertEquals(app.getString(R.string.APK_Notice_Message_07), ShadowToast.getTextOfLatestToast());
	}

	/** Version 0.9 is installed and the phone's own storage has this many free 4096-byte blocks; the start offers 1.0 (4096 bytes). */
	private ActivityController<? extends Activity> offerWithFreeBlocks(int blocks) throws Exception {
		// Lowering the installed version name below the server's 1.0 makes the start-up check
		// offer an update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		// The total, free and available counts are all set to the same number of blocks. With 0
		// there is no room for the 4096-byte APK, while 512 * 1024 blocks of 4096 bytes is 2 GiB.
		ShadowStatFs.registerStats(app.getFilesDir(), blocks, blocks, blocks);
		ActivityController<? extends Activity> home = Robolectric.buildActivity(TabHostNavigate.class).setup();
		AppHost.settle();
		return home;
	}

	@Test
	public void aNewerVersionIsDownloadedWithItsProgressAndHandedToTheInstaller() throws Exception {
		ActivityController<? extends Activity> home = offerWithFreeBlocks(512 * 1024);
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message, message.contains("0.9") && message.contains("1.0") && message.contains("修复已知问题\n优化界面"));

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only the button's click runs: the download's end, which closes the progress, waits for settle().
		shadowOf(Looper.getMainLooper()).runOneTask();
		// The progress dialog has replaced the offer as the latest dialog shown.
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AppHost.settle();
		// Max and progress both equal the APK's 4096 bytes, so the whole file was counted.
		assertEquals(4096, progress.getMax());
		assertEquals(4096, progress.getProgress());
		Intent install = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is a file path, and its length shows that the full APK was written
		// before the installer was asked.
		assertEquals(4096, new File(install.getData().getPath()).length());
		// The home screen finishes once the installer has been started.
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void withLessFreeStorageThanTheApkTheDownloadSaysSoAndItsButtonClosesTheScreen() throws Exception {
		ActivityController<? extends Activity> home = offerWithFreeBlocks(0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		AppHost.settle();
		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// The download closes its progress dialog before the storage notice appears.
		assertFalse(progress.isShowing());
		assertEquals(app.getString(R.string.APK_Notice_Message_03), shadowOf(notice).getTitle().toString());
		// No installer intent is started, since nothing was downloaded.
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void aDownloadThatCannotReachTheServerClosesItsProgressAndSaysSo() throws Exception {
		ActivityController<? extends Activity> home = offerWithFreeBlocks(512 * 1024);
		// Stopping the server after the offer has shown lets the offer come up but leaves the
		// download with nothing to connect to.
		ShopServer.stop();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
		AppHost.settle();
		assertFalse(progress.isShowing());
		assertEquals(app.getString(R.string.apknotfound), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}
}
