/*
 * From the home tab, taps each of three ads and checks the intent each one starts, then opens the
 * screen it leads to. tapAd(n) clicks position n of the ad view inside mhome_temp_scroller and
 * returns the next started intent. Ad 0 leads to the shirt fabric list with ADMark set, ad 1 to a
 * product, and ad 2 to a promotion list whose rows open products in turn.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.iss.net6543.AppHost;
import com.iss.net6543.ui.apater.CommonAdapter;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.util.DBModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** A home ad opens the fabric list, a product or a promotion, whose products open the product. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {
	private Activity home;

	@Before
	public void startTheApp() throws Exception {
		ProductCategoryTest.startApp();
		// The home screen is the activity that AppHost.tab holds once startApp has run.
		home = AppHost.tab.get();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	private Intent tapAd(int n) throws Exception {
		// The ad view is the first child of the scroller container; the click passes the selected
		// view but position n, so the position picks the ad.
		AdapterView<?> ads = (AdapterView<?>) ((ViewGroup) home.findViewById(R.id.mhome_temp_scroller)).getChildAt(0);
		ads.performItemClick(ads.getSelectedView(), n, n);
		AppHost.settle();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void theAdsOpenTheFabricListAProductAndAPromotion() throws Exception {
		// The activity grid stays GONE on this home screen.
		assertEquals(View.GONE, home.findViewById(R.id.mhome_activity_gridview).getVisibility());
		Intent fabrics = tapAd(0);
		// The list opened through ADMark shows the shirt category with all four loaded rows
		// numbered F100x, the same fabrics the sub-category path shows.
		assertEquals(true, fabrics.getBooleanExtra("ADMark", false));
		FabricChoices list = Robolectric.buildActivity(FabricChoices.class, fabrics).setup().get();
		AppHost.settle();
		assertEquals("定制衬衫", ProductCategoryTest.text(list, R.id.mfabric_goods_category));
		assertEquals(4, list.adapter.alldata.size());
		for (DBModel row : list.adapter.alldata) {
			assertEquals("F100", row.getItem3().substring(0, 4));
		}

		Intent product = tapAd(1);
		assertEquals(ProductsMain.class.getName(), product.getComponent().getClassName());
		assertEquals(12, product.getIntExtra("mcoatname", 0));
		assertEquals(2001, product.getIntExtra("mfabric_id", 0));
		assertEquals("201", product.getStringExtra("mbanxingid"));
		// A product opened from an ad carries mfrom "2", while a fabric-list row gives "1", so the
		// extra tells the two entry paths apart.
		assertEquals("2", product.getStringExtra("mfrom"));

		Intent promotion = tapAd(2);
		assertEquals(PromotionsChoices.class.getName(), promotion.getComponent().getClassName());
		PromotionsChoices offers = Robolectric.buildActivity(PromotionsChoices.class, promotion).setup().get();
		AppHost.settle();
		assertEquals("春季衬衫特惠", ProductCategoryTest.text(offers, R.id.mfabric_goods_category));
		ListView rows = (ListView) ((ViewGroup) offers.findViewById(R.id.mchoice_list)).getChildAt(0);
		// The rows' adapter is wrapped in a HeaderViewListAdapter because the list has headers;
		// unwrapping it gives the CommonAdapter, whose alldata holds the two promoted products.
		CommonAdapter adapter = (CommonAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		assertEquals(2, adapter.alldata.size());
		AppHost.settle();
		Gallery row = (Gallery) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.scroll_layout);
		// Position 1 of the first promoted row's Gallery opens fabric 1002 with coat price "299".
		row.performItemClick(row.getSelectedView(), 1, 1);
		Intent chosen = shadowOf(offers).getNextStartedActivity();
		assertEquals(ProductsMain.class.getName(), chosen.getComponent().getClassName());
		assertEquals(1002, chosen.getIntExtra("mfabric_id", 0));
		assertEquals("299", chosen.getStringExtra("mprice_coat"));
	}
}
