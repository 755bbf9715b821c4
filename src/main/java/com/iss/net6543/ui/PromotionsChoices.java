/*
 * Shows the goods of one promotion. It reads the promotion ID and name from the launching intent,
 * asks ProgramsRunnable for the detail list, and gets every answer back through the shared
 * mListener callback. A non-empty result with style PROMOTIONS_DETAIL starts image loading into
 * mBitmapHashMap, appends the rows to mListAdapter and reveals the list. An empty or null result,
 * a network failure or an error shows the no-data message instead. Tapping a row opens
 * ProductsMain with that row's fields and hands the row to FabricChoicesRunnable.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.apater.CommonAdapter;
import com.iss.net6543.ui.apater.FabricSearchListAdapter;
import com.iss.net6543.ui.custom.FloatingWindows;
import com.iss.net6543.ui.custom.list.XListViewIncludePage;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.ui.runnable.FabricChoicesRunnable;
import com.iss.net6543.ui.runnable.ProgramsRunnable;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 促销/优惠策略-明细页,显示该策略下的全部商品
 */
public class PromotionsChoices extends Activity {
    private TextView goods_category;
	private Context mContext;

	/**
	 * Bitmap cache keyed by string and passed to the image-loading runnable; soft references let
	 * the system reclaim bitmaps under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> mBitmapHashMap;
	
	private ArrayList<DBModel> arrayResult;
	public XListViewIncludePage xListView;
	public FabricSearchListAdapter mListAdapter;
	
	private TextView mchoice_notdata;
	private RelativeLayout mchoice_progres;
	/**
	 * View-mode codes compared against header positions; only FABRIC_LIST re-binds the adapter to
	 * the list.
	 */
	private final int FABRIC_LIST = 1, FABRIC_SMALL = 2, FABRIC_BIG = 3;
	
	/**
	 * Style codes that come back in onResult: PROMOTIONS_DETAIL for the detail rows, IMAGE_INPUT
	 * when images have finished loading.
	 */
	private final int PROMOTIONS = 1, PROMOTIONS_DETAIL = 2, IMAGE_INPUT = 3;
	/**
	 * Arguments for promptDataInfo: 1 shows the list, 2 shows the no-data text, 3 shows the
	 * progress bar.
	 */
	private final int SHOW_LIST = 1, SHOW_PROMWORK = 2, SHOW_PROMLOAD = 3;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions_choices);
		MainService.allActivity.add(this);
		initControl();
    }
	
	private void initControl() {
		TitleJumpEvent.creatTitleJump(PromotionsChoices.this, R.id.mfabric_mainpage, 
    			                      R.id.mfabric_shoppingcar);//绑定监听功能
		
		goods_category =  (TextView) findViewById(R.id.mfabric_goods_category);//分类名称
		xListView = (XListViewIncludePage) findViewById(R.id.mchoice_list);
		mchoice_notdata = (TextView) findViewById(R.id.mchoice_notdata);
    	mchoice_progres = (RelativeLayout) findViewById(R.id.mchoice_progres);
    	
		initData();		
	}

	
	private void initData() {
		mContext = PromotionsChoices.this;
		
		mBitmapHashMap = new HashMap<String, SoftReference<Bitmap>>();
		
		// The adapter must exist before setUpListener runs, because that method registers a click
		// listener on mListAdapter and would hit a null reference otherwise.
		chocesAdapter(FABRIC_LIST); // 初始化适配器		
		setUpListener();// 监听
		
		Bundle mbundle = getIntent().getExtras();
    	if(mbundle != null){
    		String promotionsID = mbundle.getString("PromotionsID");
    		String promotionsName = mbundle.getString("PromotionsName");
    		// Without an ID no request is sent, so the screen stays in whatever state the layout
    		// starts with.
    		if (promotionsID != null) {
    			goods_category.setText(promotionsName);
    	    	// 获取促销明细列表
    			ProgramsRunnable mRunnable = new ProgramsRunnable(mListener,this);
    			mRunnable.setPromotionDetailList(promotionsID);
    		}	    		
    		
    	}else{
    		System.out.println("is null");
    	}
	}
	
	/** 添加监听 */
	private void setUpListener() {
		xListView.setOnXListViewListener(new XListViewIncludePage.XListViewListener() {
			/** listView上面的监听事件 */
			private int mCurrentPosition = 1;

			@Override
			public void onRefresh() {
				// 不做刷新事件
			}

			@Override
			public void onLoadMore() {
				// 不做加载更多的处理;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mCurrentPosition == FABRIC_BIG) {
					conditionPageJump(mListAdapter, position);
				}
			}

			@Override
			public void onHeaderClickListener(int Position) {
				/* 最上面tree被点击的位置 */
				mCurrentPosition = Position;
				FloatingWindows.show(xListView, "FabricChoices"); //动态位置更新
				// Reuses the single adapter; only position 1 binds it to the list again.
				chocesAdapter(Position); //适配器更新
			}
		});
		mListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				conditionPageJump(mListAdapter, position);
			}

		});
	}
	
	/**
	 * 初始化列表适配器，列表模式时绑定到列表
	 */
	private void chocesAdapter(int adapterNumber) {
		// Created once, so every mode shares one adapter and the rows already loaded into it.
		if (mListAdapter == null) {
			mListAdapter = new FabricSearchListAdapter(PromotionsChoices.this);// 初始化面料筛选的相关适配器			
		}	
		
		if(adapterNumber == FABRIC_LIST){
			xListView.setAdapter(mListAdapter);
		}
	}
	
	/**
	 * 跳转到产品明细页面
	 * 
	 * @param adapterNumber
	 *            被点击的商品在列表中的位置
	 */
	private void conditionPageJump(CommonAdapter Adapter, int adapterNumber) {
		// 列表适配器(根据商品ID去获取明细信息)
		int mfabric_id = Integer.parseInt(Adapter.alldata.get(adapterNumber)
				.getItem1());
		// Item1 (parsed above) goes out as mfabric_id, item2 as the price string and item14 as
		// mcoatname. Item1 and item14 must be numeric, or parseInt throws NumberFormatException
		// before the activity starts.
		String mfabric_his_price =Adapter.alldata.get(adapterNumber)
				.getItem2();
		int mcategory_type_id = Integer.parseInt(Adapter.alldata.get(adapterNumber)
				.getItem14());
		
		Bundle mbundle = new Bundle();
		mbundle.putInt("mfabric_id",mfabric_id);
		mbundle.putInt("mcoatname", mcategory_type_id);
		mbundle.putString("mfrom", "1");
		mbundle.putString("mprice_coat", mfabric_his_price);
		Intent intent = new Intent(PromotionsChoices.this,ProductsMain.class); 
		intent.putExtras(mbundle);
		startActivity(intent);
		
    	// 记录被点击的商品信息
		FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(mListener,PromotionsChoices.this);
		// Runs after startActivity; this runnable's results are also delivered to mListener.
		mRunnable.setHostComeInfo(Adapter.alldata.get(adapterNumber),FABRIC_LIST,mRunnable);
		
	}
	
	/**
	 * 加载图片，刷新前台UI
	 * 
	 * @param arrayList
	 *            DBModel
	 */
	private void setListUIRefresh(ArrayList<DBModel> arrayList) {		
		ProgramsRunnable mRunnable = new ProgramsRunnable(mListener,
				PromotionsChoices.this);
		// Image loading starts before the rows are added; when it finishes, an IMAGE_INPUT result
		// triggers notifyDataSetChanged.
		mRunnable.setImageComeInfo(arrayList, "FabricPic", mBitmapHashMap);
		// Appends rather than replaces, so each detail result adds to the rows already shown.
		if (mListAdapter != null)
			mListAdapter.addMoreData(arrayList);
	}
	
	/**
	 * Mode 3 only reveals the progress bar and leaves the list and the no-data text as they are.
	 */
	public void promptDataInfo(int promptInt) {
		// 正常显示
		if (promptInt == 1) {
			mchoice_notdata.setVisibility(View.GONE);
			mchoice_progres.setVisibility(View.GONE);
			xListView.setVisibility(View.VISIBLE);
			// 没有数据显示
		} else if (promptInt == 2) {
			mchoice_notdata.setText(R.string.Notice_Message_03);
			mchoice_notdata.setVisibility(View.VISIBLE);
			mchoice_progres.setVisibility(View.GONE);
			xListView.setVisibility(View.GONE);

			// 显示出进度条
		} else if (promptInt == 3) {
			mchoice_progres.setVisibility(View.VISIBLE);
		}
	}
	
	OperateAtionListener mListener = new OperateAtionListener() {
		
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			// 图片下载完成
			if (style == IMAGE_INPUT) {
				// Relies on mListAdapter, which initData creates before any request is sent.
				mListAdapter.notifyDataSetChanged();
				// 列表数据返回
			} else {
				// Any style other than IMAGE_INPUT is cast to a row list. A non-empty list whose
				// style is not PROMOTIONS_DETAIL changes nothing except the stopLoadMore call
				// below.
				arrayResult = (ArrayList<DBModel>) objectResult;
    			if(arrayResult != null){
	    			if(arrayResult.size() > 0){
	    				if(style == PROMOTIONS_DETAIL){
	    					xListView.removeFootView(true);
	    					setListUIRefresh(arrayResult); // 列表UI显示
	    					promptDataInfo(SHOW_LIST);   // 显示数据VIEW
	    				}
	    				// 没加载到数据的时侯
	    			}else{
	    				promptDataInfo(SHOW_PROMWORK);  // 不显示数据VIEW
	    				// Returning here means an empty list skips stopLoadMore, while a null list
	    				// still reaches it.
	    				return;
	    			}
    			}else{
    				promptDataInfo(SHOW_PROMWORK);  // 不显示数据VIEW
   			   }
	    		
    			xListView.stopLoadMore(0);
			}

		}
		
		// 网络异常
				@Override
				public void onNetwork(Exception paramException, String paramString) {
					promptDataInfo(SHOW_PROMWORK);  // 没加载到数据的时候
				}
		
		// 错误时，提示用户信息
				@Override
				public void onError(Exception paramException, String paramString) {
					promptDataInfo(SHOW_PROMWORK);  // 没加载到数据的时候
				}
		
		};
		
	
		/**
		 * Reads the FAB_COUNT entry from COMMON_DATA and parses item1 of the first row. For
		 * example, a stored "12" returns 12, and no rows returns 9. A non-numeric value throws
		 * NumberFormatException.
		 */
		public int getConstantPages(Activity mActivity) {
			String sql = "select COMMON_TEXT from COMMON_DATA where COMMON_CATEGORY =\"FAB_COUNT\"";
			ArrayList<DBModel> array = DBAdapter.doQuery_array(sql, null,this);
			int page_count;
			if(array.size()>0){
				page_count = Integer.parseInt(array.get(0).getItem1());
			}else{
				page_count = 9;
			}
			return page_count;
		}

	@Override
	protected void onDestroy() {
		// Unregisters from the shared activity list before the platform tears the activity down.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
