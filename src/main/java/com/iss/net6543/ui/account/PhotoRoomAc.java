/*
 * Entry screen for room photos: its one button opens TakeRoomPictureAct with an empty "type"
 * extra, and the cart badge built in onCreate is refreshed from the "ORDER_DET" table on every
 * resume.
 */
package com.iss.net6543.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.iss.net6543.AbstractActivity;
import com.iss.net6543.camera.TakeRoomPictureAct;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.QueryBadgeCount;

/**
 * 
 * 看房后上传照片·主界面
 */
public class PhotoRoomAc extends AbstractActivity {

	Button mpayintput_pre;
	private BadgeView badge;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.try_room);

		// 顶部 导航
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
				
		mpayintput_pre = (Button) findViewById(R.id.mpayintput_pre);

		mpayintput_pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhotoRoomAc.this,TakeRoomPictureAct.class);
				// The empty type differs from the "1" to "3" values LookRoomPhoto passes for its
				// three photo slots.
				intent.putExtra("type", "");
				startActivity(intent);
			}
		});
		
		
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		// The badge must exist before onResume, which runs after onCreate and sets its count.
		badge=new BadgeView(this, shoppingLayout);

	}

	@Override
	protected void onResume() {
		super.onResume();
		String tableName="ORDER_DET";
		QueryBadgeCount.setBadgeCount(this,badge,tableName);
	}
	
}
