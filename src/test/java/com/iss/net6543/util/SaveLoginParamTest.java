/*
 * Tests what SaveLoginParam stores and reads back. getParam gives four slots, all null before any
 * save.
 */
package com.iss.net6543.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SaveLoginParamTest {

	@Test
	public void rememberedLoginIsReadBackAsTheSplashReadsIt() {
		Context context = RuntimeEnvironment.getApplication();
		assertArrayEquals(new String[] { null, null, null, null }, SaveLoginParam.getParam(context));
		SaveLoginParam.saveParam(context, "13800000000", "secret1", true, "42");
		// The second slot comes back null even though a password was saved, and the boolean comes
		// back as the text "true".
		assertArrayEquals(new String[] { "13800000000", null, "true", "42" },
				SaveLoginParam.getParam(context));
		// A key that was never saved reads as an empty string.
		assertEquals("", SaveLoginParam.getValueByKey(context, "about"));
	}
}
