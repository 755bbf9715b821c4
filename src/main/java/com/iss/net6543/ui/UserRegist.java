/*
 * Registers a new account from a phone number or an email address and then signs the user in.
 * onCreate binds the views and builds a blocking progress dialog and a Handler. The get-code and
 * register buttons check the input and start background threads that call WebService. Each thread
 * passes its reply through regist_result or the message object, then posts what = 1, 2 or 3 to the
 * Handler, which closes the dialog on the main thread and hands the reply to Regist_Judge,
 * Veri_Judge or checkEmailResult. A successful phone registration sets the shared Constant fields
 * and closes this screen and the activity beneath it.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.CustomDialogCreate;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.WebService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegist extends Activity {
	/**
	 * Attached to the shopping frame in onCreate; onResume fills it with a count read from the
	 * ORDER_DET table.
	 */
	private BadgeView badge;
	/****************************************** 控件 *************************************************************/
	private String login_MemberId = "";
	private String regist_MemberId = "";
	
	/**
	 * Created on the main thread, so handleMessage runs there even though the messages come from
	 * worker threads.
	 */
	private Handler handler = null;
	private	EditText	regist_userName = null;  //帐户输入
	private EditText    regist_pass = null;   //密码输入
	private EditText    editText_userRegist_checkpass = null; //确认密码输入
	/**
	 * Bound in UiInit rather than in onCreate; webUserRegist reads the verification code from it.
	 */
	EditText	editText_user_veri;
	
	/**
	 * True means registNext saves the account through SaveLoginParam; the image listener flips it,
	 * and UiInit resets it to true.
	 */
	private Boolean Regist_CheckFlag = true;
	
	/**
	 * Snapshots of the input taken at click time; the worker threads read these fields, not the
	 * EditTexts.
	 */
	private String USER_NAME_REGIST = null;
	private String PASSWORD_REGIST = null;
	
	private ImageView regist_userAutoLogin = null;
	private Button button_UserRegist_OK = null;  //注册
	private Button button_UserRegist_Cancle = null;  //退出注册
	/**
	 * Bound in UiInit, so UiInit has to run before onCreate sets this button's listener.
	 */
	Button muser_regist_getveri;
	private Dialog regist_dialog;
	Dialog resultDialog;
	View resultView;
	Button result_btn;
	TextView result_msg;
	/**
	 * Shared between threads: webUserRegist and ThreadGetVeri write it, and handler cases 1 and 2
	 * read it.
	 */
	private String regist_result = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registuser);
		//绑定控件
		regist_userAutoLogin = (ImageView)findViewById(R.id.imageView_UserRegistAutoLogin);
		regist_userName = (EditText)findViewById(R.id.editText_userRegist_name);
		regist_pass = (EditText)findViewById(R.id.editText_userRegist_pass);
		editText_userRegist_checkpass  = (EditText)findViewById(R.id.editText_userRegist_checkpass);
		button_UserRegist_OK = (Button)findViewById(R.id.button_userRegist_OK);
		button_UserRegist_Cancle = (Button)findViewById(R.id.button_userRegist_Cancle);
		// Built before the Handler exists because every Handler case dismisses it.
		regist_dialog = CreateTimePickerDialog();
		TitleJumpEvent.creatTitleJump(UserRegist.this, R.id.mpop_window_firstpage, R.id.mpop_window_shoppincar);
		// 1 is a phone registration reply, 2 is a verification-code reply, and 3 is an email
		// registration reply carried in msg.obj.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					regist_dialog.dismiss();
					Regist_Judge(regist_result);
					break;
				case 2:
					regist_dialog.dismiss();
					Veri_Judge(regist_result);
					break;
				case 3:
					regist_dialog.dismiss();
					checkEmailResult((String)msg.obj);
					break;
					
				default:
					break;
				}
				super.handleMessage(msg);
			};
		};
		// Must come before the get-code listener below, or muser_regist_getveri is still null when
		// setOnClickListener is called.
		UiInit();
		button_UserRegist_OK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				userRegist(UserRegist.this);//注册用户
			}
		});
		
		button_UserRegist_Cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//退出当前界面
				finish();		
			}
		});
		
		regist_userAutoLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flips the remember flag and swaps the checkbox image so the image matches the
				// flag.
				if(Regist_CheckFlag){
					Regist_CheckFlag = false;
					regist_userAutoLogin.setBackgroundResource(R.drawable.imageview_userlogin_checknor);
				}else{
					Regist_CheckFlag = true;
					regist_userAutoLogin.setBackgroundResource(R.drawable.imageview_userlogin_checked);
				}
			}
		});
		
		// Checks run in order: both fields filled, account at least 11 characters, password 6 to
		// 12 characters. For example, "1380013800" has 10 characters and is rejected before any
		// request is sent.
		muser_regist_getveri.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				USER_NAME_REGIST = regist_userName.getText().toString();
				PASSWORD_REGIST = regist_pass.getText().toString();
				
				if(USER_NAME_REGIST.equals("")||PASSWORD_REGIST.equals("")){
					Toast.makeText(UserRegist.this, getResources().getString(R.string.regist_toast_allinfo), Toast.LENGTH_SHORT).show();
				}else{
					if(regist_userName.getText().length() < 11){
						Toast.makeText(UserRegist.this, getResources().getString(R.string.regist_toast_rightphone), Toast.LENGTH_SHORT).show();
					}else{
						if(regist_pass.getText().length() < 6 || regist_pass.getText().length() > 12){
							Toast.makeText(UserRegist.this, getResources().getString(R.string.regist_toast_passlength), Toast.LENGTH_SHORT).show();
						}else{
							regist_dialog.show();
							
							// The dialog is already showing, so the offline branch has to dismiss
							// it itself.
							if(NetUtil.checkNet(UserRegist.this)){
								ThreadGetVeri mthread_getVeri = new ThreadGetVeri();
								Thread mthread_Veri = new Thread(mthread_getVeri);
								mthread_Veri.start();
							}else{
								regist_dialog.dismiss();
								Toast.makeText(UserRegist.this, getResources().getString(R.string.regist_toast_connectionfailed), Toast.LENGTH_LONG).show();
							}
							
						}
					}
				}
			}
		});
		
		 FrameLayout layout_shopping = (FrameLayout)findViewById(R.id.layout_shopping);
										badge = new BadgeView(this, layout_shopping);
		//加载layout   
	     resultView = LayoutInflater.from(UserRegist.this).inflate(R.layout.sucess_result,null); 	 
	     //自定义Dialog 
	     resultDialog = CustomDialogCreate.getInstance()
	     .create(UserRegist.this, resultView);
	     resultDialog.setCancelable(true);
	     resultDialog.setCanceledOnTouchOutside(true);
	     //控件初始化
	     result_btn = (Button)resultView.findViewById(R.id.result_btn);
	     result_msg = (TextView)resultView.findViewById(R.id.result_msg);
	     result_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				resultDialog.dismiss();
				// Only the success text from reply "0" in checkEmailResult holds this phrase, so
				// the screen closes only after a successful email registration.
				if(result_msg.getText().toString().contains("注册成功")){
					finish();
				}
			}
		});
	}
	
	/**
	 * Turns the email registration reply into a message for the result dialog: "0" to "4" each
	 * have their own text, and any other value shows a server error.
	 */
	protected void checkEmailResult(String result) {
		String showStr = "";
		if(result.equals("0")){
			showStr = "注册成功，为了您的账户安全，请尽快登录邮箱激活验证！";
		}else if(result.equals("1")){
			showStr = "邮件发送失败";
		}else if(result.equals("2")){
			showStr = "该邮箱已经被注册，无法再次注册";
		}else if(result.equals("3")){
			showStr = "找回密码失败，该邮箱未登记或错误";
		}else if(result.equals("4")){
			showStr = "验证类型错误";
		}else{
			showStr = "服务器操作异常.";
		}
		
		result_msg.setText(showStr);
        resultDialog.show();
	}

	/**
	 * Sets the button labels and the default checked state, and binds the two views that onCreate
	 * does not bind.
	 */
	private void UiInit(){
		button_UserRegist_OK.setText("注   册");
		button_UserRegist_Cancle.setText("返   回");
		Regist_CheckFlag = true;
		regist_userAutoLogin.setBackgroundResource(R.drawable.imageview_userlogin_checked);
		muser_regist_getveri = (Button) findViewById(R.id.muser_regist_getveri);
		editText_user_veri = (EditText) findViewById(R.id.editText_user_veri);
	}
	
	/**
	 * Not cancelable by back or outside touch, so it stays up until the Handler or an offline
	 * branch dismisses it.
	 */
	private Dialog CreateTimePickerDialog(){
		ProgressDialog progressDialog = new ProgressDialog(this);
    	// 设置ProgressDialog 提示信息
    	progressDialog.setMessage(getResources().getString(R.string.waitforamoment));

    	progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
    
	/**
	 * Checks run in order: all three fields filled, password 6 to 12 characters, both passwords
	 * equal, then the account format, which depends on whether it contains "@". For example,
	 * "13800138000" passes ^1\d{10}, while "23800138000" fails.
	 */
	protected void userRegist(Context context) {
		USER_NAME_REGIST = regist_userName.getText().toString();
		PASSWORD_REGIST = regist_pass.getText().toString();
		String checkPass = editText_userRegist_checkpass.getText().toString();  
		if(!USER_NAME_REGIST.equals("")&&!PASSWORD_REGIST.equals("")&&!checkPass.equals("")){
			if(regist_pass.getText().length()<6||regist_pass.getText().length()>12){
				Toast.makeText(context, getResources().getString(R.string.regist_toast_passlength), Toast.LENGTH_SHORT).show();
			}else{
				if(!PASSWORD_REGIST.equals(checkPass)){
					Toast.makeText(context,"两次输入密码不一致", Toast.LENGTH_SHORT).show();
				}else{
					String check = "^1\\d{10}";  
					if(USER_NAME_REGIST.contains("@")){
						check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
						if(!check(check,USER_NAME_REGIST)){
							Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						if(!check(check,USER_NAME_REGIST)){
							Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					regist_dialog.show();
					// Email accounts go to webEmailRegist with type "0"; phone accounts go to
					// webUserRegist along with the typed code.
					if(NetUtil.checkNet(context)){
						if(USER_NAME_REGIST.contains("@")){
							webEmailRegist();
						}else{
							webUserRegist();
						}
					}else{
						regist_dialog.dismiss();
						Toast.makeText(context, getResources().getString(R.string.regist_toast_connectionfailed), Toast.LENGTH_LONG).show();
					}
				}
			}
		}else{
			Toast.makeText(context, getResources().getString(R.string.regist_toast_allinfo), Toast.LENGTH_SHORT).show();
		}	
	}
	/**
	 * Unlike the phone path, the reply travels in msg.obj rather than regist_result.
	 */
	private void webEmailRegist(){
		new Thread(new Runnable() {
			public void run() {
				String result = WebService.getMailVerifyCode(USER_NAME_REGIST, PASSWORD_REGIST, "0");
				Message msg = new Message();
				msg.obj = result;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Uses matches(), which must consume the whole string, so the phone pattern needs no closing $
	 * to reject extra digits.
	 */
	boolean check(String regexStr,String checkcontent)
	{
	Pattern regex=Pattern.compile(regexStr);
		Matcher matcher=regex.matcher(checkcontent);
		return matcher.matches();
	}
	/**
	 * A null reply or "-2" counts as a failed request, and codes "1" and "3" show nothing.
	 */
	private void Veri_Judge(String result){
		System.out.println(result+"--返回值");
		if(result==null||result.equals("-2")){
			Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
		}else{
			// "5" and "-1" show the same connection-failure toast, and any code not listed shows
			// nothing.
			if(result.equals("0")){
				Toast.makeText(this, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
			}else if(result.equals("1")){
			}else if(result.equals("2")){
				Toast.makeText(this, "手机号码已被注册", Toast.LENGTH_SHORT).show();
			}else if(result.equals("3")){
			}else if(result.equals("4")){
				Toast.makeText(this, "距离上一次未满3分钟", Toast.LENGTH_SHORT).show();
			}else if(result.equals("5")){
				Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
			}else if(result.equals("-1")){
				Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@SuppressWarnings("static-access")
	void Regist_Judge(String result){
		System.out.println(result+"--注册返回值");
		if(result==null||result.equals("-2")){
			Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
		}else{
			if(result.equals("a")){
				Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
			}else if(result.equals("b")){
				Toast.makeText(this, "验证码已过期", Toast.LENGTH_SHORT).show();
			}else if(result.equals("c")){
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			}else if(result.equals("d")){
				Toast.makeText(this, "该手机号码已经被注册,无法再次注册", Toast.LENGTH_SHORT).show();
			}else if(result.equals("-1")){
				Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
			}else{
				if(result.contains("@")){
					String _char[] = result.split("@");
					login_MemberId = _char[0];
					int length = _char.length;
					Constant.login_MemberId=login_MemberId;
					if(length > 1){
						Toast.makeText(this, "注册成功,"+_char[1], Toast.LENGTH_SHORT).show();
					}
				}else{
					login_MemberId = result;
					Constant.login_MemberId=result;
					Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
				}
				registNext(login_MemberId);
			}
		}
	}
	
	@SuppressWarnings("static-access")
	private void registNext(String _result){
		if(Regist_CheckFlag){
			SaveLoginParam.saveParam(this, USER_NAME_REGIST,PASSWORD_REGIST,Regist_CheckFlag, login_MemberId);
			Constant.IF_ENTER = 1;
			Constant.showName = USER_NAME_REGIST;
			MainService.allActivity.get(MainService.allActivity.size() - 1).finish();
			MainService.allActivity.remove(MainService.allActivity.size() - 1);
			finish();
		}else{
			Constant.IF_ENTER = 1;
			Constant.showName = USER_NAME_REGIST;
			MainService.allActivity.get(MainService.allActivity.size() - 1).finish();
			MainService.allActivity.remove(MainService.allActivity.size() - 1);
			finish();
		}
	}
	
	@Deprecated
	@SuppressWarnings("static-access")
	public void determinantRegist(){
		if(regist_result.equals("-2")){
			Toast.makeText(this, getResources().getString(R.string.regist_toast_abnormal), Toast.LENGTH_SHORT).show();
		}else if(regist_result.equals("-1")){//登录失败
			 Toast.makeText(this, getResources().getString(R.string.login_loginfail), Toast.LENGTH_SHORT).show();
		 }else if(regist_result.equals("b")){
			 regist_userName.setText("");
			 regist_pass.setText("");
			 Toast.makeText(this, getResources().getString(R.string.regist_toast_b), Toast.LENGTH_SHORT).show();
		 }else if(regist_result.equals("a")){
			 regist_userName.setText("");
			 regist_pass.setText("");
			 Toast.makeText(this, getResources().getString(R.string.regist_toast_a), Toast.LENGTH_SHORT).show();
		 }else{
			 
			 regist_MemberId = regist_result;
			 Toast.makeText(this, getResources().getString(R.string.regist_toast_success), Toast.LENGTH_LONG).show();
			 if(Regist_CheckFlag){
				 SaveLoginParam.saveParam(this, USER_NAME_REGIST,PASSWORD_REGIST,Regist_CheckFlag, regist_MemberId);
				 Constant.IF_ENTER = 1;
				 Constant.login_MemberId=regist_result;
				 Constant.showName = USER_NAME_REGIST;
				 finish();
			 }else{
				 Intent gotoLogin = new Intent();
				 gotoLogin.setClass(this, UserLogin.class);
				 startActivity(gotoLogin);
				 finish();
			 }
		 }
	}
	
	/**
	 * Sends account, password and typed code, copies the reply into regist_result, then posts what
	 * = 1.
	 */
	public void webUserRegist(){
		new Thread(){
			public void run(){
				regist_result = new String(WebService.regist(USER_NAME_REGIST, PASSWORD_REGIST,editText_user_veri.getText().toString()));
				Message send_regist_message = new Message();
				send_regist_message.what = 1;
				handler.sendMessage(send_regist_message);
				super.run();
			}
		}.start();
	}
	
	 @Override
	    protected void onResume() {
	    	super.onResume();
	    	String tableName = "ORDER_DET";
			QueryBadgeCount.setBadgeCount(UserRegist.this, badge, tableName);
	    }
	 
	 
	    /**
	     * Requests a registration code with Constant.TYPE_REGIST, stores the reply in
	     * regist_result and posts what = 2.
	     */
	    class ThreadGetVeri implements Runnable{
			
			public void run() {
				regist_result = WebService.getVerifyCode(USER_NAME_REGIST, Constant.TYPE_REGIST);
				Message msg = new Message();
			
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

}
