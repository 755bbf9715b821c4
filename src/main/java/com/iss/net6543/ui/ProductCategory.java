/*
 * Shows the product subcategories stored under one parent category and lets the user search, scan
 * or dictate a fabric code from the same screen. onCreate reads the category ID and name from the
 * launching intent or the saved state, then initData queries the local DATE_ITEM_MAIN table and
 * fills the grid, and setProEvent attaches every click and text listener to the views that
 * initData looked up. Grid clicks and local barcode matches open FabricChoices. Online barcode
 * lookups go through FabricChoicesRunnable and come back through mListener into scanEventPro. Menu
 * actions and bottom buttons route to other screens, sending users with Constant.IF_ENTER not
 * equal to 1 to UserLogin where sign-in is required.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.ui.R;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.PublicConstant;
import com.iss.net6543.ui.account.RoomActivity;
import com.iss.net6543.ui.apater.ProductCategoryAdapter;
import com.iss.net6543.ui.custom.FloatingWindows;
import com.iss.net6543.ui.custom.GridViewModiff;
import com.iss.net6543.ui.custom.OnSizeChangedListener;
import com.iss.net6543.ui.custom.ScrollChangedView;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.ui.runnable.FabricChoicesRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ProductCategory extends Activity {

	private ScrollChangedView mhome_scroller;
	private TextView titleName;
	private GridViewModiff mhome_temp_gridview;
	private TextView prompt_scroll_text;
	LinearLayout layout_bottom_view;
	private Button button_room, button_ProLibrary, button_ShoppingCar,
			button_AccountManagement, button_AboutUs, button_ServicePromise, button_UpDate, button_More;
	/**
	 * Category ID and display name; they come from the intent extras or the saved state and are
	 * written back in onSaveInstanceState under the same keys.
	 */
	String dataID, dataName;
	private NewApkDownload apkUPdata;//apk更新服务对象
	private EditText mfabric_2_editext;//查询输入框
	private Button mfabric_2_search, mfabric_2_voice, mfabric_2_capture;//查询按钮
	
	/**
	 * Request code for the barcode capture screen, matched in onActivityResult.
	 */
	private final int LINE_FIND = 0;// 扫描查询请求码
	private final int VOIDE_FIND = 1234;//语音查询
	/**
	 * Style value that mListener.onResult handles; any other style is ignored.
	 */
	private final int SCAN_INPUT = 4;//扫描查询
	/**
	 * Rows of the subcategory query; grid positions index into this list, and onDestroy clears it.
	 */
	private ArrayList<DBModel> dbexcReault; //数据库查询返回结果集
	private BadgeView badge;// 购物车数量提醒
    private BadgeView badge_2;// 全屏购物车数量提醒

	/**
	 * Order matters here: setContentView must come before initData, which looks views up by ID,
	 * and setProEvent must come after it, because the listeners attach to the fields initData
	 * assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取屏幕宽度
		if(MainService.mCurrentWidth == 0){
			// The screen width is cached in MainService only once, while the shared value is still
			// 0; later activities reuse it.
			WindowManager wm = getWindowManager();   
			Display display = wm.getDefaultDisplay();   
			int screenWidth = display.getWidth();
			MainService.mCurrentWidth = screenWidth;
		}
		// A fresh start reads the extras from the intent, while a recreated activity reads the
		// same two keys that onSaveInstanceState stored.
		if (savedInstanceState == null) {
			Bundle mbundle = getIntent().getExtras();
			dataID = mbundle.getString("ProductCategoryID");
			dataName = mbundle.getString("ProductCategoryName");
		}else{
			 Bundle mbundle =savedInstanceState;
			 dataID=mbundle.getString("ProductCategoryID");
			 dataName=mbundle.getString("ProductCategoryName");
		}
		System.out.println("productCategory---onCreate--"+dataID+"--"+dataName);
		setContentView(R.layout.product_category);
		MainService.allActivity.add(ProductCategory.this);
		initData();
		setProEvent();
		
		// 绑定购物车提示事件
        FrameLayout bottom_layout = (FrameLayout) findViewById(R.id.bottom_layout);
        // badge is taken from the layout, while badge_2 is built and attached to layout_shopping;
        // onResume and resetCount update both.
        badge = (BadgeView) findViewById(R.id.num_show);
        FrameLayout layout_shopping = (FrameLayout) findViewById(R.id.layout_shopping);
        badge_2 = new BadgeView(ProductCategory.this, layout_shopping);
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		
		//加载头部title右侧button菜单
		TitleJumpEvent.creatTitleJumpa(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
		//获取首页主要模块视图
		mhome_temp_gridview = (GridViewModiff) findViewById(R.id.mhome_temp_gridview);
	
		//获取底部bottom部分事件
		layout_bottom_view = (LinearLayout) findViewById(R.id.layout_bottom_view);
		// The bottom bar is sized from the screen width before its buttons are looked up.
		setBottomBackBround();

		button_room = (Button) findViewById(R.id.button_room);
		button_ProLibrary = (Button) findViewById(R.id.button_ProLibrary);
		button_ShoppingCar = (Button) findViewById(R.id.button_ShoppingCar);
		button_AccountManagement = (Button) findViewById(R.id.button_AccountManagement);
		button_AboutUs = (Button) findViewById(R.id.button_AboutUs);
		button_ServicePromise = (Button) findViewById(R.id.button_ServicePromise);
		button_UpDate = (Button) findViewById(R.id.button_UpDate);//update更新
		button_More = (Button) findViewById(R.id.button_More);//更多
		titleName = (TextView) findViewById(R.id.shoppingCar_TitletextView);
		prompt_scroll_text = (TextView) findViewById(R.id.prompt_scroll_text);
		mhome_scroller = (ScrollChangedView) findViewById(R.id.mhome_scroller);
		mfabric_2_editext  = (EditText) findViewById(R.id.mfabric_2_editext);
		mfabric_2_search  = (Button) findViewById(R.id.mfabric_2_search);
		mfabric_2_voice  = (Button) findViewById(R.id.mfabric_2_voice);
		mfabric_2_capture = (Button) findViewById(R.id.mfabric_2_capture);
		//update升级程序对象定义
		apkUPdata =new NewApkDownload();//更新apk需要用到
		// The title shows the category name passed in, before any rows are loaded.
		titleName.setText(dataName);
		// 获取数据库分类数据
		String sqlStr = "select ITEM_AUTO_ID,PARENT_ID,ITEM_VALUE, ITEM_TEXT ,ITEM_PIC, ATTACH_FLAG from DATE_ITEM_MAIN "
				+ "where PARENT_ID='"+String.valueOf(dataID).replace("'", "''")+"' and ITEM_CATEGORY='COM_GROUPS' and DELETE_FLAG='0'"
				+ " order by ORDER_BY asc";
		// Rows are subcategories of dataID in the COM_GROUPS category that are not deleted, sorted
		// by ORDER_BY; single quotes in the ID are doubled so that the value stays inside the SQL
		// literal.
		dbexcReault = DBAdapter.doQuery_array(sqlStr, null,ProductCategory.this.getApplicationContext());

		// A null result and an empty result both show the prompt text and leave the grid without
		// an adapter.
		if (dbexcReault == null) {
			prompt_scroll_text.setVisibility(View.VISIBLE);;
		} else {

			if (dbexcReault.size() < 1) {// 没有数据
				prompt_scroll_text.setVisibility(View.VISIBLE);
			} else {
				// 获取屏幕宽度
				WindowManager wm = getWindowManager();   
				Display display = wm.getDefaultDisplay();   
				int screenWidth = display.getWidth();

				ProductCategoryAdapter mHomeViewTool = new ProductCategoryAdapter(this,
						dbexcReault, mhome_temp_gridview, screenWidth);
				
				// 载入适配器数据
				mhome_temp_gridview.setAdapter(mHomeViewTool,true);
			}
		}
	}
	
	/**
	 * 设置底部背景
	 */
	private void setBottomBackBround() {
		// The scaled bottom background is kept in BitmapCacheProcess under "bottom_bg", so only
		// the first call on a cache miss decodes the resource.
		Bitmap bgbitmap = BitmapCacheProcess.getInstance().getCacheByKey("bottom_bg");
		// 获取屏幕宽度
		WindowManager wm = getWindowManager();   
		Display display = wm.getDefaultDisplay();
		int screenWidth = display.getWidth();
		
		if(bgbitmap == null){
			Options opt = new Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;   
			opt.inPurgeable = true;  
			opt.inInputShareable = true;  
			InputStream is = getResources().openRawResource(R.drawable.main_bottom_bg);  
			BitmapFactory.decodeStream(is, null, opt);
			closeStream(is);
			// The sample size is the integer ratio of image width to screen width: an image 1440
			// wide on a 480 screen gives 3, and an image narrower than the screen gives 0, which
			// is raised to 1.
			int be =  opt.outWidth / screenWidth;
			if(be  <= 0){
				be = 1;
			}
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = be;
			// The first decode used up the stream; the second reads the picture from its start again.
			is = getResources().openRawResource(R.drawable.main_bottom_bg);
			bgbitmap = BitmapFactory.decodeStream(is, null, opt);
			closeStream(is);
			BitmapCacheProcess.getInstance().putCacheByKey("bottom_bg", bgbitmap);
		}
		// The width is a float so that h / w is a real ratio rather than integer division.
		int h = bgbitmap.getHeight();
		float w = bgbitmap.getWidth();
		double x = h / w;
		//高度按宽度等比例
		int width = screenWidth;
		// The height keeps the image's aspect ratio at full screen width: a 480 by 60 bitmap gives
		// a ratio of 0.125, so a 720-wide screen gets a bar 90 high.
		int height = (int) (screenWidth * x);
		layout_bottom_view.setLayoutParams(new LinearLayout.LayoutParams( width, height));
		layout_bottom_view.setBackgroundDrawable(new BitmapDrawable(bgbitmap));
	}

	/**
	 * Close errors are only printed, so a failed close never interrupts the background setup.
	 */
	private void closeStream(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 设置事件操作
	 */
	private void setProEvent() {
		
		// The grid position indexes dbexcReault, the same list given to the adapter, and the item
		// indexes follow the select column order: 0 is ITEM_AUTO_ID, parsed to an int, 3 is
		// ITEM_TEXT and 5 is ATTACH_FLAG.
		mhome_temp_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				intent.setClass(ProductCategory.this, FabricChoices.class);
				intent.putExtra("mcoatname", Integer.parseInt(dbexcReault.get(position).getItem(0)));
				intent.putExtra("mname", dbexcReault.get(position).getItem(3));
				intent.putExtra(Constant.ATTACH_FLAG_PARAME,dbexcReault.get(position).getItem(5));
				ProductCategory.this.startActivity(intent);
			}

		});
		button_room.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(ProductCategory.this, RoomActivity.class);
				ProductCategory.this.startActivity(intent);
			}
		});
		button_ProLibrary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(ProductCategory.this, CategoryActivity_UI.class);
				ProductCategory.this.startActivity(intent);
			}
		});
		// Constant.IF_ENTER of 1 counts as signed in, because Login_Logou resets it to 0; any
		// other value opens no screen.
		button_ShoppingCar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent1 = new Intent();
				if(Constant.IF_ENTER==1){
					intent1.putExtra("skip_status", "1");
					intent1.setClass(ProductCategory.this, ShoppingCar.class);
					ProductCategory.this.startActivity(intent1);
				}else if(Constant.IF_ENTER==0){
					intent1.setClass(ProductCategory.this, UserLogin.class);
					ProductCategory.this.startActivity(intent1);
				}
			}
		});
		// Unlike the shopping car button, any value other than 1 goes to UserLogin.
		button_AccountManagement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// 判断登录状态，如果用户已经登录，直接跳转到帐户管理界面；否则跳转到登录界面
				if(Constant.IF_ENTER==1){
					Intent gotochangePass = new Intent();
					gotochangePass.setClass(ProductCategory.this,
							UserWardrobe.class);
					ProductCategory.this.startActivity(gotochangePass);
				}else{
					Intent it=new Intent();
					it.setClass(ProductCategory.this, UserLogin.class);
					ProductCategory.this.startActivity(it);
				}
			}
		});
		// about us
		button_AboutUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// AboutApp is opened with key "about"; the service promise button and menu item
				// reuse it with key "SERVICE".
				Bundle mbundle_about = new Bundle();
				mbundle_about.putString("key", "about");
				Intent aboutintent = new Intent();
				aboutintent.setClass(ProductCategory.this, AboutApp.class);
				aboutintent.putExtras(mbundle_about);
				ProductCategory.this.startActivity(aboutintent);
			}
		});
		
		//Service Promise
		button_ServicePromise.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle mbundle_service = new Bundle();
						mbundle_service.putString("key", "SERVICE");
						Intent intent = new Intent();
						intent.setClass(ProductCategory.this, AboutApp.class);
						intent.putExtras(mbundle_service);
						ProductCategory.this.startActivity(intent);
					}
				});
		
		//意见反馈
		button_UpDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The feedback screen follows the same rule as the shopping car: 1 opens
				// UserFeedBack, 0 opens UserLogin, and any other value does nothing.
				Intent intent=new Intent();
				if(Constant.IF_ENTER==1){
					intent.setClass(ProductCategory.this, UserFeedBack.class);
					ProductCategory.this.startActivity(intent);
				}else if(Constant.IF_ENTER==0){
					intent.setClass(ProductCategory.this, UserLogin.class);
					ProductCategory.this.startActivity(intent);
				}
				
			}
		});
		
		//更多按钮
		button_More.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "More" button opens the options menu that onCreateOptionsMenu inflates.
				openOptionsMenu();
			}
		});

		// The floating window is cancelled whenever the scroller's size changes;
		// onWindowFocusChanged shows it again under the same "ProductCategory" tag.
		mhome_scroller.setOnSizeChanged(new OnSizeChangedListener() {
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				FloatingWindows.cancel("ProductCategory");
			}
		});
		
		mfabric_2_editext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With text present only the search button is visible; with an empty box the voice
                // and capture buttons replace it.
                if(s.length()>0){
                    mfabric_2_search.setVisibility(View.VISIBLE);
                    mfabric_2_voice.setVisibility(View.GONE);
                    mfabric_2_capture.setVisibility(View.GONE);
                }else{
                    mfabric_2_search.setVisibility(View.GONE);
                    mfabric_2_voice.setVisibility(View.VISIBLE);
                    mfabric_2_capture.setVisibility(View.VISIBLE);
                }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	mfabric_2_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With an empty box the click does nothing; otherwise it only passes the search
				// button to PublicConstant.closeMethodManager.
				if(!mfabric_2_editext.getText().toString().equals("")){
					PublicConstant.closeMethodManager
		               	(ProductCategory.this,mfabric_2_search);
					   }
			}
		});
		
		mfabric_2_capture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent mintent = new Intent(ProductCategory.this,CaptureActivity.class);
				// The result is handled by setBarResultData.
				ProductCategory.this.startActivityForResult(mintent, LINE_FIND);
			}
		});
		
		mfabric_2_voice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PackageManager pm = getPackageManager();
				// Installed activities that can handle the speech intent are checked first, so a
				// device without a recognizer gets a toast and no intent is started.
				List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
				if (activities.size() != 0) {  
				    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,  RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "pls speak now!");
				    startActivityForResult(intent, VOIDE_FIND);
				} else {  
				    Toast.makeText(ProductCategory.this, "没有找到语音设备", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, and so are request codes other than the two
		// launched here.
		if (resultCode == RESULT_OK) {
			if(requestCode==LINE_FIND){
				setBarResultData(data); //扫描解析
			}else if(requestCode==VOIDE_FIND){
				setVoideResultData(data);//语音解析
			}
		}
	}
	
	/**
	 * 展示语音录入数据
	 */
	@SuppressWarnings("unchecked")
	private void setVoideResultData(Intent data) {
		// The recognizer's candidate phrases are listed in a full-screen popup; picking one fills
		// the search box.
		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(ProductCategory.this, android.R.layout.simple_list_item_1, matches);
		View mPopupview = LayoutInflater.from(this).inflate(R.layout.fabric_voidepopw, null);
		PopupWindow mPopupWindow = new PopupWindow(mPopupview,
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// A background drawable is set, which older PopupWindow versions need before back presses
		// and outside touches will dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		ListView mListView = (ListView) mPopupview.findViewById(R.id.fabric_list_popws);
		setVoideResultEvent(mListView,mPopupWindow,matches);
		mListView.setAdapter(mArrayAdapter);
		mPopupWindow.showAtLocation(mfabric_2_voice, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 语音录入数据操作事件
	 */
	private void setVoideResultEvent(ListView mListView,final PopupWindow mPopupWindow,final ArrayList<String> matches) {
		// The tapped position picks the phrase from the same matches list that backs the adapter.
		mListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String dataInfo = matches.get(arg2);
				// Every whitespace character is stripped, so "ab c 12" becomes "abc12"; the empty
				// matches of \s* replace nothing. Setting the text fires the text watcher, which
				// shows the search button.
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				String after = p.matcher(dataInfo).replaceAll("");
				mfabric_2_editext.setText(after);
				mPopupWindow.dismiss();
			}
		});
		
	}

	/**
	 * 展示扫描数据
	 */
	private void setBarResultData(Intent data) {

		// Both extras come from the capture screen's result intent.
		String barInfo = data.getStringExtra("SCAN_RESULT");
        String barType = data.getStringExtra("SCAN_RESULT_FORMAT");
        String barTypeNumber = "";
        
        	// Linear barcode formats map to "1", QR_CODE and DATA_MATRIX map to "2", and any other
        	// format leaves the number empty, which blocks the online lookup below.
        	if(	barType.equals("EAN_13")||
	        	barType.equals("UPC_A")||
	        	barType.equals("UPC_E")||
	        	barType.equals("EAN_8")||
	        	barType.equals("RSS_14")||
	        	barType.equals("CODE_39")||
	        	barType.equals("CODE_93")||
	        	barType.equals("CODE_128")||
	        	barType.equals("ITF")){
        		barTypeNumber = "1";
        	}else if(barType.equals("QR_CODE")||
        			barType.equals("DATA_MATRIX")){
        		barTypeNumber = "2";
        	}
        
        // The scan text is split on commas and needs at least three parts: part 1 is the
        // ITEM_VALUE looked up locally, and a "-" in part 0 selects the online path, so "A-1,X,Y"
        // looks up X online.
        String[] barInfoByte = barInfo.split(",");
        
        if(barInfoByte.length>=3){
        	// 转义单引号，避免扫描内容破坏SQL语句
        	String sqlQuery = "SELECT ITEM_AUTO_ID,ITEM_TEXT FROM DATE_ITEM_MAIN" +
			" WHERE ITEM_VALUE='"+barInfoByte[1].replace("'", "''")+"' AND DELETE_FLAG='0'";
	        ArrayList<DBModel> value = DBAdapter.doQuery_array(sqlQuery, null, this.getApplicationContext());
	        
	        boolean isLive = barInfoByte[0].contains("-");
	        //本地存在该商品，直接跳转到面料选择界面
	        if(value != null && value.size()>=1 && !isLive){
	        	// On a local match the first row opens FabricChoices, with part 0 of the scan as
	        	// the fabric name and UserHistory set to true.
	        	DBModel mDBModel = value.get(0);
	        	Intent intent = new Intent(this,FabricChoices.class);
				Bundle mbundle = new Bundle();
				mbundle.putInt("mcoatname", Integer.parseInt(mDBModel.getItem1())); 
				mbundle.putString("mffabric_name", barInfoByte[0]);
				mbundle.putString("mname", mDBModel.getItem2());
				mbundle.putBoolean("UserHistory", true);
				intent.putExtra(Constant.ATTACH_FLAG_PARAME, "");
				intent.putExtras(mbundle);
				startActivity(intent);
	        }else if(value != null && value.size()>=1 && isLive){
	        	//查询在线扫码结果
	        	if(!barTypeNumber.equals("")){
	        		// The online lookup starts only for a known barcode format; if the format is
	        		// unknown, a matching row leads to no action and no message.
	        		DBModel mDBModel = value.get(0);
		        	int styleID = Integer.parseInt(mDBModel.getItem1()); 
		        	// The runnable reports back through mListener, which passes results of style
		        	// SCAN_INPUT on to scanEventPro.
		        	FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(mListener,this);
		        	mRunnable.setScanComeInfo(barInfo,barTypeNumber,styleID,mRunnable);
	        	}
	        }else{
	        	//没有对应数据信息
	        	Toast.makeText(this, "商品信息不存在,请联系服务商！", Toast.LENGTH_LONG).show();
	        }
        }else{
        	//扫描信息有误
        	Toast.makeText(this, "条码信息错误,请联系服务商！", Toast.LENGTH_LONG).show();
        }
        
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
		
	}

	/**
	 * The menu resource is inflated from R.layout.more_menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.more_menu, menu);
		return true;
	}

	/**
	 * The service and feedback items return false after starting their screens; update, change
	 * password and logout break out and return true; unknown IDs return false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Service_Commitment://Service_Commitmen【服务承诺】
			Intent intent=new Intent();
			Bundle mbundle_service = new Bundle();
			mbundle_service.putString("key", "SERVICE");
			intent.setClass(ProductCategory.this, AboutApp.class);
			intent.putExtras(mbundle_service);
			ProductCategory.this.startActivity(intent);
			return false;
		case R.id.More_MenuFeedBack://More_MenuFeedBack 【意见反馈】
			Intent intentFeed=new Intent();
			if(Constant.IF_ENTER==1){
				intentFeed.setClass(ProductCategory.this, UserFeedBack.class);
				ProductCategory.this.startActivity(intentFeed);
			}else if(Constant.IF_ENTER==0){
				intentFeed.setClass(ProductCategory.this, UserLogin.class);
				ProductCategory.this.startActivity(intentFeed);
			}
			return false;
		case R.id.More_Update://More_Update 检测更新
			// The update check runs only when apkUPdata reports that a download is possible;
			// otherwise the item does nothing.
			if(apkUPdata.getIsCanDown()){
				apkUPdata.checkApkUpdata(ProductCategory.this, false);
			}
			break;
		case R.id.menu_proLibray_ChangePass:
			startActivity(new Intent(this, Constant.IF_ENTER == 1 ? UserChangePass.class : UserLogin.class));
			break;
		case R.id.More_Logout://More_Logout 【直接注销】
			// Logout runs only while signed in: it clears the stored login, empties the cached
			// cart count and resets both badges.
			if(Constant.IF_ENTER==1){
				Login_Logou();
				CustomApplication.shoppingCarCount = "";
				resetCount();
			}
			break;	
		default:
			return false;
		}
		return true;
	}
	
	/**
	 * 注销方法
	 */
	public void Login_Logou(){
		// The four login keys are removed from the private "loginparam" preferences and committed
		// at once, then the in-memory login flag and member ID are reset.
		SharedPreferences sp=getSharedPreferences("loginparam",MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.remove("falg");
		ed.remove("us");
		ed.remove("ps");
		ed.remove("meberid");
		ed.commit();
		Constant.IF_ENTER=0;
		Constant.login_MemberId="";
	}
	
	/**
	 * The floating window is shown when the window gains focus and cancelled when it loses focus,
	 * so it only appears while this screen is in front.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// 窗口获得焦点时显示FloatingWindows，失去焦点时取消
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			FloatingWindows.show(mhome_scroller, "ProductCategory");
		}else{
			FloatingWindows.cancel("ProductCategory");
		}
	}  
	
	/**
	 * Removes the entry that onCreate added to MainService.allActivity.
	 */
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
		
		// The row list is emptied and dropped, since nothing reads it after the activity is gone.
		if (dbexcReault != null) {
			dbexcReault.clear();
		}
		dbexcReault = null;
		
	};

	/**
	 * Receives the online scan lookup started in setBarResultData.
	 */
	OperateAtionListener mListener = new OperateAtionListener(){

		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			// A null result shows a not-found toast; for results of any other style than
			// SCAN_INPUT, nothing happens.
			ArrayList<DBModel> arrayResult = (ArrayList<DBModel>) objectResult;
			if(objectResult == null){
				Toast.makeText(ProductCategory.this, "条码信息不存在，请联系服务商！", Toast.LENGTH_SHORT).show();
			}else{
				switch (style) {
				case SCAN_INPUT:
					scanEventPro(arrayResult);
					break;
				default:
					break;
				}
			}
		}
        
		@Override
		public void onNetwork(Exception paramException, String paramString) {

			// Network and other errors both show the message string supplied by the caller.
			Toast.makeText(ProductCategory.this, paramString, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(Exception paramException, String paramString) {

			Toast.makeText(ProductCategory.this, paramString, Toast.LENGTH_LONG).show();
		}	
	};
	/**
	 * Only the first row is used; an empty list shows a toast instead.
	 */
	private void scanEventPro(ArrayList<DBModel> mDateDB) {
		
		int length = mDateDB.size();
		if (length > 0) {
			
			// ProductsMain opens only when the first row's item1 is "2"; with any other value, the
			// method does nothing. Items 2 and 3 are parsed as ints for the style and fabric IDs.
			if("2".equals(mDateDB.get(0).getItem1())){
				
				Bundle mbundle = new Bundle();
				int mid = Integer.parseInt(mDateDB.get(0).getItem2());
				mbundle.putInt("mcoatname", mid);
				mbundle.putInt("mfabric_id", Integer.parseInt(mDateDB.get(0).getItem3()));
				mbundle.putString("mbanxingid", mDateDB.get(0).getItem4());
				mbundle.putString("mfrom", "2");//扫描要从商品版型里取数据
			    Intent mintent = new Intent(this,ProductsMain.class);
				mintent.putExtras(mbundle);
				startActivity(mintent);
			}
		} else {
			Toast.makeText(this, "没有该商品信息", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Saves the category ID and name under the keys that onCreate reads back when the activity is
	 * recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		 outState.putString("ProductCategoryID", dataID);
		 outState.putString("ProductCategoryName", dataName);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * An empty table name is passed to both badge helpers after logout.
	 */
	void resetCount() {

        QueryBadgeCount.setTabBadgeCount(this, badge, "");
        QueryBadgeCount.setBadgeCount(this, badge_2, "");
    }
    
    /**
     * The badges are refreshed from ORDER_DET each time the activity resumes, so they pick up
     * changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String body_table = "ORDER_DET";
        QueryBadgeCount.setTabBadgeCount(this, badge, body_table);
        QueryBadgeCount.setBadgeCount(this, badge_2, body_table);
    }
}
