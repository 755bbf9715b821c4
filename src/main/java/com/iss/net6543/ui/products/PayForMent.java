/*
 * Payment-method screen: four radio buttons set an index from 0 to 3, and Next opens
 * PayAccountDetails for index 3 or PayMentInput with the index under "INDEX" for the others. The
 * activity adds itself to MainService.allActivity in onCreate and removes itself on Previous or on
 * the back key. Each resume refreshes the shopping badge from "ORDER_DET".
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.QueryBadgeCount;

public class PayForMent extends Activity implements View.OnClickListener {
	private Button mpayforment_pre, mpayforment_next;
	private RadioButton mpop_payment_default, mpop_payment_dic_coupon, mpop_payment_vip, mpop_payment_account;
	/**
	 * Chosen payment option: 0 default, 1 coupon, 2 vip, 3 account. It stays 0 if no radio button
	 * is tapped, so Next then sends INDEX 0.
	 */
	private int mcurrentselect = 0;

	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.allActivity.add(this);
		setContentView(R.layout.payforment);
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
		init();
		// 设置通知提示
		FrameLayout layout_shopping = (FrameLayout) findViewById(R.id.layout_shopping);
		// Created in onCreate, so badge is set before onResume first uses it.
		badge = new BadgeView(this, layout_shopping);
	}

	void init() {
		mpayforment_pre = (Button) findViewById(R.id.mpayforment_pre);
		mpayforment_next = (Button) findViewById(R.id.mpayforment_next);
		mpop_payment_default = (RadioButton) findViewById(R.id.mpop_payment_default);
		mpop_payment_dic_coupon = (RadioButton) findViewById(R.id.mpop_payment_dic_coupon);
		mpop_payment_vip = (RadioButton) findViewById(R.id.mpop_payment_vip);
		mpop_payment_account = (RadioButton) findViewById(R.id.mpop_payment_account);
		mpop_payment_account.setOnClickListener(this);
		mpayforment_pre.setOnClickListener(this);
		mpayforment_next.setOnClickListener(this);
		mpop_payment_default.setOnClickListener(this);
		mpop_payment_dic_coupon.setOnClickListener(this);
		mpop_payment_vip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mpop_payment_default:
			mcurrentselect = 0;
			break;
		case R.id.mpop_payment_dic_coupon:
			mcurrentselect = 1;
			break;
		case R.id.mpop_payment_vip:
			mcurrentselect = 2;
			break;
		case R.id.mpop_payment_account:
			mcurrentselect = 3;
			break;
		case R.id.mpayforment_pre:
			// Drop this activity from the shared list before finishing so the list does not keep a
			// closed screen.
			MainService.allActivity.remove(this);
			this.finish();
			break;
		case R.id.mpayforment_next:
			Intent mintent = null;
			// The account option passes no bundle, and this screen is not finished, so returning
			// shows it again with the same selection.
			if (mcurrentselect == 3) {
				mintent = new Intent(this, PayAccountDetails.class);
				startActivity(mintent);
				break;
			}
			Bundle mbundle = new Bundle();
			mbundle.putInt("INDEX", mcurrentselect);
			mintent = new Intent(this, PayMentInput.class);
			mintent.putExtras(mbundle);
			startActivity(mintent);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count keeps a held back key from removing the activity more than
		// once; super still performs the normal back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			MainService.allActivity.remove(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		// This runs on every resume, so the count updates after returning from later payment
		// screens.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}
}
