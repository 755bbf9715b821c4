/*
 * Checks the design-concept screens for video, audio and pictures, reached from a fabric row's
 * design button and from intents built the way a scan supplies them. Setup starts the app, opens
 * the shirt fabric list and sorts it by price, which fixes the fabric at each row index. design(n)
 * brings row n's details into view and returns the intent its design button started. Each screen
 * is then built with that intent, and its VideoView or Gallery is read through Robolectric
 * shadows.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.iss.net6543.AppHost;
import com.iss.net6543.ui.products.DesignThinkeing_Pic;
import com.iss.net6543.ui.products.DesignThinking_Audio;
import com.iss.net6543.ui.products.DesignThinking_Video;
import com.iss.net6543.util.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import shopserver.ShopServer;

/** Design concept video, audio and pictures, from a list row's design button and from a scan. */
@RunWith(RobolectricTestRunner.class)
public class DesignMediaTest {
	private FabricChoices list;

	@Before
	public void openTheShirtFabricsCheapestFirst() throws Exception {
		ProductCategoryTest.startApp();
		list = FabricListTest.open(11, "定制衬衫", "0");
		// After the price sort, rows 0, 1 and 2 are F1003, F1002 and F1001. Row 2 therefore gives
		// the video for good 1001, row 1 the audio file f1002, and row 0 the pictures.
		list.findViewById(R.id.choice_price).performClick();
		AppHost.settle();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Swipes row n to its details page and presses its design button. */
	private Intent design(int n) throws Exception {
		// The list is the first child of the mchoice_list container, and data rows start after its
		// header views, so n counts from the first data row.
		ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.mchoice_list)).getChildAt(0);
		AppHost.settle();
		Gallery row = (Gallery) rows.getChildAt(rows.getHeaderViewsCount() + n).findViewById(R.id.scroll_layout);
		// Position 0 of the row's Gallery is what the doc comment calls the details page; the
		// design button is looked up on the view selected after that.
		row.setSelection(0);
		AppHost.settle();
		row.getSelectedView().findViewById(R.id.fabric_listitem_sjbtn).performClick();
		// getNextStartedActivity removes the intent from the queue, so each call returns the
		// activity started by its own click.
		return shadowOf(list).getNextStartedActivity();
	}

	private static ShadowVideoView played(Activity screen, int id) {
		return shadowOf((VideoView) screen.findViewById(id));
	}

	@Test
	public void theDesignButtonPlaysVideoOrAudioAndShowsPictures() throws Exception {
		Intent video = design(2);
		assertEquals(DesignThinking_Video.class.getName(), video.getComponent().getClassName());
		assertEquals("11", video.getStringExtra("ProdCateId"));
		assertEquals("1001", video.getStringExtra("GoodId"));
		Activity player = Robolectric.buildActivity(DesignThinking_Video.class, video).setup().get();
		AppHost.settle();
		assertEquals("设计思想：设计灵感", ProductCategoryTest.text(player, R.id.videoDesignTitle));
		assertEquals(WebService.designURLTitle + "Upload/Design/f1001.mp4", played(player, R.id.videoview).getVideoURIString());
		// Calling the completion listener by hand, with a null player, imitates the video ending;
		// the player must then be finishing.
		played(player, R.id.videoview).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());

		Intent audio = design(1);
		Activity listener = Robolectric.buildActivity(DesignThinking_Audio.class, audio).setup().get();
		AppHost.settle();
		assertEquals("设计思想：面料的故事", ProductCategoryTest.text(listener, R.id.audioDesignTitle));
		// The audio screen also plays through a VideoView, found under the id mVideoView.
		assertEquals(WebService.designURLTitle + "Upload/Design/f1002.mp3", played(listener, R.id.mVideoView).getVideoURIString());

		Intent pictures = design(0);
		Activity viewer = Robolectric.buildActivity(DesignThinkeing_Pic.class, pictures).setup().get();
		AppHost.settle();
		Gallery gallery = (Gallery) viewer.findViewById(R.id.mdesign_gallery);
		// Both pictures of this design are in the gallery, and the row at position 1 must already
		// carry a drawable.
		assertEquals(2, gallery.getAdapter().getCount());
		assertNotNull(((ImageView) gallery.getAdapter().getView(1, null, gallery)).getDrawable());
		assertEquals("设计思想：领型设计", ProductCategoryTest.text(viewer, R.id.designTitle));
	}

	@Test
	public void aScannedCodePlaysTheMediaItNames() throws Exception {
		String url = WebService.designURLTitle + "Upload/Design/f1001.mp4";
		// sjsx_type is "1" for video and "3" for pictures; for video the full URL is passed and
		// must be played unchanged.
		Intent scanned = new Intent(RuntimeEnvironment.getApplication(), DesignThinking_Video.class)
				.putExtra("sjsx_name", "设计灵感").putExtra("sjsx_url", url).putExtra("sjsx_type", "1");
		Activity player = Robolectric.buildActivity(DesignThinking_Video.class, scanned).setup().get();
		assertEquals(url, played(player, R.id.videoview).getVideoURIString());

		// For pictures, names and URLs are comma-separated, and the URLs are relative; two entries
		// each give a gallery of two items.
		Intent pictures = new Intent(RuntimeEnvironment.getApplication(), DesignThinkeing_Pic.class)
				.putExtra("sjsx_name", "领型设计,袖口设计")
				.putExtra("sjsx_url", "Upload/Design/f1003_1.png,Upload/Design/f1003_2.png").putExtra("sjsx_type", "3");
		Activity viewer = Robolectric.buildActivity(DesignThinkeing_Pic.class, pictures).setup().get();
		AppHost.settle();
		assertEquals(2, ((Gallery) viewer.findViewById(R.id.mdesign_gallery)).getAdapter().getCount());
	}
}
