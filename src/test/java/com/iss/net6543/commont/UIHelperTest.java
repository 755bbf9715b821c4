package com.iss.net6543.commont;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class UIHelperTest {

	@Test
	public void amountsHaveTwoDecimalsWhateverTheLocale() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// The cart compares the remainder with "0.00" to decide whether payment is needed.
			assertEquals("0.00", UIHelper.d2sFormat(0.004));
			assertEquals("1234.50", UIHelper.d2sFormat(1234.5));
			assertEquals("0.01", UIHelper.d2sFormat(0.005));
		} finally {
			Locale.setDefault(before);
		}
	}
}
