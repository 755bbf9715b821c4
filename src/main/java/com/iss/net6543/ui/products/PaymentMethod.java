/*
 * Lets the user enter or scan a card number and password for one of two payment codes ("F" or
 * "D"), check them against a web service, and return the card and its value to the calling
 * activity. checkContent reads the active input mode into mid and mpass, then queries the service
 * on a worker thread. It posts a message to handler, which runs setResult on the UI thread.
 * judeResult maps the service reply to a status, and setResult shows the value or an error. On
 * success, searchResult2PrePage records an "F" voucher in the local carnum table and finishes with
 * RESULT_OK. The fields mid, mpass, mquery_return, dbList and mreturn are shared between the
 * worker thread and the handler.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.ui.CaptureActivity;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;

public class PaymentMethod extends Activity {
	TextView tv_pay_detail, mpayinput_title;
	Button mstyle_shoppingcar, mstyle_mainpage, mpayintput_pre,
			mpayinput_next, mpayinput_auto_pass, mpayinput_auto_cardnum,
			mpayinput_auto_scan;

	RadioButton mpayinput_inputinfo, mpayinput_auto_info;

	ViewSwitcher vs_pay_layout;
	LinearLayout sdlayout, viplayout, scanlayout_num, scanlayout_pass;
	ProgressDialog progressDialog;

	EditText mpayinput_inputcardnum, mpayinput_inputpass;

	int position = -1;
	String payType = "";
	private String payCode = "";

	/**
	 * mid holds the last queried card number, trimmed and lower-cased, and mpass its trimmed
	 * password; mquery_return is the raw status string from the service; payDiscount is the value
	 * sent back to the caller.
	 */
	String pro_type = "", payDiscount = "0", mquery_return = "", mid = "",
			mpass = "", cardId = "";;
	Handler handler;

	/**
	 * Set to 1 for payCode "F" and 2 for "D" in initData; it picks the branch in setResult, and
	 * while it stays -1 setResult shows nothing.
	 */
	int mvaluefrombundle = -1;

	/**
	 * Finishes without a result, so the caller receives Activity's default RESULT_CANCELED.
	 */
	OnClickListener preListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	OnClickListener userListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			checkContent();
		}
	};

	/**
	 * Request code 0 is the only code onActivityResult handles.
	 */
	OnClickListener scanListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(PaymentMethod.this, CaptureActivity.class);
			startActivityForResult(intent, 0);
		}
	};

	OnClickListener searchListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			checkContent();
		}
	};
	/**
	 * Filled only by the new interface (card numbers longer than 10 characters). item1 is the
	 * status, item2 the value, item3 a message and item4 a usage flag, as read by judeResult and
	 * setResult.
	 */
	ArrayList<DBModel> dbList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method);
		// initView must come first, because initData sets hints and the title on views that
		// initView looks up.
		initView();
		initData();
	}

	private void initData() {
		// Created on the UI thread, so the worker thread's message is handled there. It dismisses
		// the dialog, then ignores the message if the activity is already finishing; arg1 0 means
		// the query ended.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (PaymentMethod.this.isFinishing())
					return;
				switch (msg.arg1) {
				case 0:
					setResult();
					break;
				}
				super.handleMessage(msg);
			}
		};

		// The extras and payCode must be non-null, since payCode.equals is called on them
		// directly.
		Bundle bundle = this.getIntent().getExtras();
		payType = bundle.getString("payType");
		position = bundle.getInt("position");
		payCode = bundle.getString("payCode");
		cardId = bundle.getString("payCardId");
		pro_type = bundle.getString("pro_type");

		// "F" switches the input hints and title to voucher wording; any code other than "F" or
		// "D" finishes at once, though the rest of initData still runs and creates the badge.
		if (payCode.equals("F")) {
			mpayinput_inputcardnum.setHint("输入订购券号");
			mpayinput_inputpass.setHint("输入订购券密码");
			payCode = "F";
			mvaluefrombundle = 1;
			mpayinput_title.setText("订购券");
		} else if (payCode.equals("D")) {
			payCode = "D";
			mvaluefrombundle = 2;
		}else{
			finish();
		}
		// badge is read in onResume, which runs after onCreate, so it is set by then.
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping); 
        //小红点
		badge = new BadgeView(this, shoppingLayout);
	}

	private void initView() {
		TitleJumpEvent.creatTitleJump(PaymentMethod.this, R.id.mstyle_mainpage);
		mstyle_shoppingcar = (Button) findViewById(R.id.mstyle_shoppingcar);
		mpayinput_title = (TextView) findViewById(R.id.mpayinput_title);

		vs_pay_layout = (ViewSwitcher) findViewById(R.id.vs_pay_layout);
		mpayinput_inputcardnum = (EditText) findViewById(R.id.mpayinput_inputcardnum);
		mpayinput_inputpass = (EditText) findViewById(R.id.mpayinput_inputpass);
		tv_pay_detail = (TextView) findViewById(R.id.tv_pay_detail);

		// Not cancelable, so the user cannot dismiss it mid-query; only handler dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(PaymentMethod.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在查询，请等待...");
		}

		mpayinput_inputinfo = (RadioButton) findViewById(R.id.mpayinput_inputinfo);
		mpayinput_auto_info = (RadioButton) findViewById(R.id.mpayinput_auto_info);
		sdlayout = (LinearLayout) findViewById(R.id.sdlayout);
		viplayout = (LinearLayout) findViewById(R.id.viplayout);
		scanlayout_num = (LinearLayout) findViewById(R.id.scanlayout_num);
		scanlayout_pass = (LinearLayout) findViewById(R.id.scanlayout_pass);

		mpayinput_auto_cardnum = (Button) findViewById(R.id.mpayinput_auto_cardnum);
		mpayinput_auto_pass = (Button) findViewById(R.id.mpayinput_auto_pass);
		mpayinput_auto_scan = (Button) findViewById(R.id.mpayinput_auto_scan);

		mpayinput_auto_scan.setOnClickListener(scanListener);
		mpayinput_auto_cardnum.setOnClickListener(searchListener);
		mpayinput_auto_pass.setOnClickListener(searchListener);

		mpayintput_pre = (Button) findViewById(R.id.mpayintput_pre);
		mpayinput_next = (Button) findViewById(R.id.mpayinput_next);

		mpayintput_pre.setOnClickListener(preListener);
		mpayinput_next.setOnClickListener(userListener);

		mstyle_shoppingcar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Scan mode clears the previous card and inputs, shows the scan rows and then clicks the
		// scan button, so the scanner opens right away.
		mpayinput_auto_info.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mid = "";
				mpass = "";
				mpayinput_inputcardnum.setText("");
				mpayinput_inputpass.setText("");
				mpayinput_auto_info.setChecked(true);
				mpayinput_inputinfo.setChecked(false);
				sdlayout.setVisibility(View.GONE);
				viplayout.setVisibility(View.GONE);
				scanlayout_num.setVisibility(View.VISIBLE);
				scanlayout_pass.setVisibility(View.VISIBLE);
				tv_pay_detail.setText("");
				mpayinput_auto_scan.performClick();
			}
		});

		// Manual mode clears the scanned number and password, which are shown as text on two
		// buttons.
		mpayinput_inputinfo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mid = "";
				mpass = "";
				mpayinput_auto_cardnum.setText("");
				mpayinput_auto_pass.setText("");
				mpayinput_inputinfo.setChecked(true);
				mpayinput_auto_info.setChecked(false);
				sdlayout.setVisibility(View.VISIBLE);
				viplayout.setVisibility(View.VISIBLE);
				scanlayout_num.setVisibility(View.GONE);
				scanlayout_pass.setVisibility(View.GONE);
				tv_pay_detail.setText("");
			}
		});

	}

	/**
	 * Only payType and position are saved; onCreate reads the intent extras, not
	 * savedInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("payType", payType);
		outState.putInt("position", position);
		super.onSaveInstanceState(outState);
	}

	// 搜索结果跳回上一页面方法
	void searchResult2PrePage() {
		// Success needs mreturn 0 and the active mode's field to still equal mid, so editing the
		// field after a query blocks returning. && binds tighter than ||, so each mode's group is
		// a separate alternative.
		if (mpayinput_inputinfo.isChecked()
				&& mid.equals(mpayinput_inputcardnum.getText().toString()
						.trim().toLowerCase()) && mreturn == 0
				|| (mpayinput_auto_info.isChecked() && mid
						.equals(mpayinput_auto_cardnum.getText().toString()
								.trim().toLowerCase()) && mreturn == 0)) {

			//将订购券号记录下来
			if (payCode.equals("F")) {
				// The same voucher already attached to this item: finish with no result, leaving
				// the caller's data as it is.
				if(cardId.equals(mid)){
					MainService.allActivity.remove(this);
					finish();
					return;
				}else{
					// Reads the key "meberid", falling back to Constant.login_MemberId.
					SharedPreferences sp = getSharedPreferences("loginparam", MODE_PRIVATE);
					String memberid = sp.getString("meberid", Constant.login_MemberId);
					// 转义单引号后再拼入SQL
					String safeMid = mid.replace("'", "''");
					
					String sql = "select * from carnum where MEMBER_AUTO_ID = '"
						+ memberid + "' and CARDNUM = '"+safeMid+"'";
					
					ArrayList<DBModel> marraylist = DBAdapter.doQuery_array(sql, null,
							getApplicationContext());

					// This member already uses this voucher in the cart, so the user is warned and
					// stays on the page.
					if (marraylist.size() > 0) {
						UIHelper.showToast(getApplicationContext(),
								"购物车中商品已使用过该券，如果您要使用，请先删除购物车中相应的商品。");
						return;
					}
					
					// The item's previous voucher is removed before the new one is stored.
					// Example: cardId "a1" and mid "b2" delete the "a1" row and insert "b2".
					if(!cardId.equals("")){
						
						sql = "delete from carnum where MEMBER_AUTO_ID = '"
							+ memberid + "' and CARDNUM = '"
							+ cardId.replace("'", "''") + "'";
						DBAdapter.doUpdate(sql, getApplicationContext());
					}
					
					//存储订购券号
					sql = "insert into carnum values( '"
						+ memberid + "' ,'"
						+ safeMid + "')";
					DBAdapter.doUpdate(sql, getApplicationContext());
					
				}
				
			}
			

			
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("payType", payType);
			bundle.putString("payCode", payCode);
			bundle.putInt("position", position);

			// payCardId is the lower-cased number that was queried, not the raw input.
			bundle.putString("payCardId", mid);
			bundle.putString("payCardPass", mpass);
			bundle.putString("payDiscount", payDiscount);

			intent.putExtras(bundle);
			// 设置返回数据
			PaymentMethod.this.setResult(RESULT_OK, intent);
			// 关闭Activity
			PaymentMethod.this.finish();
		} else {
			// Reached when the query failed or the field was changed after querying.
			if (mid.equals("") || mpass.equals("")) {
				UIHelper.showToast(getApplicationContext(), "请点击查询按钮");
			} else {
				if (mreturn != 0) {
					UIHelper.showToast(getApplicationContext(), "查询失败");
				}
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (RESULT_OK == resultCode) {
			if (requestCode == 0) {

				// Expects "number,password". If splitting on the ASCII comma gives one part, it
				// retries with the full-width comma, and if that also gives one part nothing is
				// filled. Example: "abc,123" sets abc and 123 on the two scan buttons.
				String[] mresult = data.getStringExtra("SCAN_RESULT").split(",");
				if(mresult.length==1){
					mresult = data.getStringExtra("SCAN_RESULT").split("，");
					if(mresult.length>1){
						mpayinput_auto_cardnum.setText(mresult[0]);
						mpayinput_auto_pass.setText(mresult[1]);
						tv_pay_detail.setText("");
					}
				}else{
					tv_pay_detail.setText("");
					mpayinput_auto_cardnum.setText(mresult[0]);
					mpayinput_auto_pass.setText(mresult[1]);
				}
				
			}
		}
	}

	private int mreturn = -1;

	protected void checkContent() {
		// Reset so an earlier success cannot be reused while the new query runs.
		mreturn = -1;
		if (mpayinput_inputinfo.isChecked()) {
			mid = mpayinput_inputcardnum.getText().toString().trim()
					.toLowerCase();
			mpass = mpayinput_inputpass.getText().toString().trim();
		} else if (mpayinput_auto_info.isChecked()) {
			mid = mpayinput_auto_cardnum.getText().toString().trim()
					.toLowerCase();
			mpass = mpayinput_auto_pass.getText().toString().trim();
		}
		if (mid.equals("") || mpass.equals("")) {
			UIHelper.showToast(getApplicationContext(), "卡号或者密码不能为空");
		} else {

			progressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Numbers longer than 10 characters use checkCardInfoNew with pro_type;
					// shorter ones use checkCardInfo with payCode. An empty row list gives "",
					// which judeResult maps to 3.
					if (mid.length() > 10) {// 根据长度判断是否使用新接口查询优惠券
						dbList = WebService.checkCardInfoNew(pro_type, mid,
								mpass);
						if (dbList != null && dbList.size() > 0) {
							mquery_return = dbList.get(0).getItem1();
							MLog.s(mquery_return + "==" + dbList.get(0).getItem2()
									+ "==" + dbList.get(0).getItem3() + "=="
									+ dbList.get(0).getItem4());
						} else {
							mquery_return = "";
						}
					} else {
						mquery_return = WebService.checkCardInfo(mid, mpass,
								payCode);
					}
					Message msg = new Message();
					// arg1 is always 0, so the handler calls setResult whatever the outcome.
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * Maps "0" to 0, "1" to 1, "2" to 2 and anything else to 3. For long numbers, "0" also needs
	 * item4 to be "1" for "D" or "0" for "F"; otherwise the result is 3 and item3 is replaced with
	 * a not-usable message. The local mreturn hides the field.
	 */
	int judeResult() {
		int mreturn;
		MLog.s(mquery_return + "---订购券和Vip卡查询结果");
		if (mquery_return.equals("0")) {
			if (mid.length() > 10) {
				// 根据返回结果判断该优惠券是否能够在此使用
				if ((payCode.equals("D") && dbList.get(0).getItem4().equals("1"))
						|| (payCode.equals("F") && dbList.get(0).getItem4()
								.equals("0"))) {
					mreturn = 0;
				} else {
					mreturn = 3;
					dbList.get(0).setItem3("优惠券不能在此商品使用");
				}
			} else {
				mreturn = 0;
			}

		} else if (mquery_return.equals("1")) {
			mreturn = 1;
		} else if (mquery_return.equals("2")) {
			mreturn = 2;
		} else {
			mreturn = 3;
		}

		return mreturn;
	}

	/**
	 * Unlike Activity.setResult(int, Intent), which is used when returning, this no-argument
	 * method shows the query outcome. Status 0 computes the value, stores it in payDiscount and
	 * tries to return; other statuses show item3 for long numbers or a fixed message.
	 */
	void setResult() {

		mreturn = judeResult();
		int mprice;
		switch (mvaluefrombundle) {
		case 1:
			switch (mreturn) {
			case 0:
				mprice = setDgqPrice();
				String s = "订购券价值："
						+ getResources().getString(R.string.money_icon) + mprice
						+ ".00";
				payDiscount = String.valueOf(mprice);
				tv_pay_detail.setText(s + "");

				searchResult2PrePage();
				break;
			case 1:
				if (mid.length() > 10) {
					tv_pay_detail.setText(dbList.get(0).getItem3() + "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					tv_pay_detail.setText("卡号或密码错误，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}
				break;
			case 2:
				if (mid.length() > 10) {
					tv_pay_detail.setText(dbList.get(0).getItem3() + "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					tv_pay_detail.setText("本券已被使用过，不得重复使用\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				}
				break;
			default:
				// dbList is checked here because status 3 also arises when the new interface
				// returned no rows or null.
				if (mid.length() > 10 && dbList != null && dbList.size() > 0) {
					tv_pay_detail.setText(dbList.get(0).getItem3() + "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					tv_pay_detail.setText("查询失败，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}

				break;
			}
			break;
		case 2:
			switch (mreturn) {
			case 0:
				mprice = setVipPrice();
				payDiscount = String.valueOf(mprice);
				String s = "优惠卡优惠率：" + setDiscount(mprice)
						+ getResources().getString(R.string.discount_unit);
				tv_pay_detail.setText(s + "");

				searchResult2PrePage();
				break;
			case 1:
				if (mid.length() > 10) {
					tv_pay_detail.setText(dbList.get(0).getItem3() + "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					tv_pay_detail.setText("卡号或密码错误，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}
				break;
			case 2:
				if (mid.length() > 10) {
					tv_pay_detail.setText(dbList.get(0).getItem3() + "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					tv_pay_detail.setText("查询失败，重新输入或咨询400-000-0000");
				}
				break;
			default:
				if (mid.length() > 10 && dbList != null && dbList.size() > 0) {
					tv_pay_detail.setText(dbList.get(0).getItem3() + "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					tv_pay_detail.setText("查询失败，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}

				break;
			}
			break;
		}
	}

	private double convert(double value) {
		long l1 = Math.round(value);
		return l1 / 1.0;
	}

	/**
	 * Turns a rate out of 100 into tenths. Example: 90 gives 9.0, whose fraction "0" yields "9";
	 * 85 gives "8.5" via discount / 10.0.
	 */
	private String setDiscount(int discount) {
		double dis = discount * 0.1;
		String dis_percent = String.valueOf(dis);
		String[] strd = dis_percent.split("\\.");
		if (strd[1].equals("0")) {
			dis_percent = strd[0];
		} else {
			dis_percent = String.valueOf(discount / 10.0);
		}
		return dis_percent;
	}

	// 设置VIP折扣
	private int setVipPrice() {
		int result = 0;

		if (mid.length() > 10) {// 根据长度判断是否为新接口查询的优惠券
			String str = dbList.get(0).getItem2();
			if (str.equals(""))
				str = "100";
			result = Integer.parseInt(str.split("\\.")[0]);
		} else {
			try {
				result = Integer.parseInt(mid.substring(2, 4));
			} catch (Exception e) {

			}
		}
		return result;
	}

	// 设置订购券价值
	int setDgqPrice() {
		int sum = 0;
		if (mid.length() > 10) {
			String str = dbList.get(0).getItem2();
			if (str.equals(""))
				str = "0";
			MLog.s(str);
			sum = Integer.parseInt(str.split("\\.")[0]);
		} else {
			try {
				int priceValue = Integer.parseInt(mid.substring(2, 4));
				String type = mid.substring(4, 5);
				if (type.endsWith("0")) {
					sum = 0;
				} else if (type.endsWith("1")) {
					sum = priceValue * 10;
				} else if (type.endsWith("2")) {
					sum = priceValue * 100;
				} else if (type.endsWith("3")) {
					sum = priceValue * 1000;
				}
			} catch (Exception e) {
			}
		}

		return sum;
	}

	private BadgeView badge;
	@Override
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		// Refreshes the badge count from the ORDER_DET table each time the activity comes to the
		// front.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}
}
