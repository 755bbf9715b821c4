/*
 * Tests that setBadgeCount for "ORDER_DET" shows CustomApplication.shoppingCarCount on a badge in
 * the cart's top-right corner. A count of "0" hides the badge.
 */
package com.iss.net6543.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.iss.net6543.CustomApplication;

@RunWith(RobolectricTestRunner.class)
public class QueryBadgeCountTest {

	@Test
	public void cartBadgeShowsTheCountOnTheCartIconAndHidesAtZero() {
		Context context = RuntimeEnvironment.getApplication();
		FrameLayout cart = new FrameLayout(context);
		BadgeView badge = new BadgeView(context, cart);
		// A new badge starts hidden, before any count is set.
		assertEquals(View.GONE, badge.getVisibility());

		CustomApplication.shoppingCarCount = "3";
		QueryBadgeCount.setBadgeCount(context, badge, "ORDER_DET");
		// Once a count is shown, the badge's parent is the cart frame given to its constructor.
		assertEquals(cart, badge.getParent());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);

		CustomApplication.shoppingCarCount = "0";
		QueryBadgeCount.setBadgeCount(context, badge, "ORDER_DET");
		assertEquals(View.GONE, badge.getVisibility());
		// shoppingCarCount is static, so it is reset here to keep the count from leaking into
		// later tests.
		CustomApplication.shoppingCarCount = "";
	}
}
