/*
 * Shows three radio choices (ZC, GG and the old-customer option) and sends the member to the next
 * order screen for the one picked. onCreate registers the activity and calls initData, which binds
 * the views and then setEventPro, which wires the listeners. If the intent has "errorPre",
 * setEventPro restores the choice from CustomApplication.orderField. Each onResume deletes the
 * member's ZC and GG photo files and their TAKEIMAGE_PIC rows, deletes the TAKE_PIC_HIGH rows, and
 * refreshes the cart badge.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.ActivitySwitchUtil;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.io.File;
import java.util.ArrayList;

public class PhotoTypeSelect extends Activity {
	private RadioGroup PhotoTypeSelectPM;
	private RadioButton PhotoTypeSelectZC;
	private RadioButton PhotoTypeSelectGG;
	private RadioButton PhotoTypeForOldCustom;//老顾客
	private Button PSPSMainUp;
	private Button PSMainDown;
	private BadgeView badge;
	private TextView forOldCustomText;//文本提示
	private TextView forOldCustomText1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "@" suffix has to match the string that both back paths pass to removeProcessOrder,
		// or the marker stays registered.
		CustomApplication
				.addProcessOrder(PhotoTypeSelect.class.getSimpleName() + "@");
		setContentView(R.layout.photo_type_select);

		MainService.allActivity.add(this);
		initData();

		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);

		// The badge is created after initData but before onResume, so setBadgeCount in onResume
		// always gets a non-null badge.
		badge = new BadgeView(this, shoppingLayout);
	}

	private void initData() {
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage,R.id.mstyle_shoppingcar); 
		PhotoTypeSelectPM = (RadioGroup) findViewById(R.id.PhotoTypeSelectPM);
		PhotoTypeSelectZC = (RadioButton) findViewById(R.id.PhotoTypeSelectZC);
		PhotoTypeSelectGG = (RadioButton) findViewById(R.id.PhotoTypeSelectGG);
		PhotoTypeForOldCustom = (RadioButton) findViewById(R.id.PhotoTypeForOldCustom);
		forOldCustomText = (TextView) findViewById(R.id.forOldCustomText);
		forOldCustomText1 = (TextView) findViewById(R.id.forOldCustomText1);
		PSPSMainUp = (Button) findViewById(R.id.PSMainUp);
		PSMainDown = (Button) findViewById(R.id.PSMainDown);
		setEventPro();

	}

	private void setEventPro() {
		// main的上一步事件
		PSPSMainUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomApplication.removeProcessOrder(PhotoTypeSelect.class
						.getSimpleName() + "@");
				// The cart badge needs the "errorPre" extra here so the previous screen is
				// switched to explicitly; without it, finish() alone returns to the caller.
				if (getIntent().getStringExtra("errorPre") != null) {
					ActivitySwitchUtil.switchActivity(PhotoTypeSelect.this);
				}
				finish();
			}
		});
		// main的下一步事件
		PSMainDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GG leaves is_oldcustomer at whatever value it already had; only ZC ("0") and the
				// old-customer choice ("2") set it.
				if (PhotoTypeSelectZC.isChecked()) {
					DataSheetOrderdetField.setIs_oldcustomer("0");
					lookZCJumpActivity();
				} else if (PhotoTypeSelectGG.isChecked()) {
					lookGGJumpActivity();
				} else if (PhotoTypeForOldCustom.isChecked()) {
					DataSheetOrderdetField.setIs_oldcustomer("2");
					// 直接进行订单提交操作
					Intent mintent = new Intent();
					mintent.setClass(PhotoTypeSelect.this,
							PayForMent.class);
					startActivity(mintent);
				}
			}
		});

		// The hint texts are shown only for the old-customer choice. Because this listener is
		// registered before the restore below, the setChecked calls there also trigger it.
		PhotoTypeSelectPM
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.PhotoTypeSelectZC) {
							forOldCustomText.setVisibility(View.INVISIBLE);
							forOldCustomText1.setVisibility(View.INVISIBLE);
						} else if (checkedId == R.id.PhotoTypeSelectGG) {
							forOldCustomText.setVisibility(View.INVISIBLE);
							forOldCustomText1.setVisibility(View.INVISIBLE);
						} else if (checkedId == R.id.PhotoTypeForOldCustom) {
							forOldCustomText1.setVisibility(View.VISIBLE);
							forOldCustomText.setVisibility(View.VISIBLE);
						}

					}
				});

		// The saved flag is read back. "0" selects ZC; any other value, such as "2", selects the
		// old-customer choice. The flag is then copied into DataSheetOrderdetField.
		if (getIntent().getStringExtra("errorPre") != null) {
			String is_oldcustomer=CustomApplication.orderField.getIs_oldcustomer();
			if(is_oldcustomer.equals("0")){
				PhotoTypeSelectZC.setChecked(true);
				forOldCustomText.setVisibility(View.INVISIBLE);
				forOldCustomText1.setVisibility(View.INVISIBLE);
			}else{
				forOldCustomText1.setVisibility(View.VISIBLE);
				forOldCustomText.setVisibility(View.VISIBLE);
				PhotoTypeForOldCustom.setChecked(true);
			}
			DataSheetOrderdetField.setIs_oldcustomer(is_oldcustomer);
			
		}
	}

	/**
	 * 删除当前会员已添加的正常与高柜照片文件
	 */
	private void deteleImageG() {
		String SqlImage = "select COMMON_TEXT from TAKEIMAGE_PIC where (COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' or COMMON_CATEGORY ='TAKE_PIC_ADD_GG') and MEMBER_AUTO_ID ='"
				+ Constant.login_MemberId + "'";
		ArrayList<DBModel> list = DBAdapter.doQuery_array(SqlImage, null,
				getApplicationContext());
		// The file paths have to be read before onResume deletes these rows, since the paths exist
		// only in COMMON_TEXT.
		ArrayList<DBModel> arrayImageAdd = list;
		try {
			if (arrayImageAdd != null) {
				for (DBModel mDBModel : arrayImageAdd) {
					// COMMON_TEXT names this member's photo files, "first;second" or one path.
					// Only those files are deleted: their folder holds every member's photos.
					for (String imagePath : mDBModel.getItem1().split(";")) {
						// The length check skips the empty piece that split produces for a leading
						// ";". For example, ";b.jpg" gives "" and "b.jpg", and only b.jpg is
						// deleted.
						if (imagePath.length() > 0) {
							delete(new File(imagePath));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes a file, or a folder depth-first: children are removed before their folder, because a
	 * folder that still has entries is not removed. listFiles returns null on an I/O error, which
	 * is treated like an empty folder.
	 */
	private void delete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < childFiles.length; i++) {
					delete(childFiles[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * 跳转到各个组的界面
	 */
	private boolean lookZCJumpActivity() {
		String sql_up = "select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' and MEMBER_AUTO_ID = '"
				+ Constant.login_MemberId + "'";

		String sin_up = DBAdapter.doQuery_String(sql_up,
				getApplicationContext());
		// "".endsWith(x) is true only when x is empty, so the negation means "the member has a ZC
		// row". For example, with sin_up "a.jpg" this goes to LookPhotos; with "" it goes to
		// InputBodyInfo.
		if (!"".endsWith(sin_up) || sin_up.length() >= 1) {

			// 跳转实体界面
			Intent mintent = getIntent();
			// This changes the activity's own intent, so every extra it came with (including
			// "errorPre") is passed on, along with "PhotoTypeSelect" = 1.
			mintent.setClass(this, LookPhotos.class);
			mintent.putExtra("PhotoTypeSelect", 1);
			startActivity(mintent);
		} else {
			Intent mintent = getIntent();
			mintent.setClass(this, InputBodyInfo.class);
			mintent.putExtra("PhotoTypeSelect", 1);
			startActivity(mintent);

		}
		return true;
	}

	private boolean lookGGJumpActivity() {
		String sql_up = "select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_GG' and MEMBER_AUTO_ID = '"
				+ Constant.login_MemberId + "'";

		String sin_up = DBAdapter.doQuery_String(sql_up,
				getApplicationContext());
		// This uses the same non-empty test as the ZC case. When a GG row exists, the member goes
		// to LookPhotos with 2; when none exists, to TakePictureActivity.
		if (!"".endsWith(sin_up) || sin_up.length() >= 1) {

			// 跳转实体界面
			Intent mintent = getIntent();
			mintent.setClass(this, LookPhotos.class);
			mintent.putExtra("PhotoTypeSelect", 2);
			startActivity(mintent);
		} else {
			// 跳转实体界面
			Intent mintent = getIntent();
			mintent.setClass(this, TakePictureActivity.class);
			mintent.putExtra("PhotoTypeSelect", 2);
			startActivity(mintent);

		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every return to this screen, the photo address and height are cleared and the
		// member's photos are discarded, so each pass starts with no photos.
		DataSheetOrderdetField.setPic_add("");
		DataSheetOrderdetField.setHeight("");
		// File deletion runs before the row deletion below, because the rows supply the paths.
		deteleImageG();

		DBAdapter
				.doUpdate(
						"delete from TAKEIMAGE_PIC where (COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' or COMMON_CATEGORY ='TAKE_PIC_ADD_GG') and MEMBER_AUTO_ID = '"
								+ Constant.login_MemberId + "'",
						getApplicationContext());

		DBAdapter.doUpdate(
				"delete from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
						+ Constant.login_MemberId + "'",
				getApplicationContext());

		String tableName = "ORDER_DET";

		// This runs on each resume, so the badge reflects ORDER_DET rows that were added on later
		// screens.
		QueryBadgeCount.setBadgeCount(PhotoTypeSelect.this, badge, tableName);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			CustomApplication.removeProcessOrder(PhotoTypeSelect.class
					.getSimpleName() + "@");
			if (getIntent().getStringExtra("errorPre") != null) {
				ActivitySwitchUtil.switchActivity(this);
			}
		}
		// Returning super's result lets the back key still close the screen after the marker is
		// removed.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// This pairs with the add in onCreate, so destroyed screens don't stay in
		// MainService.allActivity.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
