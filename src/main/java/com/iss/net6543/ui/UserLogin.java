/*
 * Login screen that reads a name and password, checks the network, runs the web service login
 * check on a background thread and posts message 2 to a main-thread handler that reads the result
 * string. The forgot-password link and the register button fetch a comma-separated config on a
 * background thread and post it as message 3, with arg1 set to 0 or 1. That config decides which
 * buttons a full-screen popup shows. A successful login stores the member id in static fields and
 * in Constant, fetches the cart count in the background, saves the credentials when the auto-login
 * box is checked, and finishes the activity. The static USER_NAME, PASSWORD and CheckFlag carry
 * state from the click handler to the later result handling.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.ui.R;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.WebService;
import com.iss.net6543.util.WebUtil;

public class UserLogin extends Activity  {
	public static String login_MemberId = "";
	public static String regist_MemberId = "";
	/**
	 * Auto-login checkbox state, flipped by each click on userAutoLogin and reset to true in
	 * UiInit; loginNext saves the credentials only while it is true.
	 */
	public static Boolean CheckFlag = true;
	public static String USER_NAME = null;// 登陆名
	public static String PASSWORD = null;// 密码

	private BadgeView badge;// 角标
	private Handler handlerLogin;
	private Dialog login_dialog;
	TextView muserlogin_foget_pass;
	private EditText userName, pass;
	private ImageView userAutoLogin = null;
	private Button button_UserLogin_OK = null;
	private Button button_UserLogin_Regist = null;

	/**
	 * Written by the worker thread in webUserLogin before message 2 is posted, then read on the
	 * main thread by determinantLogin.
	 */
	private String login_result = null;
	
	/**
	 * Config flags from the server, in the order register-by-SMS, register-by-email,
	 * password-by-SMS, password-by-email; the value "0" hides the matching popup button, and any
	 * other value shows it.
	 */
	String smsRegister = "1";
	String emailRegister = "1";
	String smsPwd = "1";
	String emailPwd = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogin);
		MainService.allActivity.add(UserLogin.this);// 把此activity加入到MainService.allActivity
		TitleJumpEvent.creatTitleJump(UserLogin.this, R.id.mpop_window_firstpage, R.id.mpop_window_shoppincar);
		userAutoLogin = (ImageView) findViewById(R.id.imageView_UserAutoLogin);
		smsRegister = "1";
		emailRegister = "1";
		smsPwd = "1";
		emailPwd = "1";

		userName = (EditText) findViewById(R.id.editText_usrlogin_name);
		pass = (EditText) findViewById(R.id.editText_usrlogin_pass);
		button_UserLogin_OK = (Button) findViewById(R.id.button_UserLogin_OK);
		button_UserLogin_Regist = (Button) findViewById(R.id.button_UserLogin_Cancle);
		// Created before the handler and listeners because both handler cases dismiss it, and
		// getConfig and userLogin show it.
		login_dialog = CreateTimePickerDialog();
		handlerLogin = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 2:
					login_dialog.dismiss();
					determinantLogin();
					break;
				case 3:
					login_dialog.dismiss();
					String result = (String)msg.obj;
					// The config must split into at least four fields, for example "1,0,1,1",
					// which sets emailRegister to "0" and hides the email button in the register
					// popup; a shorter result is shown whole as a toast and opens no popup.
					String[] charStr = result.split(",");
					if(charStr.length > 3){
						smsRegister = charStr[0];
						emailRegister = charStr[1];
						smsPwd = charStr[2];//忘记密码
						emailPwd = charStr[3];
						
						// arg1 is the type passed to getConfig: 0 from the forgot-password link, 1
						// from the register button.
						if(msg.arg1 == 0){//忘记密码
							showSelectPop(button_UserLogin_OK,UserLogin.this,"password");
						}else if(msg.arg1 == 1){//注册
							showSelectPop(button_UserLogin_OK,UserLogin.this,"register");
						}
						
					}else{
						Toast.makeText(UserLogin.this, result, Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		// Must run before the forgot-password listener is attached, since UiInit is where
		// muserlogin_foget_pass is looked up; without it that call would throw a
		// NullPointerException.
		UiInit();
		//忘记密码
		muserlogin_foget_pass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getConfig(0);//获取忘记密码配置信息
			}
		});
		// 登陆按钮
		button_UserLogin_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					userLogin(UserLogin.this);
			}
		});
		// 注册按钮
		button_UserLogin_Regist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getConfig(1);//获取注册配置信息
			}
		});

		userAutoLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CheckFlag) {
					CheckFlag = false;
					userAutoLogin
							.setBackgroundResource(R.drawable.imageview_userlogin_checknor);
				} else {
					CheckFlag = true;
					userAutoLogin
							.setBackgroundResource(R.drawable.imageview_userlogin_checked);
				}
			}
		});
		
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
		
	}
	
	private void getConfig(final int type){
		login_dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = WebService.getRegConfig();
				// obtainMessage(3, type, 0, result) puts the click type in arg1 and the config
				// string in obj for handler case 3.
				handlerLogin.obtainMessage(3, type, 0, result).sendToTarget();
			}
		}).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainService.allActivity.remove(UserLogin.this);
	}

	private void UiInit() {
		button_UserLogin_OK.setText(getString(R.string.login_title));
		button_UserLogin_Regist.setText(getString(R.string.login_regist));
		CheckFlag = true;
		userAutoLogin.setBackgroundResource(R.drawable.imageview_userlogin_checked);

		muserlogin_foget_pass = (TextView) findViewById(R.id.muserlogin_foget_pass);
		// ORing in the underline flag keeps the paint's existing flags instead of replacing them.
		muserlogin_foget_pass.getPaint().setFlags(muserlogin_foget_pass.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		muserlogin_foget_pass.getPaint().setColor(
				getResources().getColor(R.drawable.yyasp_clickColor));

	}

	// 登录方法
	public void webUserLogin() {
		new Thread() {
			@Override
			public void run() {
				// The result goes into the field before the message is posted, so determinantLogin
				// reads this call's value.
				login_result = new String(WebService.loginCheck(USER_NAME,
						PASSWORD));
				if (login_result != null) {
					Message send_login_message = new Message();
					send_login_message.what = 2;
					handlerLogin.sendMessage(send_login_message);
				}
				super.run();
			}
		}.start();
	}

	// 等待对话框
	private Dialog CreateTimePickerDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.waitforamoment));
		dialog.setCancelable(true);
		return dialog;
	}

	// 登录成功判断方法
	public void determinantLogin() {
		// "-2", "-1", "b" and "a" each show their own failure toast; "b" clears both fields while
		// "a" clears only the password. Any other string counts as a success and is used as the
		// member id.
		if (login_result.equals("-2")) {
			Toast.makeText(UserLogin.this,
					getResources().getString(R.string.login_toast_abnormal),
					Toast.LENGTH_SHORT).show();
		} else if (login_result.equals("-1")) {
			Toast.makeText(UserLogin.this,
					getResources().getString(R.string.login_loginfail_server),
					Toast.LENGTH_SHORT).show();
		} else if (login_result.equals("b")) {
			userName.setText("");
			pass.setText("");
			Toast.makeText(UserLogin.this,
					getResources().getString(R.string.login_toast_b),
					Toast.LENGTH_SHORT).show();
		} else if (login_result.equals("a")) {
			pass.setText("");
			Toast.makeText(UserLogin.this,
					getResources().getString(R.string.login_toast_a),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(UserLogin.this,
					getResources().getString(R.string.login_toast_sucess),
					Toast.LENGTH_LONG).show();
			login_MemberId = login_result;
			Constant.login_MemberId = login_result;
			System.out.println(login_MemberId + "===loginmemberid");
			getShoppingCount(Constant.login_MemberId);
			loginNext();
		}
	}
	
	private void getShoppingCount(final String login_MemberId) {
		// An empty id skips the request. The shared cart count is updated only when the call
		// returns something other than null or "neterror", so a failed call leaves the old count
		// in place.
		if (!login_MemberId.equals("")) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Object result = WebUtil.soapOperate(getApplicationContext(),
							"getCartCount", new String[] { "memberID" },
							new String[] { login_MemberId });
					if (result != null && !result.equals("neterror")) {
						CustomApplication.shoppingCarCount = WebUtil
								.parseStringResult(result);
					}
				}
			}).start();
		}
	}

	private void loginNext() {
			// Both branches set IF_ENTER to 1 and showName to the typed name; only the checked
			// branch persists name, password and member id through SaveLoginParam.
			if (CheckFlag) {
				SaveLoginParam.saveParam(UserLogin.this, USER_NAME, PASSWORD,
						CheckFlag, login_MemberId);
				Constant.login_MemberId = login_MemberId;
				Constant.IF_ENTER = 1;
				Constant.showName = USER_NAME;
				// onDestroy removes this activity from MainService.allActivity before finish
				// closes it.
				onDestroy();
				finish();
			} else {
				Constant.IF_ENTER = 1;
				Constant.showName = USER_NAME;
				Constant.login_MemberId = login_result;
				onDestroy();
				finish();
			}
	}

	// 判断用户名和密码是否输入，然后调用登录方法
	protected void userLogin(Context context) {
		// Stored in static fields so that webUserLogin's thread and loginNext read the same values
		// later.
		USER_NAME = userName.getText().toString();
		PASSWORD = pass.getText().toString();
		if (USER_NAME.equals("") || PASSWORD.equals("")) {
			Toast.makeText(UserLogin.this,
					getResources().getString(R.string.login_toast_allinfo),
					Toast.LENGTH_SHORT).show();
		} else {
			// The wait dialog is shown before the network check and dismissed again when there is
			// no network, so it stays up only while a request is running.
			login_dialog.show();
			if (NetUtil.checkNet(context)) {
				webUserLogin();
			} else {
				login_dialog.dismiss();
				Toast.makeText(context,
						getResources().getString(R.string.Notice_Message_06),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		// Refreshes the cart badge on each return to the screen, using the row count for the
		// ORDER_DET table.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}
	
	private void showSelectPop(View mView, Activity mActivity, final String type) {
		View mPopupview = LayoutInflater.from(mActivity).inflate(
				R.layout.pop_register, null);
		final PopupWindow _popupWindow = new PopupWindow(mPopupview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		_popupWindow.setFocusable(true);
		_popupWindow.setAnimationStyle(R.style.AnimationPopupWindow);

		Button phone = (Button) mPopupview.findViewById(R.id.pop_register_phone);
		Button email = (Button) mPopupview.findViewById(R.id.pop_register_email);
		// The type "password" builds the forgot-password choices; any other type builds the
		// register choices. Each button is hidden when its flag is "0", so both can be hidden.
		if(type.equals("password")){
			phone.setText("根据手机号码");
			email.setText("根据邮箱地址");
			if(smsPwd.equals("0")){
				phone.setVisibility(View.GONE);
			}
			if(emailPwd.equals("0")){
				email.setVisibility(View.GONE);
			}
		}else{
			phone.setText("根据手机号码注册");
			email.setText("根据邮箱地址注册");
			if(smsRegister.equals("0")){
				phone.setVisibility(View.GONE);
			}
			if(emailRegister.equals("0")){
				email.setVisibility(View.GONE);
			}
		}
		
		_popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		
		// Each button dismisses the popup and opens a screen chosen by type: phone opens
		// UserFindPass or UserRegist, and email opens UserEmailFindPass or UserEmailRegister.
		phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_popupWindow.dismiss();
				Intent intent = new Intent();
				if(type.equals("password")){
					intent.setClass(UserLogin.this, UserFindPass.class);
				}else{
					intent.setClass(UserLogin.this, UserRegist.class);
				}
				startActivity(intent);
			}
		});
		
		email.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_popupWindow.dismiss();
				Intent intent = new Intent();
				if(type.equals("password")){
					intent.setClass(UserLogin.this, UserEmailFindPass.class);
				}else{
					intent.setClass(UserLogin.this, UserEmailRegister.class);
				}
				startActivity(intent);
			}
		});
		
	}

}
