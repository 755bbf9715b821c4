/*
 * Opens the product screen for a fabric from the fabric list, or for a single style from a home
 * ad, and checks which style-choice view it builds for one, two or three styles. It also checks
 * the price and good number written into the static order fields, the picture path, and the
 * ironing row handed to the next screen. One test covers the popularity and member history that a
 * list tap records. The static `open` helper is shared with the favourites tests.
 */
package com.iss.net6543.ui.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.FabricChoices;
import com.iss.net6543.ui.ProgramLogo;
import com.iss.net6543.ui.R;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;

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

/** The product screen as the fabric list (by fabric) and the home ad (by style) open it. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewTest {
	/**
	 * The application context, used to build intents and to query and clear MEMBER_HISTORY.
	 */
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AppHost.pointAtServer();
		Constant.IF_ENTER = 1;
		Constant.urlPath = "";
		MainService.allActivity.clear();
		// The order fields are static, so they are cleared to keep one test's chosen style and
		// price out of the next.
		DataSheetOrderdetField.setDefaultValue();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
		Constant.IF_ENTER = 0;
	}

	/**
	 * A null style opens the product by fabric; a style id opens only that style. The helper
	 * settles before returning, so the server data is already shown.
	 */
	static Activity open(Context context, int fabricId, int category, String from, String style) throws Exception {
		Intent intent = new Intent(context, ProductsMain.class).putExtra("mfabric_id", fabricId).putExtra("mcoatname", category)
				.putExtra("mfrom", from).putExtra("mbanxingid", style);
		Activity product = Robolectric.buildActivity(ProductsMain.class, intent).setup().get();
		AppHost.settle();
		return product;
	}

	/**
	 * The style-choice view is the first child of this layout, and its class depends on how many
	 * styles the fabric has.
	 */
	private View choice(Activity product) {
		return ((ViewGroup) product.findViewById(R.id.PSMainLinearLayout)).getChildAt(0);
	}

	private String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The ironing row (fabric, style, flag, price) the next step hands on. */
	private DBModel ironing(Activity product) {
		// The next step's intent carries the ironing rows as a serializable list, and only the
		// first row is returned.
		product.findViewById(R.id.PSMainDown).performClick();
		Intent next = shadowOf(product).getNextStartedActivity();
		assertEquals(EmbroiderName.class.getName(), next.getComponent().getClassName());
		return ((ArrayList<DBModel>) next.getSerializableExtra("IroningService")).get(0);
	}

	/**
	 * With three styles the cover flow starts on the middle one, and moving it updates the name,
	 * the order price, the senior button and the ironing row.
	 */
	@Test
	public void aFabricWithThreeStylesShowsTheCoverFlowOnItsMiddleStyle() throws Exception {
		Activity product = open(context, 1001, 11, "1", null);
		View many = choice(product);
		assertEquals(StyleChoiceMany.class, many.getClass());
		assertEquals("F1001-S02", text(many, R.id.PSChoiceManyName));
		assertEquals("￥629", text(many, R.id.PSChoiceManyPrice));
		assertEquals(View.VISIBLE, product.findViewById(R.id.PSMainSenior).getVisibility());
		assertEquals("shirtc/F1001/S02/1.jpg", Constant.urlPath);
		// The ironing row of the middle style carries 30 in its fourth item.
		assertEquals("30", ironing(product).getItem4());

		((Gallery) many.findViewById(R.id.PSChoiceManyGallery)).setSelection(2);
		// The selection change is handled through the main looper, so it is idled before reading.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("F1001-S03", text(many, R.id.PSChoiceManyName));
		assertEquals("659", DataSheetOrderdetField.getPrice());
		assertEquals(View.GONE, product.findViewById(R.id.PSMainSenior).getVisibility());
		// After the switch to S03, the row the next step gets carries 103 and 0 in its second and
		// third items.
		DBModel none = ironing(product);
		assertEquals("103", none.getItem2());
		assertEquals("0", none.getItem3());

		// A tap on a picture previews all of that style's pictures.
		Gallery flow = (Gallery) many.findViewById(R.id.PSChoiceManyGallery);
		// Position 0 of the flow is S01, so the preview shows that style with its three pictures
		// rather than the selected style.
		flow.performItemClick(flow.getSelectedView(), 0, 0);
		View preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("F1001-S01", text(preview, R.id.PSShowImageStyle));
		assertEquals("￥599", text(preview, R.id.PSShowImagePrice));
		AdapterView<?> pictures = (AdapterView<?>) ((ViewGroup) preview.findViewById(R.id.PSShowImageGallery)).getChildAt(0);
		assertEquals(3, pictures.getAdapter().getCount());
	}

	/**
	 * Logged in, a tap in the fabric list adds one member history row and raises the server
	 * popularity of the fabric. Logged out, no history row is added. Across the two taps the
	 * server count rises by three.
	 */
	@Test
	public void theFabricListTapRecordsPopularityAndTheMembersHistory() throws Exception {
		// The start syncs the categories the list asks the server by.
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		AppHost.follow(logo);
		AppHost.settle();
		// Cleared after the start flow, so exactly the rows added by this test are counted.
		DBAdapter.doUpdate("delete from MEMBER_HISTORY", context);
		Constant.login_MemberId = "7363";
		Constant.IF_ENTER = 1;
		int before = Integer.parseInt(WebService.popularityNum(1005));
		Intent intent = new Intent(context, FabricChoices.class).putExtra("mcoatname", 11).putExtra("mname", "定制衬衫")
				.putExtra(Constant.ATTACH_FLAG_PARAME, "0");
		FabricChoices list = Robolectric.buildActivity(FabricChoices.class, intent).setup().get();
		AppHost.settle();
		ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.mchoice_list)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		Gallery row = (Gallery) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.scroll_layout);
		// Position 1 in the first row's gallery opens fabric 1005, as the history row asserts.
		row.performItemClick(row.getSelectedView(), 1, 1);
		assertEquals(ProductsMain.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		AppHost.settle();
		ArrayList<DBModel> history = DBAdapter.doQuery_array("select MEMBER_AUTO_ID, FABRIC_ID, ITEM_AUTO_ID_CATE from MEMBER_HISTORY", null, context);
		assertEquals(1, history.size());
		assertEquals("7363 1005 11", history.get(0).getItem1() + " " + history.get(0).getItem2() + " " + history.get(0).getItem3());

		// Logged out, only the popularity counts.
		Constant.IF_ENTER = 0;
		row.performItemClick(row.getSelectedView(), 1, 1);
		AppHost.settle();
		assertEquals(1, DBAdapter.doQuery_array("select * from MEMBER_HISTORY", null, context).size());
		assertEquals(before + 3, Integer.parseInt(WebService.popularityNum(1005)));
		Constant.login_MemberId = "";
	}

	/**
	 * Two styles give the side-by-side view, and tapping the second one stores its good number and
	 * price. A fabric with a single style gives the one-style view.
	 */
	@Test
	public void twoStylesSideBySideAndASingleStyle() throws Exception {
		Activity product = open(context, 1002, 11, "1", null);
		View two = choice(product);
		assertEquals(StyleChoiceTwo.class, two.getClass());
		assertEquals("F1002-S01", text(two, R.id.PSChoiceTwoNameOne));
		assertEquals("￥529", text(two, R.id.PSChoiceTwoPriceTwo));
		assertEquals(View.VISIBLE, product.findViewById(R.id.PSMainSenior).getVisibility());
		two.findViewById(R.id.PSChoiceTwoLayoutTwo).performClick();
		assertEquals("F1002-S02", DataSheetOrderdetField.getGood_no());
		assertEquals("529", DataSheetOrderdetField.getPrice());
		assertEquals(View.GONE, product.findViewById(R.id.PSMainSenior).getVisibility());

		View one = choice(open(context, 1003, 11, "1", null));
		assertEquals(StyleChoiceOne.class, one.getClass());
		assertEquals("F1003-S01", text(one, R.id.PSChoiceOneName));
		assertEquals("￥459", text(one, R.id.PSChoiceOnePrice));
	}

	/**
	 * By style, the ad opens only style 201 of fabric 2001 and passes the shop name to the
	 * advanced custom screen. An unknown style id shows an out-of-stock toast and closes the
	 * screen.
	 */
	@Test
	public void byStyleTheAdShowsThatStyleAndAnUnknownStyleIsOutOfStock() throws Exception {
		Activity product = open(context, 2001, 12, "2", "201");
		View one = choice(product);
		assertEquals("W2001-S11", text(one, R.id.PSChoiceOneName));
		assertEquals("￥2599", text(one, R.id.PSChoiceOnePrice));
		assertEquals("suitd/W2001/S11/1.jpg", Constant.urlPath);
		assertEquals("2599", DataSheetOrderdetField.getPrice());
		assertEquals("50", ironing(product).getItem4());
		product.findViewById(R.id.PSMainSenior).performClick();
		assertEquals("suitd", shadowOf(product).getNextStartedActivity().getStringExtra("AdvancedCustom"));

		// Style 299 does not exist for fabric 2001, so the screen finishes itself instead of
		// showing a style.
		product = open(context, 2001, 12, "2", "299");
		assertEquals("很抱歉，面料缺货\n详情联系：4000000000", ShadowToast.getTextOfLatestToast());
		assertTrue(product.isFinishing());
	}
}
