/*
 * Sends the order-detail values held in DataSheetOrderdetField to the "submitCart" web service and
 * hands the parsed reply back to the caller. onCreate shows a progress message, then submit2Car
 * creates the handler and starts a worker thread. The worker posts its result to the handler,
 * which sets RESULT_OK with a "result" extra and finishes the activity.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.WebUtil;

/**
 * 提交到web购物车
 *
 */
public class SubmitToWebCar extends Activity {

	TextView tv_webcar_commiting;
	ViewSwitcher vs_webcar_content;
	
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_shoppingcar);
		MainService.allActivity.add(this);
		
		initView();
		
		submit2Car();
	}
	
	private void initView() {
		tv_webcar_commiting = (TextView) findViewById(R.id.tv_webcar_commiting);
		tv_webcar_commiting.setText(R.string.str_webcar_commiting);
		vs_webcar_content = (ViewSwitcher) findViewById(R.id.vs_webcar_content);
		vs_webcar_content.setDisplayedChild(0);
	}
	
	private void submit2Car() {
		// The handler is created before the thread starts, so the worker always finds it set. The
		// worker posts with what 0, so the result extra is set on every reply, including a null
		// one.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what==0) {
					Intent intent = new Intent();
					intent.putExtra("result", WebUtil.parseStringResult(msg.obj));
					setResult(RESULT_OK,intent);
				}
				finish();
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sp = SubmitToWebCar.this.getSharedPreferences("loginparam", MODE_PRIVATE);
				// The stored id is read on every call; Constant.login_MemberId is used only when
				// the key is absent.
				String memberid = sp.getString("meberid", Constant.login_MemberId);
				//拼接前台要提交的参数
				String[] key = new String[]{"memberid","lkStyle","xkStyle","banxin","dk_text","xk_text","dk_font",
						"xk_font","yxCate","yx","height","FABRIC_NO","GOOD_NO","PRO_NO",
						"FAB_TYPE_AUTO_ID","Pro_Type","cate","brand","PIC_ADD","PRICE","vcode","infos","lk_text"
						,"syrxm"} ;
				// Two category labels are sent as codes "1" and "2"; any other label is passed
				// through unchanged.
				String XMCategory = DataSheetOrderdetField.getXMCategory();
				if (XMCategory.equals("十二星座")) {
					XMCategory = "1";
				} else if (XMCategory.equals("十二生肖护身符")){
					XMCategory = "2";
				}
				String xyrxm =     SaveLoginParam.getValueByKey(getApplicationContext(), Constant.SYRXM) ;          
				// Keys and values are matched by position, 24 each. dk_text, dk_font, cate, brand,
				// PIC_ADD, vcode and infos are sent as empty strings, and syrxm takes the value
				// saved under Constant.SYRXM.
				String[] value = new String[]{memberid,DataSheetOrderdetField.getHg_lk(),DataSheetOrderdetField.getHg_xk(),DataSheetOrderdetField.getBx(),
						"",DataSheetOrderdetField.getXk_char(),"",DataSheetOrderdetField.getXk_font(),XMCategory,
						DataSheetOrderdetField.getXMDet(),DataSheetOrderdetField.getHeight(),DataSheetOrderdetField.getFabric_no(),DataSheetOrderdetField.getGood_no(),
						DataSheetOrderdetField.getPro_no(),DataSheetOrderdetField.getFabril_type_auto_id(),DataSheetOrderdetField.getPro_type(),"","","",DataSheetOrderdetField.getPrice(),"","",
						DataSheetOrderdetField.getLk_text(), xyrxm 
				} ;
				// The result is logged and forwarded whether or not it is null.
				Object result = WebUtil.soapOperate(SubmitToWebCar.this.getApplicationContext(), "submitCart", key, value);
				if (result != null) {
					MLog.s(""+result);
				} else {
					MLog.s("result is null");
				}
				handler.obtainMessage(0, result).sendToTarget();
			}
		}).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainService.allActivity.remove(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
