/*
 * Shows the signed-in member's account screen: a member label and a last-info label filled from
 * AccountControlRunnable through mListener, a balance label filled by a background WebService
 * query, and buttons that open the recharge screen or the preview screen in recharge or
 * consumption mode. onCreate binds the views, wires the clicks, starts the balance query and
 * creates the cart badge. onResume then reloads the member data and the badge count each time the
 * screen comes back to the front. The activity adds itself to MainService.allActivity on create
 * and removes itself on destroy.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.runnable.AccountControlRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

import java.util.List;

public class AccountControl extends Activity {
	//初始化前端变量
	private TextView ACMembership;				//会员
	private TextView ACLastlogininfo;			//最后登录
	private TextView ACYueInfo;					//余额
	private Button ACLinearPut;					//充值
	private Button ACLinearLook;				//充值一览
	private LinearLayout ACLinearConsume;			 //消费一览
	private LinearLayout ACLinearHelp;			 //帮助
	
	/**
	 * Cart-count badge over the layout_shopping frame. It is created in onCreate after initData,
	 * so it already exists when onResume first updates it.
	 */
	private BadgeView badge;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountcontrol);
		MainService.allActivity.add(this);
		initData();
		// The balance is queried once per creation here, while onResume reloads the member data
		// every time the screen returns.
		getAccountYueInfo(Constant.login_MemberId);
		FrameLayout cartLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, cartLayout);
	}
	/*
	 * 初始化数据
	 * */
	private void initData(){
		TitleJumpEvent.creatTitleJump(this, R.id.mfabric_mainpage,R.id.mfabric_shoppingcar);
		ACMembership   						=	(TextView) findViewById(R.id.ACMembership);
		ACLastlogininfo 					= 	(TextView) findViewById(R.id.ACLastlogininfo);
		ACYueInfo 							= 	(TextView) findViewById(R.id.ACYueTextView);
		ACLinearPut   						=	(Button) findViewById(R.id.ACLinearPut);
		ACLinearLook   						=	(Button) findViewById(R.id.ACLinearLook);
		ACLinearConsume						= 	(LinearLayout) findViewById(R.id.ACLinearConsume);
		ACLinearHelp    					= 	(LinearLayout) findViewById(R.id.ACLinearHelp);
		setEventPro();
	}
	//重载 onResume，刷新用户基本信息
	@Override
	protected void onResume() {
		super.onResume();
		// The runnable reports back through mListener; this screen ignores the style and
		// result-code arguments of the callbacks.
		AccountControlRunnable mAccountControl = new AccountControlRunnable(mListener,AccountControl.this);
		mAccountControl.setHistoryData(Constant.login_MemberId);
		String tableName ="ORDER_DET"; //购物车表
		QueryBadgeCount.setBadgeCount(AccountControl.this, badge, tableName);
	}
	//操作结果监听
	OperateAtionListener mListener = new OperateAtionListener() {
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			// Only the first record is read: item1 goes to the member label and item2 to the
			// last-info label.
			List<DBModel> modelList = (List<DBModel>) objectResult;
			DBModel mDBModel        = modelList.get(0);
			String dataInfo         = mDBModel.getItem2();
			// A literal "null" text in item2 is replaced by the no-recharge-record message before
			// it is shown.
			if(dataInfo.equals("null")){
				dataInfo = "没有充值记录";
			}
			ACMembership.setText(mDBModel.getItem1());
			ACLastlogininfo.setText(dataInfo);
		}
		@Override
		public void onNetwork(Exception paramException, String paramString) {
		}
		@Override
		public void onError(Exception paramException, String paramString) {
			// Error text from the runnable is shown in place of the last-info line.
			ACLastlogininfo.setText(paramString);
		}
	};
	/*
	 * 获取账户余额信息
	 * */
	private void getAccountYueInfo(final String mMemberAutoId){
		// The query is a web call, so it runs off the UI thread, and the label is set back on it.
		new Thread() {
			public void run() {
				// This call runs on the background thread; the reply is kept in a final local so
				// the UI-thread runnable can read it.
				final String reply = WebService.queryAccount(mMemberAutoId);
				runOnUiThread(new Runnable() {
					public void run() {
						String mquery_return = reply;
						// Reply mapping: null, "1" and "-1" all show the retry-failed message; an
						// empty reply shows "0.00"; any other text, e.g. "128.00", is shown as it
						// arrives.
						if(mquery_return != null){
							if(mquery_return.equals("1")){
								ACYueInfo.setText("余额查询失败，请重试");
							}else if(mquery_return.equals("-1")){
								ACYueInfo.setText("余额查询失败，请重试");
							}else{
								if(mquery_return.equals("")){
									mquery_return = "0.00";
								}
								ACYueInfo.setText(mquery_return);		
							}
						}else{
							ACYueInfo.setText("余额查询失败，请重试");
						}
					}
				});
			}
		}.start();
	}
	//设置监听事件
	private void setEventPro(){
		//充值点击事件
		ACLinearPut.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View paramView) {
				Intent mintent = new Intent(AccountControl.this,AccountRecharge.class);
				startActivity(mintent);
			}
		});
		//充值一览点击事件
		ACLinearLook.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent mintent = new Intent(AccountControl.this,AccountRecharPreview.class);
				// Style "0" opens the preview in recharge mode; the consumption button below sends
				// "1", and the preview treats any value other than "0" as consumption.
				mintent.putExtra("AccountStyle", "0");
				startActivity(mintent);
			}
		});
		//消费一览点击事件
		ACLinearConsume.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent mintent = new Intent(AccountControl.this,AccountRecharPreview.class);
				mintent.putExtra("AccountStyle", "1");
				startActivity(mintent);
			}
		});
		//帮助点击事件
		ACLinearHelp.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so a destroyed activity is not left in the shared list.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
