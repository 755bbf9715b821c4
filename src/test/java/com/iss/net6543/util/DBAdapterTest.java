package com.iss.net6543.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	@Test
	public void queryRowsHoldTheColumnsInSelectOrder() {
		Context context = RuntimeEnvironment.getApplication();
		// DBAdapter keeps one open database for the whole run, so earlier tests' rows go first and the ids run on.
		DBAdapter.doUpdate("delete from DATE_ITEM_MAIN", context);
		DBAdapter.doUpdate("delete from temple", context);
		DBAdapter.doUpdate("insert into DATE_ITEM_MAIN (ITEM_AUTO_ID, ITEM_CATEGORY, ITEM_VALUE, ITEM_TEXT, ITEM_PIC, DELETE_FLAG, ORDER_BY) values"
				+ " (1, 'M_COM_GROUPS', 'c', '衬衫', null, '0', '2'), (2, 'M_COM_GROUPS', 'd', '西装', 'suit.jpg', '0', '1')", context);
		// The home screen's group query: item2 value, item3 text, getItem(3) the picture.
		ArrayList<DBModel> rows = DBAdapter.doQuery_array("select ITEM_AUTO_ID, ITEM_VALUE, ITEM_TEXT ,ITEM_PIC from DATE_ITEM_MAIN"
				+ " where ITEM_CATEGORY='M_COM_GROUPS' and DELETE_FLAG='0' order by ORDER_BY asc", null, context);
		assertEquals(2, rows.size());
		assertEquals("d", rows.get(0).getItem2());
		assertEquals("西装", rows.get(0).getItem3());
		assertEquals("suit.jpg", rows.get(0).getItem(3));
		assertEquals("2", rows.get(0).getItem1());
		assertNull(rows.get(1).getItem(3));

		// The wardrobe reads all 45 columns of temple.
		DBAdapter.doUpdate("insert into temple (MEMBER_AUTO_ID, flowpath) values ('42', 'EmbroiderName@')", context);
		DBModel saved = DBAdapter.doQuery_array("select * from temple", null, context).get(0);
		assertEquals("42", saved.getItem2());
		assertNull(saved.getItem44());
		assertEquals("EmbroiderName@", saved.getItem45());
	}
}
