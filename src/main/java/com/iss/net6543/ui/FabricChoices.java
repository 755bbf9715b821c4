/*
 * Searches and lists fabrics for one goods category, with paging and a choice of sort order. The
 * launch extras pick the first query, which may come from advanced-search results, an ad, user
 * history or a plain category. Typed text, voice, barcode scan, sort buttons and advanced search
 * all end in downPullMoreEvent. That method stores the current query and page counter in fields
 * and hands FabricChoicesRunnable an eight-element string array. attach_flag picks
 * FabricSearchSmallAdapter ("1") or FabricSearchListAdapter, and every method that touches the
 * adapter branches on it, so the flag and the adapter's type must agree. The public
 * promptDataInfo, clearAllData, addMoreData and notifyDataSetChanged let results be pushed into
 * the current adapter.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.PublicConstant;
import com.iss.net6543.entity.CategoryBean;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.apater.CommonAdapter;
import com.iss.net6543.ui.apater.FabricSearchListAdapter;
import com.iss.net6543.ui.apater.FabricSearchSmallAdapter;
import com.iss.net6543.ui.custom.FloatingWindows;
import com.iss.net6543.ui.custom.list.XListViewIncludePage;
import com.iss.net6543.ui.listener.FabricChoicesListener;
import com.iss.net6543.ui.products.PayForMent;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.ui.runnable.FabricChoicesRunnable;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.FileTodo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FabricChoices extends Activity implements OnClickListener
{
	/**
	 * Category id sent as the first element of each query array; it is also copied into
	 * MainService.mgoodsCategory_id, which barcode search reads.
	 */
	private int goodsClassID;
	private TextView goods_category;
	private Button choicePrice;
	private Button choiceVolume;
	private Button choiceNew;
	private Button choiceMore;
	private LinearLayout mchoice_view;
	Button mfabric_scan;
	ArrayList<CategoryBean> mArraylist_Convey;
	private EditText mfabric_2_editext;
	private Button mfabric_2_search;
	private Button mfabric_2_voice;

	private Context mContext;

	/**
	 * Last page requested, 0 before any request; it is incremented before each request, so a fresh
	 * query asks for page 1.
	 */
	public int nowPageNumber = 0;
	/**
	 * Page size; initData replaces this default with FabricChoicesRunnable.getConstantPages before
	 * any request is made.
	 */
	public int everyPageNumber = 1;
	/**
	 * Static, so it is shared by every instance; downPullMoreEvent stops load-more requests once
	 * the next page number would exceed it.
	 */
	public static int allPageNumber = 1;
	private FabricChoicesListener mListener;

	private RelativeLayout mchoice_progres;
	private TextView mchoice_notdata;
	String fabricName;

	// 查询方式
	private final String QCF_ZERO = "0";
	private final String QCF_ONE = "1";
	private final String QCF_TWO = "2";

	/**
	 * Current query, kept between pages so load-more can repeat it; contidtionFlag goes through
	 * Integer.parseInt, so it must hold a numeric string once a request is sent.
	 */
	private String contidtionFlag = "";
	private String queryCondition = "";
	private String conditionReault = "";

	// 条码参数
	private final String SP_ONE = "1";
	private final String SP_TWO = "2";
	private final String SP_THREE = "3";
	private final String SP_FOUR = "4";

	private final int FABRIC_LIST = 1;
	private final int FABRIC_SMALL = 2;
	private final int FABRIC_BIG = 3;

	private final String SORTORD_ONE = "1";
	private final String SORTORD_TWO = "2";

	private final int FACE_INPUT = 1;
	/**
	 * Request codes for scan and voice results; advanced search uses the literal 4.
	 */
	private final int LINE_FIND = 0;
	private final int VOIDE_FIND = 1234;

	private final int SHOW_LIST = 1;
	private final int SHOW_PROMWORK = 2;
	private final int SHOW_PROMLOAD = 3;

	private BroadcastReceiver mBroadcastReceiver;

	// 标准List，筛选List
	public XListViewIncludePage xListView;

	// 显示方式
	public CommonAdapter adapter;

	private Resources res;

	/**
	 * The activity is added to the shared list before initControl, because initControl can already
	 * start the first query.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		res = getResources();
		setContentView(R.layout.fabric_choice);
		MainService.allActivity.add(this);
		initControl();
	}

	/**
	 * The views must be bound before setUp and broadcastReceiver run, because broadcastReceiver
	 * leads through initData and getBundle to downPullMoreEvent, which uses goods_category,
	 * mchoice_progres and the list.
	 */
	private void initControl()
	{
		choicePrice = (Button) findViewById(R.id.choice_price);
		choiceVolume = (Button) findViewById(R.id.choice_volume);
		choiceNew = (Button) findViewById(R.id.choice_new);
		choiceMore = (Button) findViewById(R.id.choice_more);
		choicePrice.setOnClickListener(this);
		choiceVolume.setOnClickListener(this);
		choiceNew.setOnClickListener(this);
		choiceMore.setOnClickListener(this);
		goods_category = (TextView) findViewById(R.id.mfabric_goods_category);
		mfabric_2_editext = (EditText) findViewById(R.id.mfabric_2_editext);
		mfabric_2_search = (Button) findViewById(R.id.mfabric_2_search);
		mfabric_2_voice = (Button) findViewById(R.id.mfabric_2_voice);
		mfabric_scan = (Button) findViewById(R.id.mfabric_scan);
		mchoice_notdata = (TextView) findViewById(R.id.mchoice_notdata);
		mchoice_progres = (RelativeLayout) findViewById(R.id.mchoice_progres);
		setUp();
		broadcastReceiver();
	}

	/**
	 * mcon_orderby holds the sort key chosen in onClick ("2" price, "3" newest, "4" volume);
	 * mcon_sort holds the direction, "1" or "2".
	 */
	private String mcon_orderby = "2";
	private String mcon_sort = "1"; // 类型

	void setUp()
	{
		mfabric_scan.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The result comes back to onActivityResult under LINE_FIND and goes on to
				// setBarResultData.
				Intent mintent = new Intent(FabricChoices.this, CaptureActivity.class);
				startActivityForResult(mintent, LINE_FIND);
			}
		});

		// 返回首页
		Button mfabric_mainpage = (Button) findViewById(R.id.mfabric_mainpage);
		// Finishes this activity and every tracked one, then empties the shared list.
		mfabric_mainpage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				FabricChoices.this.finish();
				// finish() only schedules destruction, so onDestroy's remove() does not run during
				// this loop and the captured size stays valid.
				int length1 = MainService.allActivity.size();
				for (int i = 0; i < length1; i++)
				{
					MainService.allActivity.get(i).finish();
				}
				MainService.allActivity.clear();
			}
		});

		mfabric_2_editext.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Non-empty text shows the search button, and empty text shows the voice button
				// instead.
				if (s.length() > 0)
				{
					mfabric_2_search.setVisibility(View.VISIBLE);
					mfabric_2_voice.setVisibility(View.GONE);
				}
				else
				{
					mfabric_2_search.setVisibility(View.GONE);
					mfabric_2_voice.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		mfabric_2_search.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Empty text is ignored. changeStyleOfPrice followed by resetValue leaves
				// mcon_orderby "2" and mcon_sort "2", with the up price icon. The existing
				// advanced-search condition in conditionReault is passed along. A hyphen selects
				// flag "2", so "AB-12" is sent with "2" and "AB12" with "1".
				String editStr = mfabric_2_editext.getText().toString();
				if (!editStr.equals(""))
				{
					changeStyleOfPrice();
					resetValue();
					PublicConstant.closeMethodManager(mContext, mfabric_2_search);
					if (editStr.contains("-"))
					{
						downPullMoreEvent(true, SP_TWO, editStr, conditionReault); // 通过型号，图号的来搜索
					}
					else
					{
						downPullMoreEvent(true, SP_ONE, editStr, conditionReault); // 通过型号，图号的来搜索
					}

				}
			}
		});

		// 语音搜索
		mfabric_2_voice.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				PackageManager pm = getPackageManager();
				// Queries for an activity that handles speech recognition before launching one, so
				// a device without a recognizer gets a toast instead.
				List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
				if (activities.size() != 0)
				{
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "pls speak now!");
					startActivityForResult(intent, VOIDE_FIND);
				}
				else
				{
					Toast.makeText(FabricChoices.this, getString(R.string.Notice_Message_02), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns to a fresh price sort (orderby "2", sort "2", up icon) and page 0, and clears the
	 * keyword; conditionReault is left alone, so an advanced-search condition survives.
	 */
	private void resetValue()
	{
		queryCondition = "";

		mcon_orderby = "2";
		mcon_sort = "2";

		choicePrice.setBackgroundDrawable(res.getDrawable(R.drawable.ui_price_up));
		choiceVolume.setBackgroundDrawable(res.getDrawable(R.drawable.ui_sale_nm));
		choiceNew.setBackgroundDrawable(res.getDrawable(R.drawable.ui_time_nm));

		nowPageNumber = 0;
		queryCondition = "";
	}

	/**
	 * Shows the category name from the extras when present, then continues to initData.
	 */
	private void broadcastReceiver()
	{
		Bundle mbundle = this.getIntent().getExtras();
		if (mbundle != null)
		{
			goods_category.setText(mbundle.getString("mname"));
		}

		initData();
	}

	/**
	 * mContext is first set here, and the search button's keyboard call uses it. The page size is
	 * pushed to the list before getBundle can issue the first request.
	 */
	private void initData()
	{
		mContext = FabricChoices.this;
		mListener = new FabricChoicesListener(FabricChoices.this);
		xListView = (XListViewIncludePage) findViewById(R.id.mchoice_list);
		mchoice_view = (LinearLayout) findViewById(R.id.mchoice_view);
		everyPageNumber = FabricChoicesRunnable.getConstantPages(FabricChoices.this);
		System.out.println(everyPageNumber);
		xListView.setEveryPage(everyPageNumber);
		// 查找Bundle 参数
		getBundle();
	}

	/**
	 * Chooses the first query from the extras in this precedence: a RESULT_ITEM list goes to
	 * moreSearch, ADMark searches by fabric_number, UserHistory searches by mffabric_name, and
	 * otherwise a non-zero category id lists the whole category with an empty keyword. attach_flag
	 * is read from the extras before each downPullMoreEvent call because that method branches on
	 * it. With no extras, the progress view is hidden and nothing is loaded.
	 */
	private void getBundle()
	{
		Bundle mbundle = this.getIntent().getExtras();
		// 没有数据和有数据时候分开在
		if (mbundle != null)
		{
			mArraylist_Convey = (ArrayList<CategoryBean>) mbundle.getSerializable("RESULT_ITEM");
			if (mArraylist_Convey != null)
			{
				moreSearch(FabricChoices.this.getIntent());
			}
			else
			{
				boolean adMark = mbundle.getBoolean("ADMark", false);
				// 是否来自广告
				if (adMark)
				{
					goodsClassID = mbundle.getInt("mcoatname");
					MainService.mgoodsCategory_id = goodsClassID;

					attach_flag = mbundle.getString(Constant.ATTACH_FLAG_PARAME);

					goods_category.setText(mbundle.getString("mname"));
					String fabricNumber = mbundle.getString("fabric_number");
					downPullMoreEvent(true, SP_ONE, fabricNumber, "");
				}
				else
				{
					boolean userHistory = mbundle.getBoolean("UserHistory", false);
					if (userHistory)
					{
						goodsClassID = mbundle.getInt("mcoatname");
						MainService.mgoodsCategory_id = goodsClassID;
						fabricName = mbundle.getString("mffabric_name");

						goods_category.setText(mbundle.getString("mname"));
						attach_flag = mbundle.getString(Constant.ATTACH_FLAG_PARAME);
						downPullMoreEvent(true, SP_ONE, fabricName, ""); // 通过型号，图号的来搜索
					}
					else
					{
						goodsClassID = mbundle.getInt("mcoatname");
						MainService.mgoodsCategory_id = goodsClassID;
						System.out.println("goodsClassID = " + goodsClassID);
						if (goodsClassID != 0)
						{
							/**
							 * 1表示newversio ， 2 表示oldversio
							 */
							attach_flag = mbundle.getString(Constant.ATTACH_FLAG_PARAME);

							goods_category.setText(mbundle.getString("mname"));
							downPullMoreEvent(true, SP_ONE, "", "");
						}
					}
				}
			}
		}
		else
		{
			mchoice_progres.setVisibility(View.GONE);
			System.out.println("bundle is null");
		}
	}

	/**
	 * Copies the launch extras that getBundle reads, plus the current attach_flag, into the saved
	 * state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		Bundle b = FabricChoices.this.getIntent().getExtras();
		if (b != null)
		{
			outState.putSerializable("RESULT_ITEM", b.getSerializable("RESULT_ITEM"));
			outState.putInt("mcoatname", b.getInt("mcoatname"));
			outState.putString("mname", b.getString("mname"));
			outState.putBoolean("UserHistory", b.getBoolean("UserHistory", false));
			outState.putString("fabric_number", b.getString("fabric_number"));
			outState.putBoolean("ADMark", b.getBoolean("ADMark", false));
			outState.putString("mffabric_name", b.getString("mffabric_name"));
		}
		/**
		 * 1表示newversio ， 2 表示oldversio
		 */
		outState.putString(Constant.ATTACH_FLAG_PARAME, attach_flag);
		super.onSaveInstanceState(outState);
	}

	private void chocesAdapter(int adapterNumber)
	{
	}

	/**
	 * When isFristPage is false, the three query arguments are ignored and the stored fields are
	 * reused, so load-more repeats the last query on the next page.
	 */
	public void downPullMoreEvent(boolean isFristPage, String contidtionFlag, String queryCondition, String conditionReault)
	{
		// The adapter is created on the first call, and again when moreSearch changed attach_flag
		// to the other kind.
		if (adapter == null || (adapter instanceof FabricSearchSmallAdapter) != attach_flag.equals("1"))
		{
			if (attach_flag.equals("1"))
			{
				adapter = new FabricSearchSmallAdapter(this, xListView);
			}
			else
			{
				adapter = new FabricSearchListAdapter(this);
			}
			xListView.setAdapter(adapter);
			setListviewListener();
		}
		// Example: with allPageNumber 3 and nowPageNumber 3, load-more returns because 4 > 3. A
		// first-page call always proceeds.
		if (nowPageNumber + 1 > allPageNumber && !isFristPage)
			return;
		// A new query resets paging, shows the loading state and empties the adapter before page 1
		// is requested.
		if (isFristPage)
		{
			nowPageNumber = 0;
			this.contidtionFlag = contidtionFlag;
			this.queryCondition = queryCondition;
			this.conditionReault = conditionReault;

			promptDataInfo(SHOW_PROMLOAD);
			clearAllData();
			if (attach_flag.equals("1"))
			{

			}
			else
			{

			}
		}

		nowPageNumber += 1;
		// Element order is category id, flag, keyword, condition string, sort key, sort direction,
		// page, page size. Example: category 12, keyword "AB12", price ascending, page size 10
		// gives {"12","1","AB12","","2","2","1","10"}.
		String[] dataStr = new String[] { goodsClassID + "", this.contidtionFlag, this.queryCondition, this.conditionReault, mcon_orderby, mcon_sort, nowPageNumber + "", everyPageNumber + "" };
		FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(mListener, FabricChoices.this);
		int resultInt = Integer.parseInt(this.contidtionFlag);
		mRunnable.setSearchComeInfo(resultInt, dataStr, mRunnable);
	}

	/**
	 * Runs each time downPullMoreEvent creates an adapter, so the item handler fits that adapter's
	 * type.
	 */
	private void setListviewListener()
	{
		xListView.setOnXListViewListener(new XListViewIncludePage.XListViewListener()
		{
			private int mCurrentPosition = 1;

			@Override
			public void onRefresh()
			{

			}

			@Override
			public void onLoadMore()
			{
				// The arguments are ignored because isFristPage is false; the next page of the
				// stored query is fetched.
				downPullMoreEvent(false, SP_ONE, "", "");
			}

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{

			}

			/**
			 * 获取显示的ListView的Head相对的位置
			 */
			@Override
			public void onHeaderClickListener(int mCurrentPosition)
			{
				this.mCurrentPosition = mCurrentPosition;
			}
		});

		// SP_ONE equals "1", the same value that selects FabricSearchSmallAdapter.
		if (attach_flag.equals(SP_ONE))
		{
			((FabricSearchSmallAdapter) adapter).setOnSmallListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					// A user who is not logged in (IF_ENTER 0) is sent to the login screen instead
					// of ordering.
					if (Constant.IF_ENTER == 0)
					{
						Intent intent = new Intent();
						intent.setClass(FabricChoices.this, UserLogin.class);
						startActivity(intent);
					}
					else
					{
						// Looks for the item's picture in the memory cache under item9 and falls
						// back to decoding the file of that name in the picture folder.
						DBModel db = adapter.alldata.get(arg2);
						Bitmap mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(db.getItem9());
						if (mBitmap == null)
						{
							String path = FileTodo.getInstance().getFilePathHouse(getApplicationContext()) + Constant.FILE_NAME_PICTURE;
							mBitmap = BitmapFactory.decodeFile(path + db.getItem9());
						}

						if (mBitmap != null)
						{
							// The previous shared bitmap is recycled before being replaced, and
							// the shared field then holds a separate RGB_565 copy rather than the
							// cached bitmap itself.
							if (MainService.publicBitmap != null)
							{
								MainService.publicBitmap.recycle();
							}
							// 保存当前的点击的图片
							MainService.publicBitmap = mBitmap.copy(Bitmap.Config.RGB_565, false);
						}
						else
						{
							MainService.publicBitmap = null;
						}
						// Fills the order-detail fields from the tapped row; item3 serves as both
						// fabric number and goods number.
						DataSheetOrderdetField.setFabric_name(db.getItem5());
						DataSheetOrderdetField.setFabril_material(db.getItem4());
						DataSheetOrderdetField.setFabric_no(db.getItem3());
						DataSheetOrderdetField.setIs_oldcustomer("2");
						DataSheetOrderdetField.setPrice(db.getItem2());
						DataSheetOrderdetField.setFabril_type_auto_id(db.getItem1());
						DataSheetOrderdetField.setItem_auto_add(db.getItem9()); // 图号
						DataSheetOrderdetField.setGood_no(db.getItem3());
						DataSheetOrderdetField.setPro_type(db.getItem14()); // 种类编号
						CustomApplication.NetName = db.getItem15();
						// Reuses this activity's own intent, so its launch extras travel along to
						// PayForMent.
						Intent mintent = getIntent();
						mintent.setClass(FabricChoices.this, PayForMent.class);
						startActivity(mintent);
					}
				}
			});
		}
		else
		{
			((FabricSearchListAdapter) adapter).setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					conditionPageJump(adapter, arg2);
				}
			});
		}
	}

	/**
	 * 提示还没有来的及到的数据
	 */
	public void promptDataInfo(int promptInt)
	{
		/** 显示数据 */
		if (promptInt == 1)
		{
			mchoice_notdata.setVisibility(View.GONE);
			mchoice_progres.setVisibility(View.GONE);
			mchoice_view.setVisibility(View.VISIBLE);
		}
		else if (promptInt == 2)
		{ /** 没有数据 */
			mchoice_notdata.setText(R.string.Notice_Message_03);
			mchoice_notdata.setVisibility(View.VISIBLE);
			mchoice_progres.setVisibility(View.GONE);
			mchoice_view.setVisibility(View.INVISIBLE);
		}
		else if (promptInt == 3)
		{ /** 正在下载 */
			mchoice_progres.setVisibility(View.VISIBLE);
			mchoice_view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only RESULT_OK results are handled. Clearing the text switches back to the voice button, and
	 * resetValue restores the default sort and page before the result is dispatched by request
	 * code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			mfabric_2_editext.setText("");
			resetValue();

			if (requestCode == LINE_FIND)
			{
				setBarResultData(data);
			}
			else if (requestCode == VOIDE_FIND)
			{
				setVoideResultData(data);
			}
			else if (requestCode == 4)
			{
				moreSearch(data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the recognizer's candidate phrases in a full-screen focusable popup centred over the
	 * voice button; setting a background drawable lets the popup be dismissed by touches outside
	 * it and by back.
	 */
	private void setVoideResultData(Intent data)
	{
		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, matches);

		View mPopupview = LayoutInflater.from(this).inflate(R.layout.fabric_voidepopw, null);
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		ListView mListView = (ListView) mPopupview.findViewById(R.id.fabric_list_popws);
		setVoideResultEvent(mListView, mPopupWindow, matches);
		mListView.setAdapter(mArrayAdapter);
		mPopupWindow.showAtLocation(mfabric_2_voice, Gravity.CENTER, 0, 0);
	}

	/**
	 * 语音搜索获得内容给ListView设置点击事件
	 * 
	 * @param mListView
	 * @param mPopupWindow
	 * @param matches
	 */
	private void setVoideResultEvent(ListView mListView, PopupWindow mPopupWindow, final ArrayList<String> matches)
	{
		mListView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				String dataInfo = matches.get(arg2);
				// 去掉空格制表符
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				String after = p.matcher(dataInfo).replaceAll("");
				mfabric_2_editext.setText(after);
				mPopupWindow.dismiss();
			}

		});
	}

	/**
	 * 设置摄像头返回的结果
	 * 
	 * @param data
	 */
	private void setBarResultData(Intent data)
	{
		String barInfo = data.getStringExtra("SCAN_RESULT");
		String barType = data.getStringExtra("SCAN_RESULT_FORMAT");

		String barTypeNumber = "";
		mListener.setBarInfoString(barInfo);
		if (barType.equals("EAN_13") || barType.equals("UPC_A") || barType.equals("UPC_E") || barType.equals("EAN_8") || barType.equals("RSS_14") || barType.equals("CODE_39") || barType.equals("CODE_93") || barType.equals("CODE_128") || barType.equals("ITF"))
		{
			barTypeNumber = SP_ONE;
		}
		else if (barType.equals("QR_CODE") || barType.equals("DATA_MATRIX"))
		{
			barTypeNumber = SP_TWO;
		}

		if (!barTypeNumber.equals(""))
		{
			FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(mListener, FabricChoices.this);
			mRunnable.setScanComeInfo(barInfo, barTypeNumber, MainService.mgoodsCategory_id, mRunnable);
		}
	}

	/**
	 * 高级搜索的内容
	 * 
	 * @param data
	 */
	private void moreSearch(Intent data)
	{
		Bundle mbundle = data.getExtras();
		if (mbundle == null)
			return;
		ArrayList<CategoryBean> mArrayBeanList = (ArrayList<CategoryBean>) mbundle.getSerializable("RESULT_ITEM");

		CategoryBean mCategoryBean = mArrayBeanList.get(0);
		if (mCategoryBean != null)
		{
			// 更多价格改变排序方法
			changeStyleOfPrice();

			String[] result = FabricChoicesRunnable.get_Catory(mCategoryBean.getGoodsCategory());
			goodsClassID = Integer.parseInt(result[0]);
			attach_flag = result[1];
			MainService.mgoodsCategory_id = goodsClassID;
			goods_category.setText(mCategoryBean.getGoodsCategory());

			String mcon_price = mCategoryBean.getPrice(); // 价格区间
			if (mcon_price.contains(">"))
			{
				String[] returnStr = mcon_price.split(">");
				mcon_price = returnStr[1] + "以上";
			}

			String mcon_material = mCategoryBean.getMaterial(); // 材料
			String mcon_features = mCategoryBean.getFeatures(); // 特点
			String mcon_textrue = mCategoryBean.getTextrue(); // 纹理
			String mcon_pattern = mCategoryBean.getPattern(); // 花样
			String mcon_season = mCategoryBean.getSeason(); // 季节

			if (mcon_price.contains(">"))
			{
				String[] returnStr = mcon_price.split(">");
				mcon_price = returnStr[1] + "以上";
			}

			String queryResult = (mcon_price + "," + mcon_material + "," + mcon_features + "," + mcon_textrue + "," + mcon_pattern + "," + mcon_season);
			System.out.println(queryResult);

			// 进行更多搜索，通过条件搜索
			downPullMoreEvent(true, SP_ONE, queryCondition, queryResult);
		}
	}

	/**
	 * 修改价格和时间的条件
	 */

	private void changeStyleOfPrice()
	{
		choicePrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_price_down));
		choiceNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_time_nm));
		mcon_orderby = "2";
		mcon_sort = "1";
	}

	/**
	 * 跳转到详情的界面
	 * 
	 * @param adapter
	 * @param position
	 */
	private void conditionPageJump(CommonAdapter adapter, int position)
	{
		int mfabric_id = Integer.parseInt(adapter.alldata.get(position).getItem1()); // 面料ID
		String mfabric_his_price = adapter.alldata.get(position).getItem2(); // 面料价格
		int mcategory_type_id = Integer.parseInt(adapter.alldata.get(position).getItem14()); // 面料的种类编号
		Bundle mbundle = new Bundle();
		mbundle.putInt("mfabric_id", mfabric_id);
		mbundle.putInt("mcoatname", mcategory_type_id);
		mbundle.putString("mfrom", SP_ONE);
		mbundle.putString("mprice_coat", mfabric_his_price);
		Intent intent = new Intent(FabricChoices.this, ProductsMain.class);
		intent.putExtras(mbundle);
		startActivity(intent);
		FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(mListener, FabricChoices.this);
		mRunnable.setHostComeInfo(adapter.alldata.get(position), SHOW_LIST, mRunnable);
	}

	/**
	 * Hides the floating window registered under this class's simple name; onWindowFocusChanged
	 * shows it again once focus returns.
	 */
	@Override
	protected void onPause()
	{
		FloatingWindows.cancel(FabricChoices.class.getSimpleName());
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	/**
	 * Removes this instance from the shared activity list and unregisters a receiver only when one
	 * was stored.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MainService.allActivity.remove(this);
		mListener = null;
		if (mBroadcastReceiver != null)
		{
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

	/**
	 * Tapping price or newest while already on that sort toggles the direction ("1" down icon, "2"
	 * up icon); coming from another sort starts at "1". For example, price on "1" becomes "2" with
	 * the up icon. Volume only reloads when switching to it, so repeat taps do nothing. More opens
	 * the category screen under request code 4, and its result reaches moreSearch.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.choice_price: /** 点击价格按钮 */
				if (mcon_orderby.equals("2"))
				{
					if (mcon_sort.equals("1"))
					{
						mcon_sort = "2";
						choicePrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_price_up));
					}
					else
					{
						mcon_sort = "1";
						choicePrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_price_down));
					}
				}
				else
				{
					choicePrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_price_down));
					choiceNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_time_nm));
					mcon_orderby = "2";
					mcon_sort = "1";
				}
				getFirstPageData();
				break;
			case R.id.choice_new: /** 点击最新按钮 */
				if (mcon_orderby.equals("3"))
				{
					if (mcon_sort.equals("1"))
					{
						mcon_sort = "2";
						choiceNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_time_up));
					}
					else
					{
						mcon_sort = "1";
						choiceNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_time_down));
					}
				}
				else
				{
					choiceNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_time_down));
					choicePrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_price_nm));
					mcon_orderby = "3";
					mcon_sort = "1";
				}
				getFirstPageData();
				break;

			case R.id.choice_volume:
				if (!mcon_orderby.equals("4"))
				{
					choicePrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_price_nm));
					choiceNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.ui_time_nm));
					mcon_orderby = "4";
					mcon_sort = "1";
					getFirstPageData();
				}
				break;

			case R.id.choice_more: /** 更多的事件 */
				Intent intent = new Intent(FabricChoices.this, CategoryActivity_UI.class);
				Bundle bundle = new Bundle();
				bundle.putString("MOR_ESELECT", "4");
				intent.putExtras(bundle);
				startActivityForResult(intent, 4);
				break;
		}

	}

	/**
	 * Re-runs the stored keyword and condition from page 1 with flag "1", so a hyphenated keyword
	 * search sent with "2" is re-sorted under "1".
	 */
	void getFirstPageData()
	{
		downPullMoreEvent(true, SP_ONE, queryCondition, conditionReault);
	}

	/**
	 * "1" selects FabricSearchSmallAdapter and any other value selects FabricSearchListAdapter; it
	 * stays empty until set from the extras or by moreSearch.
	 */
	String attach_flag = "";

	/**
	 * 根据窗口焦点显示或取消浮动窗口
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		if (attach_flag.equals("1"))
			return;
		if (hasWindowFocus)
		{
			if (mchoice_view != null && mchoice_view.getVisibility() == View.VISIBLE)
			{
				FloatingWindows.show(xListView, FabricChoices.class.getSimpleName());
			}
		}
		else
		{
			FloatingWindows.cancel(FabricChoices.class.getSimpleName());
		}
	}

	/**
	 * Sets the shared downLoad_Status flag before restoring; any exception from the default
	 * restore is swallowed.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle state)
	{
		try
		{
			Constant.downLoad_Status = true;
			super.onRestoreInstanceState(state);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * 删除所有该Adapter的相关数据
	 */
	public void clearAllData()
	{
		if (attach_flag.equals("1") && adapter != null)
		{
			((FabricSearchSmallAdapter) adapter).clearAllData();
		}
		else
		{
			((FabricSearchListAdapter) adapter).clearAllData();
		}
	}

	/**
	 * 增加List数据啊
	 * 
	 * @param arrayResult
	 */
	public void addMoreData(ArrayList<DBModel> arrayResult)
	{
		if (attach_flag.equals("1"))
		{
			((FabricSearchSmallAdapter) adapter).addMoreData(arrayResult);
		}
		else
		{
			((FabricSearchListAdapter) adapter).addMoreData(arrayResult);
		}
	}

	/**
	 * dataList.notifyDataSetChanged()，通知数据改变
	 */
	public void notifyDataSetChanged()
	{
		if (attach_flag.equals("1"))
		{
			((FabricSearchSmallAdapter) adapter).notifyDataSetChanged();
		}
		else
		{
			((FabricSearchListAdapter) adapter).notifyDataSetChanged();
		}
	}
}
