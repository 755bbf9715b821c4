/*
 * Lets the customer choose whether to add an ironing service in the custom-order flow, and records
 * the choice and its price in DataSheetOrderdetField. The price comes from the first DBModel in
 * the IroningService extra. The order fields start as "否" with price "0" and switch to "是" with
 * that price when the second radio button is checked. They go back to "否" and "0" on the first
 * button, the question button, Previous or Back. Next picks the photo step from local ORDER_DET
 * and TAKEIMAGE_PIC data, and like the other steps this screen registers its class name plus "@"
 * as a process order and joins MainService.allActivity.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.ArrayList;

/**
 * 定制风格 ---->> 熨烫服务界面
 * 
 */
public class IroningService extends Activity {
	private Button PSPSMainUp;// 上一步按钮
	private Button PSMainDown;// 下一步按钮
	private RadioGroup IroningServiceISNeedMT;// 单选熨烫服务预约
	private TextView IroningServicePrice;// 显示熨服务的价格
	private Button IroningServiceMTBtn;// 问号按钮，点击后切换为不需要熨烫服务
	private TextView IroningPrompt;// 选择熨烫服务时显示的提示
	/**
	 * Item4 of the first extra record; it stays null when the extra is absent, and it is the price
	 * written when "是" is chosen.
	 */
	private String mtPrice;// 熨服务价格
	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CustomApplication.addProcessOrder(IroningService.class.getSimpleName()
				+ "@");
		setContentView(R.layout.products_ironing);
		MainService.allActivity.add(this);
		initData();
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
	}

	/**
	 * 加载数据
	 * 
	 */
	private void initData() {
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage,
				R.id.mstyle_shoppingcar);
		IroningServiceISNeedMT = (RadioGroup) findViewById(R.id.IroningServiceISNeedMT);
		IroningServiceMTBtn = (Button) findViewById(R.id.IroningServiceMTBtn);
		IroningServicePrice = (TextView) findViewById(R.id.IroningServicePrice);
		IroningPrompt = (TextView) findViewById(R.id.IroningPrompt);
		PSPSMainUp = (Button) findViewById(R.id.PSMainUp);
		PSMainDown = (Button) findViewById(R.id.PSMainDown);
		@SuppressWarnings("unchecked")
		ArrayList<DBModel> mtList = (ArrayList<DBModel>) getIntent()
				.getSerializableExtra("IroningService");
		// The order fields are set to no service here only when the extra is present.
		if (mtList != null) {
			mtPrice = mtList.get(0).getItem4();
			IroningServicePrice.setText(mtPrice);
			// 给提交订单表赋值（熨烫服务）
			DataSheetOrderdetField.setMTIsServer("否");
			// 给提交订单表赋值（熨烫服务价格）
			DataSheetOrderdetField.setMTPrice("0");
		}
		setEventPro();
	}

	/**
	 * 初始化事件
	 * 
	 */
	private void setEventPro() {
		// 上一步
		PSPSMainUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 给提交订单表赋值（熨烫服务）
				DataSheetOrderdetField.setMTIsServer("否");
				// 给提交订单表赋值（熨烫服务价格）
				DataSheetOrderdetField.setMTPrice("0");
				// 删除流程订单
				CustomApplication.removeProcessOrder(IroningService.class
						.getSimpleName() + "@");
				IroningService.this.finish();
			}
		});
		// 下一步
		PSMainDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpShowPhoto();
			}
		});
		// 熨烫服务下点击是与否切换事件
		IroningServiceISNeedMT
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 否
						if (checkedId == R.id.IroningServiceISNeedMT01) {
							// 给提交订单表赋值（熨烫服务）
							DataSheetOrderdetField.setMTIsServer("否");
							// 给提交订单表赋值（熨烫服务价格）
							DataSheetOrderdetField.setMTPrice("0");
							IroningPrompt.setVisibility(View.GONE);
						}
						// 是
						else if (checkedId == R.id.IroningServiceISNeedMT02) {
							// 给提交订单表赋值（熨烫服务）
							DataSheetOrderdetField.setMTIsServer("是");
							// 给提交订单表赋值（熨烫服务价格）
							DataSheetOrderdetField.setMTPrice(mtPrice);
							IroningPrompt.setVisibility(View.VISIBLE);
						}
					}
				});
		// 熨烫问号点击切换到否
		IroningServiceMTBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// check fires onCheckedChanged when the selection actually changes, which also
				// hides the prompt; the fields are then set again, so they read "否" even when that
				// button was already checked.
				IroningServiceISNeedMT.check(R.id.IroningServiceISNeedMT01);
				// 给提交订单表赋值（熨烫服务）
				DataSheetOrderdetField.setMTIsServer("否");
				// 给提交订单表赋值（熨烫服务价格）
				DataSheetOrderdetField.setMTPrice("0");
			}
		});
	}

	/**
	 * 跳转界面
	 * 
	 */
	private void jumpShowPhoto() {
		// Reads the member's photo category, matching only TAKE_PIC_ADD_ZC or TAKE_PIC_ADD_GG
		// rows.
		String sql = "select COMMON_CATEGORY from TAKEIMAGE_PIC where (COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' or COMMON_CATEGORY ='TAKE_PIC_ADD_GG') and MEMBER_AUTO_ID ='"
				+ Constant.login_MemberId + "'";
		String sqlValue = DBAdapter.doQuery_String(sql,
				getApplicationContext());
		// Counts the member's ORDER_DET rows whose DELETE_FLAG is '0'.
		int count = DBAdapter
				.getTableCount(
						"SELECT count(*) FROM ORDER_DET WHERE DELETE_FLAG='0' AND MEMBER_AUTO_ID='"
								+ Constant.login_MemberId + "'",
						getApplicationContext());
		// With no undeleted ORDER_DET rows for this member, the photo type is chosen first.
		// Otherwise a stored ZC or GG category opens LookPhotos, and anything else goes to
		// PhotoTypeSelect.
		if (count <= 0) {
			Intent mintent = new Intent();
			mintent.setClass(this, PhotoTypeSelect.class);
			startActivity(mintent);
		} else {
			if (sqlValue.equals("TAKE_PIC_ADD_ZC")) {
				// Reuses this screen's own intent, so its extras, such as IroningService, go on to
				// LookPhotos together with PhotoTypeSelect 1; the GG branch sends 2 the same way.
				Intent mintent = getIntent();
				mintent.setClass(this, LookPhotos.class);
				mintent.putExtra("PhotoTypeSelect", 1);
				startActivity(mintent);
			} else if (sqlValue.equals("TAKE_PIC_ADD_GG")) {
				Intent mintent = getIntent();
				mintent.setClass(this, LookPhotos.class);
				mintent.putExtra("PhotoTypeSelect", 2);
				startActivity(mintent);
			} else {
				Intent mintent = new Intent();
				mintent.setClass(this, PhotoTypeSelect.class);
				startActivity(mintent);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 给提交订单表赋值（熨烫服务）
			DataSheetOrderdetField.setMTIsServer("否");
			// 给提交订单表赋值（熨烫服务价格）
			DataSheetOrderdetField.setMTPrice("0");
			// 删除流程订单
			CustomApplication.removeProcessOrder(IroningService.class
					.getSimpleName() + "@");
		}
		// Back still gets the default handling after the reset, so the screen closes.
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();

		String tableName = "ORDER_DET";
		// Refreshes the cart badge from ORDER_DET whenever the screen comes back to the front.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// Removes the entry added in onCreate so the list no longer holds this destroyed screen.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
