/*
 * Requests password recovery for an entered email address. The commit button rejects an empty
 * trimmed address; otherwise it shows a non-cancelable progress dialog and calls
 * WebService.getMailVerifyCode on a background thread with an empty password and type "1". The
 * reply comes back through handler, which closes the progress dialog and passes it to checkResult,
 * which shows it in a result dialog whose button also finishes the activity.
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

public class UserEmailFindPass extends Activity {
	
	Button button_email_cancle;
	Button button_email_commit;
	
	EditText editText_email_text;
	
	ProgressDialog dialog;
	
	Dialog resultDialog;
	View resultView;
	
	Button result_btn;
	TextView result_msg;
	
	/**
	 * Runs on the main thread; every message it receives is treated as a reply, with msg.obj
	 * holding the worker's string.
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
		setContentView(R.layout.email_findpass);
		init();
		setUp();
	}
	
	private void init(){
		button_email_cancle = (Button) findViewById(R.id.button_email_cancle);
		button_email_commit = (Button) findViewById(R.id.button_email_commit);
		editText_email_text = (EditText) findViewById(R.id.editText_email_text);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.waitforamoment));
		// Not cancelable, so the user cannot close the wait dialog before the handler does.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		
		resultView = LayoutInflater.from(this).inflate(R.layout.sucess_result,
				null);
		// Inflated once and reused; Back or an outside tap only hides it and leaves the activity
		// open, while result_btn also finishes the activity.
		resultDialog = CustomDialogCreate.getInstance().create(this, resultView);
		resultDialog.setCancelable(true);
		resultDialog.setCanceledOnTouchOutside(true);
		result_btn = (Button) resultView.findViewById(R.id.result_btn);
		result_msg = (TextView) resultView.findViewById(R.id.result_msg);
	}
	
	private void setUp(){
		button_email_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		button_email_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = editText_email_text.getText().toString().trim();
				if(email.length() == 0){
					Toast.makeText(UserEmailFindPass.this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
				}else{
					commitInfo(email);
				}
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
	 * The dialog is shown on the main thread before the worker starts, and the handler dismisses
	 * it when the reply arrives.
	 */
	protected void commitInfo(final String email) {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = WebService.getMailVerifyCode(email, "", "1");
				Message msg = new Message();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Maps reply codes "0" to "4" to fixed messages, where "0" reports that the password was sent;
	 * any other string, including an empty one, shows the server-error text. E.g. "3" reports that
	 * the address is unregistered or wrong.
	 */
	protected void checkResult(String result) {
		String showStr = "";
		if (result.equals("0")) {
			showStr = "系统已将密码发送至您的邮箱,请注意查收";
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
