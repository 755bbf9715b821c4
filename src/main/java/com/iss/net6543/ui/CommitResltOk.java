/*
 * Shows the commit-success screen with a single way on: the PSMainUp button opens
 * TakePictureActivity. The screen is listed in MainService.allActivity from onCreate until
 * onDestroy.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.MainService;

public class CommitResltOk extends Activity { 
	Button PSMainUp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.commit_result_ok);
		MainService.allActivity.add(this);
		initView();
	}
	
	private void initView(){ 
		TitleJumpEvent.creatTitleJump(this,R.id.mstyle_mainpage,R.id.mstyle_shoppingcar);
		  this.findViewById(R.id.PSMainUp).setOnClickListener( 
					new View.OnClickListener() {  
						@Override
						public void onClick(View v) {
							// Reusing the received intent passes every extra this screen got on to
							// TakePictureActivity, with PhotoTypeSelect set to 1 added on top.
							Intent mintent = getIntent();
							mintent.setClass(CommitResltOk.this,TakePictureActivity.class);
							mintent.putExtra("PhotoTypeSelect",1);
		  					startActivity(mintent);

	  					}
					});
	};
	
	
	
	@Override
	protected void onDestroy() {

		super.onDestroy();  
		
		MainService.allActivity.remove(this);
	} 
}
