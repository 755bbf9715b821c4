/*
 * Recharges the member's account with a card number and password, typed in or filled from a
 * scanned code. The push button checks that both fields are filled, shows a progress popup and
 * hands the values to AccountControlRunnable. mListener dismisses the popup and toasts the
 * outcome, and it closes the screen only on a result. The scan button starts CaptureActivity with
 * request code 0, and onActivityResult splits the scanned text into card number and password. The
 * back key is swallowed while the popup shows, and the cart badge is refreshed on each resume.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.PublicConstant;
import com.iss.net6543.ui.CaptureActivity;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.runnable.AccountControlRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.QueryBadgeCount;

public class AccountRecharge extends Activity {
	//初始化前端变量
	private TextView ARMembership;					//会员
	private EditText ARCardnum; 					//充值卡号
	private EditText ARCardpass;					//充值卡密码
    private Button ARButtonPush; 					//充值卡充值按钮
    private Button ARButtonScanin; 					//扫描上传
    private PopupWindow mPopupWindow;        		//等待PopupWindow
    private Handler mHandler;
    private Context mContext;
    private BadgeView badge;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_recharge);
		mContext = AccountRecharge.this;
		MainService.allActivity.add(this);
		initData();
		FrameLayout cartLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, cartLayout);
	}
	/*
	 * 初始化数据
	 * */
	private void initData(){
		TitleJumpEvent.creatTitleJump(this, R.id.mfabric_mainpage,R.id.mfabric_shoppingcar);
		mHandler = new Handler();
		ARMembership  			= 			(TextView)findViewById(R.id.ARMembership);              //用户会员名
		ARCardnum  			    = 			(EditText)findViewById(R.id.ARCardnum);              //充值卡号
	    ARCardpass		        =			(EditText)findViewById(R.id.ARCardpass);   						//充值卡密码
	    ARButtonPush  			=			(Button)findViewById(R.id.ARButtonPush) ; 					//充值
	    ARButtonScanin			=			(Button)findViewById(R.id.ARButtonScanin);					//扫描二维码
	    // Shows the display name kept in Constant, not a value fetched by a request.
	    ARMembership.setText(Constant.showName);  
	    setEventPro();
	}
	/*
	 * 初始化监听事件
	 * */
	private void setEventPro(){
		ARButtonPush.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				// The clicked button is passed on so the progress popup can be anchored to it.
				judgeInputContent(paramView);
			}
		});
		ARButtonScanin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				Intent mintent = new Intent(AccountRecharge.this,CaptureActivity.class);
				startActivityForResult(mintent, 0);
			}
		});
	}
	/*
	 * 充值
	 * */
	private void judgeInputContent(View paramView){
		String mcardnum   		=   ARCardnum.getText().toString();
		String mcardpass   		=   ARCardpass.getText().toString();
		// The card number is checked first, so with both fields empty only the card-number prompt
		// appears. No request starts until both fields are non-empty.
		if(mcardnum.length() == 0){
			Toast.makeText(mContext, "请输入充值卡号！", Toast.LENGTH_SHORT).show();
		}else if(mcardpass.length() == 0){
			Toast.makeText(mContext, "请输入充值卡密码！", Toast.LENGTH_SHORT).show();
		}else{
			// Assigned before the request starts, so the callbacks and onKeyDown see the showing
			// popup.
			mPopupWindow = PublicConstant.showProgressBar(paramView,mContext);
			AccountControlRunnable mAccountControl = new AccountControlRunnable(mListener,AccountRecharge.this);
			mAccountControl.setRechargeData(mcardnum,mcardpass);
		}
	}
	//操作结果监听
	OperateAtionListener mListener = new OperateAtionListener() {
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			if(mPopupWindow != null)
				mPopupWindow.dismiss();
			String m_result = (String) objectResult;
            Toast.makeText(mContext, m_result, Toast.LENGTH_LONG).show();
            // Any result closes the screen. If AccountControl started it, that screen reloads its
            // member data in onResume on return; the error callbacks keep this screen open for a
            // retry.
            AccountRecharge.this.finish();
		}
		@Override
		public void onNetwork(Exception paramException, String paramString) {
			if(mPopupWindow != null)
				mPopupWindow.dismiss();
			Toast.makeText(mContext, paramString, Toast.LENGTH_LONG).show();
		}
		@Override
		public void onError(Exception paramException, String paramString) {
			if(mPopupWindow != null)
				mPopupWindow.dismiss();
			Toast.makeText(mContext, paramString, Toast.LENGTH_LONG).show();
		}
	};
	 protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent){
	     // A cancelled scan is ignored.
	     if (resultCode == RESULT_OK){
	         // 0 matches the request code given to CaptureActivity in setEventPro.
	         if(requestCode == 0) { 
	        	 // The scan text is first split on ASCII commas; e.g. "8801,5566" gives card
	        	 // "8801" and password "5566".
	        	 String[] mresult =  paramIntent.getStringExtra("SCAN_RESULT").split(",");
	        	 if(mresult.length == 1){
	        		 // With no ASCII comma, the full-width comma is tried. Text with neither
	        		 // yields one piece and the format-error toast, and pieces beyond the second
	        		 // are ignored.
	        		 mresult =  paramIntent.getStringExtra("SCAN_RESULT").split("，");
	        		 if(mresult.length > 1){
		        		 ARCardnum.setText(mresult[0]);   
		        		 ARCardpass.setText(mresult[1]);   
	        		 } else {
	    	        	Toast.makeText(mContext, "条码格式错误", Toast.LENGTH_LONG).show(); 
	        		 }
	        	 } else { 
	        		 ARCardnum.setText(mresult[0]);   
	        		 ARCardpass.setText(mresult[1]);   
	        	 }
	         }
	     }
	     super.onActivityResult(requestCode, resultCode, paramIntent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK ){
			// Back is ignored while a recharge request's popup is up.
			if(mPopupWindow != null && mPopupWindow.isShowing()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String tableName ="ORDER_DET"; //购物车表
		QueryBadgeCount.setBadgeCount(AccountRecharge.this, badge, tableName);
	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
