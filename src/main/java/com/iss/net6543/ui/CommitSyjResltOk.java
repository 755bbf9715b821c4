/*
 * Offers two exits from the submit-success screen. sumit_go only calls
 * UIHelper.clearStackOfActivity, while lookorder opens OrdersManager first and then makes the same
 * call. The screen is listed in MainService.allActivity from onCreate until onDestroy.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;

/**
 * 主要功能:量身定做提交成功界面
 */
public class CommitSyjResltOk extends Activity { 
	Button PSMainUp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.commit_result_syj);
		MainService.allActivity.add(this);
		initView();
	}
	
	private void initView(){ 
		TitleJumpEvent.creatTitleJump(this,R.id.mstyle_mainpage,R.id.mstyle_shoppingcar);
		  this.findViewById(R.id.sumit_go).setOnClickListener(
				  new View.OnClickListener() {
					  
					@Override
					public void onClick(View v) {  
						// 返回首页
						UIHelper.clearStackOfActivity();
					}
					 
				});
		  
		  this.findViewById(R.id.lookorder).setOnClickListener(
				  new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					
						// 返回订单
						Intent mintent = getIntent();
						// The received intent is reused, so its extras reach OrdersManager; that
						// screen is started before clearStackOfActivity runs.
						mintent.setClass(CommitSyjResltOk.this,OrdersManager.class);	 
  					startActivity(mintent);
						UIHelper.clearStackOfActivity();
					}
				});
	};
	
	
	
	@Override
	protected void onDestroy() {

		super.onDestroy();  
		
		MainService.allActivity.remove(this);
	} 
}
