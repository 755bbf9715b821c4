/*
 * Tests CategoryActivity_UI, the advanced filter, in its two entry modes. From the home screen's
 * fabric-library button, a search starts a new FabricChoices list. From an open list's "more"
 * button, the filter is started for a result, and its search hands back a result that refilters
 * that same list. The pick helper drives the filter's collapsible groups by button text. The
 * numbers helper lists, in adapter order, the fabric numbers the list's adapter holds. The clear
 * test also checks the choices kept in MainService.mcategroy_detail.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.DBModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The advanced filter, from the bottom bar and from the fabric list's "more". */
@RunWith(RobolectricTestRunner.class)
public class CategoryFilterTest {
	/**
	 * Home screen controller from ProductCategoryTest.startApp, built fresh for each test.
	 */
	private ActivityController<? extends Activity> home;

	@Before
	public void startTheApp() throws Exception {
		home = ProductCategoryTest.startApp();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Opens the group under its header button and picks the choice with that text. */
	private static void pick(Activity filter, int header, int group, String choice) {
		// The header click opens its group. Every child of the group is cast to CompoundButton, so
		// any other child type would fail with a ClassCastException.
		filter.findViewById(header).performClick();
		ViewGroup choices = (ViewGroup) filter.findViewById(group);
		for (int i = 0; i < choices.getChildCount(); i++) {
			CompoundButton b = (CompoundButton) choices.getChildAt(i);
			if (b.getText().toString().equals(choice)) {
				b.performClick();
				return;
			}
		}
		// The message is the missing choice's text, so a wrong label names itself in the failure.
		throw new AssertionError(choice);
	}

	private static String numbers(FabricChoices list) {
		List<String> numbers = new ArrayList<String>();
		for (DBModel row : list.adapter.alldata) {
			// getItem3 is read as the fabric number, as the expected lists such as [F1003] show.
			numbers.add(row.getItem3());
		}
		return numbers.toString();
	}

	@Test
	public void theFabricLibraryButtonFiltersIntoANewList() throws Exception {
		home.get().findViewById(R.id.button_ProLibrary).performClick();
		ActivityController<? extends Activity> filter = AppHost.follow(home);
		filter.get().findViewById(R.id.mcategory_search).performClick();
		// A search with no category chosen is refused with the Notice_Message_01 toast.
		assertEquals(filter.get().getString(R.string.Notice_Message_01), ShadowToast.getTextOfLatestToast());

		pick(filter.get(), R.id.mcat_type, R.id.type_detail, "定制衬衫");
		pick(filter.get(), R.id.mcat_price, R.id.price_detail, "201-300");
		pick(filter.get(), R.id.mcat_season, R.id.season_detail, "夏");
		// The chosen value is appended to the header's label after four spaces.
		assertEquals("季节    夏", ((Button) filter.get().findViewById(R.id.mcat_season)).getText().toString());
		filter.get().findViewById(R.id.mcategory_search).performClick();
		FabricChoices list = (FabricChoices) AppHost.follow(filter).get();
		AppHost.settle();
		assertEquals("定制衬衫", ProductCategoryTest.text(list, R.id.mfabric_goods_category));
		// Of the seeded fabrics, only F1003 matches shirt, 201-300 and summer together.
		assertEquals("[F1003]", numbers(list));

		// back from the list, the filter still holds the season it shows
		filter.pause().stop().restart().resume();
		assertEquals("季节    夏", ((Button) filter.get().findViewById(R.id.mcat_season)).getText().toString());
		filter.get().findViewById(R.id.mcategory_search).performClick();
		FabricChoices again = (FabricChoices) AppHost.follow(filter).get();
		AppHost.settle();
		assertEquals("[F1003]", numbers(again));
	}

	@Test
	public void moreFiltersTheOpenListAndClearEmptiesTheChoices() throws Exception {
		FabricChoices list = FabricListTest.open(11, "定制衬衫", "0");
		list.findViewById(R.id.choice_more).performClick();
		// "more" starts the filter for a result with request code 4 and MOR_ESELECT "4". The
		// filter is built here from that very intent, since the shadow only records the start.
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(4, asked.requestCode);
		assertEquals("4", asked.intent.getStringExtra("MOR_ESELECT"));
		Activity filter = Robolectric.buildActivity(CategoryActivity_UI.class, asked.intent).setup().get();
		// The category arrives already set to the open list's category.
		assertEquals("类别(必选)    定制衬衫", ((Button) filter.findViewById(R.id.mcat_type)).getText().toString());

		pick(filter, R.id.mcat_price, R.id.price_detail, "401-500");
		pick(filter, R.id.mcat_season, R.id.season_detail, "冬");
		// Clear empties the price and season labels and their slots in mcategroy_detail. It keeps
		// the category at index 0, so the list type stays the same.
		filter.findViewById(R.id.mcategory_search_clear).performClick();
		assertEquals("价格    ", ((Button) filter.findViewById(R.id.mcat_price)).getText().toString());
		assertEquals("定制衬衫", MainService.mcategroy_detail.get(0));
		assertEquals("", MainService.mcategroy_detail.get(1));
		// After clearing, only the material choice narrows the shirt list, which leaves F1002.
		pick(filter, R.id.mcat_cz, R.id.cz_detail, "棉涤");
		filter.findViewById(R.id.mcategory_search).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		Intent result = shadowOf(filter).getResultIntent();
		// receiveResult delivers the filter's answer to the list's result handler, which reloads
		// that same FabricChoices rather than starting a new one.
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, result);
		AppHost.settle();
		assertEquals("[F1002]", numbers(list));
	}

	@Test
	public void moreTurnsAShirtListIntoATieList() throws Exception {
		FabricChoices list = FabricListTest.open(11, "定制衬衫", "0");
		list.findViewById(R.id.choice_more).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		Activity filter = Robolectric.buildActivity(CategoryActivity_UI.class, asked.intent).setup().get();
		// Picking another category in "more" switches the open list's category header and its rows
		// to ties.
		pick(filter, R.id.mcat_type, R.id.type_detail, "领带面料");
		filter.findViewById(R.id.mcategory_search).performClick();
		shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		AppHost.settle();
		assertEquals("领带面料", ProductCategoryTest.text(list, R.id.mfabric_goods_category));
		assertEquals("[T3003, T3002, T3001]", numbers(list));
	}
}
