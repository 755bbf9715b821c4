/*
 * Shows the entry screen in full screen with the display kept on, and wires the shared title bar.
 * Its enter button opens the clothing room and closes this screen. A badge on the shopping area
 * shows a count from the ORDER_DET table. The activity is added to MainService.allActivity when
 * created and removed again when it leaves.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.QueryBadgeCount;

public class YYASP_StartActivity extends Activity {

	private BadgeView badge;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyasp_activity_start);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the display awake while this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The list is shared, so every exit path removes this activity again: the enter button
		// below and onDestroy.
		MainService.allActivity.add(this);
		 TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
		 Button btnEnter = (Button) findViewById(R.id.btnEnter);
		 btnEnter.setOnClickListener(new View.OnClickListener() {  
	            @Override  
	            public void onClick(View arg0) {  
	            	Intent intent = new Intent();  
	            	intent.setClass(YYASP_StartActivity.this, YYASP_ClothingRoomActivity.class);  
	            	YYASP_StartActivity.this.startActivity(intent);
	            	// Removed before finish() so the shared list stops holding this screen as soon
	            	// as the user moves on.
	            	MainService.allActivity.remove(YYASP_StartActivity.this);
	            	YYASP_StartActivity.this.finish();
	            }  
	     }); 
		 FrameLayout shoppingLayout = (FrameLayout)findViewById(R.id.layout_shopping);
		 // The badge is only created here; its number is filled in by onResume.
		 badge = new BadgeView(this, shoppingLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
			String tableName = "ORDER_DET";
			// Runs on every resume, so the count is read again each time the screen returns to the
			// foreground.
			QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
	
}
