/*
 * Checks that a crash during customisation is saved and that the member centre later offers to
 * resume the step that was interrupted. Each test fills the static order draft in
 * DataSheetOrderdetField and the step trail in CustomApplication, installs ExceptionHandler and
 * raises an uncaught exception by hand. It then wipes the in-memory draft to imitate a fresh
 * start. When UserWardrobe opens afterwards, the recover button shows only for the member who
 * crashed. Clicking it empties the temple table and starts the last step in the trail, with its
 * fields filled again. The @After method restores the original default handler and clears the
 * trail.
 */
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
import android.widget.RadioButton;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.entity.OrderdetField;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.ui.products.InputBodyInfo;
import com.iss.net6543.ui.products.IroningService;
import com.iss.net6543.ui.products.PhotoTypeSelect;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.ExceptionHandler;
import com.iss.net6543.util.FileTodo;

import com.iss.net6543.entity.ShoppingWebCarInfo;
import com.iss.net6543.util.BaseModel;
import com.iss.net6543.util.WebUtil;

import java.io.File;
import java.util.List;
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
	/**
	 * The default handler is captured when the test instance is built, before any test replaces
	 * it, so restore can put back the handler the process started with.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void logIn() throws Exception {
		AppHost.pointAtServer();
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		// Clearing temple first means the first check, that the recover button is hidden, does not
		// depend on rows left by earlier tests.
		DBAdapter.doUpdate("delete from temple", app);
		// External storage is reported as mounted before any crash is logged; the log directory is
		// later read with listFiles, which returns null for a missing directory and would make the
		// loop throw.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(system);
		// The step trail is static, so clearing it keeps one test's trail out of the next.
		CustomApplication.removeAllProcessOrder();
		ShopServer.stop();
	}

	@Test
	public void theEmbroideryStepLeftByACrashOpensAgainWithItsChoices() throws Exception {
		assertEquals(View.INVISIBLE, centre().get().findViewById(R.id.enshrineRecover).getVisibility());

		DataSheetOrderdetField.setDefaultValue();
		DataSheetOrderdetField.setFabric_name("英国府绸");
		DataSheetOrderdetField.setFabric_no("F1001");
		DataSheetOrderdetField.setGood_no("F1001-S02");
		DataSheetOrderdetField.setFabril_type_auto_id("102");
		DataSheetOrderdetField.setBx(app.getString(R.string.sty_loose));
		DataSheetOrderdetField.setXk_char("ZHANG");
		CustomApplication.removeAllProcessOrder();
		// The trail is a string of step names, each ending in '@'; here it holds only
		// EmbroiderName, the screen the recover click is expected to start.
		CustomApplication.addProcessOrder("EmbroiderName@");
		// The ignoring handler is installed before ExceptionHandler.init, so if init keeps the
		// current default to pass exceptions on, the handler it keeps does nothing.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
			}
		});
		ExceptionHandler.getInstance().init(app);
		// The exception is handed straight to the current default handler instead of being thrown,
		// so the test keeps running and can then look for the message in the log files.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("lost the embroidery"));
		String logs = "";
		// Every file in the log directory is read as UTF-8 and the contents are joined, so the
		// check passes whichever file the handler wrote.
		for (File log : new File(FileTodo.getInstance().getFilePathHouse(app) + Constant.FILE_NAME_LOG).listFiles()) {
			logs += new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		}
		assertTrue(logs.contains("lost the embroidery"));

		// The next start: the draft is gone from memory.
		DataSheetOrderdetField.setDefaultValue();
		// After the draft, orderField and trail are all reset, nothing of the crashed session
		// stays in memory, so whatever the centre shows next must come from what the crash saved.
		CustomApplication.orderField = new OrderdetField();
		CustomApplication.removeAllProcessOrder();
		// Opening the centre as another member first shows that the saved draft is offered only to
		// the member who crashed; the id is then set back.
		Constant.login_MemberId = "7364";
		assertEquals(View.INVISIBLE, centre().get().findViewById(R.id.enshrineRecover).getVisibility());
		Constant.login_MemberId = "7363";
		ActivityController<? extends Activity> centre = centre();
		// Both CustomApplication.orderField and the static draft hold the crashed fabric name
		// again straight after the centre opens, before any click.
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.enshrineRecover).getVisibility());
		assertEquals("英国府绸", CustomApplication.orderField.getFabric_name());
		assertEquals("英国府绸", DataSheetOrderdetField.getFabric_name());

		// peekNextStartedActivity leaves the intent queued, so AppHost.follow can still pick it up
		// afterwards.
		centre.get().findViewById(R.id.enshrineRecover).performClick();
		assertEquals(View.INVISIBLE, centre.get().findViewById(R.id.enshrineRecover).getVisibility());
		assertEquals("0", DBAdapter.doQuery_String("select count(*) from temple", app));
		Intent left = shadowOf(centre.get()).peekNextStartedActivity();
		assertEquals(EmbroiderName.class.getName(), left.getComponent().getClassName());
		// The errorPre extra carries its own name as its value.
		assertEquals("errorPre", left.getStringExtra("errorPre"));
		ActivityController<? extends Activity> step = AppHost.follow(centre);
		Activity embroidery = step.get();
		AppHost.settle();
		assertEquals("ZHANG", ((EditText) embroidery.findViewById(R.id.PSEmbroidXMEdit)).getText().toString());

		// Going on from the restored step puts the saved choices into the cart.
		embroidery.findViewById(R.id.PSMainDown).performClick();
		AppHost.follow(step);
		AppHost.settle();
		// The cart is fetched straight from the server through the getCartList SOAP call, and its
		// last entry is taken to be the line the step just added.
		List<BaseModel> cart = WebUtil.parseResult(WebUtil.soapOperate(app, "getCartList", new String[] { "memberID" }, new String[] { "7363" }),
				ShoppingWebCarInfo.class, "getCartList");
		ShoppingWebCarInfo added = (ShoppingWebCarInfo) cart.get(cart.size() - 1);
		assertEquals("F1001-S02", added.getGOOD_NO());
		assertEquals(app.getString(R.string.sty_loose), added.getBX());
		assertEquals("ZHANG", added.getXK_CHAR());
		// The test never set a font on the draft, so the font on the cart line comes from the
		// draft's default values or from the step itself.
		assertEquals("Monotype Corsiva", added.getXK_FONT());
	}

	@Test
	public void theMeasurementStepLeftByACrashOpensAgainWithTheHeightAndGoesBackThroughTheEarlierSteps() throws Exception {
		DataSheetOrderdetField.setDefaultValue();
		DataSheetOrderdetField.setGood_no("F1002-S01");
		DataSheetOrderdetField.setIs_oldcustomer("0");
		// The height field packs two numbers joined by '@'; the restored measurement screen splits
		// "175@70" into height 175 and weight 70.
		DataSheetOrderdetField.setHeight("175@70");
		CustomApplication.removeAllProcessOrder();
		// With four steps in the trail, recovery opens the last one, InputBodyInfo. Each PSMainUp
		// then walks one step back: to PhotoTypeSelect, then to IroningService, which is the trail
		// read backwards.
		CustomApplication.addProcessOrder("EmbroiderName@IroningService@PhotoTypeSelect@InputBodyInfo@");
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
			}
		});
		ExceptionHandler.getInstance().init(app);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("lost the height"));
		DataSheetOrderdetField.setDefaultValue();
		CustomApplication.orderField = new OrderdetField();
		CustomApplication.removeAllProcessOrder();

		ActivityController<? extends Activity> centre = centre();
		centre.get().findViewById(R.id.enshrineRecover).performClick();
		ActivityController<? extends Activity> step = AppHost.follow(centre);
		assertEquals(InputBodyInfo.class, step.get().getClass());
		assertEquals("175", ((EditText) step.get().findViewById(R.id.PSInputBodyInfoRise)).getText().toString());
		assertEquals("70", ((EditText) step.get().findViewById(R.id.PSInputBodyInfoWeig)).getText().toString());
		step.get().findViewById(R.id.PSMainUp).performClick();
		ActivityController<? extends Activity> type = AppHost.follow(step);
		assertEquals(PhotoTypeSelect.class, type.get().getClass());
		assertTrue(((RadioButton) type.get().findViewById(R.id.PhotoTypeSelectZC)).isChecked());
		type.get().findViewById(R.id.PSMainUp).performClick();
		assertEquals(IroningService.class, AppHost.follow(type).get().getClass());
	}

	/**
	 * Each call builds and sets up a new UserWardrobe, so its start-up runs again and reads the
	 * saved state afresh.
	 */
	private static ActivityController<? extends Activity> centre() {
		return Robolectric.buildActivity(UserWardrobe.class).setup();
	}
}
