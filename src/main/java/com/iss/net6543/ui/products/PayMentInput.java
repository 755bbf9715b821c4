/*
 * Drives a two-step order payment screen: the launching intent's INDEX picks cash on delivery, a
 * prepaid voucher or a discount card, and the first step collects a card number and password from
 * saved preferences, manual entry or a QR scan. Pressing next validates the input and turns the
 * same layout into a settlement view. In voucher and card modes that view starts a background
 * JudgeVip_Youhui check, whose status Rhandler passes to setResult so the order is priced on the
 * main thread. Results are written into the static DataSheetOrderdetField fields before
 * SaveNowOrderRunnable is created to save the order. Fields such as mid, mpass, mtype, mbool,
 * dbList and mquery_return carry state between the input step, the worker and the handler.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.CaptureActivity;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.runnable.SaveNowOrderRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Step state lives in mchangetext, false on input and true on settlement, and the active entry
 * source lives in mcurrentselect; most click and key paths branch on these together with
 * mvaluefrombundle.
 */
public class PayMentInput extends Activity implements View.OnClickListener {
	// 订单支付页面
	TextView mpayinput_title;// 页面名称
	/**
	 * Settlement block; init hides it, showDetail shows it, and setDissVisible(5) hides it again
	 * when returning to input.
	 */
	View mpayinput_result;// 查询结果
	/**
	 * 0 means saved card, 1 manual entry and 2 scan; init starts it at 1, and setDissVisible(5)
	 * restores the input view from it.
	 */
	int mcurrentselect = 0;// 当前选中的是那个单选框
	RadioButton mpayinput_getlastinfo, mpayinput_inputinfo,
			mpayinput_auto_info;// 选项框
	Button mpayinput_getlastcardnum, mpayinput_getlastpass;// 上次输入的充值卡信息
	EditText mpayinput_inputcardnum, mpayinput_inputpass;// 用户输入的充值卡信息
	Button mpayinput_auto_cardnum, mpayinput_auto_pass, mpayinput_auto_scan;// 扫描的充值卡信息
	/**
	 * True while the settlement view is showing; next then saves the order, and back or previous
	 * return to input instead of finishing.
	 */
	boolean mchangetext = false;// 标记“下一步”按钮
	Button mpayintput_pre, mpayinput_next;// 前一步/下一步
	/**
	 * Payment mode from the INDEX extra: 0 cash on delivery, 1 voucher, 2 discount card.
	 */
	int mvaluefrombundle = 0;
	ImageView mpayforment_pic;
	TextView mpayforment_price, mpayforment_XMprice, mpayforment_MTprice,
			mpayforment_vip, mpayforment_vip_remain, mpayforment_tip,
			mpayforment_kdzfjg;// 结算明细显示
	LinearLayout mpayinput_progress;// 加载动画
	/**
	 * Set just before a worker thread is started and cleared by the worker after it posts; the
	 * worker skips its query if this is already false when run begins, and back clears it while
	 * the spinner is showing.
	 */
	boolean mbool = false;
	/**
	 * mtype becomes F for vouchers and D for discount cards in setDetailValue; it is sent to the
	 * short-number query and matched against the server's type flag in judeResult.
	 */
	String mid, mpass, mtype = "0";// 充值卡卡号密码
	private LinearLayout zdlayout_num, zdlayout_pass, sdlayout, viplayout,
			scanlayout_num, scanlayout_pass;// 登陆的自动显示填写框和VIP填写框;扫描显示输入框
	boolean mlastinfo_bool = false;
	Rhandler mRhandler;
	/**
	 * Status from the card query: 0 valid, 1 wrong number or password, 2 already used, anything
	 * else a failed lookup.
	 */
	String mquery_return = "";
	/**
	 * Rows from the long-number query; judeResult, setResult and the price helpers read item2 to
	 * item4 of the first row.
	 */
	ArrayList<DBModel> dbList;
	/**
	 * Card number last loaded from preferences; next compares it with mid to skip the
	 * remember-card dialog when the same card is used again.
	 */
	String mlast_info = "";
	/**
	 * Copy of the discount card taken in setDetailValue, so saveVipInfo stores the card that was
	 * actually priced.
	 */
	String mcardid, mcardpass;
	private BadgeView badge;//购物车商品数目标识

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is cached once in MainService and used by init to size the product image, so
		// it must be set before init runs.
		if (MainService.mCurrentWidth == 0) {
			WindowManager wm = (WindowManager) getWindowManager();
			Display display = wm.getDefaultDisplay();
			int screenWidth = display.getWidth();
			MainService.mCurrentWidth = screenWidth;
		}
		// Registered in a shared activity list; onDestroy removes it again.
		MainService.allActivity.add(this);
		setContentView(R.layout.pay_input_scan);
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage,
				R.id.mstyle_shoppingcar);
		mRhandler = new Rhandler();
		// init must run before getBundle, since setShow touches the views that init looks up.
		init();
		getBundle();
		FrameLayout shopping_layout = (FrameLayout) this.findViewById(R.id.layout_shopping);
		// The badge is created here and refreshed in onResume, which runs after onCreate.
		badge = new BadgeView(this, shopping_layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from the input step, or in cash-on-delivery mode, finishes the screen; back from
		// settlement returns to input and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mvaluefrombundle == 0) {
				PayMentInput.this.finish();
				return super.onKeyDown(keyCode, event);
			}
			if (mchangetext == false) {
				PayMentInput.this.finish();
				return super.onKeyDown(keyCode, event);
			} else {
				// A query may still be pending with the spinner visible; the spinner is hidden,
				// and clearing mbool stops a worker that has not yet begun its run from querying.
				if (mbool) {
					mbool = false;
					mpayinput_progress.setVisibility(View.GONE);
				}
				mchangetext = false;
				// A failed check may have disabled next; it is re-enabled so the user can retry
				// with another card.
				mpayinput_next.setClickable(true);
				setDissVisible(5);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		MainService.allActivity.remove(this);
		this.finish();
		super.onDestroy();
	}

	void getBundle() {
		// A missing INDEX reads as 0 from the Bundle, which selects cash on delivery.
		int mindex = getIntent().getExtras().getInt("INDEX");
		switch (mindex) {
		case 0:// 全额货到付款
			mvaluefrombundle = 0;
			// Cash on delivery needs no card, so it jumps straight to the settlement view.
			setShow(3);
			break;
		case 1:// 电子券支付
			mvaluefrombundle = 1;
			// Relabels the input step for a voucher and selects manual entry.
			setShow(4);
			break;
		case 2:// VIP卡支付
			mvaluefrombundle = 2;
			// Discount-card mode keeps the default input layout and only preloads a card saved in
			// preferences.
			setShow(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up each view once and wires the radio buttons, the scan button and the navigation
	 * buttons to onClick; the result block starts hidden.
	 */
	void init() {
		mpayinput_title = (TextView) this.findViewById(R.id.mpayinput_title);
		mcurrentselect = 1;
		// 读取上次保存的卡信息
		mpayinput_getlastinfo = (RadioButton) this
				.findViewById(R.id.mpayinput_getlastinfo);
		mpayinput_getlastinfo.setOnClickListener(this);
		zdlayout_num = (LinearLayout) this.findViewById(R.id.zdlayout_num);
		mpayinput_getlastcardnum = (Button) this
				.findViewById(R.id.mpayinput_getlastcardnum);
		zdlayout_pass = (LinearLayout) this.findViewById(R.id.zdlayout_pass);
		mpayinput_getlastpass = (Button) this
				.findViewById(R.id.mpayinput_getlastpass);
		// 用户输入
		mpayinput_inputinfo = (RadioButton) this
				.findViewById(R.id.mpayinput_inputinfo);
		mpayinput_inputinfo.setOnClickListener(this);
		sdlayout = (LinearLayout) this.findViewById(R.id.sdlayout);
		viplayout = (LinearLayout) this.findViewById(R.id.viplayout);
		mpayinput_inputcardnum = (EditText) this
				.findViewById(R.id.mpayinput_inputcardnum);
		mpayinput_inputpass = (EditText) this.findViewById(R.id.mpayinput_inputpass);
		// 扫描输入
		mpayinput_auto_info = (RadioButton) this
				.findViewById(R.id.mpayinput_auto_info);
		mpayinput_auto_info.setOnClickListener(this);
		scanlayout_num = (LinearLayout) this.findViewById(R.id.scanlayout_num);
		scanlayout_pass = (LinearLayout) this
				.findViewById(R.id.scanlayout_pass);
		mpayinput_auto_cardnum = (Button) this
				.findViewById(R.id.mpayinput_auto_cardnum);
		mpayinput_auto_pass = (Button) this
				.findViewById(R.id.mpayinput_auto_pass);
		mpayinput_auto_scan = (Button) this
				.findViewById(R.id.mpayinput_auto_scan);
		mpayinput_auto_scan.setOnClickListener(this);

		mpayintput_pre = (Button) this.findViewById(R.id.mpayintput_pre);
		mpayinput_next = (Button) this.findViewById(R.id.mpayinput_next);
		mpayintput_pre.setOnClickListener(this);
		mpayinput_next.setOnClickListener(this);
		mpayinput_result = this.findViewById(R.id.mpayinput_result);
		mpayinput_result.setVisibility(View.GONE);

		mpayforment_pic = (ImageView) this.findViewById(R.id.mpayforment_pic);
		// The image is half the screen width wide and three quarters of it high, e.g. a width of
		// 720 px gives 360 by 540.
		mpayforment_pic.setLayoutParams(new LinearLayout.LayoutParams(
				MainService.mCurrentWidth * 1 / 2, MainService.mCurrentWidth
						* 3 / 4));
		mpayforment_price = (TextView) this
				.findViewById(R.id.mpayforment_price);
		mpayforment_XMprice = (TextView) this
				.findViewById(R.id.mpayforment_XMprice);
		mpayforment_MTprice = (TextView) this
				.findViewById(R.id.mpayforment_MTprice);
		mpayforment_kdzfjg = (TextView) this
				.findViewById(R.id.mpayforment_kdzfjg);
		mpayforment_vip = (TextView) this.findViewById(R.id.mpayforment_vip);
		mpayforment_vip_remain = (TextView) this
				.findViewById(R.id.mpayforment_vip_remain);
		mpayforment_tip = (TextView) this.findViewById(R.id.mpayforment_tip);
		mpayinput_progress = (LinearLayout) this
				.findViewById(R.id.mpayinput_progress);

	}

	/**
	 * Created on the main thread in onCreate, so messages sent by the worker run here on the UI
	 * thread. arg1 0 means the query finished and the result should be priced; arg1 1 means the
	 * voucher is already attached to an item in the cart.
	 */
	class Rhandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The spinner is hidden for every message, including codes that are not handled.
			mpayinput_progress.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:// SUCCESS-FULL
				setResult();
				break;
			case 1:
				mpayforment_tip
						.setText("购物车中商品已使用过该卡号，如果您要使用，请先删除购物车中相应的商品。");
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayforment_kdzfjg.setVisibility(View.GONE);
				// Disabling next keeps an already-used voucher from being saved with this order.
				mpayinput_next.setClickable(false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mpayinput_getlastinfo:
			mcurrentselect = 0;
			setDissVisible(mcurrentselect);
			break;
		case R.id.mpayinput_inputinfo:
			mcurrentselect = 1;
			setDissVisible(mcurrentselect);
			break;
		case R.id.mpayinput_auto_info:
			// 用户选择
			Intent mintentS = new Intent(this, CaptureActivity.class);
			startActivityForResult(mintentS, 0);
			mcurrentselect = 2;
			setDissVisible(mcurrentselect);
			break;
		case R.id.mpayinput_auto_scan:
			// 扫描
			Intent mintent = new Intent(this, CaptureActivity.class);
			// Rescans without changing the selected source.
			startActivityForResult(mintent, 0);
			break;
		case R.id.mpayintput_pre:
			// 后退
			if (mvaluefrombundle == 0) {
				finish();
			} else {
				if (mchangetext == false) {
					finish();
				} else {
					mchangetext = false;
					mpayinput_next.setClickable(true);
					setDissVisible(5);
				}
			}

			break;
		case R.id.mpayinput_next:
			// 前进
			if (DataSheetOrderdetField.getPrice().equals("0") || DataSheetOrderdetField.getPrice().equals("")) {
				Toast.makeText(this,
						getResources().getString(R.string.error_goshopping), 
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Cash on delivery is already showing settlement, so next saves the order at once.
			if (mvaluefrombundle == 0) {
				new SaveNowOrderRunnable(this);
				break;
			}
			if (mchangetext == false) {
				// First press: validate the input, then switch to settlement, which starts the
				// card check.
				if (judgeContent()) {
					
					// 判断输入的卡号是否是折扣券
					
					if (mid.length() < 11 && mvaluefrombundle == 1) {
						String sql = "select PARENT_ID from DATE_ITEM_MAIN " 
										+ " where ITEM_VALUE = '" + CustomApplication.NetName + "'";
						String result = DBAdapter.doQuery_String(sql, this);
						if (result.equals("Net6543")) {
							Toast.makeText(this, "优惠券不适合该商品.", Toast.LENGTH_LONG).show();
							break;
						}
					}
					
					mchangetext = true;
					setDissVisible(4);
				}
			} else {
				// Second press on settlement: a discount card other than the saved one first asks
				// whether to remember it, and that dialog then saves the order; vouchers save
				// directly.
				if (mtype.equals("D")) {
					if (mlast_info.equals(mid)) {
						new SaveNowOrderRunnable(this);
					} else {
						AlertRemeberVipInfo(this);
					}
				} else {
					new SaveNowOrderRunnable(this);
				}
			}
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 处理扫描结果（在界面上显示）
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// The scan text is split on an ASCII comma first, and if that yields one piece it
				// is split again on a full-width comma. E.g. 123,456 gives number 123 and password
				// 456, while text with neither comma leaves the fields unchanged.
				String[] mresult = (intent.getStringExtra("SCAN_RESULT"))
						.split(",");
				if (mresult.length == 1) {
					mresult = intent.getStringExtra("SCAN_RESULT").split("，");
					if (mresult.length > 1) {
						mpayinput_auto_cardnum.setText(mresult[0]);
						mpayinput_auto_pass.setText(mresult[1]);
						mid = mresult[0];
						mpass = mresult[1];
					}
				} else {
					mpayinput_auto_cardnum.setText(mresult[0]);
					mpayinput_auto_pass.setText(mresult[1]);
					mid = mresult[0];
					mpass = mresult[1];
				}
			}
		}
	}

	/**
	 * Fills mid and mpass from the active source and reports whether they are usable, showing a
	 * toast with the reason when they are not; the local mbool hides the field of the same name.
	 */
	boolean judgeContent() {
		boolean mbool = false;
		switch (mcurrentselect) {
		case 0:
			// The saved card was loaded into mid and mpass by setShow(5) and is not checked again.
			mbool = true;
			break;
		case 1:
			mid = mpayinput_inputcardnum.getText().toString().trim();
			mpass = mpayinput_inputpass.getText().toString().trim();
			if (mid.length() < 1) {
				Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
			} else if(mpass.length() < 1 && mvaluefrombundle == 1){
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				
			} else if (mid.length() > 0) {
				mbool = true;
			}

			break;
		case 2:

			mid = mpayinput_auto_cardnum.getText().toString().trim();
			mpass = mpayinput_auto_pass.getText().toString().trim();
			// Scanned entries need both parts in every mode.
			if (mid.equals("") || mpass.equals("")) {
				Toast.makeText(this, "卡号或者密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				mbool = true;
			}
			break;
		}
		return mbool;
	}

	/**
	 * Runs off the UI thread; it writes dbList and mquery_return before sending the message, so
	 * setResult sees them once Rhandler handles it.
	 */
	class JudgeVip_Youhui implements Runnable {
		public void run() {
			if (mbool) {
				Message msg = new Message();
				// Numbers longer than 10 characters use the newer query keyed by product type,
				// where the first row's item1 is the status; an empty reply becomes an empty
				// status and later counts as a failed lookup.
				if (mid.length() > 10) {
					String productType = DataSheetOrderdetField.getPro_type();
					dbList = WebService
							.checkCardInfoNew(productType, mid, mpass);
					if (dbList != null && dbList.size() > 0) {
						mquery_return = dbList.get(0).getItem1();
						System.out.println(mquery_return + "==" + dbList.get(0).getItem2() +
								"==" + dbList.get(0).getItem3() + "==" + dbList.get(0).getItem4());
					} else {
						mquery_return = "";
					}
				} else {
					 // Shorter numbers use the older query, which returns the status string itself
					 // and leaves dbList as it was.
					 mquery_return = WebService.checkCardInfo(mid, mpass,
					 mtype);
				}
				// Sends arg1 0 whatever the status; judeResult decodes the status inside
				// setResult.
				msg.arg1 = 0;
				mRhandler.sendMessage(msg);
				mbool = false;
			}
		}
	}

	/**
	 * Prices the order from the query status for voucher mode 1 and discount-card mode 2. Success
	 * shows the breakdown and fills DataSheetOrderdetField; every other status shows a message and
	 * disables next.
	 */
	void setResult() {
		// The price string is parsed as a double and truncated, so 199.9 becomes 199.
		int miniprice = (int) Double.parseDouble(DataSheetOrderdetField.getPrice());
		double ret;
		int xmPrice = 0, mtPrice = 0;
		int mreturn = judeResult();
		switch (mvaluefrombundle) {
		case 1:
			switch (mreturn) {
			case 0:// SUCCESS-FULL
				// Voucher value in currency units, taken from the server row or worked out from
				// the short number.
				int mprice = setDgqPrice();
				mpayforment_price.setText("产品价格："
						+ getResources().getString(R.string.money_icon)
						+ DataSheetOrderdetField.getPrice());
				mpayforment_XMprice.setText("刺绣价格："
						+ getResources().getString(R.string.money_icon)
						+ DataSheetOrderdetField.getXMPrice() + ".00");
				mpayforment_MTprice.setText("免烫价格："
						+ getResources().getString(R.string.money_icon)
						+ DataSheetOrderdetField.getMTPrice() + ".00");
				mpayforment_price.setVisibility(View.VISIBLE);
				mpayforment_vip.setText("订购券价值："
						+ getResources().getString(R.string.money_icon) + mprice
						+ ".00");
				mpayforment_vip.setVisibility(View.VISIBLE);
				mpayforment_vip_remain.setVisibility(View.VISIBLE);
				mpayforment_kdzfjg.setVisibility(View.GONE);
				if (DataSheetOrderdetField.getXMIsServer().equals("否")) {
					mpayforment_XMprice.setVisibility(View.GONE);
					xmPrice = 0;
				} else if (DataSheetOrderdetField.getXMIsServer().equals("是")) {
					mpayforment_XMprice.setVisibility(View.VISIBLE);
					xmPrice = Integer.parseInt(DataSheetOrderdetField
							.getXMPrice());
				}
				if (DataSheetOrderdetField.getMTIsServer().equals("否")) {
					mpayforment_MTprice.setVisibility(View.GONE);
					mtPrice = 0;
				} else if (DataSheetOrderdetField.getMTIsServer().equals("是")) {
					mpayforment_MTprice.setVisibility(View.VISIBLE);
					mtPrice = Integer.parseInt(DataSheetOrderdetField
							.getMTPrice());
				}
				// Worked example: price 300, voucher 200, embroidery 20 and no-iron 0 give a
				// balance of 100 and 120 due to the courier; a voucher of 300 or more leaves only
				// the extras due.
				if (miniprice > mprice) {
					mpayforment_vip_remain
							.setText("余额："
									+ getResources().getString(
											R.string.money_icon)
									+ (miniprice - mprice) + ".00");
					DataSheetOrderdetField.setBalance(String
							.valueOf(miniprice - mprice));
					mpayforment_tip.setText("您需要向快递人员支付余额:"
							+ getResources().getString(R.string.money_icon)
							+ (miniprice - mprice + xmPrice + mtPrice)
							+ ".00");
				} else {
					mpayforment_vip_remain
							.setText("余额："
									+ getResources().getString(
											R.string.money_icon) + "0.00");
					DataSheetOrderdetField.setBalance("0");
					mpayforment_tip.setText("您需要向快递人员支付余额:"
							+ getResources().getString(R.string.money_icon)
							+ (xmPrice + mtPrice) + ".00");
				}
				DataSheetOrderdetField.setYouhui_type("F");
				DataSheetOrderdetField.setYouhui_cardnum(mid);
				break;
			case 1:// 用户输入错误
				// For long numbers dbList has a row here, because status 1 came from its first
				// item; that row's item3 carries the server's message.
				if (mid.length() > 10) {
					mpayforment_tip.setText(dbList.get(0).getItem3()
							+ "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					mpayforment_tip.setText("卡号或密码错误，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayforment_kdzfjg.setVisibility(View.GONE);

				mpayinput_next.setClickable(false);
				break;
			case 2:// 已经使用过
				if (mid.length() > 10) {
					mpayforment_tip.setText(dbList.get(0).getItem3()
							+ "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					mpayforment_tip.setText("本券已被使用过，不得重复使用\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				}
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayforment_kdzfjg.setVisibility(View.GONE);
				mpayinput_next.setClickable(false);
				break;
			default:// 查询失败
				// A failed lookup may come from an empty reply, so the row is checked before it is
				// used.
				if (mid.length() > 10 && dbList != null && dbList.size() > 0) {
					mpayforment_tip.setText(dbList.get(0).getItem3()
							+ "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					mpayforment_tip.setText("查询失败，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayforment_kdzfjg.setVisibility(View.GONE);
				mpayinput_next.setClickable(false);
				break;
			}
			break;
		case 2:
			switch (mreturn) {
			case 0:// SUCCESS-FULL
				// The rate is the percentage of the price the customer pays, e.g. 85 means 85
				// percent.
				int mprice = setVipPrice();
				mpayforment_price.setVisibility(View.VISIBLE);
				mpayforment_vip.setVisibility(View.VISIBLE);
				mpayforment_vip_remain.setVisibility(View.VISIBLE);
				mpayforment_kdzfjg.setVisibility(View.VISIBLE);
				if (DataSheetOrderdetField.getXMIsServer().equals("否")) {
					mpayforment_XMprice.setVisibility(View.GONE);
					xmPrice = 0;
				} else if (DataSheetOrderdetField.getXMIsServer().equals("是")) {
					mpayforment_XMprice.setVisibility(View.VISIBLE);
					xmPrice = Integer.parseInt(DataSheetOrderdetField
							.getXMPrice());
				}
				if (DataSheetOrderdetField.getMTIsServer().equals("否")) {
					mpayforment_MTprice.setVisibility(View.GONE);
					mtPrice = 0;
				} else if (DataSheetOrderdetField.getMTIsServer().equals("是")) {
					mpayforment_MTprice.setVisibility(View.VISIBLE);
					mtPrice = Integer.parseInt(DataSheetOrderdetField
							.getMTPrice());
				}
				// The discount is the price times one minus the rate, rounded; price 200 and rate
				// 85 give 30.0, and the balance adds the extras and subtracts the discount, 170.0
				// with no extras.
				ret = convert(miniprice * (1 - mprice / 100.0));
				double yue = (miniprice + mtPrice + xmPrice) - ret;

				mpayforment_price.setText("产品价格："
						+ getResources().getString(R.string.money_icon)
						+ DataSheetOrderdetField.getPrice());
				mpayforment_XMprice.setText("刺绣价格："
						+ getResources().getString(R.string.money_icon)
						+ DataSheetOrderdetField.getXMPrice() + ".00");
				mpayforment_MTprice.setText("免烫价格："
						+ getResources().getString(R.string.money_icon)
						+ mtPrice + ".00");
				mpayforment_vip.setText("优惠卡优惠率："
						+ setDiscount(mprice)
						+ getResources().getString(R.string.discount_unit));
				mpayforment_vip_remain.setText("优惠金额："
						+ getResources().getString(R.string.money_icon) + ret);
				mpayforment_tip.setText("余额："
						+ getResources().getString(R.string.money_icon) + yue);
				// Rate 0 makes the discount equal to the whole price, so with no extras the
				// balance is 0 and 0.00 is shown.
				if (yue <= 0) {
					mpayforment_kdzfjg
							.setText("您需要向快递人员支付余额:"
									+ getResources().getString(
											R.string.money_icon) + "0.00");
				} else {
					mpayforment_kdzfjg
							.setText("您需要向快递人员支付余额:"
									+ getResources().getString(
											R.string.money_icon) + yue);
				}
				DataSheetOrderdetField.setYouhui_type("D");
				DataSheetOrderdetField.setYouhui_cardnum(mid);
				// The stored balance uses integer arithmetic on the truncated price and leaves out
				// the extras: 200 * 85 / 100 = 170.
				DataSheetOrderdetField.setBalance(String.valueOf(miniprice
						* mprice / 100));
				break;
			case 1:// 用户输入错误
				if (mid.length() > 10) {
					mpayforment_tip.setText(dbList.get(0).getItem3()
							+ "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					mpayforment_tip.setText("卡号或密码错误，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayforment_kdzfjg.setVisibility(View.GONE);
				mpayinput_next.setClickable(false);
				break;
			case 2:// 已经使用过
				if (mid.length() > 10) {
					mpayforment_tip.setText(dbList.get(0).getItem3()
							+ "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					mpayforment_tip.setText("本卡已被使用过，不得重复使用\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				}
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayinput_next.setClickable(false);
				break;
			default:// 查询失败
				if (mid.length() > 10 && dbList != null && dbList.size() > 0) {
					mpayforment_tip.setText(dbList.get(0).getItem3()
							+ "\n详情请咨询："
							+ getResources().getString(R.string.service_tel));
				} else {
					mpayforment_tip.setText("查询失败，重新输入\n咨询"
							+ getResources().getString(R.string.service_tel));
				}
				mpayforment_price.setVisibility(View.GONE);
				mpayforment_XMprice.setVisibility(View.GONE);
				mpayforment_MTprice.setVisibility(View.GONE);
				mpayforment_vip.setVisibility(View.GONE);
				mpayforment_vip_remain.setVisibility(View.GONE);
				mpayforment_kdzfjg.setVisibility(View.GONE);
				mpayinput_next.setClickable(false);
				break;
			}
			break;
		}
	}

	/**
	 * Maps the query status to 0 success, 1 wrong input, 2 already used and 3 failed; for long
	 * numbers success also needs the row's item4 to match the card type, 1 for D and 0 for F.
	 */
	int judeResult() {
		int mreturn;
		if (mquery_return.equals("0")) {
			if(mid.length() > 10) {
				if (mtype.equals("D") && dbList.get(0).getItem4().equals("1")) {
					mreturn = 0;
				} else if (mtype.equals("F") && dbList.get(0).getItem4().equals("0")){
					mreturn = 0;
				} else {
					// The mismatch message is written into the row so that setResult's failure
					// branch shows it as item3.
					dbList.get(0).setItem3("优惠券不能在此商品使用");
					mreturn = 3;
				}
			} else {
				 mreturn = 0;
			}
			
		} else if (mquery_return.equals("1")) {
			mreturn = 1;
		} else if (mquery_return.equals("2")) {
			mreturn = 2;
		} else {
			mreturn = 3;
		}
		return mreturn;
	}

	/**
	 * Turns the input step into the settlement step by hiding each input row and relabelling the
	 * title and the next button; setDissVisible(5) puts the labels back.
	 */
	void showDetail() {
		mpayinput_result.setVisibility(View.VISIBLE);

		mpayinput_title.setText("结算明细");
		mpayinput_next.setText(R.string.pro_addto_shoppingcar);
		mpayinput_getlastinfo.setVisibility(View.GONE);
		zdlayout_num.setVisibility(View.GONE);
		zdlayout_pass.setVisibility(View.GONE);
		mpayinput_inputinfo.setVisibility(View.GONE);
		sdlayout.setVisibility(View.GONE);
		mpayinput_inputcardnum.setVisibility(View.GONE);
		viplayout.setVisibility(View.GONE);
		mpayinput_inputpass.setVisibility(View.GONE);
		mpayinput_auto_info.setVisibility(View.GONE);
		scanlayout_pass.setVisibility(View.GONE);
		scanlayout_num.setVisibility(View.GONE);
	}

	/**
	 * Fills the settlement view for the current mode. Cash on delivery is priced here at once,
	 * while voucher and card modes show placeholders and start the background check.
	 */
	void setDetailValue() {
		if (MainService.publicBitmap != null) {
			mpayforment_pic.setImageBitmap(MainService.publicBitmap);
		}

		// Extras count only when their service flag is yes; any other flag value leaves 0 and the
		// row's visibility unchanged.
		int xmPrice = 0, mtPrice = 0;
		if (DataSheetOrderdetField.getXMIsServer().equals("否")) {
			mpayforment_XMprice.setVisibility(View.GONE);
			xmPrice = 0;
		} else if (DataSheetOrderdetField.getXMIsServer().equals("是")) {
			mpayforment_XMprice.setVisibility(View.VISIBLE);
			xmPrice = Integer.parseInt(DataSheetOrderdetField.getXMPrice());
		}
		if (DataSheetOrderdetField.getMTIsServer().equals("否")) {
			mpayforment_MTprice.setVisibility(View.GONE);
			mtPrice = 0;
		} else if (DataSheetOrderdetField.getMTIsServer().equals("是")) {
			mpayforment_MTprice.setVisibility(View.VISIBLE);
			mtPrice = Integer.parseInt(DataSheetOrderdetField.getMTPrice());
		}

		switch (mvaluefrombundle) {
		case 0:// 无优惠，全额付款
			mpayforment_price.setText("产品价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getPrice());
			mpayforment_XMprice.setText("刺绣价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getXMPrice() + ".00");
			mpayforment_MTprice.setText("免烫价格："
					+ getResources().getString(R.string.money_icon)
					+ mtPrice + ".00");
			mpayforment_vip.setVisibility(View.GONE);
			mpayforment_vip_remain.setVisibility(View.GONE);

			// The total is the untruncated price plus extras, formatted with a US locale so the
			// decimal separator is a dot, e.g. 199.5 + 20 + 0 shows 219.50.
			mpayforment_tip.setText("货到后向快递人员支付全额货款："
					+ getResources().getString(R.string.money_icon)
					+ String.format(Locale.US, "%.2f", Double.parseDouble(DataSheetOrderdetField.getPrice())
							+xmPrice + mtPrice));
			DataSheetOrderdetField.setYouhui_type("无");
			DataSheetOrderdetField.setYouhui_cardnum("");
			// The balance saved for this mode is the truncated price without extras.
			DataSheetOrderdetField.setBalance(String.valueOf((int) Double
					.parseDouble(DataSheetOrderdetField.getPrice())));
			break;
		case 1:// 电子券
			mpayforment_price.setText("产品价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getPrice());
			mpayforment_XMprice.setText("刺绣价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getXMPrice() + ".00");
			mpayforment_MTprice.setText("免烫价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getMTPrice() + ".00");
			mpayforment_price.setVisibility(View.VISIBLE);
			mpayforment_vip.setText(Html.fromHtml("订购券价值："));
			mpayforment_vip.setVisibility(View.VISIBLE);
			mpayforment_vip_remain.setVisibility(View.VISIBLE);
			mpayforment_vip_remain.setText(Html.fromHtml("余额："));
			mpayforment_tip.setVisibility(View.VISIBLE);
			mpayforment_tip.setText("您需要向快递人员支付余额：");
			mpayforment_kdzfjg.setVisibility(View.GONE);
			mpayinput_progress.setVisibility(View.VISIBLE);

			// 购物车中是否已有商品使用了该订购券
			String SQL = "select YOUHUI_CARDNUM from ORDER_DET where "
					+ "member_auto_id = '" + Constant.login_MemberId + "'" +
					" and DELETE_FLAG= '0' " + 
					"and YOUHUI_TYPE = 'F' " +
					"and YOUHUI_CARDNUM = \"" + mid.replace("\"", "\"\"") + "\"";
			ArrayList<DBModel> marraylist = DBAdapter.doQuery_array(SQL,
					null, getApplicationContext());
			// A match is reported through the handler with arg1 1, and no server check is started.
			if (marraylist.size() > 0) {
				Message msg = new Message();
				msg.arg1 = 1;
				mRhandler.sendMessage(msg);
				break;
			}

			// mtype and mbool must be set before the worker starts, since it reads both.
			mtype = "F";
			mbool = true;
			JudgeVip_Youhui mthread = new JudgeVip_Youhui();
			new Thread(mthread).start();
			break;
		case 2:// 优惠卡
			mtype = "D";
			// Kept apart from mid so the remember dialog saves this card.
			mcardid = mid;
			mcardpass = mpass;
			mpayforment_price.setVisibility(View.VISIBLE);
			mpayforment_vip.setVisibility(View.VISIBLE);
			mpayforment_vip_remain.setVisibility(View.VISIBLE);
			mpayforment_tip.setVisibility(View.VISIBLE);
			mpayforment_price.setText("产品价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getPrice());
			mpayforment_XMprice.setText("刺绣价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getXMPrice() + ".00");
			mpayforment_MTprice.setText("免烫价格："
					+ getResources().getString(R.string.money_icon)
					+ DataSheetOrderdetField.getMTPrice() + ".00");
			mpayforment_vip.setText("优惠卡优惠率："
					+ getResources().getString(R.string.discount_unit));
			mpayforment_vip_remain.setText(Html.fromHtml("优惠金额："));
			mpayforment_tip.setText("余额：");
			mpayforment_kdzfjg.setText("您需要向快递人员支付余额：");
			mpayforment_kdzfjg.setVisibility(View.VISIBLE);
			mpayinput_progress.setVisibility(View.VISIBLE);
			mbool = true;
			JudgeVip_Youhui mthread2 = new JudgeVip_Youhui();
			new Thread(mthread2).start();
			break;
		}
	}

	/**
	 * Index 0 to 2 switches between the three entry sources, 4 moves to settlement and 5 returns
	 * to input; 3 is not handled here.
	 */
	void setDissVisible(int index) {
		switch (index) {
		case 0:// 自动显示提示
			mpayinput_getlastinfo.setChecked(true);
			zdlayout_num.setVisibility(View.VISIBLE);
			zdlayout_pass.setVisibility(View.VISIBLE);
			mpayinput_inputinfo.setChecked(false);
			sdlayout.setVisibility(View.GONE);
			mpayinput_inputcardnum.setVisibility(View.GONE);
			viplayout.setVisibility(View.GONE);
			mpayinput_inputpass.setVisibility(View.GONE);
			mpayinput_auto_info.setChecked(false);
			scanlayout_pass.setVisibility(View.GONE);
			scanlayout_num.setVisibility(View.GONE);
			break;
		case 1:// 手工输入
			mpayinput_getlastinfo.setChecked(false);
			zdlayout_num.setVisibility(View.GONE);
			zdlayout_pass.setVisibility(View.GONE);
			mpayinput_inputinfo.setChecked(true);
			sdlayout.setVisibility(View.VISIBLE);
			mpayinput_inputcardnum.setVisibility(View.VISIBLE);
			viplayout.setVisibility(View.VISIBLE);
			mpayinput_inputpass.setVisibility(View.VISIBLE);
			mpayinput_auto_info.setChecked(false);
			scanlayout_pass.setVisibility(View.GONE);
			scanlayout_num.setVisibility(View.GONE);
			break;
		case 2:// 扫描输入
			mpayinput_getlastinfo.setChecked(false);
			zdlayout_num.setVisibility(View.GONE);
			zdlayout_pass.setVisibility(View.GONE);
			mpayinput_inputinfo.setChecked(false);
			sdlayout.setVisibility(View.GONE);
			mpayinput_inputcardnum.setVisibility(View.GONE);
			viplayout.setVisibility(View.GONE);
			mpayinput_inputpass.setVisibility(View.GONE);
			mpayinput_auto_info.setChecked(true);
			scanlayout_pass.setVisibility(View.VISIBLE);
			scanlayout_num.setVisibility(View.VISIBLE);
			break;
		case 4:
			showDetail();
			setDetailValue();
			break;
		case 5:
			mpayinput_next.setText("下一步");
			mpayinput_result.setVisibility(View.GONE);
			mpayinput_title.setText("订单支付");
			// setShow with 0 to 2 redraws the chosen source; it does not rerun the voucher
			// relabelling of 4 or the saved-card load of 5.
			setShow(mcurrentselect);
			break;
		}
	}

	/**
	 * Besides the layouts for sources 0 to 2, index 3 shows cash settlement, 4 relabels the input
	 * step for vouchers and 5 loads a saved card; the extra-price rows follow their service flags
	 * for every index.
	 */
	void setShow(int index) {
		if (DataSheetOrderdetField.getXMIsServer().equals("否")) {
			mpayforment_XMprice.setVisibility(View.GONE);
		} else if (DataSheetOrderdetField.getXMIsServer().equals("是")) {
			mpayforment_XMprice.setVisibility(View.VISIBLE);
		}
		if (DataSheetOrderdetField.getMTIsServer().equals("否")) {
			mpayforment_MTprice.setVisibility(View.GONE);
		} else if (DataSheetOrderdetField.getMTIsServer().equals("是")) {
			mpayforment_MTprice.setVisibility(View.VISIBLE);
		}
		switch (index) {
		case 0:// 自动显示提示
			mpayinput_getlastinfo.setChecked(true);
			mpayinput_getlastinfo.setVisibility(View.VISIBLE);
			zdlayout_num.setVisibility(View.VISIBLE);
			zdlayout_pass.setVisibility(View.VISIBLE);
			mpayinput_inputinfo.setChecked(false);
			mpayinput_inputinfo.setVisibility(View.VISIBLE);
			sdlayout.setVisibility(View.GONE);
			mpayinput_inputcardnum.setVisibility(View.GONE);
			viplayout.setVisibility(View.GONE);
			mpayinput_inputpass.setVisibility(View.GONE);
			mpayinput_auto_info.setChecked(false);
			mpayinput_auto_info.setVisibility(View.VISIBLE);
			scanlayout_pass.setVisibility(View.GONE);
			scanlayout_num.setVisibility(View.GONE);
			break;
		case 1:// 手工输入
			// In voucher mode the saved-card row stays hidden, as setShow(4) left it.
			if (mvaluefrombundle != 1) {
				mpayinput_getlastinfo.setChecked(false);
				mpayinput_getlastinfo.setVisibility(View.VISIBLE);
				zdlayout_num.setVisibility(View.GONE);
				zdlayout_pass.setVisibility(View.GONE);
			}
			mpayinput_inputinfo.setChecked(true);
			mpayinput_inputinfo.setVisibility(View.VISIBLE);
			sdlayout.setVisibility(View.VISIBLE);
			mpayinput_inputcardnum.setVisibility(View.VISIBLE);
			viplayout.setVisibility(View.VISIBLE);
			mpayinput_inputpass.setVisibility(View.VISIBLE);
			mpayinput_auto_info.setChecked(false);
			mpayinput_auto_info.setVisibility(View.VISIBLE);
			scanlayout_pass.setVisibility(View.GONE);
			scanlayout_num.setVisibility(View.GONE);
			break;
		case 2:// 扫描输入
			if (mvaluefrombundle != 1) {
				mpayinput_getlastinfo.setChecked(false);
				mpayinput_getlastinfo.setVisibility(View.VISIBLE);
				zdlayout_num.setVisibility(View.GONE);
				zdlayout_pass.setVisibility(View.GONE);
			}
			mpayinput_inputinfo.setChecked(false);
			mpayinput_inputinfo.setVisibility(View.VISIBLE);
			sdlayout.setVisibility(View.GONE);
			mpayinput_inputcardnum.setVisibility(View.GONE);
			viplayout.setVisibility(View.GONE);
			mpayinput_inputpass.setVisibility(View.GONE);
			mpayinput_auto_info.setChecked(true);
			mpayinput_auto_info.setVisibility(View.VISIBLE);
			scanlayout_pass.setVisibility(View.VISIBLE);
			scanlayout_num.setVisibility(View.VISIBLE);
			break;
		case 3:
			showDetail();
			setDetailValue();
			break;
		case 4:
			mpayinput_title.setText("订购券");

			mpayinput_getlastinfo.setVisibility(View.GONE);
			zdlayout_num.setVisibility(View.GONE);
			zdlayout_pass.setVisibility(View.GONE);

			mpayinput_inputinfo.setChecked(true);
			mpayinput_inputinfo.setText("手工输入订购券号，密码");
			sdlayout.setVisibility(View.VISIBLE);
			mpayinput_inputcardnum.setVisibility(View.VISIBLE);
			viplayout.setVisibility(View.VISIBLE);
			mpayinput_inputpass.setVisibility(View.VISIBLE);
			mpayinput_inputcardnum.setHint("输入订购券号");
			mpayinput_inputpass.setHint("输入订购券密码");

			mpayinput_auto_info.setChecked(false);
			mpayinput_auto_info.setText("扫描订购券二维码完成输入");
			mpayinput_auto_cardnum.setHint("订购券号");
			scanlayout_pass.setVisibility(View.GONE);
			mpayinput_auto_pass.setHint("订购券密码");
			scanlayout_num.setVisibility(View.GONE);
			
			// The scanned fields start empty, so judgeContent rejects the scan source until a scan
			// fills them.
			mpayinput_auto_cardnum.setText("");
			mpayinput_auto_pass.setText("");
			break;
		case 5:
			// Reads the card that saveVipInfo stores under the same preference file and keys; with
			// none stored, the saved-card radio is made unclickable.
			SharedPreferences sp = this.getSharedPreferences("loginparam",
					Context.MODE_PRIVATE);
			String mcardnum = sp.getString("cardnum", "");
			if (mcardnum.length() > 0) {
				mlastinfo_bool = true;
				mid = sp.getString("cardnum", "");
				// mlast_info records the saved number so next can tell when the card in use is
				// already remembered.
				mlast_info = mid;
				mpass = sp.getString("cardpass", "");
				mpayinput_getlastcardnum.setText(mid);
				mpayinput_getlastpass.setText(mpass);
			} else {
				mpayinput_getlastinfo.setClickable(false);
			}
			break;
		}

	}

	/**
	 * Long numbers take the rate from the row's item2, using 100 when it is empty and the integer
	 * part otherwise, e.g. 85.00 gives 85. Short numbers read characters 2 and 3, and any parse or
	 * length failure gives 0.
	 */
	private int setVipPrice() {
		int result = 0;
		if (mid.length() > 10) {
			String str = dbList.get(0).getItem2();
			if (str.equals("")) {
				str = "100";
			}
			result = Integer.parseInt(str.split("\\.")[0]);
		} else {
			try {
				result = Integer.parseInt(mid.substring(2, 4));
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Rounds half up to a whole number and returns it as a double, e.g. 22.5 becomes 23.0.
	 */
	private double convert(double value) {
		long l1 = Math.round(value); // 四舍五入
		return l1 / 1.0;
	}

	/**
	 * Turns a percentage into tenths with at most one decimal: 85 gives 8.5, 80 gives 8, and 7
	 * gives 0.7 because only the first digit after the point of 0.7000000000000001 is kept.
	 */
	private String setDiscount(int discount) {
		String str = String.valueOf(discount * 0.1);
		String[] strArray = str.split("\\.");
		if (strArray[1].equals("0")) {
			str = strArray[0];
		} else {
			str = strArray[0] + "." + strArray[1].charAt(0);
		}
		return str;
	}

	/**
	 * Long numbers take the voucher value from the row's item2, an empty value meaning 0. Short
	 * numbers take characters 2 and 3 as a base and character 4 as a multiplier code, e.g. base 05
	 * with code 2 gives 500. Code 0, any other digit, a short string or a parse failure gives 0.
	 */
	int setDgqPrice() {
		int sum = 0;
		if (mid.length() > 10) {
			String str = dbList.get(0).getItem2();
			if (str.equals("")) {
				str = "0";
			}
			System.out.println(str);
			sum = Integer.parseInt(str.split("\\.")[0]);
		} else {
			try {
				int tempint = Integer.parseInt(mid.substring(2, 4));
				String temp = mid.substring(4, 5);
				if (temp.endsWith("0")) {
					sum = 0;
				} else if (temp.endsWith("1")) {
					sum = tempint * 10;
				} else if (temp.endsWith("2")) {
					sum = tempint * 100;
				} else if (temp.endsWith("3")) {
					sum = tempint * 1000;
				}
			} catch (Exception e) {

			}
		}
		return sum;
	}

	/**
	 * Returns 10 raised to index by repeated multiplication; an index of 0 or below gives 1, and
	 * the result fits an int only up to index 9.
	 */
	int getMi(int index) {
		int sum = 1;
		for (int i = 0; i < index; i++) {
			sum = sum * 10;
		}
		return sum;
	}

	/**
	 * Asks whether to remember the discount card; the dialog cannot be cancelled, so it closes
	 * through one of its two buttons, and both go on to save the order.
	 */
	public void AlertRemeberVipInfo(Context con) {
		AlertDialog.Builder ab = new AlertDialog.Builder(con);
		ab.setCancelable(false);
		ab.setTitle("记录VIP卡信息");
		ab.setMessage("是否需要自动记录VIP卡信息，下次订购获得自动优惠？");
		ab.setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveVipInfo();
				new SaveNowOrderRunnable(PayMentInput.this);
				dialog.dismiss();
			}
		});

		ab.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new SaveNowOrderRunnable(PayMentInput.this);
				dialog.dismiss();
			}
		});

		ab.show();
	}
	
	/**
	 * Stores the card priced in setDetailValue under the keys that setShow(5) reads; commit writes
	 * synchronously.
	 */
	void saveVipInfo () {
		SharedPreferences sp = this.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("cardnum", mcardid);
		ed.putString("cardpass", mcardpass);
		ed.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cart badge from ORDER_DET each time the screen comes back to the
		// foreground.
		String tableName = "ORDER_DET";
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

}
