/*
 * Checks MainService's bookkeeping of open screens and its network-error dialog under Robolectric.
 * Creating an activity adds it to a shared static list. A lookup by simple class name returns a
 * list index, or -1 when nothing matches. The jump to the main page finishes every tracked screen
 * and empties the list. The dialog's positive button opens wireless settings and its negative
 * button finishes the activity.
 */
package com.iss.net6543.commont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.iss.net6543.AbstractActivity;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	@Test
	public void openScreensAreTrackedFoundByNameAndFinishedByTheHomeButton() {
		// The list is static and outlives each test, so it is emptied first; otherwise the size
		// and index checks would count screens left over from earlier tests.
		MainService.allActivity.clear();
		Activity first = Robolectric.buildActivity(AbstractActivity.class).create().get();
		Activity second = Robolectric.buildActivity(AbstractActivity.class).create().get();
		assertEquals(2, MainService.allActivity.size());
		// Both screens share the name AbstractActivity, and the lookup answers 0, the position of
		// the first one added.
		assertEquals(0, MainService.getActivityByName("AbstractActivity"));
		assertEquals(-1, MainService.getActivityByName("Fabric_choices1"));

		Activity caller = Robolectric.buildActivity(Activity.class).create().get();
		TitleJumpEvent.backToMainPage(caller);
		assertTrue(caller.isFinishing() && first.isFinishing() && second.isFinishing());
		assertEquals(0, MainService.allActivity.size());
	}

	@Test
	public void netErrorDialogOpensWirelessSettingsOrLeaves() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MainService.AlertNetError(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.net_tip),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A button's handling is posted to the main looper, so the looper is run before the
		// started intent or the finishing state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
