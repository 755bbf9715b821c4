/*
 * Exercises the load-more paging of XListViewIncludePage with a plain ArrayAdapter. deliverPage
 * does what the fabric list does with each server page: it adds four rows, takes the footer away
 * on the last page and ends the loading. The listener only counts onLoadMore calls in `loads`. A
 * pull-up gesture asks for page 2, and a footer click during that load asks for nothing. A later
 * click asks for page 3, after which the footer is gone and twelve rows remain under the header.
 */
package com.iss.net6543.ui.custom.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.iss.net6543.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewIncludePageTest {
	/**
	 * The total page count; only page 3 removes the footer.
	 */
	private static final int PAGES = 3;
	private XListViewIncludePage page;
	private ArrayAdapter<String> adapter;
	/**
	 * Counts onLoadMore calls, the only listener method the test watches.
	 */
	private int loads = 0;

	/** What the fabric list does with each page the server returns. */
	private void deliverPage(int number) {
		for (int i = 0; i < 4; i++) {
			adapter.add("fabric " + number + "." + i);
		}
		page.removeFootView(number >= PAGES);
		page.stopLoadMore(PAGES);
	}

	@Test
	public void loadMoreFetchesPagesUntilTheLastOneTakesTheFooterAway() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		page = new XListViewIncludePage(activity, null);
		activity.setContentView(page);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		page.setAdapter(adapter);
		page.setOnXListViewListener(new XListViewIncludePage.XListViewListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}

			public void onHeaderClickListener(int mCurrentPosition) {
			}

			public void onLoadMore() {
				loads++;
			}

			public void onRefresh() {
			}
		});
		deliverPage(1);
		// Running the posted layout work gives the page its ListView child and rows.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) page.getChildAt(0);

		// Pulling up past the last row by more than 50 px asks for the next page.
		long now = SystemClock.uptimeMillis();
		// The finger moves from y 400 to 100, a pull of 300 px.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(1, loads);
		// While that page loads, a click on the footer asks for nothing more.
		View footer = page.findViewById(R.id.xlistview_footer_content);
		footer.performClick();
		assertEquals(1, loads);
		deliverPage(2);

		footer.performClick();
		assertEquals(2, loads);
		deliverPage(3);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, list.getFooterViewsCount());
		assertNull(page.findViewById(R.id.xlistview_footer_content));
		// Three pages of four rows each: 3 × 4 = 12, headers left out.
		assertEquals(12, list.getCount() - list.getHeaderViewsCount());
		assertNotNull(page.findViewById(R.id.xlistview_header_content));
	}
}
