/*
 * Lets a logged-in user change their password. The OK click checks that all three fields are
 * filled, that the new password is 6 to 12 characters and that both new entries match. It then
 * shows a progress dialog and, if NetUtil reports a network, calls WebService.passwordCng on a
 * background thread with Constant.showName. The worker stores the reply and posts message 1 to
 * changepasshandler, which runs on the main thread, closes the dialog and lets
 * determinantChangepass pick the outcome. The activity adds itself to MainService.allActivity in
 * onCreate and removes itself in onDestroy.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

/**
 * 修改密码界面
 */
public class UserChangePass extends Activity {

	// 原始密码
	private EditText oldPass;
	// 新密码
	private EditText newonePass;
	// 再次输入密码
	private EditText newtwoPass;
	// 重置按钮
	private Button reset;
	// 确定按钮
	private Button ok;

	// 修改密码对话框
	private Dialog changepass_Dialog;

	/**
	 * Main-thread handler created in onCreate; only message code 1, posted by changePassword's
	 * worker after the reply is stored, is acted on.
	 */
	private Handler changepasshandler;

	private BadgeView badge;

	/**
	 * Server reply string, written by the worker thread before it posts message 1 and read
	 * afterwards by determinantChangepass on the main thread.
	 */
	private String passwordcng_result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepass);
		MainService.allActivity.add(this);
		// The progress dialog is built once here and reused for every submission.
		changepass_Dialog = CreateChangPassDialog();
		oldPass = (EditText) findViewById(R.id.oldchangepass);
		newonePass = (EditText) findViewById(R.id.newchangepass);
		newtwoPass = (EditText) findViewById(R.id.two_newchangpass);
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		changepasshandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					changepass_Dialog.dismiss();
					determinantChangepass();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		reset = (Button) findViewById(R.id.button_reset);
		ok = (Button) findViewById(R.id.button_ok);
		reset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log.i("reset", "重置响应");
				oldPass.setText("");
				newonePass.setText("");
				newtwoPass.setText("");
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Checks run in order and the first failing one shows its toast and stops: empty
				// field, then length, then match.
				if (oldPass.getText().toString().equals("")
						|| newonePass.getText().toString().equals("")
						|| newtwoPass.getText().toString().equals("")) {
					Toast.makeText(
							UserChangePass.this,
							UserChangePass.this.getResources()
									.getString(
											R.string.changepass_toast_allinfo),
							Toast.LENGTH_LONG).show();

				} else {
					// Length is counted on the untrimmed first new entry only; e.g. "abc12" (5
					// characters) or a 13-character entry is rejected, and both new fields are
					// cleared while the old password is kept.
					if (newonePass.getText().length() < 6
							|| newonePass.getText().length() > 12) {
						newonePass.setText("");
						newtwoPass.setText("");
						Toast.makeText(
								UserChangePass.this,
								UserChangePass.this
										.getResources()
										.getString(
												R.string.changepass_toast_passlengthone),
								Toast.LENGTH_LONG).show();

					} else {
						if (!newonePass.getText().toString()
								.equals(newtwoPass.getText().toString())) {
							newonePass.setText("");
							newtwoPass.setText("");
							Toast.makeText(
									UserChangePass.this,
									UserChangePass.this
											.getResources()
											.getString(
													R.string.changepass_toast_passlengthtwo),
									Toast.LENGTH_LONG).show();
						} else {
							// The dialog is shown before the network check, so with no connection
							// it is dismissed again at once and a notice is shown instead.
							changepass_Dialog.show();
							if (NetUtil.checkNet(UserChangePass.this)) {
								changePassword();
							} else {
								changepass_Dialog.dismiss();
								Toast.makeText(
										UserChangePass.this,
										UserChangePass.this
												.getString(R.string.Notice_Message_06),
										Toast.LENGTH_LONG).show();
							}
						}
					}

				}
			}

		});

		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		// The badge is attached to the shopping layout here; its count is filled in by onResume.
		badge = new BadgeView(this, shoppingLayout);
	}

	/**
	 * Each call starts a new thread that sends the show name and the old and new passwords to
	 * WebService.passwordCng.
	 */
	public void changePassword() {
		Thread thread = new Thread() {
			public void run() {
				passwordcng_result = new String(WebService.passwordCng(
						Constant.showName, oldPass.getText().toString(),
						newonePass.getText().toString()));
				if (passwordcng_result != null) {
					Message changepass_message = new Message();
					// Posting code 1 hands control back to the main thread, where the dialog is
					// closed and the reply evaluated.
					changepass_message.what = 1;
					changepasshandler.sendMessage(changepass_message);
				}
				super.run();
			}
		};
		thread.start();
	}

	/**
	 * Must run only after passwordcng_result is set, as the handler ensures. "-2" shows the
	 * abnormal-error text, "a" clears all three fields and shows the failure text, and any other
	 * reply is treated as success.
	 */
	public void determinantChangepass() {
		if (passwordcng_result.equals("-2")) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.changepass_toast_abnormal),
					Toast.LENGTH_LONG).show();
		} else if (passwordcng_result.equals("a")) {
			oldPass.setText("");
			newonePass.setText("");
			newtwoPass.setText("");
			Toast.makeText(this,
					getResources().getString(R.string.changepass_toast_changefail) + "",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.changepass_toast_changesuccess),
					Toast.LENGTH_LONG).show();

			// Success resets the in-memory login state (IF_ENTER to 0, member id emptied) and
			// removes the saved login keys from "loginparam", so UserLogin starts with no stored
			// credentials.
			Constant.IF_ENTER = 0;
			Constant.login_MemberId = "";

			SharedPreferences sp = getSharedPreferences("loginparam", MODE_PRIVATE);
			Editor ed = sp.edit();
			ed.remove("falg");
			ed.remove("us");
			ed.remove("ps");
			ed.remove("meberid");
			ed.commit();
			Intent passwordcngIntent = new Intent();
			passwordcngIntent.setClass(this, UserLogin.class);
			startActivity(passwordcngIntent);
			// Finishing removes this screen so Back from the login screen does not return here.
			finish();
		}
	}

	private Dialog CreateChangPassDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在运行，请等待...");

		return dialog;
	}

	protected void onResume() {
		super.onResume();
		// The badge is recounted from the ORDER_DET table each time the screen comes back to the
		// foreground.
		String tableName = "ORDER_DET";// 订单表
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}


	@Override
	protected void onDestroy() {
		// Pairs with the add in onCreate so the shared list does not keep this finished activity.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
