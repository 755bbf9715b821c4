/*
 * Checks the fabric list: text and voice search, the three sort buttons, paging through the
 * footer, and what a row and a card's magnifier open. open() builds FabricChoices with the
 * category id, name and attach flag that the sub-category grid passes, and DesignMediaTest reuses
 * it. numbers() reads item3 of every loaded row, which holds the fabric number, and each test
 * compares that list as a string. Setup starts the app and opens category 11 with attach flag "0".
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.util.DBModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/** Search, sort and page the fabric list; the card magnifier; a row opens the product. */
@RunWith(RobolectricTestRunner.class)
public class FabricListTest {
	private FabricChoices list;

	@Before
	public void openTheShirtFabrics() throws Exception {
		ProductCategoryTest.startApp();
		list = open(11, "定制衬衫", "0");
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Opens the list as the sub-category grid does. */
	static FabricChoices open(int category, String name, String attachFlag) throws Exception {
		// mcoatname carries the category id as an int, while the attach flag is a string; "1" is
		// used with the card category 13.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FabricChoices.class)
				.putExtra("mcoatname", category).putExtra("mname", name).putExtra(Constant.ATTACH_FLAG_PARAME, attachFlag);
		FabricChoices list = Robolectric.buildActivity(FabricChoices.class, intent).setup().get();
		AppHost.settle();
		return list;
	}

	/**
	 * Reads list.adapter.alldata rather than the ListView, so it sees every loaded row in adapter
	 * order, including rows not laid out on screen.
	 */
	private List<String> numbers() {
		List<String> numbers = new ArrayList<String>();
		for (DBModel row : list.adapter.alldata) {
			numbers.add(row.getItem3());
		}
		return numbers;
	}

	private void click(int id) throws Exception {
		list.findViewById(id).performClick();
		AppHost.settle();
	}

	@Test
	public void typedAndSpokenTextSearchTheList() throws Exception {
		((EditText) list.findViewById(R.id.mfabric_2_editext)).setText("牛津");
		click(R.id.mfabric_2_search);
		assertEquals("[F1002]", numbers().toString());

		((EditText) list.findViewById(R.id.mfabric_2_editext)).setText("");
		// With no speech recogniser installed, the voice button only shows Notice_Message_02 as a
		// toast.
		click(R.id.mfabric_2_voice);
		assertEquals(list.getString(R.string.Notice_Message_02), ShadowToast.getTextOfLatestToast());

		// Registers a fake activity for ACTION_RECOGNIZE_SPEECH in the shadow package manager, so
		// the next voice click finds a recogniser and starts it for a result with request code
		// 1234.
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.activityInfo = new android.content.pm.ActivityInfo();
		recogniser.activityInfo.packageName = "speech";
		recogniser.activityInfo.name = "Recogniser";
		shadowOf(list.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
		click(R.id.mfabric_2_voice);
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(1234, asked.requestCode);
		ArrayList<String> heard = new ArrayList<String>();
		heard.add("F 1003");
		heard.add("F1004");
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		AppHost.settle();
		// The heard phrases are offered in a popup window, found as the last view added to the
		// window manager.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(list.getWindowManager())).getViews();
		ListView phrases = (ListView) windows.get(windows.size() - 1).findViewById(R.id.fabric_list_popws);
		// Picking the first phrase "F 1003" puts "F1003" in the search box, so the space is
		// dropped from the heard text.
		phrases.performItemClick(null, 0, 0);
		assertEquals("F1003", ((EditText) list.findViewById(R.id.mfabric_2_editext)).getText().toString());
		click(R.id.mfabric_2_search);
		assertEquals("[F1003]", numbers().toString());
	}

	@Test
	public void theSortButtonsOrderByPriceSalesAndDateBothWays() throws Exception {
		// The first page holds four rows. The price sort brings in F1003 and drops F1005, so a
		// sort loads a new first page rather than reordering the rows already loaded.
		assertEquals("[F1005, F1004, F1001, F1002]", numbers().toString());
		click(R.id.choice_price);
		assertEquals("[F1003, F1002, F1001, F1004]", numbers().toString());
		click(R.id.choice_volume);
		assertEquals("[F1001, F1005, F1002, F1003]", numbers().toString());
		click(R.id.choice_new);
		assertEquals("[F1005, F1004, F1003, F1002]", numbers().toString());
		// A second click on choice_new turns the date order around, from F1005 down to F1002 into
		// F1001 up to F1004, so each sort button switches direction on repeat clicks.
		click(R.id.choice_new);
		assertEquals("[F1001, F1002, F1003, F1004]", numbers().toString());
	}

	@Test
	public void theFooterLoadsTheNextPageUntilTheLast() throws Exception {
		ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.mchoice_list)).getChildAt(0);
		// Clicking the footer content, reached through reflection, loads the fifth fabric, F1003,
		// after the first four; the footer count then drops to 0 because this was the last page.
		assertEquals(1, rows.getFooterViewsCount());
		((View) ReflectionHelpers.getField(rows, "mFooterContent")).performClick();
		AppHost.settle();
		assertEquals("[F1005, F1004, F1001, F1002, F1003]", numbers().toString());
		assertEquals(0, rows.getFooterViewsCount());
	}

	@Test
	public void aRowOpensTheProductAndACardsMagnifierShowsItsPictures() throws Exception {
		ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.mchoice_list)).getChildAt(0);
		AppHost.settle();
		Gallery row = (Gallery) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.scroll_layout);
		// Position 1 of the first data row's Gallery opens ProductsMain for fabric 1005, the first
		// row in default order, with mfrom "1" and the coat price passed as a string.
		row.performItemClick(row.getSelectedView(), 1, 1);
		Intent product = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductsMain.class.getName(), product.getComponent().getClassName());
		assertEquals(1005, product.getIntExtra("mfabric_id", 0));
		assertEquals(11, product.getIntExtra("mcoatname", 0));
		assertEquals("1", product.getStringExtra("mfrom"));
		assertEquals("559", product.getStringExtra("mprice_coat"));

		FabricChoices cards = open(13, "领带面料", "1");
		ListView cardRows = (ListView) ((ViewGroup) cards.findViewById(R.id.mchoice_list)).getChildAt(0);
		AppHost.settle();
		// Cards in category 13 carry a magnifier button; its popup is the last window view, and
		// its gallery holds one picture.
		cardRows.getChildAt(cardRows.getHeaderViewsCount()).findViewById(R.id.fabric_one_search).performClick();
		AppHost.settle();
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(cards.getWindowManager())).getViews();
		View popup = windows.get(windows.size() - 1);
		assertTrue(popup.findViewById(R.id.PSShowImageGallery).isShown());
		AdapterView<?> pictures = (AdapterView<?>) ((ViewGroup) popup.findViewById(R.id.PSShowImageGallery)).getChildAt(0);
		assertEquals(1, pictures.getAdapter().getCount());
	}
}
