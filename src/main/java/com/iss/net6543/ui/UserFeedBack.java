/*
 * Lets a member send feedback. The category choices come from local DATE_ITEM_MAIN rows with
 * ITEM_CATEGORY 'FED_GROUPS', and the text and contact details go to WebService.feedBack. Submit
 * checks the two fields, shows a progress dialog, creates handler on the UI thread, then starts a
 * worker whose result string comes back through handler as a toast. With no categories, only a
 * closing dialog is offered. The cart badge is refreshed on each resume.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;

public class UserFeedBack extends Activity {
	private Spinner feedback_Spinner;
	private Button feedback_Subimt;
	private Button feedback_Reset;
	private Button feedback_Cancel;
	private ArrayAdapter<String> feedBack_Adapter;
	private EditText feedBack_Content;
	private EditText feedBack_ContactWay;
	private ArrayList<DBModel> dbmodellist;
	private ArrayList<String> list = null;
	private String memberAutoId = null;
	private String backContent = null;
	private String contactInfo = null;
	private int backSort;
	/**
	 * ITEM_AUTO_ID of the chosen category as text; it is set by the spinner listener and parsed
	 * into backSort at submit.
	 */
	private String ID;
	private Dialog dialog;
	/**
	 * Written by the worker thread and read in handler only after its message arrives.
	 */
	private String feedback_result;
	private Handler handler;
	private final int UPDATA_More_FeedBack = 1;
	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);
		MainService.allActivity.add(this);
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage, R.id.mpop_window_shoppincar);
		feedback_Reset = (Button) findViewById(R.id.feedBack_Reset);
		feedback_Subimt = (Button) findViewById(R.id.feedBack_Submit);
		feedback_Cancel = (Button) findViewById(R.id.feedBack_Cancel);
		feedback_Spinner = (Spinner) findViewById(R.id.feedback_Spinner);
		feedBack_Content = (EditText) findViewById(R.id.feedBack_Content);
		feedBack_ContactWay = (EditText) findViewById(R.id.feedBack_ContactWay);
		String feedback = "FED_GROUPS";
		String sql = " select ITEM_TEXT,ITEM_AUTO_ID from DATE_ITEM_MAIN where " + " ITEM_CATEGORY='" + feedback + "' order by ITEM_AUTO_ID ";
		dbmodellist = DBAdapter.doQuery_array(sql, null, getApplicationContext());
		// Labels are item 1 (ITEM_TEXT) in ITEM_AUTO_ID order, so spinner position i matches
		// dbmodellist row i.
		if (dbmodellist.size() > 0) {
			list = new ArrayList<String>();
			for (int i = 0; i < dbmodellist.size(); i++) {
				DBModel ss = dbmodellist.get(i);
				list.add(ss.getItem1());
			}
			feedBack_Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
			feedBack_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			feedback_Spinner.setAdapter(feedBack_Adapter);
		} else {
			// Without categories nothing can be sent, so the message dialog's only button closes
			// the screen.
			showDialog_quit(R.string.sty_freindtip, this.getResources().getString(R.string.sty_new_slow));
		}
		feedback_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position indexes dbmodellist directly, which relies on the spinner list above
				// having the same order and length.
				DBModel ss = dbmodellist.get(position);
				ID = ss.getItem2();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		feedback_Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserFeedBack.this.finish();
			}
		});
		feedback_Subimt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				memberAutoId = Constant.login_MemberId;
				backContent = feedBack_Content.getText().toString();
				contactInfo = feedBack_ContactWay.getText().toString();
				// Content is checked before contact info, so only the first empty field is
				// reported; whitespace-only text passes.
				if ("".equals(backContent)) {
					Toast.makeText(UserFeedBack.this, getResources().getString(R.string.more_feedBack_content), Toast.LENGTH_LONG).show();
				} else if ("".equals(contactInfo)) {
					Toast.makeText(UserFeedBack.this, getResources().getString(R.string.more_feedBack_Mode), 2).show();
				} else {
					// parseInt throws NumberFormatException if ID was never set or is not numeric.
					backSort = Integer.parseInt(ID);
					dialog = CreateTimePickerDialog();
					dialog.show();
					// Created on the UI thread before webUserLogin starts the worker, so handler
					// is already assigned when the worker sends; each submit replaces it.
					handler = new Handler() {
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case 1:
								dialog.dismiss();
								// The network is checked when the reply is handled. '-2', '1' and
								// '0' each have their own toast, and only '0' closes the screen;
								// any other value just dismisses the dialog.
								if (NetUtil.checkNet(UserFeedBack.this)) {
									if (feedback_result.equals("-2")) {
										Toast.makeText(UserFeedBack.this, getResources().getString(R.string.more_feedBack_abnormal), Toast.LENGTH_SHORT).show();
									} else {
										if (feedback_result.equals("1")) {
											Toast.makeText(UserFeedBack.this, getResources().getString(R.string.more_feedBack_failure), Toast.LENGTH_SHORT).show();
										} else if (feedback_result.equals("0")) {
											Toast.makeText(UserFeedBack.this, getResources().getString(R.string.more_feedBack_success), Toast.LENGTH_SHORT).show();
											UserFeedBack.this.finish();
										}
									}
								} else {
									Toast.makeText(UserFeedBack.this, getResources().getString(R.string.more_feedBack_connection_failed), Toast.LENGTH_LONG).show();
								}
								break;
							}
							super.handleMessage(msg);
						};
					};
					webUserLogin();
				}
			}
		});
		feedback_Reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the two text fields are cleared; the chosen category stays.
				feedBack_Content.setText("");
				feedBack_ContactWay.setText("");
			}
		});
		FrameLayout shoppingLayout = (FrameLayout) this.findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
	}

	private void showDialog_quit(int title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(UserFeedBack.this);
		builder.setTitle(title);
		// The back key cannot dismiss this dialog, so the close button, which also finishes the
		// activity, is the only way out.
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.pro_close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UserFeedBack.this.finish();
			}
		});
		builder.show();
	}

	public void webUserLogin() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Waits 2000 ms before the call, keeping the progress dialog up at least that
					// long.
					Thread.sleep(2000);
					feedback_result = WebService.feedBack(memberAutoId, backSort, backContent, contactInfo);
					// Only a non-null result is sent, as UPDATA_More_FeedBack (1), the case
					// handleMessage switches on.
					if (feedback_result != null) {
						Message send_login_message = new Message();
						send_login_message.what = UPDATA_More_FeedBack;
						handler.sendMessage(send_login_message);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Builds but does not show the dialog; the submit click shows it and handler dismisses it.
	 */
	private Dialog CreateTimePickerDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.more_feedBack_Wait));
		return dialog;
	}

	/*******************************************************************************************************************************************************************
	 * 
	 * function: 更新订单UI状态
	 * 
	 ******************************************************************************************************************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
		
		String tableName = "ORDER_DET";
		// Runs on every resume, so the badge tracks ORDER_DET after other screens change it.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

	@Override
	protected void onDestroy() {
		// Removes the entry added in onCreate.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
