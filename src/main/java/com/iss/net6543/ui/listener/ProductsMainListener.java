/*
 * Drives the product selection screen. It wires the advanced-custom and embroidery buttons and
 * receives background results through onResult in a fixed chain. The embroidery-name result starts
 * the ironing-service query, and that result starts the style or fabric list query. The final list
 * builds a selection widget, and each chosen row is copied into the static DataSheetOrderdetField
 * order fields and into mProductsInfo, whose values become extras for the next screens. The stored
 * ironingService map and the PSMainSenior visibility are shared by the load path and the selection
 * handlers.
 */
package com.iss.net6543.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.entity.ProductsInfo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.ui.products.AdvancedCustom;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.ui.products.StyleChoiceMany;
import com.iss.net6543.ui.products.StyleChoiceOne;
import com.iss.net6543.ui.products.StyleChoiceTwo;
import com.iss.net6543.ui.runnable.ProductsMainRunnable;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductsMainListener implements OperateAtionListener {
	// 设置消息类型
	private final int IRONING_SERVICE = 7;
	private final int STYLE_EMBROIDER = 5;
	// 设置款式显示样式
	private final int SHOW_STYLE = 4;
	private final int SHOW_MANY = 3;
	private final int SHOW_TWO = 2;
	private final int SHOW_ONE = 1;
	/**
	 * Stays visible until the list data arrives, and PSMainDown ignores clicks while it is
	 * showing.
	 */
	private ProgressBar PSMainProgressBar;
	private Button PSMainDown;
	public Button PSMainSenior;

	/**
	 * Maps a type id to its ironing-service rows. It stays null until the IRONING_SERVICE result
	 * arrives, so any selection made before then leaves the ironing service unset.
	 */
	private HashMap<String, ArrayList<DBModel>> ironingService;

	private ProductsMain mProductsMain;
	/**
	 * Collects embroider names, the advanced-custom value and the ironing service that both
	 * buttons pass as intent extras.
	 */
	private ProductsInfo mProductsInfo;

	String tag = ProductsMainListener.class.getSimpleName();

	/**
	 * findViewById is called here, so the activity's layout must already be set when this listener
	 * is built.
	 */
	public ProductsMainListener(ProductsMain mActivity) {
		mProductsMain = mActivity;
		mProductsInfo = new ProductsInfo();
		buttonEventHandler(mProductsMain);
	}

	private void buttonEventHandler(final ProductsMain mProductsMain) {
		PSMainProgressBar = (ProgressBar) mProductsMain
				.findViewById(R.id.PSMainProgressBar);

		PSMainSenior = (Button) mProductsMain.findViewById(R.id.PSMainSenior);
		PSMainDown = (Button) mProductsMain.findViewById(R.id.PSMainDown);

		PSMainSenior.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The advanced-custom screen opens only for a logged-in user; otherwise userLogin
				// has already opened the login screen.
				if (userLogin(mProductsMain)) {
					Intent mintent = new Intent(mProductsMain,
							AdvancedCustom.class);
					mintent.putExtra("EmbroiderName",
							mProductsInfo.getEmbroiderName());
					mintent.putExtra("AdvancedCustom",
							mProductsInfo.getAdvancedCustom());
					mintent.putExtra("IroningService",
							mProductsInfo.getIroningService());
					mProductsMain.startActivity(mintent);
				}
			}
		});
		PSMainDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored until the list has loaded and the progress bar has been
				// hidden.
				if (PSMainProgressBar.getVisibility() == View.GONE) {
					if (userLogin(mProductsMain)) {
						Intent mintent = new Intent(mProductsMain,
								EmbroiderName.class);
						mintent.putExtra("EmbroiderName",
								mProductsInfo.getEmbroiderName());
						mintent.putExtra("IroningService",
								mProductsInfo.getIroningService());
						mProductsMain.startActivity(mintent);
					}
				}
			}
		});
	}

	// 设置图片信息
	private void setStyleImage() {
		// Looks up the selected image by url, first in the memory cache and then in the picture
		// folder, caching any decoded bitmap under the same url. If neither lookup finds it,
		// publicBitmap becomes null.
		Bitmap mBitmap = null;
		String url = DataSheetOrderdetField.getItem_auto_add();
		// 先从当前活动内存查找
		if (BitmapCacheProcess.getInstance().getCacheByKey(url) != null) {
			mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
		} else {
			int screenWidth = MainService.mCurrentWidth * 2 / 3;
			String filePath = FileTodo.getInstance().getFilePathHouse(
					mProductsMain)
					+ Constant.FILE_NAME_PICTURE;

			if (FileTodo.getInstance().isFileExists(filePath + url)) {
				mBitmap = PicDispose.decodeFile(url, filePath + url, 100000);
				BitmapCacheProcess.getInstance().putCacheByKey(url, mBitmap);
			}// end-if
		}// end-if
		if (mBitmap != null) {
			if (MainService.publicBitmap != null)
				MainService.publicBitmap.recycle();
			// A separate copy is stored, so recycling publicBitmap on the next call leaves the
			// cached bitmap intact.
			MainService.publicBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, false);
		} else {
			MainService.publicBitmap = null;
		}// end-if
	}

	// 检测用户是否登录
	private boolean userLogin(Activity mActivity) {
		// IF_ENTER equal to 0 is treated as not logged in. Returning false stops the caller from
		// opening its own screen.
		if (Constant.IF_ENTER == 0) {
			Intent intent = new Intent();
			intent.setClass(mActivity, UserLogin.class);
			mActivity.startActivity(intent);
			return false;
		}// end-if
		return true;
	}

	@Override
	public void onError(Exception paramException, String paramString) {
		System.out.println(paramString);
		Toast.makeText(mProductsMain, paramString, Toast.LENGTH_LONG).show();

		mProductsMain.finish();
	}

	@Override
	public void onNetwork(Exception paramException, String paramString) {
		System.out.println(paramString);
		Toast.makeText(mProductsMain, paramString, Toast.LENGTH_LONG).show();

		mProductsMain.finish();
	}

	@Override
	public void onResult(int caseId, int paramInt, Object paramObject) {
		// 加载刺绣样式关联数据
		if (caseId == STYLE_EMBROIDER) {
			// First stage: stores the embroider names, then starts the ironing-service query.
			ArrayList<DBModel> embroiderNameList = (ArrayList<DBModel>) paramObject;
			mProductsInfo.setEmbroiderName(embroiderNameList);

			// 获取参数值
			Bundle mbundle = mProductsMain.getIntent().getExtras();
			String mfrom = mbundle.getString("mfrom");
			int fabricId = mbundle.getInt("mfabric_id");
			String banxingID = mbundle.getString("mbanxingid");

			// 生成获取数据的线程
			ProductsMainRunnable mRunnable = new ProductsMainRunnable(this,
					mProductsMain);

			// 判断缓存数据是否为单个面料对应多个款式
			if (mfrom.equals("2") || mfrom.equals("4")) {
				mRunnable.setIroningService("-1", banxingID);
			} else if (mfrom.equals("1") || mfrom.equals("3")) {
				mRunnable.setIroningService(fabricId + "", "-1");
			}// end-if
		} else if (caseId == IRONING_SERVICE) {
			// Second stage: keeps the ironing map, then requests either the styles of one banxing
			// or all styles for the fabric and coat name, depending on mfrom as above.
			ironingService = (HashMap<String, ArrayList<DBModel>>) paramObject;
			Bundle mbundle = mProductsMain.getIntent().getExtras();
			// 获取参数值
			int fabricId = mbundle.getInt("mfabric_id");
			int coatnameId = mbundle.getInt("mcoatname");
			String mfrom = mbundle.getString("mfrom");
			String banxingID = mbundle.getString("mbanxingid");

			// 生成获取数据的线程
			ProductsMainRunnable mRunnable = new ProductsMainRunnable(this,
					mProductsMain);
			if (mfrom.equals("2") || mfrom.equals("4")) {
				mRunnable.setStyleShowInfo(fabricId, coatnameId, banxingID,
						mRunnable);
			} else if (mfrom.equals("1") || mfrom.equals("3")) {
				mRunnable.setStyleAllShowInfo(fabricId, coatnameId, mRunnable);
			}// end-if
		} else {// 数据加载部分
			if (paramObject != null) {
				ArrayList<DBModel> objectResult = (ArrayList<DBModel>) paramObject;

				// 加载选项样式布局
				PSMainProgressBar.setVisibility(View.GONE);
				drawNowUILayout(caseId, objectResult);

			} else {
				Toast.makeText(mProductsMain,
						"很抱歉，面料缺货\n详情联系：4000000000", Toast.LENGTH_LONG).show();

				mProductsMain.finish();
			}// end-if
		}// end-if
	}

	/**
	 * 多项选项布局选择事件
	 * 
	 * @param mStyleChoice
	 */
	private void setManyEventPro(StyleChoiceMany mStyleChoice,
			final ArrayList<DBModel> arrayList) {
		mStyleChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The position is wrapped by the list size, so positions past the end map back
				// into the list. For example, 5 rows and position 12 select row 2.
				int index = arrayList.size();
				DBModel mDBModel = arrayList.get(arg2 % index);

				saveDataInfo(mDBModel);
				if (ironingService != null)
					mProductsInfo.setIroningService(ironingService.get(mDBModel
							.getItem5()));

				// The advanced-custom button follows the selected row's flag, shown only for "1".
				if (mDBModel.getItem7().equals("1"))// 高级定制
					PSMainSenior.setVisibility(View.VISIBLE);
				else
					PSMainSenior.setVisibility(View.GONE);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private void setTwoEventPro(StyleChoiceTwo mStyleChoice,
			final ArrayList<DBModel> arrayList) {
		mStyleChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Unlike the many-item widget, the position is used directly as the list index.
				DBModel mDBModel = arrayList.get(arg2);

				saveDataInfo(mDBModel);
				if (ironingService != null)
					mProductsInfo.setIroningService(ironingService.get(mDBModel
							.getItem5()));

				if (mDBModel.getItem7().equals("1"))// 高级定制
					PSMainSenior.setVisibility(View.VISIBLE);
				else
					PSMainSenior.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 保存面料信息
	 * 
	 * @param mDBModel
	 */
	private void saveDataInfo(DBModel mDBModel) {
		// Maps a fabric row's columns into the static order fields. The good number joins item10
		// and item3, so "F01" and "L" give "F01-L".
		DataSheetOrderdetField.setFabric_name(mDBModel.getItem13());// 面料名称
		DataSheetOrderdetField.setFabril_material(mDBModel.getItem12());// 面料质地
		DataSheetOrderdetField.setFabric_no(mDBModel.getItem10());// 面料编号
		DataSheetOrderdetField.setPro_no(mDBModel.getItem1());// 产品编号
		DataSheetOrderdetField.setFabril_type_auto_id(mDBModel.getItem5());// 面料类别
		DataSheetOrderdetField.setPrice(mDBModel.getItem6());// 价格
		DataSheetOrderdetField.setIs_high_get(mDBModel.getItem7());// 是否高级定制
		DataSheetOrderdetField.setGood_no(mDBModel.getItem10() + "-"
				+ mDBModel.getItem3());
		DataSheetOrderdetField.setPro_type(mDBModel.getItem14());// 产品类别
		// Item11 is both the network name here and the first segment of the image path below.
		CustomApplication.NetName = mDBModel.getItem11();
		if (mDBModel.getItem2() != null) {// 图片地址
			// Only the first comma-separated image name is used. For example, "a.jpg,b.jpg" gives
			// item11/item10/item4/a.jpg.
			String[] imageURL = mDBModel.getItem2().split(",");
			String url = mDBModel.getItem11() + "/" + mDBModel.getItem10()
					+ "/" + mDBModel.getItem4() + "/" + imageURL[0];
			DataSheetOrderdetField.setItem_auto_add(url);
		}

	}

	/**
	 * Style rows use a different column layout from fabric rows: the type id is in item1, the
	 * price in item4 and the fabric number in item6, and the image path is built from item8, item6
	 * and item3.
	 */
	private void saveStyleDataInfo(DBModel mDBModel) {
		DataSheetOrderdetField.setIs_high_get(mDBModel.getItem7());// 是否高级定制
		DataSheetOrderdetField.setFabril_type_auto_id(mDBModel.getItem1());// 款式id类型
		DataSheetOrderdetField.setPrice(mDBModel.getItem4());// 款式价格
		DataSheetOrderdetField.setPro_no(mDBModel.getItem5());// 产品id
		DataSheetOrderdetField.setGood_no(mDBModel.getItem6() + "-"
				+ mDBModel.getItem3());

		DataSheetOrderdetField.setFabric_no(mDBModel.getItem6());// 面料编号
		DataSheetOrderdetField.setFabril_material(mDBModel.getItem9());// 面料材质
		DataSheetOrderdetField.setFabric_name(mDBModel.getItem10());// 面料名称
		DataSheetOrderdetField.setPro_type(mDBModel.getItem11());// 产品类别
		if (mDBModel.getItem2() != null) {// 图片地址
			String[] imageURL = mDBModel.getItem2().split(",");
			String url = mDBModel.getItem8() + "/" + mDBModel.getItem6() + "/"
					+ mDBModel.getItem3() + "/" + imageURL[0];
			DataSheetOrderdetField.setItem_auto_add(url);
		}
	}

	/**
	 * 绘制当前UI布局
	 * 
	 * @param caseId
	 * @param objectResult
	 */
	private void drawNowUILayout(int caseId, ArrayList<DBModel> objectResult) {
		// Style mode adds no selection listener, so the first row stays the selected style.
		if (caseId == SHOW_STYLE) {// 款式
			StyleChoiceOne mStyleChoice = new StyleChoiceOne(mProductsMain);
			mStyleChoice.addUIData(objectResult, "2");
			mProductsMain.PSMainLinearLayout.addView(mStyleChoice);

			DBModel mDBModel = objectResult.get(0);

			// 赋值款式信息
			saveStyleDataInfo(mDBModel);
			mProductsInfo.setAdvancedCustom(mDBModel.getItem8());

			// 保存信息
			if (ironingService != null)
				mProductsInfo.setIroningService(ironingService.get(mDBModel
						.getItem1()));

			// 判断是否高级定制
			if (mDBModel.getItem7().equals("1") && mDBModel.getItem8() != null)
				PSMainSenior.setVisibility(View.VISIBLE);
		} else {// 面料
			// Defaults to the first row. SHOW_MANY replaces it with the middle row, so 5 rows pick
			// index 2 and 4 rows also pick index 2.
			DBModel mDBModel = objectResult.get(0);
			// The single-item widget gets no listener, so its first row stays selected.
			if (caseId == SHOW_ONE) {
				StyleChoiceOne mStyleChoice = new StyleChoiceOne(mProductsMain);
				mStyleChoice.addUIData(objectResult, "1");
				mProductsMain.PSMainLinearLayout.addView(mStyleChoice);
			} else if (caseId == SHOW_TWO) {
				StyleChoiceTwo mStyleChoice = new StyleChoiceTwo(mProductsMain);
				mStyleChoice.addUIData(objectResult, "1");
				mProductsMain.PSMainLinearLayout.addView(mStyleChoice);

				setTwoEventPro(mStyleChoice, objectResult);
			} else if (caseId == SHOW_MANY) {
				StyleChoiceMany mStyleChoice = new StyleChoiceMany(
						mProductsMain);
				mStyleChoice.addUIData(objectResult, "1");
				mProductsMain.PSMainLinearLayout.addView(mStyleChoice);
				setManyEventPro(mStyleChoice, objectResult);

				// 选取中间产品信息
				mDBModel = objectResult.get(objectResult.size() / 2);
			}

			// Saves the preselected row so the order fields are filled before the user touches the
			// list.
			saveDataInfo(mDBModel);
			// For fabric rows, item11 supplies the advanced-custom value that gates the button
			// below.
			mProductsInfo.setAdvancedCustom(mDBModel.getItem11());
			if (ironingService != null)
				mProductsInfo.setIroningService(ironingService.get(mDBModel
						.getItem5()));

			MLog.s(tag + "-drawNowUILayout-" + mDBModel.getItem7() + "--"
					+ mDBModel.getItem11());
			if (mDBModel.getItem7().equals("1") && mDBModel.getItem11() != null)
				PSMainSenior.setVisibility(View.VISIBLE);
		}
	}
}
