package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.entity.OrderdetField;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.ExceptionHandler;
import com.iss.net6543.util.FileTodo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import shopserver.ShopServer;

/** A crash during customisation is saved, and the member centre then offers to go back to the step. */
@RunWith(RobolectricTestRunner.class)
public class CrashResumeTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void logIn() throws Exception {
		AppHost.pointAtServer();
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		DBAdapter.doUpdate("delete from temple", app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(system);
		CustomApplication.removeAllProcessOrder();
		ShopServer.stop();
	}

	@Test
	public void theEmbroideryStepLeftByACrashOpensAgainWithItsChoices() throws Exception {
		assertEquals(View.INVISIBLE, centre().get().findViewById(R.id.enshrineRecover).getVisibility());

		DataSheetOrderdetField.setDefaultValue();
		DataSheetOrderdetField.setFabric_name("英国府绸");
		DataSheetOrderdetField.setBx(app.getString(R.string.sty_loose));
		DataSheetOrderdetField.setXk_char("ZHANG");
		CustomApplication.removeAllProcessOrder();
		CustomApplication.addProcessOrder("EmbroiderName@");
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
			}
		});
		ExceptionHandler.getInstance().init(app);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("lost the embroidery"));
		String logs = "";
		for (File log : new File(FileTodo.getInstance().getFilePathHouse(app) + Constant.FILE_NAME_LOG).listFiles()) {
			logs += new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		}
		assertTrue(logs.contains("lost the embroidery"));

		// The next start: the draft is gone from memory.
		DataSheetOrderdetField.setDefaultValue();
		CustomApplication.orderField = new OrderdetField();
		CustomApplication.removeAllProcessOrder();
		Constant.login_MemberId = "7364";
		assertEquals(View.INVISIBLE, centre().get().findViewById(R.id.enshrineRecover).getVisibility());
		Constant.login_MemberId = "7363";
		ActivityController<? extends Activity> centre = centre();
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.enshrineRecover).getVisibility());
		assertEquals("英国府绸", CustomApplication.orderField.getFabric_name());
		assertEquals("英国府绸", DataSheetOrderdetField.getFabric_name());

		centre.get().findViewById(R.id.enshrineRecover).performClick();
		assertEquals(View.INVISIBLE, centre.get().findViewById(R.id.enshrineRecover).getVisibility());
		assertEquals("0", DBAdapter.doQuery_String("select count(*) from temple", app));
		Intent step = shadowOf(centre.get()).peekNextStartedActivity();
		assertEquals(EmbroiderName.class.getName(), step.getComponent().getClassName());
		assertEquals("errorPre", step.getStringExtra("errorPre"));
		Activity embroidery = AppHost.follow(centre).get();
		AppHost.settle();
		assertEquals("ZHANG", ((EditText) embroidery.findViewById(R.id.PSEmbroidXMEdit)).getText().toString());
	}

	private static ActivityController<? extends Activity> centre() {
		return Robolectric.buildActivity(UserWardrobe.class).setup();
	}
}
