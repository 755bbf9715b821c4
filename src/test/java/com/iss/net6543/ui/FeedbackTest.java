/*
 * Starts the app at ProgramLogo with a saved login, follows it to the home screen, opens feedback
 * from the bottom bar and submits a form. The spinner holds three categories from the start-up
 * data. A submission with empty content is refused, and so is one with empty contact; each refusal
 * shows its own toast and keeps the screen open. Only the complete form gives the success toast
 * and finishes. The type helper comes from CheckoutTest.
 */
package com.iss.net6543.ui;

import static com.iss.net6543.ui.CheckoutTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.SaveLoginParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Feedback from the bottom bar: a category of the start-up data, content and contact, stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startLoggedIn() throws Exception {
		AppHost.pointAtServer();
		// allActivity is static, so clearing it drops activities left by earlier tests before the
		// logo screen starts.
		MainService.allActivity.clear();
		// The login details are stored before AppHost.launch, so they are already in place when
		// ProgramLogo starts.
		SaveLoginParam.saveParam(app, "13800000000", "123456", true, "7363");
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void theFeedbackIsSentWithItsCategoryAndEmptyContentIsRefused() throws Exception {
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		AppHost.settle();
		home.get().findViewById(R.id.button_UpDate).performClick();
		Activity feedback = AppHost.follow(home).get();
		assertTrue(feedback instanceof UserFeedBack);
		Spinner sort = (Spinner) feedback.findViewById(R.id.feedback_Spinner);
		assertEquals(3, sort.getCount());
		assertEquals("物流配送", sort.getItemAtPosition(1));
		sort.setSelection(1);

		// The contact is filled but the content is still empty, so the toast shown is the content
		// one.
		type(feedback, R.id.feedBack_ContactWay, "13800000000");
		feedback.findViewById(R.id.feedBack_Submit).performClick();
		assertEquals(app.getString(R.string.more_feedBack_content), ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedBack_Content, "送货很快");
		type(feedback, R.id.feedBack_ContactWay, "");
		feedback.findViewById(R.id.feedBack_Submit).performClick();
		assertEquals(app.getString(R.string.more_feedBack_Mode), ShadowToast.getTextOfLatestToast());
		// A refused submission leaves the screen open.
		assertFalse(feedback.isFinishing());

		type(feedback, R.id.feedBack_ContactWay, "13800000000");
		feedback.findViewById(R.id.feedBack_Submit).performClick();
		// AppHost.settle sits between the final submit and the reading of the success toast.
		AppHost.settle();
		assertEquals(app.getString(R.string.more_feedBack_success), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}
}
