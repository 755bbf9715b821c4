/*
 * Shows collar styles and, when the step allows it, cuff styles in two grids. Both grids are
 * filled from DATE_ITEM_MAIN rows through DBAdapter, and the last character of the
 * "AdvancedCustom" intent extra decides which grids appear. Item clicks store the chosen style in
 * DataSheetOrderdetField's static setters. The back key and the previous-step button reset those
 * fields to "-1". The next-step button validates the choice and forwards the same intent to
 * EmbroiderName. Both adapters share one bitmap cache, which onDestroy recycles, and onResume
 * refreshes the shopping badge.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.apater.AdvancedCustomAdapter;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.QueryBadgeCount;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户定制
 * 
 */
public class AdvancedCustom extends Activity {

	String tag = AdvancedCustom.class.getSimpleName();

	private CustomGridView PSAdvCustomLZ, PSAdvCustomXK;
	private LinearLayout PSAdvCustomLayoutLK, PSAdvCustomLayoutXK;
	private AdvancedCustomAdapter LZAdapter, XKAdapter;
	private Button PSPSMainUp, PSMainDown;

	private ArrayList<DBModel> arrayLkStyle;
	private ArrayList<DBModel> arrayXkStyle;

	/**
	 * Cache shared by both adapters, keyed by string, holding soft references so the bitmaps can
	 * be reclaimed under memory pressure; onDestroy recycles whatever is still referenced and
	 * drops the map.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapHashMap;

	private BadgeView badge;

	/**
	 * 领口和袖口款式
	 */
	private final String CX_STYLE_CODE = "c";

	/**
	 * 仅领口款式
	 */
	private final String DX_STYLE_CODE = "d";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_advancustom);

		// Registered in MainService.allActivity here and removed again in onDestroy.
		MainService.allActivity.add(this);
		initData();

		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		// The badge is created after initData but is first used in onResume, which runs after
		// onCreate, so it is set by then.
		badge = new BadgeView(AdvancedCustom.this, shoppingLayout);
	}

	private void initData() {

		TitleJumpEvent.creatTitleJump(AdvancedCustom.this,
				R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);

		/**
		 * 领口款式布局控件
		 */
		PSAdvCustomLZ = (CustomGridView) findViewById(R.id.PSAdvCustomLZ);
		/**
		 * 袖口款式布局控件
		 */
		PSAdvCustomXK = (CustomGridView) findViewById(R.id.PSAdvCustomXK);

		/**
		 * 装在领口布局控件的布局容器
		 */
		PSAdvCustomLayoutLK = (LinearLayout) findViewById(R.id.PSAdvCustomLayoutLK);
		/**
		 * 装在袖口布局控件的布局容器
		 */
		PSAdvCustomLayoutXK = (LinearLayout) findViewById(R.id.PSAdvCustomLayoutXK);

		PSPSMainUp = (Button) findViewById(R.id.PSMainUp);
		PSMainDown = (Button) findViewById(R.id.PSMainDown);

		// The map is built before the adapters because both receive this same instance.
		bitmapHashMap = new HashMap<String, SoftReference<Bitmap>>();

		LZAdapter = new AdvancedCustomAdapter(AdvancedCustom.this,
				bitmapHashMap, PSAdvCustomLZ);

		XKAdapter = new AdvancedCustomAdapter(AdvancedCustom.this,
				bitmapHashMap, PSAdvCustomXK);

		// If the extra is absent, setUIData loads nothing and leaves the DataSheetOrderdetField
		// flags as they were.
		String valueStr = getIntent().getStringExtra("AdvancedCustom");

		setUIData(valueStr);

		setEventPro();
	}

	/**
	 * UI的初始化
	 * 
	 * @param valueStr
	 */
	private void setUIData(String valueStr) {
		if (valueStr != null && valueStr.length() != 0) {

			// Only the last character selects the mode, e.g. "...c" loads collar and cuff, "...d"
			// loads the collar only, and any other character loads neither and marks both as "-1".
			String isShow = valueStr.substring(valueStr.length() - 1,
					valueStr.length());

			MLog.s(tag + ":setUIData = " + isShow);

			String sql_lk = "";

			if (isShow.equals(CX_STYLE_CODE) || isShow.equals(DX_STYLE_CODE)) {

				DataSheetOrderdetField.setExistLK("0");

				sql_lk = "SELECT ITEM_AUTO_ID,ITEM_VALUE,ITEM_CATEGORY,ITEM_TEXT,ITEM_PIC FROM DATE_ITEM_MAIN WHERE ITEM_CATEGORY='LK_STYLE'";

				// 初始化数据
				arrayLkStyle = DBAdapter.doQuery_array(sql_lk, null,
						getApplicationContext());

				// The list is handed to the adapter before setAdapter, so the grid's first layout
				// already sees the rows.
				LZAdapter.setdataInfo(arrayLkStyle);
				// GridView设置适配器
				PSAdvCustomLZ.setAdapter(LZAdapter);

			} else {
				// 定制项不存在款式
				DataSheetOrderdetField.setExistLK("-1");
			}

			String sql_xk = "";

			if (isShow.equals(CX_STYLE_CODE)) {
				DataSheetOrderdetField.setExistXK("0");

				// The cuff container is only switched to visible in the "c" case.
				PSAdvCustomLayoutXK.setVisibility(View.VISIBLE);

				sql_xk = "SELECT ITEM_AUTO_ID,ITEM_VALUE,ITEM_CATEGORY,ITEM_TEXT,ITEM_PIC FROM DATE_ITEM_MAIN WHERE ITEM_CATEGORY='XK_STYLE'";

				// 初始化数据
				arrayXkStyle = DBAdapter.doQuery_array(sql_xk, null,
						getApplicationContext());

				XKAdapter.setdataInfo(arrayXkStyle);
				PSAdvCustomXK.setAdapter(XKAdapter);

			} else {

				// With ExistXK at "-1", isInputCorrect checks only the collar choice.
				DataSheetOrderdetField.setExistXK("-1");
			}
		}
	}

	private void setEventPro() {

		LZAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position and indexes the same list given to LZAdapter; its
				// first item becomes the chosen collar value, and Is_high_get "0" marks that a
				// choice was made.
				DBModel mDBModel = arrayLkStyle.get(arg2);
				DataSheetOrderdetField.setHg_lk(mDBModel.getItem1());
				DataSheetOrderdetField.setIs_high_get("0");

			}
		});

		XKAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				DBModel mDBModel = arrayXkStyle.get(arg2);
				DataSheetOrderdetField.setHg_xk(mDBModel.getItem1());
				DataSheetOrderdetField.setIs_high_get("0");
			}
		});

		/**
		 * 上一步
		 */
		PSPSMainUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same reset as the back key, so the next visit starts with no selection and no
				// collar or cuff step recorded.
				DataSheetOrderdetField.setIs_high_get("-1");
				DataSheetOrderdetField.setHg_lk("-1");
				DataSheetOrderdetField.setHg_xk("-1");
				DataSheetOrderdetField.setExistLK("-1");
				DataSheetOrderdetField.setExistXK("-1");

				finish();
			}
		});

		/**
		 * 下一步
		 */
		PSMainDown.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View arg0) {
				// On failure isInputCorrect has already shown a toast and the screen stays put.
				if (isInputCorrect()) {

					// 跳转
					Intent mintent = getIntent();

					// The incoming intent is reused and only retargeted, so all its extras,
					// including "AdvancedCustom", travel on to EmbroiderName.
					mintent.setClass(AdvancedCustom.this,
							EmbroiderName.class);
					mintent.putExtra("EmbroiderName", getIntent()
							.getSerializableExtra("EmbroiderName"));
					mintent.putExtra("IroningService", getIntent()
							.getSerializableExtra("IroningService"));

					startActivity(mintent);
				}
			}
		});
	}

	/**
	 * "-1" means no selection. When ExistXK is "0", both a collar and a cuff are required;
	 * otherwise only the collar is. For example, lk "3" with xk "-1" shows the cuff toast and
	 * returns false.
	 */
	private boolean isInputCorrect() {
		boolean isCorrect = false;

		String lingkou = DataSheetOrderdetField.getHg_lk();
		String xiukou = DataSheetOrderdetField.getHg_xk();

		if (DataSheetOrderdetField.getExistXK().equals("0")) {
			// 领子和袖口都有款式

			if (lingkou.equals("-1") && xiukou.equals("-1")) {
				Toast.makeText(AdvancedCustom.this, "请选择领子及袖口款式！",
						Toast.LENGTH_SHORT).show();

			} else if (lingkou.equals("-1") && !xiukou.equals("-1")) {
				Toast.makeText(AdvancedCustom.this, "请选择领子款式！",
						Toast.LENGTH_SHORT).show();

			} else if (!lingkou.equals("-1") && xiukou.equals("-1")) {
				Toast.makeText(AdvancedCustom.this, "请选择袖口款式！",
						Toast.LENGTH_SHORT).show();
			} else {
				isCorrect = true;
			}

		} else {
			// 仅有领子款式

			if (lingkou.equals("-1")) {
				Toast.makeText(AdvancedCustom.this, "请选择领子款式！",
						Toast.LENGTH_SHORT).show();

			} else {
				isCorrect = true;
			}

		}

		return isCorrect;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key resets the order fields; the event still goes to super, so the default
		// back handling continues.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			DataSheetOrderdetField.setIs_high_get("-1");
			DataSheetOrderdetField.setHg_lk("-1");
			DataSheetOrderdetField.setHg_xk("-1");
			DataSheetOrderdetField.setExistLK("-1");
			DataSheetOrderdetField.setExistXK("-1");

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();

		// Entries whose soft reference was cleared yield null and are skipped; only bitmaps still
		// alive are recycled.
		for (Map.Entry<String, SoftReference<Bitmap>> iter : bitmapHashMap
				.entrySet()) {

			String key = iter.getKey();

			Bitmap mBitmap = null;

			if (iter.getValue() != null) {
				mBitmap = iter.getValue().get();
			}

			if (mBitmap != null) {
				mBitmap.recycle();
			}

		}

		bitmapHashMap.clear();
		bitmapHashMap = null;

	}

	@Override
	protected void onResume() {
		super.onResume();

		final String tableName = "ORDER_DET";

		// Recounted on every resume so the badge reflects ORDER_DET changes made on other screens.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

}
