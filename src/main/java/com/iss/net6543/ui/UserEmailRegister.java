/*
 * Registers an account by email. The register button trims the address, password and confirmation,
 * validates them and, if all pass, calls WebService.getMailVerifyCode on a background thread with
 * the address, password and type "0". The reply returns through handler, which dismisses the
 * progress dialog and hands the string to checkResult. checkResult shows it in a reusable result
 * dialog whose button closes it and finishes the activity; Cancel just finishes.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.util.CustomDialogCreate;
import com.iss.net6543.util.WebService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserEmailRegister extends Activity {

	Button button_email_register_register;
	Button button_email_register_cancle;

	EditText editText_email_register_addr;
	EditText editText_email_register_pass;
	EditText editText_email_register_checkpass;
	
	ProgressDialog dialog;
	
	Dialog resultDialog;
	View resultView;
	
	Button result_btn;
	TextView result_msg;
	
	/**
	 * Main-thread receiver for the worker's reply; msg.obj holds the reply string and msg.what is
	 * not checked.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialog.dismiss();
			String result = (String) msg.obj;
			checkResult(result);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_register);
		init();
		setUp();
	}

	private void init() {
		button_email_register_register = (Button) findViewById(R.id.button_email_register_register);
		button_email_register_cancle = (Button) findViewById(R.id.button_email_register_cancle);
		
		editText_email_register_addr = (EditText) findViewById(R.id.editText_email_register_addr);
		editText_email_register_pass = (EditText) findViewById(R.id.editText_email_register_pass);
		editText_email_register_checkpass = (EditText) findViewById(R.id.editText_email_register_checkpass);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.waitforamoment));
		// Non-cancelable, so the wait dialog stays up until the handler closes it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		
		resultView = LayoutInflater.from(this).inflate(R.layout.sucess_result,
				null);
		// Built once in init and reused; Back or an outside tap only hides it, while result_btn
		// also finishes the activity.
		resultDialog = CustomDialogCreate.getInstance().create(this, resultView);
		resultDialog.setCancelable(true);
		resultDialog.setCanceledOnTouchOutside(true);
		result_btn = (Button) resultView.findViewById(R.id.result_btn);
		result_msg = (TextView) resultView.findViewById(R.id.result_msg);
	}

	private void setUp() {
		button_email_register_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		button_email_register_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				registerCommit();
			}
		});
		
		result_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resultDialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Values are trimmed first, so a password made only of spaces counts as empty and the length
	 * rule applies to the trimmed password. Checks stop at the first failure in order: empty
	 * field, address format, length 6 to 12, then match.
	 */
	protected void registerCommit() {
		final String addr = editText_email_register_addr.getText().toString()
				.trim();
		final String pass = editText_email_register_pass.getText().toString()
				.trim();
		final String checkPass = editText_email_register_checkpass.getText().toString()
				.trim();
		if (addr.equals("") || pass.equals("") || checkPass.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.login_toast_allinfo), Toast.LENGTH_SHORT).show();
		} else {
			// 邮箱正则表达式
			String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(addr);
			if (!matcher.matches()) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			}else if (pass.length() < 6 || pass.length() > 12) {
				Toast.makeText(this, getResources().getString(R.string.regist_toast_passlength), Toast.LENGTH_SHORT).show();
			} else if (!checkPass.equals(pass)) {
				Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				// The progress dialog is shown only after every check passes, just before the
				// worker starts.
				dialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = WebService.getMailVerifyCode(addr, pass, "0");
						Message msg = new Message();
						msg.obj = result;
						handler.sendMessage(msg);
					}
				}).start();
			}
		}
	}

	/**
	 * Uses the same code table as the find-password screen, but here "0" shows the
	 * registration-success text. Any unlisted reply, including an empty string, shows the
	 * server-error text.
	 */
	protected void checkResult(String result) {
		String showStr = "";
		if (result.equals("0")) {
			showStr = "注册成功，为了您的账户安全，请尽快登录邮箱激活验证！";
		} else if (result.equals("1")) {
			showStr = "邮件发送失败";
		} else if (result.equals("2")) {
			showStr = "该邮箱已经被注册，无法再次注册";
		} else if (result.equals("3")) {
			showStr = "找回密码失败，该邮箱未登记或错误";
		} else if (result.equals("4")) {
			showStr = "验证类型错误";
		} else  {
			showStr = "服务器操作异常.";
		}
		
		
		result_msg.setText(showStr);
		resultDialog.show();
	}
}
