/*
 * Shows a payment summary for the web-cart items passed in and submits them as one order. initData
 * reads the list and contact fields from the intent, encodes every item into strbuilder and groups
 * items by pay code in hashMap, from which getPayDetail renders the summary. btn_next checks the
 * network and a non-empty list before submitOrderByCart shows a non-cancelable dialog and calls
 * the "submitOrderByCart" service on a worker thread. The handler dismisses the dialog and shows
 * an error toast. On success it stores the returned order id, clears the activity stack and opens
 * CommitResltOk.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.ShoppingWebCarInfo;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SubmitWebOrder extends Activity {

	Button btn_next,btn_pre;
	TextView tv_pay_detail;
	
	ArrayList<ShoppingWebCarInfo> arrayListShoppingCar;
	
	String name="",tel="",addr="",remark="";
	
	StringBuilder strbuilder = new StringBuilder();
	/**
	 * Items keyed by pay code; getPayDetail reads it, and it is cleared after a successful submit.
	 */
	HashMap<String,ArrayList<ShoppingWebCarInfo>> hashMap = new HashMap<String,ArrayList<ShoppingWebCarInfo>>();
	Handler handler;
	/**
	 * Values for Message.arg1; GET_REQUESTERROR also carries a string resource id in arg2.
	 */
	private static final int GET_NETERROR = 0x00 ;
	private static final int GET_REQUESTERROR = 0x01 ;
	private static final int POST_LIST = 0x02 ;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_web_order);
		MainService.allActivity.add(this);
		
		initView();
		
		initData();
	}
	
	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the contact fields and list under the same keys that initData reads from the
		// intent extras.
		outState.putString("name", name);
		outState.putString("tel", tel);
		outState.putString("addr", addr);
		outState.putString("remark", remark);
		outState.putSerializable("list", arrayListShoppingCar);

		super.onSaveInstanceState(outState);
	}
	
	private void initView() {
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
		
		btn_pre = (Button) findViewById(R.id.btn_pre);
		btn_next = (Button) findViewById(R.id.btn_next);
		tv_pay_detail = (TextView) findViewById(R.id.tv_pay_detail);
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.arg1) {
				case POST_LIST:
					// Every branch here dismisses the dialog that submitOrderByCart opened before
					// starting its thread.
					dialog.dismiss();
					String result = msg.obj.toString() ;
					// Codes "-1" to "-5" each show their own toast and leave the user on this
					// screen; any other reply is taken as the new order id.
					if (result.equals("-1")) {
						UIHelper.showToast(SubmitWebOrder.this, "提交失败");
					} else if (result.equals("-2")) {
						UIHelper.showToast(SubmitWebOrder.this, "订购券已经被使用，提交失败");
					} else if (result.equals("-3")) {
						UIHelper.showToast(SubmitWebOrder.this, "券号重复，请确认后再提交");
					} else if (result.equals("-4")) {
						UIHelper.showToast(SubmitWebOrder.this, "提交的商品数量和购物车的数据量不一致");
					} else if (result.equals("-5")) {
						UIHelper.showToast(SubmitWebOrder.this, "提交订单的商品，购物车中不存在");
					} else {
						CustomApplication.orderId = result ;
						hashMap.clear();
						UIHelper.clearStackOfActivity();
						Intent intent = new Intent(SubmitWebOrder.this, CommitResltOk.class);
						SubmitWebOrder.this.startActivity(intent);
					}
					break;	
				case GET_REQUESTERROR:
					dialog.dismiss();
					UIHelper.showToast(SubmitWebOrder.this, msg.arg2);
					break;
				case GET_NETERROR: //连接不到服务端 
					dialog.dismiss();
					UIHelper.showToast(SubmitWebOrder.this, R.string.Notice_Message_06);
					break;
				default:
					break;
				}
			}
		};
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			arrayListShoppingCar = (ArrayList<ShoppingWebCarInfo>) bundle.getSerializable("list");
			
			name =bundle.getString("name");
			tel = bundle.getString("tel");
			addr =bundle.getString("addr");
			remark = bundle.getString("remark");
		}
		
		btn_pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainService.allActivity.remove(SubmitWebOrder.this);
				SubmitWebOrder.this.finish();
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetUtil.checkNet(SubmitWebOrder.this)) {
					// A missing list counts as empty, so no request is sent.
					int size = arrayListShoppingCar ==null ? 0 : arrayListShoppingCar.size();
					if (size!=0) {
					
						submitOrderByCart();
					
					} else {
						Toast.makeText(SubmitWebOrder.this, "购物车为空，不能提交订单", 1000).show();
					}
				} else {
					Toast.makeText(SubmitWebOrder.this, "网络连接失败", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		int size = arrayListShoppingCar ==null ? 0 : arrayListShoppingCar.size();
		for (int i = 0; i < size; i++) {
			ShoppingWebCarInfo info = arrayListShoppingCar.get(i);
			
			String payCode = info.getPayCode();
			
			// Items are joined with "*" only between them: two items give
			// "id1,F,card1,pass1,20*id2,无,card2,pass2,30".
			strbuilder.append(info.getID()+",");
			strbuilder.append(payCode+",");
			strbuilder.append(info.getPayCardId()+",");
			strbuilder.append(info.getPayCardPass()+",");
			strbuilder.append(info.getPayRealPrice());
			if (i!=(size-1)) {
				strbuilder.append("*");
			}
			
			// Builds one list per pay code, creating it on the first item with that code.
			if (hashMap.get(payCode)==null) {
				ArrayList<ShoppingWebCarInfo> list = new ArrayList<ShoppingWebCarInfo>();
				list.add(info);
				hashMap.put(payCode, list);
			} else {
				hashMap.get(payCode).add(info);
			}
		}
		
		
		// Only these four pay codes are summarised; items with another code are still submitted
		// but don't appear in the text. Newlines become <br> so Html.fromHtml keeps the line
		// breaks.
		String temp1 = getPayDetail("无");
		String temp2 = getPayDetail("F");
		String temp3 = getPayDetail("D");
		String temp4 = getPayDetail("Z");
		tv_pay_detail.setText(Html.fromHtml((temp1+temp2+temp3+temp4).replace("\n", "<br>")));
	}
	
	/**
	 * Returns "" when no item has this pay code. Otherwise it gives a header line with the item
	 * count, then the summed discount and the amount due. Example: two "F" items with discounts
	 * "5" and "10" and prices "20" and "30" give a count of 2, a discount of 15.0 and 50.0 due.
	 */
	String getPayDetail(String type){
		ArrayList<ShoppingWebCarInfo> list =hashMap.get(type);
		StringBuilder result = new StringBuilder("");
		
		if (list!=null) {
			int _size = list.size();
			Double youhui = 0.0d;
			Double xiaoji = 0.0d;
			
			for (ShoppingWebCarInfo info : list) {
				youhui += Double.parseDouble(info.getPayRealYouhui());
				xiaoji += Double.parseDouble(info.getPayRealPrice());
			}
			
			if(type.equals("无")){
				result.append("货到付款 "+_size+" 件\n");
			}else if(type.equals("F")){
				result.append("优惠券 "+_size+" 张\n");
			}else if(type.equals("D")){
				result.append("vip "+_size+" 张\n");
			}else if(type.equals("Z")){
				result.append("帐户支付 "+_size+" 张\n");
			}
			result.append("优惠金额为:"+youhui+"\n");
			result.append("还需支付金额为:"+xiaoji+"\n");
		}
		return result.toString() ;
	}
	
	// 提交购物车订单；每件商品为 商品编号,支付方式,券号,券密码,金额，商品之间以*分隔
	protected void submitOrderByCart() {
		
		// Any earlier dialog is dismissed first so only one is shown. It can't be canceled, so the
		// handler is what closes it.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = UIHelper.createProDialog(this, "正在提交...");
		dialog.setCancelable(false);
		dialog.show();
		
		new Thread(){
			public void run() {
				super.run();
				SharedPreferences sp = SubmitWebOrder.this.getSharedPreferences("loginparam", MODE_PRIVATE);
				// The member id comes from the "loginparam" preferences, with
				// Constant.login_MemberId as the fallback when the key is absent.
				String memberid = sp.getString("meberid", Constant.login_MemberId);	
				String[] key = {"memberAutoId","name","tel","address","remark","FAVORABLE_TYPE"};
				String[] value = {memberid,name,tel,addr,remark,strbuilder.toString()};
				// strbuilder, built once in initData, is sent unchanged as FAVORABLE_TYPE, so a
				// resubmit sends the same encoding.
				Object result = WebUtil.soapOperate(SubmitWebOrder.this.getApplicationContext(), "submitOrderByCart",key,value);
				Message msg = new Message();
				if (result != null) {
					if (result.equals("neterror")) {
						//GET_NETERROR> 时没有连接到服务器
						msg.arg1 = GET_NETERROR;
					} else {
						String _result = WebUtil.parseStringResult(result);
						
						msg.arg1 = POST_LIST;
						msg.obj = _result;
					}
				} else {
					//GET_REQUESTERROR:请求的服务器返回值异常
					msg.arg1 = GET_REQUESTERROR;
					msg.arg2 = R.string.str_commit_error;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
}
