/*
 * Lists the member's recharge or consumption history for one of two periods. The AccountStyle
 * extra picks the mode: "0" means recharge and any other value means consumption, and it sets the
 * title and the radio labels. The first window focus loads the recent-month list, and after that
 * each radio change calls getNetWorkData. getNetWorkData shows a progress popup, hides the prompt
 * and asks AccountControlRunnable for recharge or consumption rows. mListener dismisses the popup
 * and shows either the list through AccountRecharPreviewAdapter or the prompt with a message;
 * while the popup is up, the back key is swallowed.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.PublicConstant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.apater.AccountRecharPreviewAdapter;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.runnable.AccountControlRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.List;

public class AccountRecharPreview extends Activity {
	//初始化变量
	private TextView APPrompt;									//提醒文字
	private TextView titleViw;
	private ListView APListView;								//充值一览Item
	private RadioGroup APRadioGroup;							//一览查询动态radio
	private RadioButton APRadioBuutonLeft;						//一个月前动态
	private RadioButton APRadioBuutonRight;						//近一个月动态	
	private PopupWindow mPopupWindow;        					//等待PopupWindow
	private Handler mHandler;
    private Context mContext;
    /**
     * True until the first window focus, so the initial load runs once and not on every later
     * focus gain.
     */
    private boolean isFristCome   = true;
    /**
     * Read once from the launching intent. It decides the title, the radio labels, which query
     * runs and how the adapter renders rows.
     */
    private String accountStyle;
    private BadgeView badge;

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_preview);
		mContext = AccountRecharPreview.this;
		MainService.allActivity.add(this);
		initData();
		FrameLayout cartLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, cartLayout);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		TitleJumpEvent.creatTitleJump(this, R.id.mfabric_mainpage,R.id.mfabric_shoppingcar);
		mHandler = new Handler();
		titleViw             = (TextView)findViewById(R.id.mfabric_goods_category);																//标题
		APRadioGroup         = (RadioGroup)findViewById(R.id.APRadioGroup);																//一览查询radiogroup
		APListView           = (ListView)findViewById(R.id.APListView);																	  //一览信息ListView
		APRadioBuutonLeft    = (RadioButton)findViewById(R.id.APRadioBuutonLeft);  														  //一个月前动态
		APRadioBuutonRight   = (RadioButton)findViewById(R.id.APRadioBuutonRight);  													  //近一个月动态
		APPrompt             = (TextView)findViewById(R.id.APPrompt);																	//提示语
		accountStyle 		 = getIntent().getStringExtra("AccountStyle");
		if(accountStyle.equals("0")){
			titleViw.setText("充值一览");
			APRadioBuutonLeft  .setText("一个月前充值");
	    	APRadioBuutonRight  .setText("近一个月充值");
		} else {
			titleViw.setText("消费一览");
			APRadioBuutonLeft  .setText("一个月前消费");
	    	APRadioBuutonRight  .setText("近一个月消费");
		}
		setEventPro();
	}
	/*
	 * 网络获取数据
	 * */
	private void getNetWorkData(int mquery_type){
		// The popup is anchored on the radio group and stays up until one of the mListener
		// callbacks dismisses it.
		mPopupWindow = PublicConstant.showProgressBar(APRadioGroup,mContext);
		APPrompt.setVisibility(View.INVISIBLE);
		AccountControlRunnable mAccountControl = new AccountControlRunnable(mListener,AccountRecharPreview.this);
		// mquery_type 0 asks for the recent month and 1 for the period before it, matching the
		// right and left radio buttons.
		if (accountStyle.equals("0")){
			mAccountControl.setPreviewData(Constant.login_MemberId,mquery_type);
		} else {
			mAccountControl.setConsumerData(Constant.login_MemberId,mquery_type);
		}
	}
	/*
	 * 初始化设置监听事件
	 * */
	private void setEventPro(){
		//一览radio按钮监听事件，按所选时间段查询
		APRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The left button (older than one month) queries type 1; the right button (recent
				// month) queries type 0.
				if (checkedId == R.id.APRadioBuutonLeft) {
					APRadioBuutonLeft.setChecked(true);
					getNetWorkData(1);
				}else if (checkedId == R.id.APRadioBuutonRight) {
					APRadioBuutonRight.setChecked(true);
					getNetWorkData(0);
				}
			}
		});
	}
	//操作结果监听
	OperateAtionListener mListener = new OperateAtionListener() {
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			mPopupWindow.dismiss();
			List<DBModel> modelList = (List<DBModel>) objectResult;
			// An empty list shows the prompt and hides the list. The prompt keeps its layout text
			// here, since only the error callbacks change it.
			if(modelList.size() <= 0){
				APPrompt.setVisibility(View.VISIBLE);
				APListView.setVisibility(View.INVISIBLE);
			}else{
				APPrompt.setVisibility(View.INVISIBLE);
				APListView.setVisibility(View.VISIBLE);
				// A new adapter is built for each result and given accountStyle, so the rows match
				// the recharge or consumption mode.
				AccountRecharPreviewAdapter mAdapter = new AccountRecharPreviewAdapter(mContext,modelList ,accountStyle);
				APListView.setAdapter(mAdapter);
			}
		}
		@Override
		public void onNetwork(Exception paramException, String paramString) {
			if(mPopupWindow != null)
				mPopupWindow.dismiss();
			// Network and result errors both put their message in the prompt and hide the list.
			APPrompt.setText(paramString);
			APPrompt.setVisibility(View.VISIBLE);
			APListView.setVisibility(View.INVISIBLE);
		}
		@Override
		public void onError(Exception paramException, String paramString) {
			if(mPopupWindow != null)
				mPopupWindow.dismiss();
			APPrompt.setText(paramString);
			APPrompt.setVisibility(View.VISIBLE);
			APListView.setVisibility(View.INVISIBLE);
		}
	};
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Loading on the first focus, not in onCreate, means the progress popup appears once the
		// window is on screen; the flag stops later focus changes from reloading.
		if(hasFocus && isFristCome){
			getNetWorkData(0);
			isFristCome = false;
		}

	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK ){
			// Back is consumed while a query's popup is showing, so the screen cannot be left
			// mid-request; otherwise the key is handled normally.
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
		// Refreshes the cart badge from the ORDER_DET table on every resume.
		QueryBadgeCount.setBadgeCount(AccountRecharPreview.this, badge, tableName);
	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
