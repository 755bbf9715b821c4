/*
 * Checks that calling ExceptionHandler.init twice still passes a crash on to the previous default
 * handler exactly once. The test installs a recording handler first, inits twice, then calls the
 * current default handler directly.
 */
package com.iss.net6543.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {
	/**
	 * Captured when the test instance is built, before the test installs its own handler.
	 */
	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		// Restored so the recording handler and ExceptionHandler do not stay as the default for
		// later tests.
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	/** Each start of the tab host registers the handler again, as a second TabHostNavigate does. */
	@Test
	public void aCrashReachesTheSystemsHandlerOnceAfterTheTabHostStartedTwice() {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				passedOn.add(ex);
			}
		});
		ExceptionHandler.getInstance().init(RuntimeEnvironment.getApplication());
		ExceptionHandler.getInstance().init(RuntimeEnvironment.getApplication());
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(1, passedOn.size());
		assertEquals(crash, passedOn.get(0));
	}
}
