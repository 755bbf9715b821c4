/*
 * Collects the customer's height and weight as one step of the custom-order flow and keeps them in
 * DataSheetOrderdetField as a single "height@weight" string. On Next it validates them and saves
 * them per member in the local TAKEIMAGE_PIC table, then either asks for login or submits the
 * order to the cart. The fields are prefilled from that table, or from
 * CustomApplication.orderField when the errorPre extra is present. The class name plus "@" is
 * registered as a process order on create and removed on Previous or Back, and the activity stays
 * in MainService.allActivity until it is destroyed.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.SubmitToWebCar;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.ActivitySwitchUtil;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;

/**
 * (定制风格)用户身高和体重输入
 * 
 */
public class InputBodyInfo extends Activity {
	private Button PSPSMainUp;
	private Button PSMainDown;
	private EditText PSInputBodyInfoRise;
	private EditText PSInputBodyInfoWeig;
	ImageView showPicture;
	// 屏幕的宽
	int screenWidth = 1;
	private Context mContext;
	private BadgeView badge;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_riseweight);

		CustomApplication.addProcessOrder(InputBodyInfo.class.getSimpleName()
				+ "@");
		MainService.allActivity.add(this);
		mContext = this;
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display width in pixels, used as the target width when the prompt picture is built in
		// initData, so it must be read before initData runs.
		screenWidth = display.getWidth();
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
		PSInputBodyInfoRise = (EditText) findViewById(R.id.PSInputBodyInfoRise);
		PSInputBodyInfoWeig = (EditText) findViewById(R.id.PSInputBodyInfoWeig);
		PSPSMainUp = (Button) findViewById(R.id.PSMainUp);
		PSMainDown = (Button) findViewById(R.id.PSMainDown);
		showPicture = (ImageView) findViewById(R.id.showPicture);
		showPicture.setImageBitmap(PicDispose.cover2ImageBitmap(
				getApplicationContext(), "picture_prompt",
				R.drawable.picture_prompt, screenWidth));
		setEventPro();
	}

	private void setEventPro() {
		// 登陆后，如果之前输入过身高，体重，将之前输入的身高，体重显示在EditText上
		String sql_high = DBAdapter
				.doQuery_String(
						"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
								+ Constant.login_MemberId + "'",
						getApplicationContext());
		// 给订单表赋值（完善信息时）
		DataSheetOrderdetField.setHeight(sql_high);
		// The stored text is "height@weight"; for example, "175@70" fills both boxes, while a
		// value that does not split into exactly two parts leaves them empty. These setText calls
		// run before the watchers are added, so they do not rewrite the order field.
		if (!sql_high.equals("")) {
			String[] hw = sql_high.split("@");
			if (hw.length == 2) {
				PSInputBodyInfoRise.setText(hw[0]);
				PSInputBodyInfoWeig.setText(hw[1]);
			}
		}
		// 给身高赋值
		PSInputBodyInfoRise.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				String height = PSInputBodyInfoRise.getText().toString();
				String weight = PSInputBodyInfoWeig.getText().toString();
				// Both watchers rebuild the whole string from both boxes, so editing either box
				// keeps the pair in step; an empty weight box gives "175@".
				DataSheetOrderdetField.setHeight(height + "@" + weight);
			}
		});

		// 给体重赋值
		PSInputBodyInfoWeig.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				String height = PSInputBodyInfoRise.getText().toString();
				String weight = PSInputBodyInfoWeig.getText().toString();
				DataSheetOrderdetField.setHeight(height + "@" + weight);
			}
		});

		// 上一步
		PSPSMainUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears the stored pair before leaving this step.
				DataSheetOrderdetField.setHeight("");
				// 删除流程订单
				CustomApplication.removeProcessOrder(InputBodyInfo.class
						.getSimpleName() + "@");
				// With errorPre present, ActivitySwitchUtil.switchActivity is called before this
				// screen finishes.
				if (InputBodyInfo.this.getIntent().getStringExtra("errorPre") != null) {
					ActivitySwitchUtil
							.switchActivity(InputBodyInfo.this);
				}
				InputBodyInfo.this.finish();
			}
		});

		// 下一步
		PSMainDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String valueStr = DataSheetOrderdetField.getHeight();
				// Validation reads the shared order field rather than the boxes; the database
				// prefill and the watchers keep that field up to date.
				if (lookHeight(valueStr)) {
					addTakeHighSQL(valueStr);
					// IF_ENTER 0 sends the user to login; otherwise SubmitToWebCar is started with
					// request code 1, and onActivityResult handles its answer.
					if (Constant.IF_ENTER == 0) {
						// 登录
						UIHelper.showLogin(InputBodyInfo.this);
					} else {
						// 提交到购物车
						InputBodyInfo.this.startActivityForResult(new Intent(
								InputBodyInfo.this, SubmitToWebCar.class), 1);
					}
				}
			}
		});
		// Runs after the watchers are attached, so these setText calls also rewrite the order
		// field from orderField's value. A value such as "175@" fills only the height box, because
		// String.split drops trailing empty strings and leaves one part.
		if (InputBodyInfo.this.getIntent().getStringExtra("errorPre") != null) {
			String orderHeight = CustomApplication.orderField.getHeight();
			if (orderHeight.contains("@")) {
				String[] array = orderHeight.split("@");
				int length = array.length;
				if (length == 2) {
					PSInputBodyInfoRise.setText(array[0]);
					PSInputBodyInfoWeig.setText(array[1]);
				} else if (length == 1) {
					PSInputBodyInfoRise.setText(array[0]);
				}
			}
		}
	}

	/**
	 * 验证体重身高是否符合要求
	 * 
	 */
	private boolean lookHeight(String valueStr) {
		// Checks in order and shows one toast for the first failure: missing height, missing
		// weight, height outside 100 to 300, then weight outside 1 to 700, with all bounds
		// inclusive.
		boolean valid = false;
		String[] userHigh = valueStr.split("@");
		int index = userHigh.length;
		// split drops trailing empty strings, so "@" gives no parts, "" and "@70" give an empty
		// first part (height prompt), and "175@" gives one part (weight prompt).
		if (index == 0 || userHigh[0] == null) {
			Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT).show();
		} else if (userHigh[0].equals("")) {
			Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT).show();
		} else if (index == 1) {
			Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT).show();
		} else if (userHigh[1].equals("")) {
			Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT).show();
		} else if ((Integer.parseInt(userHigh[0]) > 300)
				|| (Integer.parseInt(userHigh[0]) < 100)) {
			Toast.makeText(mContext, "请规范输入身高,输入范围100-300", Toast.LENGTH_SHORT).show();
		} else if ((Integer.parseInt(userHigh[1]) < 1)
				|| Integer.parseInt(userHigh[1]) > 700) {
			Toast.makeText(mContext, "请规范输入体重,输入范围应该大于1-700", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 将用户输入的身高体重保存在本地数据库中
	 * 
	 */
	private void addTakeHighSQL(String data) {
		// Looks up the member's existing TAKE_PIC_HIGH row to choose between insert and update.
		String sql_up = DBAdapter
				.doQuery_String(
						"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
								+ Constant.login_MemberId + "'",
						getApplicationContext());
		// 转义单引号，防止拼接的SQL被破坏
		String safeData = data.replace("'", "''");
		String str_sql;
		// "".endsWith(sql_up) is true only for an empty sql_up, so an empty query result inserts a
		// new row and any other result updates the existing one.
		if ("".endsWith(sql_up) && sql_up.length() < 1) {
			str_sql = "insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE) values('TAKE_PIC_HIGH','"
					+ safeData
					+ "','"
					+ Constant.login_MemberId
					+ "','0','1','0','appuser','0','0','0')";
		} else {
			str_sql = "update TAKEIMAGE_PIC set COMMON_TEXT='" + safeData
					+ "' where COMMON_CATEGORY='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
					+ Constant.login_MemberId + "'";
		}
		DBAdapter.doUpdate(str_sql, getApplicationContext());
	}

	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		// Refreshes the cart badge from the ORDER_DET table each time the screen comes back to the
		// front.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 删除流程订单
			CustomApplication.removeProcessOrder(InputBodyInfo.class
					.getSimpleName() + "@");
			if (InputBodyInfo.this.getIntent().getStringExtra("errorPre") != null) {
				ActivitySwitchUtil.switchActivity(this);
			}
		}
		// Returns the default handling, so Back still closes the screen after the cleanup above.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			String result = data.getStringExtra("result");
			// A missing result extra is treated as empty and shows no toast; only "1" and "-1"
			// have messages.
			if (result == null) {
				result = "";
			}
			if (result.equals("1")) {
				Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
			} else if (result.equals("-1")) {
				Toast.makeText(this, "加入购物车失败", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
