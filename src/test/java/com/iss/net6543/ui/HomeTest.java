/*
 * Drives the app from its ProgramLogo launcher to the home screen against ShopServer, then checks
 * the home grid, the ad strip, the bottom buttons and the back key. startTheApp runs before each
 * test and stopServer after it. The tests read started screens through next(), which takes the
 * oldest unread intent from Robolectric's application-wide queue. So each click that starts a
 * screen needs exactly one next() call, or later assertions read the wrong intent.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.apater.ADSImageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import shopserver.ShopServer;

/** Native graphics, as on a phone: the pictures are decoded for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
	/**
	 * The screen the launcher hands over to. The bottom buttons are looked up on it, while the
	 * grid and ad strip are read from AppHost.tab.
	 */
	private Activity home;

	@Before
	public void startTheApp() throws Exception {
		AppHost.pointAtServer();
		// The launcher's controller is kept only so it can be followed to the screen it opens.
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		home = AppHost.follow(logo).get();
		AppHost.settle();
	}

	@After
	public void stopServer() {
		// Runs after every test, even one whose assertion threw, because JUnit always runs @After
		// methods.
		ShopServer.stop();
	}

	@Test
	public void theGridAndTheAdStripShowTheServersCategoriesAndAds() {
		Activity tab = AppHost.tab.get();
		// The drawable's ConstantState is compared instead of the Drawable, since getDrawable
		// hands out a new Drawable each call. A tile still showing sales_promotion would share
		// this ConstantState, so assertNotSame fails for it.
		Drawable.ConstantState placeholder = tab.getResources().getDrawable(R.drawable.sales_promotion).getConstantState();
		ViewGroup grid = (ViewGroup) tab.findViewById(R.id.mhome_temp_gridview);
		List<ImageView> tiles = new ArrayList<ImageView>();
		// Walks every nested group under the grid, so the count is of pictures, not of direct
		// children.
		collectPictures(grid, tiles);
		assertEquals(2, tiles.size());
		for (ImageView tile : tiles) {
			assertNotSame(placeholder, tile.getDrawable().getConstantState());
		}
		// Clicking the second tile must start ProductCategory with the category ID Partner in the
		// ProductCategoryID extra.
		tiles.get(1).performClick();
		Intent category = next();
		assertEquals(ProductCategory.class.getName(), category.getComponent().getClassName());
		assertEquals("Partner", category.getStringExtra("ProductCategoryID"));

		// The ad strip is the scroller's first child. getAllCount is the adapter's own count of
		// ads, here 3.
		AdapterView<?> ads = (AdapterView<?>) ((ViewGroup) tab.findViewById(R.id.mhome_temp_scroller)).getChildAt(0);
		assertEquals(3, ((ADSImageAdapter) ads.getAdapter()).getAllCount());
		// The selected ad must show a loaded picture rather than the adloading placeholder, by the
		// same ConstantState check as the tiles.
		assertNotSame(tab.getResources().getDrawable(R.drawable.adloading).getConstantState(),
				((ImageView) ads.getSelectedView()).getDrawable().getConstantState());
	}

	@Test
	public void theBottomBarOpensItsScreensOrTheLoginWhenLoggedOut() {
		// Checks the buttons logged out first, with IF_ENTER at 0. The expected names are relative
		// to com.iss.net6543.ui because opened strips that prefix.
		assertEquals(0, Constant.IF_ENTER);
		assertEquals("account.RoomActivity", opened(R.id.button_room));
		assertEquals("CategoryActivity_UI", opened(R.id.button_ProLibrary));
		assertEquals("UserLogin", opened(R.id.button_ShoppingCar));
		assertEquals("UserLogin", opened(R.id.button_AccountManagement));
		assertEquals("UserLogin", opened(R.id.button_UpDate));
		// About-us and service-promise open a screen chosen by its key extra, so only that extra
		// is checked.
		home.findViewById(R.id.button_AboutUs).performClick();
		assertEquals("about", next().getStringExtra("key"));
		home.findViewById(R.id.button_ServicePromise).performClick();
		assertEquals("SERVICE", next().getStringExtra("key"));

		// Setting the flag to 1 stands in for logging in, and turns the cart, account and update
		// buttons from UserLogin to their own screens.
		Constant.IF_ENTER = 1;
		assertEquals("ShoppingCar", opened(R.id.button_ShoppingCar));
		assertEquals("UserWardrobe", opened(R.id.button_AccountManagement));
		assertEquals("UserFeedBack", opened(R.id.button_UpDate));

		// The More menu appears in a window of its own. After the looper idles, the newest window
		// in the shadow window manager is searched for the logout entry by its text.
		home.findViewById(R.id.button_More).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
		ArrayList<View> logout = new ArrayList<View>();
		windows.get(windows.size() - 1).findViewsWithText(logout, "注销登录", View.FIND_VIEWS_WITH_TEXT);
		logout.get(0).performClick();
		// Logging out clears both the flag and the member ID.
		assertEquals(0, Constant.IF_ENTER);
		assertEquals("", Constant.login_MemberId);
	}

	@Test
	public void backAsksBeforeItExits() {
		// Only a key-down is dispatched; the confirmation appears on it alone.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.MakeSureExit), shadowOf(dialog).getMessage().toString());
		// Pressing cancel and idling the looper must close the dialog while the screen stays
		// unfinished.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	/**
	 * Clicks a button and returns the started class name relative to com.iss.net6543.ui. For
	 * example, com.iss.net6543.ui.account.RoomActivity becomes account.RoomActivity.
	 */
	private String opened(int button) {
		home.findViewById(button).performClick();
		return next().getComponent().getClassName().substring("com.iss.net6543.ui.".length());
	}

	private Intent next() {
		// Returns null once the queue is empty, and the callers' getComponent or getStringExtra
		// would then throw.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Depth-first walk collecting every ImageView below v in layout order. An ImageView is not a
	 * ViewGroup, so the walk stops at it.
	 */
	private static void collectPictures(View v, List<ImageView> pictures) {
		if (v instanceof ImageView) {
			pictures.add((ImageView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectPictures(((ViewGroup) v).getChildAt(i), pictures);
			}
		}
	}
}
