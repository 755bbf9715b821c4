/*
 * Drives shirt customisation from ProductsMain through AdvancedCustom (collar and cuff) and
 * EmbroiderName. For a style with ironing it goes on through IroningService, PhotoTypeSelect and
 * InputBodyInfo, and it ends in SubmitToWebCar, whose result the previous screen receives. Setup
 * resets the local style table to two collars and two cuffs, the saved login for member 7363, the
 * static order holder DataSheetOrderdetField and the cart count; @After logs out again. The
 * screens write each choice into DataSheetOrderdetField, and the assertions read it there and in
 * the server cart from getCartList. SubmitToWebCar is built by hand from the intent a screen
 * started for result, and its result intent is fed back with receiveResult.
 */
package com.iss.net6543.ui.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.SubmitToWebCar;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.WebUtil;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Customise a shirt (collar and cuff, fit, embroidered name, constellation) and add it to the online cart, through the ironing and measurement steps when the style offers ironing. */
@RunWith(RobolectricTestRunner.class)
public class CustomiseTest {
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AppHost.pointAtServer();
		// As the start-up sync and UserLogin leave them.
		DBAdapter.doUpdate("delete from DATE_ITEM_MAIN", context);
		// Collars 21 and 22 and cuffs 31 and 32: tile 1 of the collar grid is 22 and tile 0 of the
		// cuff grid is 31, which the cart later shows as HG_LK=22 and HG_XK=31.
		DBAdapter.doUpdate("insert into DATE_ITEM_MAIN (ITEM_AUTO_ID, ITEM_CATEGORY, ITEM_VALUE, ITEM_TEXT, ITEM_PIC, DELETE_FLAG) values"
				+ " (21, 'LK_STYLE', 'lk01', '标准领', 'lk_standard.png', '0'), (22, 'LK_STYLE', 'lk02', '温莎领', 'lk_windsor.png', '0'),"
				+ " (31, 'XK_STYLE', 'xk01', '单扣袖', 'xk_single.png', '0'), (32, 'XK_STYLE', 'xk02', '双扣袖', 'xk_double.png', '0')", context);
		// Saved login for member 7363; a later test saves 9999 here to make the cart submission
		// fail.
		SaveLoginParam.saveParam(context, "13800000000", "123456", true, "7363");
		SaveLoginParam.setValueByKey(context, Constant.SYRXM, "");
		Constant.login_MemberId = "7363";
		Constant.IF_ENTER = 1;
		MainService.allActivity.clear();
		// The order fields are static, so choices left by an earlier test are reset here.
		DataSheetOrderdetField.setDefaultValue();
		CustomApplication.shoppingCarCount = "";
	}

	@After
	public void stop() {
		ShopServer.stop();
		// The logged-out state is restored, so a later test starts from it unless it sets
		// otherwise.
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
	}

	private ActivityController<? extends Activity> product(int fabricId) throws Exception {
		// The product screen gets fabric id, mcoatname 11, mfrom "1" and a coat price of "299",
		// and is settled so that its server data has arrived.
		Intent intent = new Intent(context, ProductsMain.class).putExtra("mfabric_id", fabricId).putExtra("mcoatname", 11)
				.putExtra("mfrom", "1").putExtra("mprice_coat", "299");
		ActivityController<? extends Activity> product = Robolectric.buildActivity(ProductsMain.class, intent).setup();
		AppHost.settle();
		return product;
	}

	private void tile(Activity screen, int grid, int position) {
		// Grid tiles exist as children only after layout, so queued main-looper work runs before
		// the child is taken.
		shadowOf(Looper.getMainLooper()).idle();
		((ViewGroup) screen.findViewById(grid)).getChildAt(position).performClick();
	}

	@Test
	public void aCustomisedShirtGoesIntoTheMembersOnlineCart() throws Exception {
		// A style without ironing (MT_FLAG 0) goes from the embroidery straight to the cart.
		ActivityController<? extends Activity> product = product(1003);
		product.get().findViewById(R.id.PSMainSenior).performClick();
		ActivityController<? extends Activity> custom = AppHost.follow(product);
		assertEquals(AdvancedCustom.class, custom.get().getClass());
		// The "shirtc" category ends in "c", which offers both collar and cuff.
		assertEquals("shirtc", custom.get().getIntent().getStringExtra("AdvancedCustom"));

		// Collar and cuff are both offered for a "c" category, and both must be picked.
		Activity advanced = custom.get();
		// With nothing picked the message names both; with only the collar picked it names just
		// the cuff.
		advanced.findViewById(R.id.PSMainDown).performClick();
		assertEquals("请选择领子及袖口款式！", ShadowToast.getTextOfLatestToast());
		tile(advanced, R.id.PSAdvCustomLZ, 1);
		advanced.findViewById(R.id.PSMainDown).performClick();
		assertEquals("请选择袖口款式！", ShadowToast.getTextOfLatestToast());
		tile(advanced, R.id.PSAdvCustomXK, 0);
		advanced.findViewById(R.id.PSMainDown).performClick();
		ActivityController<? extends Activity> embroider = AppHost.follow(custom);
		Activity name = embroider.get();
		assertEquals(EmbroiderName.class, name.getClass());
		// The embroidery screen receives a list of three entries from the previous step.
		assertEquals(3, ((ArrayList<?>) name.getIntent().getSerializableExtra("EmbroiderName")).size());

		// An embroidered name in the chosen font, and a constellation talisman.
		assertEquals("(￥10.00)", ((TextView) name.findViewById(R.id.xm_price)).getText().toString());
		// Turning the name on and sending it empty is refused with a prompt for the name.
		name.findViewById(R.id.PSEmbroidISNeedXM02).performClick();
		name.findViewById(R.id.PSMainDown).performClick();
		assertEquals("请输入绣名！", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.PSEmbroidXMEdit)).setText("Tom");
		assertNotNull(((EditText) name.findViewById(R.id.PSEmbroidXMEdit)).getTypeface());
		// Choosing item 1 in the font dialog writes that font's name back into the field.
		name.findViewById(R.id.PSEmbroidFontName).performClick();
		AlertDialog fonts = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(fonts).clickOnItem(1);
		assertEquals("宋体", ((TextView) name.findViewById(R.id.PSEmbroidFontName)).getText().toString());
		name.findViewById(R.id.PSVersionLoose01).performClick();
		// Turning the service on without picking a kind is refused.
		name.findViewById(R.id.PSEmbroidISNeedTB02).performClick();
		name.findViewById(R.id.PSMainDown).performClick();
		assertEquals("请选择刺绣服务！", ShadowToast.getTextOfLatestToast());
		// The zodiac amulet shows its own price; "no service" clears the service only, not the fit or the name.
		name.findViewById(R.id.PSEmbroidXMServiceSX).performClick();
		assertEquals("(￥20.00)", ((TextView) name.findViewById(R.id.cx_price)).getText().toString());
		assertEquals("20", DataSheetOrderdetField.getXMPrice());
		// Switching the service off sets only the service flag to "否", as the comment above says.
		name.findViewById(R.id.PSEmbroidISNeedTB01).performClick();
		assertEquals("否", DataSheetOrderdetField.getXMIsServer());
		name.findViewById(R.id.PSEmbroidISNeedTB02).performClick();
		// The constellation service is priced at 20 as well.
		name.findViewById(R.id.PSEmbroidXMServiceXZ).performClick();
		assertEquals("(￥20.00)", ((TextView) name.findViewById(R.id.cx_price)).getText().toString());
		name.findViewById(R.id.PSEmbroidXZBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup signs = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.PSEmbroidGridView);
		((ViewGroup) ((ViewGroup) signs.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals("白羊座", DataSheetOrderdetField.getXMDet());
		name.findViewById(R.id.PSEmbroiderLook).performClick();
		TextView look = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.PSEmbroidLookText);
		assertEquals("Tom", look.getText().toString());
		// The preview uses the very same Typeface object as the edit field, not a copy.
		assertSame(((EditText) name.findViewById(R.id.PSEmbroidXMEdit)).getTypeface(), look.getTypeface());

		name.findViewById(R.id.PSMainDown).performClick();
		// The next step is started for result, and SubmitToWebCar answers with "1" in its result.
		Intent submit = shadowOf(name).getNextStartedActivityForResult().intent;
		assertEquals(SubmitToWebCar.class.getName(), submit.getComponent().getClassName());
		ActivityController<SubmitToWebCar> car = Robolectric.buildActivity(SubmitToWebCar.class, submit).setup();
		AppHost.settle();
		assertEquals("1", shadowOf(car.get()).getResultIntent().getStringExtra("result"));
		shadowOf(name).receiveResult(submit, Activity.RESULT_OK, shadowOf(car.get()).getResultIntent());
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		ActivityController<? extends Activity> cart = AppHost.follow(embroider);
		assertEquals(ShoppingCar.class, cart.get().getClass());
		// The cart opens with skip_status "1" and lists two items, and the badge's last child
		// shows the same count.
		assertEquals("1", cart.get().getIntent().getStringExtra("skip_status"));
		AppHost.settle();
		assertEquals(2, ((AdapterView<?>) cart.get().findViewById(R.id.shoppingCar_GridView)).getAdapter().getCount());
		ViewGroup badge = (ViewGroup) cart.get().findViewById(R.id.layout_shopping);
		assertEquals("2", ((TextView) badge.getChildAt(badge.getChildCount() - 1)).getText().toString());

		String lines = String.valueOf(WebUtil.soapOperate(context, "getCartList", new String[] { "memberID" }, new String[] { "7363" }));
		for (String expected : new String[] { "GOOD_NO=F1003-S01", "HG_LK=22", "HG_XK=31", "BX=宽松", "XK_CHAR=Tom", "XK_FONT=宋体",
				"XM_CATEGORY=1", "XM_DET=白羊座", "XM_PRICE=30" }) {
			assertEquals(expected, true, lines.contains(expected));
		}
	}

	@Test
	public void aStyleWithIroningGoesOnThroughIroningAndTheWearersHeight() throws Exception {
		// With no local order the measurement type is chosen first.
		DBAdapter.doUpdate("DELETE FROM ORDER_DET", context);
		ActivityController<? extends Activity> product = product(1002);
		// For fabric 1002 the next step goes straight to embroidery and then to ironing, with no
		// advanced step.
		product.get().findViewById(R.id.PSMainDown).performClick();
		ActivityController<? extends Activity> embroider = AppHost.follow(product);
		embroider.get().findViewById(R.id.PSMainDown).performClick();
		ActivityController<? extends Activity> ironing = AppHost.follow(embroider);
		Activity iron = ironing.get();
		assertEquals(IroningService.class, iron.getClass());
		assertEquals("30", ((TextView) iron.findViewById(R.id.IroningServicePrice)).getText().toString());
		// Taking the ironing service records "是" at 30; the other button resets it to "否" and 0.
		iron.findViewById(R.id.IroningServiceISNeedMT02).performClick();
		assertEquals("是", DataSheetOrderdetField.getMTIsServer());
		assertEquals("30", DataSheetOrderdetField.getMTPrice());
		iron.findViewById(R.id.IroningServiceMTBtn).performClick();
		assertEquals("否", DataSheetOrderdetField.getMTIsServer());
		assertEquals("0", DataSheetOrderdetField.getMTPrice());
		// An unsent local order of the member, with no stored photo, goes to the type choice too.
		DBAdapter.createOrOpeanData(context).execSQL("INSERT INTO ORDER_DET (MEMBER_AUTO_ID, DELETE_FLAG) VALUES (?, ?)",
				new Object[] { "7363", "0" });
		iron.findViewById(R.id.PSMainDown).performClick();
		assertEquals(PhotoTypeSelect.class.getName(), shadowOf(iron).getNextStartedActivity().getComponent().getClassName());
		DBAdapter.doUpdate("DELETE FROM ORDER_DET", context);
		iron.findViewById(R.id.PSMainDown).performClick();

		ActivityController<? extends Activity> types = AppHost.follow(ironing);
		Activity type = types.get();
		assertEquals(PhotoTypeSelect.class, type.getClass());
		// Type GG starts TakePictureActivity, the old-customer type shows its note and goes to
		// PayForMent, and type ZC leads to InputBodyInfo.
		type.findViewById(R.id.PhotoTypeSelectGG).performClick();
		type.findViewById(R.id.PSMainDown).performClick();
		assertEquals(TakePictureActivity.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
		type.findViewById(R.id.PhotoTypeForOldCustom).performClick();
		assertEquals(View.VISIBLE, type.findViewById(R.id.forOldCustomText).getVisibility());
		type.findViewById(R.id.PSMainDown).performClick();
		assertEquals(PayForMent.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
		type.findViewById(R.id.PhotoTypeSelectZC).performClick();
		type.findViewById(R.id.PSMainDown).performClick();

		ActivityController<? extends Activity> measures = AppHost.follow(types);
		Activity body = measures.get();
		assertEquals(InputBodyInfo.class, body.getClass());
		EditText height = (EditText) body.findViewById(R.id.PSInputBodyInfoRise);
		EditText weight = (EditText) body.findViewById(R.id.PSInputBodyInfoWeig);
		// Each row holds height, weight and the expected message: height is checked before weight,
		// 99 is below 100 and 701 is above 700.
		String[][] refused = { { "", "70", "请输入身高" }, { "", "", "请输入身高" }, { "175", "", "请输入体重" },
				{ "99", "70", "请规范输入身高,输入范围100-300" }, { "175", "701", "请规范输入体重,输入范围应该大于1-700" } };
		for (String[] entry : refused) {
			height.setText(entry[0]);
			weight.setText(entry[1]);
			body.findViewById(R.id.PSMainDown).performClick();
			assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
		}
		height.setText("175");
		weight.setText("70");
		body.findViewById(R.id.PSMainDown).performClick();
		Intent submit = shadowOf(body).getNextStartedActivityForResult().intent;
		ActivityController<SubmitToWebCar> car = Robolectric.buildActivity(SubmitToWebCar.class, submit).setup();
		AppHost.settle();
		shadowOf(body).receiveResult(submit, Activity.RESULT_OK, shadowOf(car.get()).getResultIntent());
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		String lines = String.valueOf(WebUtil.soapOperate(context, "getCartList", new String[] { "memberID" }, new String[] { "7363" }));
		// Height and weight reach the cart joined by "@".
		assertEquals(lines, true, lines.contains("HEIGHT=175@70"));
	}

	@Test
	public void aCollarOnlyStyleAsksForTheCollarAlone() throws Exception {
		// Fabric 2001 with mcoatname 12, mfrom "2" and mbanxingid "201" is a style with a collar
		// but no cuff, so the cuff layout is hidden.
		Intent intent = new Intent(context, ProductsMain.class).putExtra("mfabric_id", 2001).putExtra("mcoatname", 12)
				.putExtra("mfrom", "2").putExtra("mbanxingid", "201");
		ActivityController<? extends Activity> product = Robolectric.buildActivity(ProductsMain.class, intent).setup();
		AppHost.settle();
		product.get().findViewById(R.id.PSMainSenior).performClick();
		ActivityController<? extends Activity> custom = AppHost.follow(product);
		Activity advanced = custom.get();
		assertEquals(View.GONE, advanced.findViewById(R.id.PSAdvCustomLayoutXK).getVisibility());
		advanced.findViewById(R.id.PSMainDown).performClick();
		assertEquals("请选择领子款式！", ShadowToast.getTextOfLatestToast());
		tile(advanced, R.id.PSAdvCustomLZ, 0);
		advanced.findViewById(R.id.PSMainDown).performClick();
		assertEquals(EmbroiderName.class, AppHost.follow(custom).get().getClass());
		// Collar tile 0 is style 21 in the table set up before each test.
		assertEquals("21", DataSheetOrderdetField.getHg_lk());
	}

	@Test
	public void loggedOutTheNextStepOpensTheLoginAndAFailedSubmitSaysSo() throws Exception {
		// Logged out, the next step opens UserLogin instead of the embroidery screen.
		Constant.IF_ENTER = 0;
		ActivityController<? extends Activity> product = product(1003);
		product.get().findViewById(R.id.PSMainDown).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(product.get()).getNextStartedActivity().getComponent().getClassName());

		Constant.IF_ENTER = 1;
		// With the saved member id changed to 9999, the submission's result leads to the failure
		// message.
		SaveLoginParam.saveParam(context, "x", "y", true, "9999");
		product.get().findViewById(R.id.PSMainDown).performClick();
		Activity name = AppHost.follow(product).get();
		name.findViewById(R.id.PSMainDown).performClick();
		Intent submit = shadowOf(name).getNextStartedActivityForResult().intent;
		ActivityController<SubmitToWebCar> car = Robolectric.buildActivity(SubmitToWebCar.class, submit).setup();
		AppHost.settle();
		shadowOf(name).receiveResult(submit, Activity.RESULT_OK, shadowOf(car.get()).getResultIntent());
		assertEquals("加入购物车失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNameLeftWithTheBackKeyIsNotCarriedIntoTheNextCustomisation() throws Exception {
		ActivityController<? extends Activity> product = product(1003);
		product.get().findViewById(R.id.PSMainDown).performClick();
		ActivityController<? extends Activity> first = AppHost.follow(product);
		first.get().findViewById(R.id.PSEmbroidISNeedXM02).performClick();
		((EditText) first.get().findViewById(R.id.PSEmbroidXMEdit)).setText("Tom");
		// The back key leaves the screen, and the name typed there must be gone when the next
		// customisation starts.
		first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		first.pause().stop().destroy();
		product.restart().resume();
		product.get().findViewById(R.id.PSMainDown).performClick();
		AppHost.follow(product);
		assertEquals("", DataSheetOrderdetField.getXk_char());
	}
}
