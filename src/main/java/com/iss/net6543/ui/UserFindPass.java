/*
 * Lets a user reset a forgotten password in two round trips through WebService: first a
 * verification code is requested for the entered user name, then that code is submitted with a new
 * password. Both buttons run the same checks in setContentJudge. The flag mbool, set only by the
 * get-code button, tells the shared ThreadGetVeri runnable which call to make. The worker stores
 * the reply in regist_result and posts message 2 (code request) or 1 (reset) to mHandler, which on
 * the main thread closes the progress dialog and turns the reply code into a toast.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

public class UserFindPass extends Activity {
	private EditText editText_forget_name, editText_forget_pass,
			editText_veri_pass, editText_forget_veri=null;
	private Button muser_forget_getveri, button_userforget_OK;
	/**
	 * Snapshots of the four inputs, taken on the main thread before the worker starts and then
	 * read by ThreadGetVeri.
	 */
	String USER_NAME_FORGET, PASSWORD_FORGET, PASSWORD_VERI, GET_VERI = null;
	private Dialog regist_dialog;
	ThreadGetVeri mthread_getVeri;
	mHandler mhandler;
	/**
	 * Written by the worker thread before it posts its message, and read by mHandler once that
	 * message arrives.
	 */
	String  regist_result;
	/**
	 * True while a code request is pending; every validation failure clears it, so the next press
	 * of OK submits a reset instead.
	 */
	boolean mbool=false;
	private BadgeView badge;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpasswordxml);
		init();
		setUp();
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
                R.id.mpop_window_shoppincar);
        FrameLayout shoppingLayout=(FrameLayout)findViewById(R.id.layout_shopping);
        badge=new BadgeView(this,shoppingLayout);
	}

	void init() {
		mthread_getVeri = new ThreadGetVeri();
		regist_dialog = CreateTimePickerDialog();
		mhandler = new mHandler();
		editText_forget_name = (EditText) findViewById(R.id.editText_forget_name);
		editText_forget_pass = (EditText) findViewById(R.id.editText_forget_pass);
		editText_veri_pass = (EditText) findViewById(R.id.editText_veri_pass);
		editText_forget_veri = (EditText) findViewById(R.id.editText_forget_veri);

		muser_forget_getveri = (Button) findViewById(R.id.muser_forget_getveri);
		button_userforget_OK = (Button) findViewById(R.id.button_userforget_OK);

		findViewById(R.id.button_userforget_Cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		

	}

	void setUp() {
		muser_forget_getveri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mbool=true;
				setContentJudge();
				
			}
		});
		button_userforget_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setContentJudge();

			}
		});

	}

	/**
	 * Checks stop at the first failure: name, password and confirmation must all be non-empty, the
	 * name must have at least 11 characters, the password 6 to 12 ("abc12" fails, "abc123"
	 * passes), and it must equal the confirmation. So even a code request needs the password
	 * fields filled. A code request then proceeds at once, while a reset needs a code of at least
	 * 6 characters.
	 */
	void setContentJudge() {
		USER_NAME_FORGET = editText_forget_name.getText().toString();
		PASSWORD_FORGET = editText_forget_pass.getText().toString();
		PASSWORD_VERI = editText_veri_pass.getText().toString();
		GET_VERI = editText_forget_veri.getText().toString();
		if (USER_NAME_FORGET.equals("") || PASSWORD_FORGET.equals("")
				|| PASSWORD_VERI.equals("")) {
			mbool=false;
			Toast.makeText(
					this,
					getResources().getString(R.string.regist_toast_allinfo),
					Toast.LENGTH_SHORT).show();
		} else {
			if (USER_NAME_FORGET.length()<11) {
				mbool=false;
				Toast.makeText(
						this,
						getResources().getString(R.string.regist_toast_rightphone),
						Toast.LENGTH_SHORT).show();
			} else {
				if (PASSWORD_FORGET.length() >= 6
						&& PASSWORD_FORGET.length() <= 12) {
					if (!PASSWORD_FORGET.equals(PASSWORD_VERI)) {
						mbool=false;
						Toast.makeText(this, getString(R.string.User_Find_Pass_01),
								Toast.LENGTH_SHORT).show();
					} else {
						if (mbool||!(GET_VERI.equals("") || GET_VERI.length()<6)) {
							regist_dialog.show();
							// Without a connection the dialog is closed again and mbool is
							// cleared, so no request stays pending.
							if (NetUtil.checkNet(this)) {
								// Each run wraps the same runnable in a new Thread, since a Thread
								// can be started only once.
								Thread mthread_Veri = new Thread(mthread_getVeri);
								mthread_Veri.start();
							} else {
								mbool=false;
								regist_dialog.dismiss();
								Toast.makeText(
										this,
										getResources()
												.getString(
														R.string.regist_toast_connectionfailed),
										Toast.LENGTH_LONG).show();
							}

						}else{
							Toast.makeText(
									this, getString(R.string.User_Find_Pass_02),
									Toast.LENGTH_SHORT).show();	
						}
					}
					
				} else {
					mbool=false;	
					Toast.makeText(
							this,
							getResources().getString(
									R.string.regist_toast_passlength),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Created in init on the main thread, so its messages are handled there and may dismiss the
	 * dialog and show toasts.
	 */
	class mHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				regist_dialog.dismiss();
				Submit_Mod(regist_result);
				break;
			case 2:
				regist_dialog.dismiss();
				Veri_Judge(regist_result);
				break;

			}
			super.handleMessage(msg);
		}
	}

	class ThreadGetVeri implements Runnable {

		@Override
		public void run() {
			// True asks for a code for the user name; false submits the name, the code and the new
			// password.
			if(mbool){
				regist_result = WebService.getVerifyCode(USER_NAME_FORGET,Constant.TYPE_FOGETPASS);
				Message msg = new Message();
				msg.what = 2;
				mhandler.sendMessage(msg);
				// Cleared after posting, so the next run does a reset unless the get-code button
				// is pressed again.
				mbool=false;
			}else{
				regist_result=WebService.recoveredPassword(USER_NAME_FORGET, GET_VERI, PASSWORD_FORGET);
				Message msg = new Message();
				msg.what = 1;
				mhandler.sendMessage(msg);
				
			}	
		}
	}

	/**
	 * Null or "-2" gives message 03, "0" succeeds and closes the screen, "1", "2" and "4" each
	 * have their own message, and "3", "-1" or any other value fall back to message 07.
	 */
	private void Submit_Mod(String result) {
		System.out.println(result + "--返回值");
		if (result == null || result.equals("-2")) {
			Toast.makeText(this, getString(R.string.User_Find_Pass_03),
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.equals("0")) {
				Toast.makeText(this, getString(R.string.User_Find_Pass_04),
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				if (result.equals("1")) {
					Toast.makeText(this, getString(R.string.User_Find_Pass_05),
							Toast.LENGTH_SHORT).show();
				} else {
					if (result.equals("2")) {
						Toast.makeText(this,
								getString(R.string.User_Find_Pass_06),
								Toast.LENGTH_SHORT).show();
					} else {
						if (result.equals("3") || result.equals("-1")) {
							Toast.makeText(this,
									getString(R.string.User_Find_Pass_07),
									Toast.LENGTH_SHORT).show();
						} else {
							if (result.equals("4")) {
								Toast.makeText(this,
										getString(R.string.User_Find_Pass_08),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(this,
										getString(R.string.User_Find_Pass_07),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}

	}

	/**
	 * "1" and any value not listed show nothing; for example "7" passes through every branch
	 * without a toast.
	 */
	private void Veri_Judge(String result) {
		System.out.println(result + "--返回值");
		if (result == null || result.equals("-2")) {
			Toast.makeText(this, getString(R.string.User_Find_Pass_09),
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.equals("0")) {
				Toast.makeText(this, getString(R.string.User_Find_Pass_10),
						Toast.LENGTH_SHORT).show();
			} else {
				if (result.equals("1")) {

				} else {
					if (result.equals("2")) {
						Toast.makeText(this,
								getString(R.string.User_Find_Pass_11),
								Toast.LENGTH_SHORT).show();
					} else {
						if (result.equals("3")) {
							Toast.makeText(this,
									getString(R.string.User_Find_Pass_12),
									Toast.LENGTH_SHORT).show();
						} else {
							if (result.equals("4")) {
								Toast.makeText(this,
										getString(R.string.User_Find_Pass_13),
										Toast.LENGTH_SHORT).show();
							} else {
								if (result.equals("5")) {
									Toast.makeText(
											this,
											getString(R.string.User_Find_Pass_14),
											Toast.LENGTH_SHORT).show();
								} else {
									if(result.equals("-1")){
										Toast.makeText(
												this,
												getString(R.string.User_Find_Pass_15),
												Toast.LENGTH_SHORT).show();	
									}}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Not cancelable, so the user cannot leave it while a request runs; mHandler dismisses it when
	 * the reply arrives.
	 */
	private Dialog CreateTimePickerDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage(getResources().getString(R.string.waitforamoment));
		return dialog;
	}
	@Override
	protected void onResume() {
		// Refreshes the badge each time the screen returns; badge is already created because
		// onCreate precedes onResume.
		super.onResume();
		String tableName="ORDER_DET"; 
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

}
