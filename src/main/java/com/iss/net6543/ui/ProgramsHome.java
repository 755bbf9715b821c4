/*
 * Builds the app's home screen and sends the user from it to product, promotion, fabric and design
 * pages. At creation it measures the display and sets shared zoom and rotation values in
 * MainService, then loads from the local database the category buttons and up to five
 * advertisement images. A tap on an advertisement looks up its target on a background thread and
 * hands the result to a Handler on the main thread, with isLoadingAdvertis blocking further taps
 * until that finishes. The scan button opens CaptureActivity, and its result is resolved either
 * locally or through a web service. Background work started with FabricChoicesRunnable reports
 * back through the shared listener, which routes scan results to scanEventPro and fills the
 * promotion grid.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.apater.ADSImageAdapter;
import com.iss.net6543.ui.apater.HomeCategoryAdapter;
import com.iss.net6543.ui.apater.PromotionsAdapter;
import com.iss.net6543.ui.custom.FloatingWindows;
import com.iss.net6543.ui.custom.GridViewModiff;
import com.iss.net6543.ui.custom.OnSizeChangedListener;
import com.iss.net6543.ui.custom.ScrollChangedView;
import com.iss.net6543.ui.custom.ScrollerAdvertising;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.products.DesignThinkeing_Pic;
import com.iss.net6543.ui.products.DesignThinking_Audio;
import com.iss.net6543.ui.products.DesignThinking_Video;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.ui.runnable.FabricChoicesRunnable;
import com.iss.net6543.ui.runnable.ProgramsRunnable;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;

public class ProgramsHome extends Activity {
	// 循环拖动对象
	private ScrollChangedView mhome_scroller;
	// 自定义Gridview
	private GridViewModiff mhome_temp_gridview;
	/**
	 * Hidden at start and filled only when the listener receives a style 1 result; its click
	 * handler reads the rows back from the adapter's arrayInfo.
	 */
	private GridViewModiff mhome_activity_gridview;
	// 广告组件
	private ScrollerAdvertising mAdvertising;
	// 广播接收者
	private BroadcastReceiver mBroadcastReceiver;
	private ArrayList<DBModel> mdbmodel;
	private LinearLayout mhome_temp_pro;
	private TextView mhome_activity_Text;
	private Button mhome_searBtn;
	/**
	 * Category rows from the DATE_ITEM_MAIN query; the grid position indexes this list directly,
	 * so a tap reads item2 and item3 of the same row the adapter drew.
	 */
	private ArrayList<DBModel> dbexcSQL_TopButton;
	/**
	 * Created on the first advertisement tap, on the main thread, so the worker thread's messages
	 * are handled there and the handler can start activities.
	 */
	private Handler advertisHandler;
	// 防止广告栏连续点击
	private boolean isLoadingAdvertis = true;

	/**
	 * Overwritten in onCreate with the real display width, which both grid adapters receive for
	 * sizing.
	 */
	private int screenWidth = 1;
	private boolean mdown_bool = true;

	protected String tag = ProgramsHome.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isLoadingAdvertis = true;
		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取当前屏幕的长和宽
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		MainService.mCurrentWidth = screenWidth;
		// The height picks one of three presets: for example, 480 gives -200 and 50, 720 gives
		// -400 and 40, 1080 gives -480 and 20. A height of exactly 600 or 800 takes the middle
		// preset.
		if (display.getHeight() < 600) {
			MainService.mMaxZoom_suit = -200;
			MainService.mMaxRotationAngle = 50;
		} else if (display.getHeight() > 800) {
			MainService.mMaxZoom_suit = -480;
			MainService.mMaxRotationAngle = 20;
		} else {
			MainService.mMaxZoom_suit = -400;
			MainService.mMaxRotationAngle = 40;
		}
		setContentView(R.layout.home_temp);
		// dataInit must run first because setProEvent attaches listeners to the views it looks up.
		dataInit();
		setProEvent();
	}

	private void dataInit() {
		mhome_temp_gridview = (GridViewModiff) findViewById(R.id.mhome_temp_gridview);
		mhome_scroller = (ScrollChangedView) findViewById(R.id.mhome_scroller_1);
		mhome_activity_gridview = (GridViewModiff) findViewById(R.id.mhome_activity_gridview);
		// 广告
		mAdvertising = (ScrollerAdvertising) findViewById(R.id.mhome_temp_scroller);
		mhome_temp_pro = (LinearLayout) findViewById(R.id.mhome_temp_pro);
		mhome_activity_Text = (TextView) findViewById(R.id.mhome_activity_Text);
		mhome_searBtn = (Button) findViewById(R.id.mhome_searBtn);
		mhome_activity_gridview.setVisibility(View.GONE);
		mhome_activity_gridview.setFullScreenRow(true);
		// When this flag is set the queries are skipped, so neither grid nor the advertisement bar
		// gets an adapter and only the notice is shown.
		if (MainService.mlogo_down) {
			Toast.makeText(this, getString(R.string.Notice_Message_05),
					Toast.LENGTH_SHORT).show();
			mhome_temp_pro.setVisibility(View.GONE);
		} else {
			String SQL_TITLEBUTTON = "select ITEM_AUTO_ID, ITEM_VALUE, ITEM_TEXT ,ITEM_PIC from DATE_ITEM_MAIN where ITEM_CATEGORY='M_COM_GROUPS' and DELETE_FLAG='0' order by ORDER_BY asc";
			dbexcSQL_TopButton = DBAdapter.doQuery_array(SQL_TITLEBUTTON,
					null, getApplicationContext());
			if (dbexcSQL_TopButton != null) {
				HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter(
						getApplicationContext(), mhome_temp_gridview,
						screenWidth);
				categoryAdapter.setData(dbexcSQL_TopButton);
				mhome_temp_gridview.setAdapter(categoryAdapter, true);
			}
			// 广告ICON
			String ADsql = "SELECT ITEM_PIC,ITEM_AUTO_ID FROM DATE_ITEM_MAIN WHERE ITEM_CATEGORY='INDEX_PIC' AND DELETE_FLAG='0' ORDER BY ORDER_BY ASC LIMIT 0,5";
			ArrayList<DBModel> imageArray = DBAdapter.doQuery_array(ADsql,
					null, getApplicationContext());
			// The advertisement adapter is attached only when at least one image row exists; the
			// same query is repeated later to map a tapped position to its row.
			if (imageArray.size() > 0) {
				// 创建广告Adapter对象
				ADSImageAdapter adapter = new ADSImageAdapter(this);
				// 存储文件名称
				adapter.setArrayList(imageArray);
				mAdvertising.setAdapter(adapter);
			}
			// The progress area is hidden only after both local queries have run.
			mhome_temp_pro.setVisibility(View.GONE);
		}
	}

	private void setTopBackGround() {
	}

	private void broadcastReceiver() {
		ProgramsRunnable programs = new ProgramsRunnable(listener, this);
		programs.setPromotionsData();
	}

	private void setProEvent() {
		// 广告点击事件
		mAdvertising.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flag drops repeated taps while a lookup is still running, so one tap starts
				// at most one thread and one jump.
				if (isLoadingAdvertis) {
					isLoadingAdvertis = false;
					advertisingJump(position);
				}
			}
		});
		mhome_scroller.setOnSizeChanged(new OnSizeChangedListener() {
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				// A size change of the scroller removes the floating window registered under this
				// tag, the same one shown in onWindowFocusChanged.
				FloatingWindows.cancel("ProgramsHome");
			}
		});
		mhome_temp_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ProgramsHome.this, ProductCategory.class);
				intent.putExtra("ProductCategoryID",
						dbexcSQL_TopButton.get(position).getItem2());
				intent.putExtra("ProductCategoryName",
						dbexcSQL_TopButton.get(position).getItem3());
				startActivity(intent);
			}
		});
		// Promotion rows are read from the adapter rather than a field, because the listener
		// builds a new adapter each time data arrives.
		mhome_activity_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PromotionsAdapter mactivity = (PromotionsAdapter) mhome_activity_gridview
						.getAdapter();
				DBModel mDBModel = mactivity.arrayInfo.get(position);
				Intent intent = new Intent();
				intent.setClass(ProgramsHome.this, PromotionsChoices.class);
				intent.putExtra("PromotionsID", mDBModel.getItem1());
				intent.putExtra("PromotionsName", mDBModel.getItem2());
				startActivity(intent);
			}
		});
		mhome_searBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 判断是否初始化完成
				if (Constant.downLoad_Status) {
					Intent mintent = new Intent(ProgramsHome.this,
							CaptureActivity.class);
					// Request code 0 is the only one onActivityResult passes on to
					// setBarResultData.
					startActivityForResult(mintent, 0);
				} else {
					Toast.makeText(ProgramsHome.this, "系统初始化中，请稍候再试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 扫描的结果
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans, a missing result intent and other request codes all end here without
		// any action.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == 0) {
					setBarResultData(data);
					return;
				} else {
					return;
				}
			}
		}
	}

	// 把扫描信息取出，并跳转到相应的页面
	private void setBarResultData(Intent data) {
		// 获取扫描用的条码字节文件
		String barInfo = data.getStringExtra("SCAN_RESULT");
		// 条码的类型
		String barType = data.getStringExtra("SCAN_RESULT_FORMAT");
		System.out.println(barInfo + "  " + barType);
		// Stays "1" for one-dimensional and unknown formats and becomes "2" only for QR_CODE or
		// DATA_MATRIX, so it is never empty.
		String barTypeNumber = "1";// 条码类型代码 一维码：1 二维码：2
		// 一维码 区分
		if (barType.equals("EAN_13") || barType.equals("UPC_A")
				|| barType.equals("UPC_E") || barType.equals("EAN_8")
				|| barType.equals("RSS_14") || barType.equals("CODE_39")
				|| barType.equals("CODE_93") || barType.equals("CODE_128")
				|| barType.equals("ITF")) {
			barTypeNumber = "1";
		}
		// 二维码 区分
		else if (barType.equals("QR_CODE") || barType.equals("DATA_MATRIX")) {
			barTypeNumber = "2";
		}
		// A comma marks the local format: field 0 is a fabric code, field 1 the ITEM_VALUE to look
		// up, field 2 the route. For example, "A12,X9,1" opens FabricChoices, while "A-12,X9,2"
		// starts a FabricChoicesRunnable.
		if (barInfo.contains(",")) {
			String[] barInfoByte = barInfo.split(",");
			// String.split drops trailing empty fields, so "A,B," also has only two parts and gets
			// the error toast.
			if (barInfoByte.length < 3) {
				Toast.makeText(ProgramsHome.this, "条码信息错误,请联系服务商！",
						Toast.LENGTH_LONG).show();
			} else {
				// sqlEscapeString quotes and escapes the scanned value before it goes into the
				// query text.
				String sqlQuery = "SELECT ITEM_AUTO_ID,ITEM_TEXT FROM DATE_ITEM_MAIN WHERE ITEM_VALUE="
						+ DatabaseUtils.sqlEscapeString(barInfoByte[1])
						+ " AND DELETE_FLAG='0'";
				ArrayList<DBModel> value = DBAdapter.doQuery_array(
						sqlQuery, null, getApplicationContext());
				// A hyphen in the fabric code separates route 1, which needs none, from route 2,
				// which needs one; "A-1,X9,1" therefore falls through to the error toast.
				boolean isLive = barInfoByte[0].contains("-");
				String barNumber = barInfoByte[2];
				// Only the first matching row is used when several share the same ITEM_VALUE.
				if (value.size() >= 1 && (!barTypeNumber.equals(""))) {
					// 判断是否是线下扫描，类型是否是一维扫描
					if (isLive == false && barNumber.equals("1")) {
						DBModel mDBModel = value.get(0);
						Intent intent = new Intent(ProgramsHome.this,
								FabricChoices.class);
						Bundle mbundle = new Bundle();
						mbundle.putInt("mcoatname",
								Integer.parseInt(mDBModel.getItem1()));
						// The fabric name passed on is field 0 only, not the whole scan text.
						mbundle.putString("mffabric_name", barInfoByte[0]);
						mbundle.putString("mname", mDBModel.getItem2());
						mbundle.putBoolean("UserHistory", true);
						intent.putExtra(Constant.ATTACH_FLAG_PARAME, "");
						intent.putExtras(mbundle);
						startActivity(intent);
					} else if (isLive == true && barNumber.equals("2")) {
						DBModel mDBModel = value.get(0);
						int styleID = Integer.parseInt(mDBModel.getItem1());
						FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(
								listener, ProgramsHome.this);
						// The runnable is given itself and this activity's listener, so its result
						// comes back through onResult.
						mRunnable.setScanComeInfo(barInfo, barTypeNumber,
								styleID, mRunnable);
					} else if (barNumber.equals("3")) {
						DBModel mDBModel = value.get(0);
						int styleID = Integer.parseInt(mDBModel.getItem1());
						FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(
								listener, ProgramsHome.this);
						mRunnable.setScanComeInfo(barInfo, barTypeNumber,
								styleID, mRunnable);
					} else if (barNumber.equals("4")) {
						DBModel mDBModel = value.get(0);
						int styleID = Integer.parseInt(mDBModel.getItem1());
						FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(
								listener, ProgramsHome.this);
						mRunnable.setScanComeInfo(barInfo, barTypeNumber,
								styleID, mRunnable);
					} else {
						Toast.makeText(ProgramsHome.this,
								"条码信息错误,请联系服务商！", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(ProgramsHome.this, "商品信息不存在,请联系服务商！",
							Toast.LENGTH_LONG).show();
				}

			}
		}
		// 新的截取扫描结果
		else {
			// The format code is copied into a final local so the anonymous thread can read it.
			final String scanType = barTypeNumber;
			// The lookup is a web call, so it runs off the UI thread, and its answer is handled back
			// on the UI thread.
			new Thread() {
				public void run() {
					// 字段属性划分
					final ArrayList<DBModel> mDateDB = WebService.getBarcodeQueryIndex(
							barInfo, scanType, 0);
					runOnUiThread(new Runnable() {
						public void run() {
							// A scan without a comma is resolved by the web service. The first row's
							// item1 picks the target: "1" looks up a local row by ITEM_AUTO_ID, and
							// "2" to "4" start a FabricChoicesRunnable for the style ID in item2.
							if (mDateDB == null || mDateDB.size() == 0) {
								Toast.makeText(ProgramsHome.this, "条码信息错误,请联系服务商！",
										Toast.LENGTH_LONG).show();
							} else {
								// 判断扫描内容是否属于本地内容
								if (mDateDB.get(0).getItem1().equals("1")) {
									// 在自己写版中扫描
									String sqlQuery = "SELECT ITEM_AUTO_ID,ITEM_TEXT FROM DATE_ITEM_MAIN WHERE ITEM_AUTO_ID="
											+ DatabaseUtils.sqlEscapeString(mDateDB.get(0).getItem2())
											+ " AND DELETE_FLAG='0'";
									ArrayList<DBModel> local = DBAdapter.doQuery_array(sqlQuery,
											null, getApplicationContext());
									// No local row for the returned ID ends the handling with a
									// toast; the return leaves only this UI runnable.
									if (local.size() == 0) {
										Toast.makeText(ProgramsHome.this, "商品信息不存在,请联系服务商！",
												Toast.LENGTH_LONG).show();
										return;
									}
									DBModel mDBModel = local.get(0);
									Intent intent = new Intent(ProgramsHome.this,
											FabricChoices.class);
									Bundle mbundle = new Bundle();
									mbundle.putInt("mcoatname",
											Integer.parseInt(mDBModel.getItem1()));
									// Unlike the comma format, this path passes the whole scan
									// text as the fabric name.
									mbundle.putString("mffabric_name", barInfo);
									mbundle.putString("mname", mDBModel.getItem2());
									mbundle.putBoolean("UserHistory", true);
									intent.putExtra(Constant.ATTACH_FLAG_PARAME, "");
									intent.putExtras(mbundle);
									startActivity(intent);
								} else if (mDateDB.get(0).getItem1().equals("2")
										|| mDateDB.get(0).getItem1().equals("3")
										|| mDateDB.get(0).getItem1().equals("4")) {
									// 线下扫描
									int styleID = Integer.parseInt(mDateDB.get(0).getItem2());
									FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(
											listener, ProgramsHome.this);
									mRunnable.setScanComeInfo(barInfo, scanType,
											styleID, mRunnable);
								} else {
									Toast.makeText(ProgramsHome.this, "条码信息错误,请联系服务商！",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					});
				}
			}.start();
		}
	}

	// 异步数据监听事件
	OperateAtionListener listener = new OperateAtionListener() {
		@SuppressWarnings("unchecked")
		public void onResult(int style, int resultInt, Object objectResult) {
			// The result is cast without a check; a null result shows a connection failure toast
			// whatever the style.
			ArrayList<DBModel> dataInfo = (ArrayList<DBModel>) objectResult;
			if (dataInfo == null) {
				Toast.makeText(ProgramsHome.this, "连接失败，请重试！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Style 4 carries scan results and style 1 carries promotions; any other style is
				// ignored.
				if (style == 4) {
					// 扫描产品的返回结果
					scanEventPro(dataInfo);
				}
				// 接收促销活动的集合信息，并传值给相应界面
				else if (style == 1) {
					// 判断是否有数据，如果有数据则让标签标题显示，如果没有则不显示
					if (dataInfo.size() > 0) {
						// The promotion title is only ever made visible here, never hidden again,
						// while the grid is refilled on every style 1 result.
						mhome_activity_Text.setVisibility(View.VISIBLE);
					}
					PromotionsAdapter adapter = new PromotionsAdapter(
							ProgramsHome.this, mhome_activity_gridview,
							screenWidth);
					adapter.setData(dataInfo);
					mhome_activity_gridview.setAdapter(adapter);
				}
			}
		}

		// Network and error callbacks only print the message; the user sees no toast from them.
		public void onNetwork(Exception paramException, String paramString) {
			System.out.println("====活动促销====" + paramString);

		}

		public void onError(Exception paramException, String paramString) {
			System.out.println("====活动促销====" + paramString);

		}
	};

	// 点击广告跳转到相应的页面
	private void advertisingJump(final int picAuto) {
		// Built once and reused by later taps; the tapped position goes to the worker thread and
		// the result arrives as msg.obj, so the handler holds no per-tap state.
		if (advertisHandler == null) {
			advertisHandler = new Handler() {
				@SuppressWarnings("unchecked")
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ArrayList<DBModel> advertisArray = (ArrayList<DBModel>) msg.obj;
					// A null or empty lookup result re-enables taps without navigating anywhere.
					if (advertisArray == null) {
						isLoadingAdvertis = true;
					} else {
						if (advertisArray.size() <= 0) {
							isLoadingAdvertis = true;
						} else {
							DBModel mDBModel = advertisArray.get(0);
							// Item1 selects the target: "1" fabric choices, "2" product detail,
							// "3" promotion. Any other value only resets the flag at the end.
							String jumpStr = mDBModel.getItem1();
							System.out.println(tag + "--jumpStr is [" + jumpStr
									+ "]");
							// 流行面料
							if (jumpStr.equals("1")) {
								Intent intent = new Intent();
								intent.setClass(ProgramsHome.this,
										FabricChoices.class);
								intent.putExtra("mcoatname",
										Integer.parseInt(mDBModel.getItem2()));
								intent.putExtra("mname", mDBModel.getItem5());
								intent.putExtra("fabric_number",
										mDBModel.getItem6());
								intent.putExtra("ADMark", true);
								intent.putExtra(Constant.ATTACH_FLAG_PARAME, "");
								// 启动新的Activity
								startActivity(intent);
							}
							// 条形面料
							else if (jumpStr.equals("2")) {
								// 传递值给下一层
								Bundle mbundle = new Bundle();
								mbundle.putInt("mcoatname",
										Integer.parseInt(mDBModel.getItem2()));
								mbundle.putInt("mfabric_id",
										Integer.parseInt(mDBModel.getItem3()));
								mbundle.putString("mbanxingid",
										mDBModel.getItem4());
								mbundle.putString("mfrom", "2");
								Intent mintent = new Intent(ProgramsHome.this,
										ProductsMain.class);
								// 往Intent中添加传递参数
								mintent.putExtras(mbundle);
								startActivity(mintent);
							}
							// 活动促销
							else if (jumpStr.equals("3")) {
								Intent intent = new Intent();
								intent.setClass(ProgramsHome.this,
										PromotionsChoices.class);
								intent.putExtra("PromotionsID",
										mDBModel.getItem2());
								intent.putExtra("PromotionsName",
										mDBModel.getItem5());
								startActivity(intent);
							}
							// Reached after every non-empty result, so the next tap is accepted
							// even when no activity was started.
							isLoadingAdvertis = true;
						}
					}
				}
			};
		}
		// The same query as in dataInit, with the same order and limit, so picAuto, a position
		// from 0 to 4, selects the row that was drawn at that slot.
		new Thread() {
			public void run() {
				// 获取广告信息
				String ADsql = "SELECT ITEM_AUTO_ID FROM DATE_ITEM_MAIN WHERE ITEM_CATEGORY='INDEX_PIC' AND DELETE_FLAG='0' ORDER BY ORDER_BY ASC LIMIT 0,5";
				ArrayList<DBModel> imageArray = DBAdapter.doQuery_array(ADsql,
						null, getApplicationContext());
				if (imageArray.size() <= 0) {
					// With no rows, no message is sent and the flag is reset directly on the
					// worker thread.
					isLoadingAdvertis = true;
				} else {
					DBModel mDbModel = imageArray.get(picAuto);
					ArrayList<DBModel> arrayList = WebService
							.getIndexPicJumpData(mDbModel.getItem1());
					Message message = new Message();
					message.obj = arrayList;
					advertisHandler.sendMessage(message);
				}
			}
		}.start();

	}

	// 扫描产品的有效响应事件
	private void scanEventPro(ArrayList<DBModel> mDateDB) {
		// An empty list means no product matched; item1 of the first row then chooses product
		// detail ("2") or a design page ("3" or "4").
		if (mDateDB.size() <= 0) {
			Toast.makeText(ProgramsHome.this, "没有该商品信息", Toast.LENGTH_SHORT)
					.show();
		} else {
			// 传递值给下一层
			if ("2".equals(mDateDB.get(0).getItem1())) {
				Bundle mbundle = new Bundle();
				// 样式ID
				int mid = Integer.parseInt(mDateDB.get(0).getItem2());
				// 样式ID传递给下一层
				mbundle.putInt("mcoatname", mid);
				// 面料ID传递给下一层
				mbundle.putInt("mfabric_id",
						Integer.parseInt(mDateDB.get(0).getItem3()));
				// 版型ID传递给下一层
				mbundle.putString("mbanxingid", mDateDB.get(0).getItem4());
				mbundle.putString("mfrom", "2");
				Intent mintent = new Intent(ProgramsHome.this,
						ProductsMain.class);
				// 往Intent中添加传递参数
				mintent.putExtras(mbundle);
				startActivity(mintent);
			}
			// 花样百科
			else if ("3".equals(mDateDB.get(0).getItem1())) {
				// type=1; 视频
				// type=2; 音频
				// type=3; 图片
				jumpToDesignDetail(mDateDB);
			}
			// 设计思想
			else if ("4".equals(mDateDB.get(0).getItem1())) {
				jumpToDesignDetail(mDateDB);
			}
			// 未匹配到商品信息
			else {
				Toast.makeText(ProgramsHome.this,
						getResources().getString(R.string.Notice_Message_04),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 跳转到具体的详细页面
	private void jumpToDesignDetail(ArrayList<DBModel> mDateDB) {
		Bundle mbundle = new Bundle();
		// 花样的类型 1 视频 2音频 3图片
		int typeNuber = Integer.parseInt(mDateDB.get(0).getItem8());
		mbundle.putString("sjsx_name", mDateDB.get(0).getItem6());
		mbundle.putString("sjsx_url", mDateDB.get(0).getItem7());
		mbundle.putString("sjsx_type", mDateDB.get(0).getItem8());
		// The intent that launched this activity is reused, so its extras travel along with the
		// new bundle; only types 1 to 3 retarget it.
		Intent intent = getIntent();
		intent.putExtras(mbundle);

		switch (typeNuber) {
		case 1:
			// 跳转到花样百科视频Activity
			intent.setClass(ProgramsHome.this, DesignThinking_Video.class);
			break;
		// 音频
		case 2:
			// 跳转到花样百科音频Activity
			intent.setClass(ProgramsHome.this, DesignThinking_Audio.class);
			break;
		// 图片
		case 3:
			// 跳转到花样百科图片Activity
			intent.setClass(ProgramsHome.this, DesignThinkeing_Pic.class);
			break;
		}
		startActivity(intent);
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Gaining focus shows the floating window over the scroller and losing it cancels it; the
		// shared tag pairs show and cancel.
		if (hasWindowFocus) {
			FloatingWindows.show(mhome_scroller, "ProgramsHome");
		} else {
			FloatingWindows.cancel("ProgramsHome");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mdown_bool = false;
		// The receiver is unregistered only if one is held, then cleared so it is not unregistered
		// twice.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing isTrue stops the advertisement bar's automatic scrolling while the screen is
		// paused.
		mAdvertising.isTrue = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mAdvertising.isTrue = true;
		// onRestart runs only after the activity was stopped, so auto-scrolling resumes 4000 ms
		// after the user returns from another screen.
		mAdvertising.handler.postDelayed(mAdvertising.addAnimation, 4000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any exception while restoring view state is caught and dropped, leaving the views as
		// onCreate built them.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}
}
