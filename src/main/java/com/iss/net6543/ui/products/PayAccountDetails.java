/*
 * Shows the order payment summary before an order is saved. Price, service flags and fees come
 * from the static DataSheetOrderdetField written by earlier screens. Each time the window gains
 * focus, PayAccountDetailsRunnable fetches two account amounts for the member, and the listener
 * splits the order total between account balance and the amount still to pay, storing that amount
 * back through setBalance. Next hands off to SaveNowOrderRunnable only when the order price is
 * neither "0" nor empty.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.runnable.PayAccountDetailsRunnable;
import com.iss.net6543.ui.runnable.SaveNowOrderRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.QueryBadgeCount;

/**
 * <p>
 * 订单信息填写页面
 * </p>
 */
public class PayAccountDetails extends Activity {
	/**
	 * 上一步
	 */
	private Button mpayintput_pre;
	/**
	 * 下一步
	*/
	private Button mpayinput_next;
	/**
	 * 加载进度条
	*/
	private LinearLayout mpayinput_progress;
	/**
	 * 用户名
	*/
	private TextView mpayforment_user;
	private ImageView mpayforment_pic;
	/**
	 * 商品费用
	*/
	private TextView mpayforment_price;
	/**
	 * 当前需要支付的钱数
	*/
	private TextView mpayforment_nowPrice;
	/**
	 * XM服务费用
	*/
	private TextView mpayforment_xmprice;
	/**
	 * 购物余额
	*/
	private TextView mpayforment_yuee;
	/**
	 * 账户余额
	*/
	private TextView mpayforment_shopyuee;
	/**
	 * XM服务布局
	*/
	private LinearLayout mpayforment_xmLayout;
	/**
	 * MT服务布局
	*/
	private LinearLayout mpayforment_mtLayout;
	/**
	 * MT服务费用
	*/
	private TextView mpayforment_mtprice;
	
	private BadgeView badge;
	/**
	 * Keeps the activity for the listener's toasts.
	 */
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_account_details);
		mContext = this;
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar );// 标题栏弹窗点击事件
		initData();
		//购物车页面的图标的徽章效果定义
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);	
	}
	
	private void initData(){
		mpayintput_pre=(Button) findViewById(R.id.mpayintput_pre);
		mpayinput_next=(Button) findViewById(R.id.mpayinput_next);
		mpayforment_user=(TextView) findViewById(R.id.mpayforment_user);
		mpayforment_price=(TextView) findViewById(R.id.mpayforment_price);
		mpayforment_xmprice=(TextView) findViewById(R.id.mpayforment_xmprice);
		mpayforment_yuee=(TextView) findViewById(R.id.mpayforment_yuee);
		mpayforment_shopyuee=(TextView) findViewById(R.id.mpayforment_shopyuee);
		mpayinput_progress =(LinearLayout) findViewById(R.id.mpayinput_progress);
		mpayforment_pic=(ImageView) findViewById(R.id.mpayforment_pic);
		
		mpayforment_xmLayout = (LinearLayout) findViewById(R.id.mpayforment_xmLayout);
		mpayforment_mtLayout = (LinearLayout) findViewById(R.id.mpayforment_mtLayout);
		mpayforment_mtprice = (TextView) findViewById(R.id.mpayforment_mtprice);
		mpayforment_nowPrice = (TextView) findViewById(R.id.mpayforment_nowPrice);
		// The product picture comes from a bitmap shared through MainService, and is shown only
		// when one is set.
		if(MainService.publicBitmap != null){
			mpayforment_pic.setImageBitmap(MainService.publicBitmap);
		}
		mpayforment_user.setText(Constant.showName);
		mpayforment_price.setText("￥" + DataSheetOrderdetField.getPrice());
		// Extra-service fees appear only when the flag equals "是". The fee text gets ".00"
		// appended, e.g. "20" shows as ￥20.00.
		if(DataSheetOrderdetField.getXMIsServer().equals("是")){
			mpayforment_xmLayout.setVisibility(View.VISIBLE);
			mpayforment_xmprice.setText("￥"+DataSheetOrderdetField.getXMPrice()+".00");
		}
		if(DataSheetOrderdetField.getMTIsServer().equals("是")){
			mpayforment_mtLayout.setVisibility(View.VISIBLE);
			mpayforment_mtprice.setText("￥"+DataSheetOrderdetField.getMTPrice()+".00");
		}
		setEventPro();
	}
	
	private void setEventPro(){
		mpayintput_pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mpayinput_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The price is compared as a string. Only a non-empty value other than "0" lets
				// the order be saved; otherwise a toast is shown.
				if(!DataSheetOrderdetField.getPrice().equals("0")&&!DataSheetOrderdetField.getPrice().equals("")){
					
					new SaveNowOrderRunnable(PayAccountDetails.this);
				}
				else{
					Toast.makeText(PayAccountDetails.this, PayAccountDetails.this.getResources().getString(R.string.error_goshopping), Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	/*
	 * 当activity得到焦点时请求数据
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus is regained after dialogs and on return from other screens, so the account request
		// and progress bar repeat each time.
		if(hasFocus){
			mpayinput_progress.setVisibility(View.VISIBLE);
			PayAccountDetailsRunnable runnable=new PayAccountDetailsRunnable(listener,this);	
			runnable.setHostComeInfo(Constant.login_MemberId);
		}
	}
	
	OperateAtionListener listener=new OperateAtionListener() {
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			// The result is taken as a double array; the first element minus the second is the
			// available amount.
			double[] valueStr=(double[])objectResult;
			mpayinput_progress.setVisibility(View.GONE);
			//订单总额double
			double bussPrice =DataSheetOrderdetField.getPrice().equals("") ? 0 : Double.parseDouble(DataSheetOrderdetField.getPrice());
			if( DataSheetOrderdetField.getXMIsServer().equals("是")){
				bussPrice += Double.parseDouble(DataSheetOrderdetField.getXMPrice());
			}
			if( DataSheetOrderdetField.getMTIsServer().equals("是")){
				bussPrice += Double.parseDouble(DataSheetOrderdetField.getMTPrice());
			}
			
			//剩余额度
			double availprice=valueStr[0]-valueStr[1];			
			//当前需要支付
			double price=availprice-bussPrice;
			// With 30 available and an 80 total, price is -50, so 50 is still to pay and 30 is
			// shown as used. With 100 available, price is 20: nothing is to pay, 20 is shown as
			// remaining and 80 as used. Exactly 0 takes this first branch, with 0 to pay.
			if(price<=0){				
				//订单总额与剩余额度相减取绝对值
				double nowPayPrice=Math.abs(valueStr[0]-valueStr[1]-bussPrice);
				//商品补交price
				DataSheetOrderdetField.setBalance(nowPayPrice+"");
				// Amounts are shown with exactly two decimals, e.g. 50.0 as 50.00.
				mpayforment_nowPrice.setText(String.format(Locale.US, "￥%.2f", nowPayPrice));
				//支付账户余额
				mpayforment_yuee.setText("￥0.00");
				//购物余额
				mpayforment_shopyuee.setText(String.format(Locale.US, "￥%.2f", availprice));
			}else{
				//商品补交price
				DataSheetOrderdetField.setBalance("0.00");
				mpayforment_nowPrice.setText("￥0.00");
				//支付账户余额
				mpayforment_yuee.setText(String.format(Locale.US, "￥%.2f", price));
				//购物余额
				mpayforment_shopyuee.setText(String.format(Locale.US, "￥%.2f", bussPrice));
			}
			//优惠类型
			DataSheetOrderdetField.setYouhui_type("Z");
			//优惠卡号
			DataSheetOrderdetField.setYouhui_cardnum("无");
		}
		
		@Override
		public void onNetwork(Exception paramException, String paramString) {
			// A network failure only hides the progress bar and shows the message, so the screen
			// stays open and the request can repeat on the next focus.
			mpayinput_progress.setVisibility(View.GONE);
			Toast.makeText(mContext, paramString, Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onError(Exception paramException, String paramString) {
			// Any other error closes the screen after the toast.
			Toast.makeText(mContext, paramString, Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		//购物车页面的图标的徽章效果
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}
}
