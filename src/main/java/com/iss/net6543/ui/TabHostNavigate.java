/*
 * Serves as the app's main screen: a tab host holding the home programs page, plus a bottom bar of
 * buttons and an options menu that open other screens. Features that need an account send users
 * who aren't logged in (Constant.IF_ENTER 0) to the login screen instead. On creation it reads
 * saved login state from the "loginparam" preferences into the shared Constant fields, sizes the
 * bottom bar to a cached background image, and starts background web queries. Those threads report
 * back through mHandler by msg.arg1: 1 shows an order dialog and 5 refreshes the badge. orderQuery
 * must run before getShoppingCount, because orderQuery is what creates mHandler. The back key
 * opens an exit dialog whose confirm path clears caches, finishes the registered activities and
 * ends the process.
 */
package com.iss.net6543.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.account.RoomActivity;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.ExceptionHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;
import com.iss.net6543.util.WebUtil;

import java.io.File;
import java.io.InputStream;

public class TabHostNavigate extends TabActivity implements View.OnClickListener {
	private Button button_room, button_ProLibrary, button_ShoppingCar,
			button_AccountManagement, button_AboutUs, button_ServicePromise,
			button_UpDate, button_More;
	private TabHost mTabHost;
	private String username = null;
	private BadgeView badge;
	private NewApkDownload apkUPdata;
	private SharedPreferences getmeberid;
	LinearLayout layout_bottom_view;
	private final String TAB_HOME = "Home";

	public String getMeberID() {
		return getmeberid.getString("meberid", "");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("TabHostNavigate---onCreate");
		setContentView(R.layout.main);
		ExceptionHandler.getInstance().init(getApplicationContext());
		apkUPdata = new NewApkDownload();

		// Login state is read from the same "loginparam" file and keys that Login_Logou removes,
		// so the key names ("falg", "us", "meberid") must stay in step between the two methods.
		SharedPreferences sp = this.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		// 初始化登录参数对象
		boolean flag = sp.getBoolean("falg", false);
		username = sp.getString("us", null);

		// Only a saved true flag marks the user as logged in; otherwise IF_ENTER becomes 0 and
		// login_MemberId keeps whatever value it already held.
		if (flag) {
			String userId = sp.getString("meberid", null);
			Constant.IF_ENTER = 1;
			Constant.login_MemberId = userId;
			Log.i("login_MemberId", "login_MemberId"
					+ Constant.login_MemberId);
			Constant.showName = username;
		} else {
			Constant.IF_ENTER = 0;
		}

		layout_bottom_view = (LinearLayout) findViewById(R.id.layout_bottom_view);
		setBottomBackBround();
		button_room = (Button) findViewById(R.id.button_room);
		button_ProLibrary = (Button) findViewById(R.id.button_ProLibrary);
		button_ShoppingCar = (Button) findViewById(R.id.button_ShoppingCar);
		button_AccountManagement = (Button) findViewById(R.id.button_AccountManagement);
		button_AboutUs = (Button) findViewById(R.id.button_AboutUs);
		button_ServicePromise = (Button) findViewById(R.id.button_ServicePromise);
		button_UpDate = (Button) findViewById(R.id.button_UpDate);
		button_More = (Button) findViewById(R.id.button_More);
		button_room.setOnClickListener(this);
		button_ProLibrary.setOnClickListener(this);
		button_ShoppingCar.setOnClickListener(this);
		button_AccountManagement.setOnClickListener(this);
		button_AboutUs.setOnClickListener(this);
		button_ServicePromise.setOnClickListener(this);
		button_UpDate.setOnClickListener(this);
		// The More button opens the options menu built in onCreateOptionsMenu instead of going
		// through onClick.
		button_More.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// Only one tab is added; the bottom-bar buttons start separate activities rather than
		// switching tabs.
		mTabHost = getTabHost();
		TabHost.TabSpec tabHost_Home = mTabHost.newTabSpec(TAB_HOME)
				.setIndicator(TAB_HOME);

		tabHost_Home.setContent(new Intent(this, ProgramsHome.class));

		// 将tabspec添加到TabHost组件中
		mTabHost.addTab(tabHost_Home);
		/**
		 * 进入程序时由子线程进行订单查询检测
		 * **/

		orderQuery();
	

		FrameLayout layout = (FrameLayout) findViewById(R.id.bottom_layout);
		// badge is the view that onResume and resetCount update through QueryBadgeCount.
		badge = (BadgeView) findViewById(R.id.num_show);
		// 获取购物车商品的数量并存在全局变量中
		getShoppingCount(Constant.login_MemberId);

	}

	/**
	 * Runs only for a non-empty member id and expects a non-null one. The web call runs on its own
	 * thread. A null or "neterror" reply leaves the stored count unchanged; any other reply is
	 * parsed into CustomApplication.shoppingCarCount, and a message with arg1 5 is posted so the
	 * badge refreshes on the main thread.
	 */
	private void getShoppingCount(final String login_MemberId) {
		if (!login_MemberId.equals("")) {

			new Thread(new Runnable() {
				@Override
				public void run() {
					Object Ishave = WebUtil.soapOperate(
							getApplicationContext(), "getCartCount",
							new String[] { "memberID" },
							new String[] { login_MemberId });
					if (Ishave != null && !Ishave.equals("neterror")) {
						CustomApplication.shoppingCarCount = WebUtil
								.parseStringResult(Ishave);
						mHandler.obtainMessage(0, 5, 0).sendToTarget();
					}
				}

			}).start();
		}
	}

	/**
	 * 设置底部背景图片
	 */
	private void setBottomBackBround() {
		// The scaled bitmap is kept in a process-wide cache under "bottom_bg", so later creations
		// of this screen skip decoding.
		Bitmap bitmap = BitmapCacheProcess.getInstance().getCacheByKey(
				"bottom_bg");
		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		int screenWidth = display.getWidth();
		if (bitmap == null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel with no alpha channel, halving memory compared
			// with ARGB_8888.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;

			InputStream is = getResources().openRawResource(
					R.drawable.main_bottom_bg);
			BitmapFactory.decodeStream(is, null, opt);
			closeStream(is);
			// The sample size is the integer ratio of image width to screen width, with a minimum
			// of 1. For example, a 1440-pixel-wide image on a 480-pixel screen gives 3, while a
			// 320-pixel image on that screen gives 0, which is raised to 1.
			int be = (int) (opt.outWidth / screenWidth);
			if (be <= 0)
				be = 1;
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = be;
			// The first decode used up the stream; the second reads the picture from its start again.
			is = getResources().openRawResource(R.drawable.main_bottom_bg);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			closeStream(is);
			BitmapCacheProcess.getInstance().putCacheByKey("bottom_bg", bitmap);
		}
		// The bar takes the full screen width and a height that keeps the image's aspect ratio; w
		// is a float so h / w is not integer division. For example, a 960x160 image on a 480-pixel
		// screen gives x ≈ 0.1667 and a height of 80.
		int h = bitmap.getHeight();
		float w = bitmap.getWidth();
		double x = h / w;
		int width = screenWidth;
		int height = (int) (screenWidth * x);
		layout_bottom_view.setLayoutParams(new LinearLayout.LayoutParams(width,
				height));

		if (bitmap != null) {
			layout_bottom_view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * Errors on close are ignored because the stream has already been read by then.
	 */
	private static void closeStream(InputStream in) {
		try {
			in.close();
		} catch (Exception e) {
		}
	}

	/**
	 * 启动订单查询功能
	 */
	private static boolean BEL_SHOP = true;

	private String str_orderQuery = "";

	/**
	 * Starts an update check, builds the handler that every background result in this class goes
	 * through, then queries orders on a new thread.
	 */
	public void orderQuery() {

		// 子线程的查询结果通过Handler交给主线程处理
		apkUPdata.checkApkUpdata(TabHostNavigate.this, true);

		// The handler is created here on the main thread, so its messages run there; it switches
		// on msg.arg1, not msg.what.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// UI更新运算操作
				super.handleMessage(msg);
				switch (msg.arg1) {
				case 1:

					// BEL_SHOP is static, so this dialog appears at most once per process, even if
					// the activity is created again.
					if (BEL_SHOP) {
						BEL_SHOP = false;
						OrdersRemakeImage.showIntentDialog(TabHostNavigate.this,
								1);
					}
					break;
				// Case 5 has no break and falls into default, which only breaks.
				case 5:
					resetCount();
				default:
					break;
				}
			}
		};

		new Thread() {

			@Override
			public void run() {
				// Only a reply of exactly "1" posts a message; any other reply, including null,
				// does nothing.
				str_orderQuery = WebService.orderQuery(Constant.login_MemberId);
				if ("1".equals(str_orderQuery)) {

					Message msg = new Message();
					msg.arg1 = 1;
					mHandler.sendMessage(msg);

				}

			}

		}.start();

	}

	/**
	 * Stays null until orderQuery runs.
	 */
	private Handler mHandler = null;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The shopping car and feedback buttons open their screen when IF_ENTER is 1 and login
		// when it is 0, and do nothing for other values; the account button opens login for any
		// value other than 1.
		switch (v.getId()) {
		case R.id.button_room:
			// 点击房型，切换到房型对应的Activity
			intent.setClass(TabHostNavigate.this, RoomActivity.class);
			startActivity(intent);
			break;
		case R.id.button_ProLibrary:
			// 点击家居，切换到家居对应的Activity
			intent.setClass(TabHostNavigate.this, CategoryActivity_UI.class);
			startActivity(intent);
			break;
		case R.id.button_ShoppingCar:
			System.out.println("click");
			// 点击购物车，切换到购物车对应的Activity
			if (Constant.IF_ENTER == 1) {

				intent.putExtra("skip_status", "1");
				intent.setClass(TabHostNavigate.this, ShoppingCar.class);
				startActivity(intent);
			} else if (Constant.IF_ENTER == 0) {
				intent.setClass(TabHostNavigate.this, UserLogin.class);
				startActivity(intent);

			}
			break;
		case R.id.button_AccountManagement:
			if (Constant.IF_ENTER == 1) {
				Intent gotochangePass = new Intent();
				gotochangePass.setClass(TabHostNavigate.this,
						UserWardrobe.class);
				startActivity(gotochangePass);

			} else {
				intent.setClass(TabHostNavigate.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.button_AboutUs:
			// 点击关于，切换到关于对应的Activity
			Bundle mbundle_about = new Bundle();
			// AboutApp receives "about" or "SERVICE" under the key "key"; the service-promise
			// button and the menu item both send "SERVICE".
			mbundle_about.putString("key", "about");
			Intent aboutintent = new Intent();
			aboutintent.setClass(TabHostNavigate.this, AboutApp.class);
			aboutintent.putExtras(mbundle_about);
			startActivity(aboutintent);
			break;
		case R.id.button_ServicePromise:
			// 点击服务承诺，切换到服务承诺对应的Activity
			Bundle mbundle_service = new Bundle();
			mbundle_service.putString("key", "SERVICE");
			intent.setClass(TabHostNavigate.this, AboutApp.class);
			intent.putExtras(mbundle_service);
			startActivity(intent);
			break;
		case R.id.button_UpDate:
			if (Constant.IF_ENTER == 1) {
				intent.setClass(TabHostNavigate.this, UserFeedBack.class);
				startActivity(intent);

			} else if (Constant.IF_ENTER == 0) {
				intent.setClass(TabHostNavigate.this, UserLogin.class);
				startActivity(intent);
			}
			break;
			default:
				break;
		}
	}

	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	// 创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.more_menu, menu);
		return true;

	}

	// 对菜单操作
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The service and feedback cases break and reach the final return false, while the other
		// handled items return true.
		switch (item.getItemId()) {

		case R.id.Service_Commitment:
			Intent intent_fuwuchengnuo = new Intent();
			Bundle mbundle_fuwuchengnuo = new Bundle();
			mbundle_fuwuchengnuo.putString("key", "SERVICE");
			intent_fuwuchengnuo.setClass(TabHostNavigate.this, AboutApp.class);
			intent_fuwuchengnuo.putExtras(mbundle_fuwuchengnuo);
			startActivity(intent_fuwuchengnuo);
			break;
		case R.id.More_MenuFeedBack:
			Intent intentFeed = new Intent();
			if (Constant.IF_ENTER == 1) {
				intentFeed.setClass(TabHostNavigate.this, UserFeedBack.class);
				startActivity(intentFeed);

			} else if (Constant.IF_ENTER == 0) {
				intentFeed.setClass(TabHostNavigate.this, UserLogin.class);
				startActivity(intentFeed);
			}
			break;
		case R.id.More_Update:
			// 检测是否有更新
			if (apkUPdata.getIsCanDown()) {
				// Re-checks for updates only when getIsCanDown reports true, passing false as the
				// second argument where orderQuery passes true.
				apkUPdata.checkApkUpdata(TabHostNavigate.this, false);
			}
			return true;
		case R.id.menu_proLibray_ChangePass:
			startActivity(new Intent(this, Constant.IF_ENTER == 1 ? UserChangePass.class : UserLogin.class));
			return true;
		case R.id.More_Logout:
			// 退出登录
			if (Constant.IF_ENTER == 1) {
				// Logout clears the stored cart count, the saved login keys and the login globals,
				// then refreshes the badge.
				CustomApplication.shoppingCarCount = "";
				Login_Logou();
				resetCount();
			}

			return true;
		}
		return false;

	}

	/**
	 * Deletes the downloaded-file directory under the app's file path and stops picture downloads.
	 * It then finishes each non-null registered activity, empties the list and closes the
	 * databases. Finally it brings up the home screen and ends the process with System.exit.
	 */
	public void exitClient(Context context) {

		FileTodo.getInstance().deleteDir(
				new File(FileTodo.getInstance().getFilePathHouse(
						getApplicationContext())
						+ Constant.PHONE_URL));

		DownPicHandler.getIntance().shutdown();
		for (int i = 0; i < MainService.allActivity.size(); i++) {
			if (MainService.allActivity.get(i) != null)
				MainService.allActivity.get(i).finish();
		}
		MainService.allActivity.removeAll(MainService.allActivity);
		DBAdapter.closeAllSql();
		
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(startMain);
		System.exit(0);
	}

	/**
	 * A first back-key press opens the exit dialog and returns false instead of passing the event
	 * on; repeats and other keys go to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			showTips();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	private void showTips() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.Exit)
				.setMessage(R.string.MakeSureExit)
				.setPositiveButton(R.string.Sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The bitmap cache, including the bottom-bar image, is cleared
								// before exiting.
								BitmapCacheProcess.getInstance().clear();
								exitClient(TabHostNavigate.this);
							}
						})
				.setNegativeButton(R.string.Cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// nothing
							}

						}).create();
		alertDialog.show();
	}

	/**
	 * commit writes synchronously before the globals are reset, so a restart after logout reads a
	 * logged-out state in onCreate.
	 */
	public void Login_Logou() {

		SharedPreferences sp = this.getSharedPreferences("loginparam",
				Context.MODE_PRIVATE);
		// 初始化登录参数对象
		SharedPreferences.Editor ed = sp.edit();
		// 删除Flag
		ed.remove("falg");
		// 删除username
		ed.remove("us");
		// 删除password
		ed.remove("ps");
		// 删除MemberID
		ed.remove("meberid");
		ed.commit();
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
	}

	/**
	 * Exceptions from the default state restore are caught and ignored; onSaveInstanceState below
	 * does the same for saving.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {

		}
	}

	/**
	 * Refreshes the badge from the ORDER_DET table each time the screen returns to the foreground.
	 */
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		 QueryBadgeCount.setTabBadgeCount(this, badge, tableName);

	}

	/**
	 * Makes the same badge call as onResume but with an empty table name; it runs after the cart
	 * count is fetched and after logout.
	 */
	void resetCount(){
		 QueryBadgeCount.setTabBadgeCount(this, badge, "");
	}
}
