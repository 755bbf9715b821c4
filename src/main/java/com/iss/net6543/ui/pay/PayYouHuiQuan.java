/*
 * Fetches the member's coupon list from the "getMyCouponList" SOAP operation on a worker thread
 * and hands it to a Handler, which shows either the list or an empty view. The list allows one
 * choice at a time, tracked through posIndex, preIndex and the isChecked array, which the click
 * listener and the adapter share. On confirm, the chosen coupon code is checked against the local
 * "carnum" table, replaces the previous code there, and is returned to the caller with setResult.
 * The calling screen must supply the extras "payCardId", "position" and "payCode".
 */
package com.iss.net6543.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.YouhuiInfo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.BaseModel;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 提交订单_优惠券列表
 */
public class PayYouHuiQuan extends Activity{
	/**
	 * Progress dialog shown by getAllInfo and dismissed by the handler in both of its outcomes.
	 */
	Dialog dialog;
	/**
	 * Set from the handler's message. It can be null when the fetch fails, which is why getCount
	 * checks it.
	 */
	private List<? extends BaseModel> web_ordersInfo;
	private Handler handler;
	ListView youhui_list;
	LinearLayout youhui_notfound;
	Button youhui_back;
	Button youhui_enter;
	YouhuiAdapter adapter;
	/**
	 * Runs parallel to web_ordersInfo. setList rebuilds it, and getView reads it to set each row's
	 * radio button.
	 */
	boolean[] isChecked;
	/**
	 * preIndex keeps the previous selection so that updateWhenClick can clear it; -1 means there
	 * is none.
	 */
	int posIndex = -1;//记录被选中优惠券的位置
	int preIndex = -1;
	private BadgeView badge;//购物车的角标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pay_youhuiquan);
		// Registered in the shared activity list; the back and confirm buttons and onDestroy
		// remove it again.
		MainService.allActivity.add(this);
		dialog = UIHelper.createProDialog(this,
				getResources().getString(R.string.waitforamoment));
		
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		
		// init must run first because it creates the handler and the adapter that the worker
		// thread in getAllInfo posts to.
		init();
		getAllInfo();
	}
	
	/**
	 * Runs the SOAP call off the main thread and reports through the handler: what=1 for a
	 * non-empty list, and what=2 for both null and empty results.
	 */
	public void getAllInfo(){
		dialog.show();
		new Thread(){
			public void run() {
				super.run();
				List<? extends BaseModel> result;
				Object soapResult = WebUtil.soapOperate(
						getApplicationContext(),
						"getMyCouponList",new String[] { "memberid","UseFlag" },
						new String[] {Constant.login_MemberId,"0"});
				result = WebUtil.parseResult(soapResult,
						YouhuiInfo.class, "getMyCouponList");
				// The parsed list travels in obj in both cases, so in case 2 the handler may store
				// null.
				Message send_message = new Message();
				send_message.obj = result;
				if (result != null) {
					int length = result.size();
					if (length > 0) {
						send_message.what = 1;
						handler.sendMessage(send_message);
					} else {
						send_message.what = 2;
						handler.sendMessage(send_message);
					}
				} else {
					send_message.what = 2;
					handler.sendMessage(send_message);
				}
			};
		}.start();
	}
	private void init(){
		youhui_list = (ListView) findViewById(R.id.youhui_list);
		adapter = new YouhuiAdapter(this);
		youhui_list.setAdapter(adapter);
		youhui_notfound = (LinearLayout)findViewById(R.id.youhui_notfound);
		
		//角标
		FrameLayout shoppingLayout = (FrameLayout)findViewById(R.id.layout_shopping);
        // The cart badge is attached to the shopping layout; onResume refreshes its count.
        badge = new BadgeView(this, shoppingLayout);
        
		youhui_back = (Button) findViewById(R.id.youhui_back);
		youhui_enter = (Button) findViewById(R.id.youhui_enter);
		youhui_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MainService.allActivity.remove(PayYouHuiQuan.this);
				PayYouHuiQuan.this.finish();
			}});
		youhui_enter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A hidden list means no coupons were loaded, so confirming just closes the screen
				// without setting a result.
				if(youhui_list.getVisibility() == View.VISIBLE){
					//list中有相应的信息
					if(posIndex > -1){//有优惠劵被选中
						YouhuiInfo info = (YouhuiInfo)web_ordersInfo.get(posIndex);
						String mid = info.getCouponCode();
						// "payCardId" holds the coupon code already applied for this payment row;
						// the delete step below treats "" as none.
						Bundle intentBundle = PayYouHuiQuan.this.getIntent().getExtras();
						String cardId = intentBundle
								.getString("payCardId");
						/**满足如下条件：<br/>
						 * 1、一次可以使多张优惠卷，但是相同编号的只能使用一次<br/>
						 * 2、查询购物车中的商品是否使用该优惠券<br/>
						 * 3、如果使用过该优惠券，用toast的方式给出提示<br/>
						 */
						if(cardId.equals(mid)){//点击的是已存在的优惠券，直接返回即可
							// Picking the coupon that is already applied closes without setResult,
							// so the caller gets the default RESULT_CANCELED and keeps its current
							// value.
							MainService.allActivity.remove(PayYouHuiQuan.this);
							PayYouHuiQuan.this.finish();
						}else{
							SharedPreferences sp = getSharedPreferences(
									"loginparam", Context.MODE_PRIVATE);
							// The member id comes from the "meberid" preference, falling back to
							// Constant.login_MemberId when that key is absent.
							String memberid = sp.getString("meberid", Constant.login_MemberId);
							String sql = "select * from carnum where MEMBER_AUTO_ID = "
									+ sqlLiteral(memberid)
									+ " and CARDNUM = "+ sqlLiteral(mid);
							ArrayList<DBModel> queryResult = DBAdapter.doQuery_array(sql, null, getApplicationContext());
							// Any matching row means this coupon code is already recorded for the
							// member in carnum, so the selection is refused.
							if(queryResult.size()>0){
								//重复的id，提示
								UIHelper.showToast(getApplicationContext(), "购物车中商品已使用过该券，如果您要使用，请先删除购物车中相应的商品。");
							}else{
								if (!cardId.equals("")) {// 删除表中已存在的优惠券
									sql = "delete from carnum where "
											+ "MEMBER_AUTO_ID = "+sqlLiteral(memberid)
											+ " and CARDNUM = "+ sqlLiteral(cardId);
									DBAdapter.doUpdate(sql, getApplicationContext());
								}
								// 插入该新券
								sql = "insert into carnum values( "+sqlLiteral(memberid)+" ,"+sqlLiteral(mid)+")";
								DBAdapter.doUpdate(sql, getApplicationContext());
								
								// Maps the type code to a label: for example "2" gives 购物送券.
								// Unknown codes become 优惠券 here, whereas getView shows an empty
								// label for them.
								String payType = info.getCouponType();
								if(payType.equals("1")){
									payType = "注册送券";
								}
								else if(payType.equals("2")){
									payType = "购物送券";
								}
								else if(payType.equals("3")){
									payType = "直接送券";
								}
								else payType = "优惠券";
								
								// position and payCode are echoed back unchanged so the caller can
								// tell which payment row the result belongs to.
								int payPosition = intentBundle.getInt("position");
								String payCode = intentBundle.getString("payCode");
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("payType", payType);
								bundle.putString("payCode", payCode);
								bundle.putInt("position", payPosition);
								bundle.putString("payCardId", info.getCouponCode());
								bundle.putString("payCardPass", "");
								bundle.putString("payDiscount", info.getUseMoney());
								intent.putExtras(bundle);
								PayYouHuiQuan.this.setResult(RESULT_OK, intent);
								MainService.allActivity.remove(PayYouHuiQuan.this);
								PayYouHuiQuan.this.finish();
							}
						}
					}else{
						UIHelper.showToast(getApplicationContext(), "请选择一个优惠券");
					}
				}else{
					MainService.allActivity.remove(PayYouHuiQuan.this);
					PayYouHuiQuan.this.finish();
				}
			}});
		
		// Created in onCreate on the main thread, so handleMessage runs there and can touch the
		// views posted from the worker thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					//成功获取到优惠券列表
					dialog.dismiss();
					youhui_list.setVisibility(View.VISIBLE);
					youhui_notfound.setVisibility(View.GONE);
					web_ordersInfo = (List<? extends BaseModel>) msg.obj;
					// setList resets every check to false before redrawing, so no selection
					// survives a reload.
					adapter.setList();
					break;
				case 2:
					//没有获取到优惠券列表
					dialog.dismiss();
					youhui_notfound.setVisibility(View.VISIBLE);
					youhui_list.setVisibility(View.GONE);
					web_ordersInfo = (List<? extends BaseModel>) msg.obj;
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};
		//每个item的点击事件
		youhui_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: tapping row 0 and then row 2 leaves isChecked[0] false and isChecked[2]
				// true, because preIndex still holds 0 while updateWhenClick runs.
				posIndex = position;
				MLog.s("posIndex = "+posIndex+";preIndex = "+preIndex);
				
				adapter.updateWhenClick();
				preIndex = posIndex;
			}
		});
	}
	/**
	 * Inner adapter that reads the activity's web_ordersInfo, isChecked, posIndex and preIndex
	 * directly instead of keeping its own copy.
	 */
	class YouhuiAdapter extends BaseAdapter{
		Context context;
		HoldView holdview;
		public YouhuiAdapter(Context context){this.context = context;}
		
		/**
		 * Sizes isChecked to the current list. It has to run before any row click, because
		 * updateWhenClick indexes into that array.
		 */
		void setList(){
			int size = web_ordersInfo.size();
			isChecked = new boolean[size];
			for(int i=0;i<size;i++){
				isChecked[i] = false;
			}
			notifyDataSetChanged();
		}
		
		void updateWhenClick(){
			if(preIndex > -1)isChecked[preIndex] = false;
			isChecked[posIndex] = true;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return web_ordersInfo == null ? 0 : web_ordersInfo.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are exposed; rows and the confirm handler index
			// web_ordersInfo directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder pattern: a recycled row reuses the HoldView stored in its tag. The
			// holdview field is reassigned on every call.
			if(convertView == null){
				holdview = new HoldView();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_payouhui, null);
				holdview.item_payyouhui_rb = (RadioButton) convertView
						.findViewById(R.id.item_payyouhui_rb);
				holdview.item_qbh = (TextView) convertView
						.findViewById(R.id.item_qbh);
				holdview.item_qlx = (TextView) convertView
						.findViewById(R.id.item_qlx);
				holdview.item_discount = (TextView) convertView
						.findViewById(R.id.item_discount);
				holdview.item_yxq = (TextView) convertView
						.findViewById(R.id.item_yxq);
				convertView.setTag(holdview);
			}else{
				holdview = (HoldView) convertView.getTag();
			}
			// The radio state is set both ways because recycled rows may still show a previous
			// row's check.
			if (isChecked != null) {
				if (isChecked[position]) {
					holdview.item_payyouhui_rb.setChecked(true);
				} else {
					holdview.item_payyouhui_rb.setChecked(false);
				}
			}
			//抓住数据，刷新列表
			YouhuiInfo info = (YouhuiInfo)web_ordersInfo.get(position);
			String qlx = info.getCouponType();
			// Codes other than "1" to "3" show an empty type label.
			if(qlx.equals("1"))qlx = "注册送券";
			else if(qlx.equals("2"))qlx = "购物送券";
			else if(qlx.equals("3"))qlx = "直接送券";
			else qlx = "";
			// Each field is inserted into a format string resource, so the surrounding text comes
			// from the resources.
			holdview.item_qbh.setText(getResources().getString(R.string.str_youhui_qbh, info.getCouponCode()));
			holdview.item_qlx.setText(getResources().getString(R.string.str_youhui_qlx, qlx));
			holdview.item_discount.setText(getResources().getString(R.string.str_youhui_discount, info.getUseMoney()));
			holdview.item_yxq.setText(getResources().getString(R.string.str_youhui_yxq, info.getUseStartEndDate()));
			
			return convertView;
		}
		class HoldView{
			RadioButton item_payyouhui_rb;
			TextView item_qbh,item_qlx,item_discount,item_yxq;
		}
		
	}
	/**
	 * String.valueOf turns null into the text "null". sqlEscapeString wraps the value in single
	 * quotes and doubles any quotes inside it, so O'x becomes 'O''x'.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The badge count is recomputed from the ORDER_DET table on every resume, so returning
		// from other screens updates it.
		String tableName = "ORDER_DET";
		QueryBadgeCount.setBadgeCount( this,badge, tableName);
	}
	@Override
	protected void onDestroy() {
		// Leaves the shared activity list before the framework tears the activity down.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
