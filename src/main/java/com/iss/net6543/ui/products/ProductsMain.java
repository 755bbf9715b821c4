/*
 * Product screen that shows one clothing style, lets the user bookmark it in the local
 * ENSHRINE_PIC table, and shares it through the WeChat and Weibo SDKs. The current style lives in
 * static Constant fields (urlPath, pattern, price), which the favourite and share handlers read
 * and onDestroy clears, with an empty urlPath meaning the style has not loaded yet. Sharing runs
 * from a popup: the Weibo path downloads the picture on a worker thread, and the WeChat path sends
 * a link text. Both then post to the handler, which dismisses the progress dialog on the main
 * thread. SDK results come back through onCreate/onNewIntent into onResponse (Weibo) or onResp
 * (WeChat).
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.ui.listener.ProductsMainListener;
import com.iss.net6543.ui.runnable.ProductsMainRunnable;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements both SDK callback interfaces so this activity itself receives share results when the
 * SDKs dispatch an intent back to it.
 */
public class ProductsMain extends Activity implements IWeiboHandler.Response, IWXAPIEventHandler{

	public LinearLayout PSMainLinearLayout;
	private Button PSPSMainUp;
	private ProductsMainListener listener;
	// 购物车小红icon
	private BadgeView badge;
	
	private Button btn_fav;
	private Button btn_favClose;
	private SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.products_main);

		btn_fav     = (Button) this.findViewById(R.id.fav);
		btn_favClose= (Button) this.findViewById(R.id.fav_close);

		initControl();
		// Both SDK objects are created here and never reassigned, and onNewIntent dereferences
		// them, so they must exist before any returning intent arrives.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		boolean b = api.registerApp("YOUR_WECHAT_APP_ID");
		System.out.println(b + "===register to wxapp");
		// Dispatches a result carried by the launching intent to onReq/onResp, in case the
		// activity was started by WeChat returning.
		api.handleIntent(getIntent(), ProductsMain.this);
		
		mWeiboAPI = WeiboSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboAPI.registerApp();
		mWeiboAPI.responseListener(getIntent(), ProductsMain.this);
		
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		// The badge is attached to the shopping-cart frame; it is filled in onResume, which runs
		// after onCreate, so it is never null there.
		badge = new BadgeView(this, shoppingLayout);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent that getIntent() returns, which the favourite click reads its extras
        // from.
        setIntent(intent);
        api.handleIntent(intent, ProductsMain.this);
        mWeiboAPI.responseListener(intent, ProductsMain.this);
    }
	
	@Override
    public void onResponse(BaseResponse baseResp) {
    	System.out.println(baseResp.errCode);
        // Weibo codes 0, 1 and 2 give success, cancel and failure toasts; the failure toast
        // includes errMsg, and any other code shows nothing.
        switch (baseResp.errCode) {
        case 0:
        	 Toast.makeText(this, "成功！！", Toast.LENGTH_LONG).show();
            break;
        case 1:
        	Toast.makeText(this, "用户取消！！", Toast.LENGTH_LONG).show();
            break;
        case 2:
        	Toast.makeText(this, baseResp.errMsg + ":失败！！", Toast.LENGTH_LONG).show();
            break;
        }
    }

	/**
	 * Registers the activity in MainService.allActivity (undone in onDestroy), then wires the
	 * title bar and buttons. The listener is built before the runnable because the runnable takes
	 * it in its constructor.
	 */
	private void initControl() {
		// 将页面放入到act容器中
		MainService.allActivity.add(this);
		// 标题跳转初始化
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage,
				R.id.mpop_window_shoppincar);

		PSMainLinearLayout = (LinearLayout) this
				.findViewById(R.id.PSMainLinearLayout);
		PSPSMainUp = (Button) this.findViewById(R.id.PSMainUp);

		listener = new ProductsMainListener(this);
		// 注册按钮点击事件
		buttonEventHandler();
		ProductsMainRunnable mRunnable = new ProductsMainRunnable(listener,
				this);
		// 主线程加载
		mRunnable.setStyleEmbroiderName();
	}

	private void buttonEventHandler() {
		// 返回
		PSPSMainUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ProductsMain.this.finish();
			}
		});
		
		btn_fav.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				String picPath = Constant.urlPath;
				// An empty or null urlPath means the style is still loading; "".equals(null) is
				// false, so the null check is still reached without throwing.
				if("".equals(picPath) || picPath == null){
					Toast.makeText(ProductsMain.this, "款式正在加载，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					btn_fav.setVisibility(View.INVISIBLE);
					btn_favClose.setVisibility(View.VISIBLE);
					
					Bundle mbundle = ProductsMain.this.getIntent().getExtras();
					// Bundle.getInt returns 0 when the key is absent, so a missing fabric or coat
					// id is stored as 0.
					int mfabricId   = mbundle.getInt("mfabric_id");
					int mcoatnameId = mbundle.getInt("mcoatname");
					String banxingId  = mbundle.getString("mbanxingid");
					// A missing or empty cut id is stored as "0" so the BANXINGID column always
					// gets a value.
					if("".equals(banxingId) || banxingId == null){
						banxingId = "0";
					}
					
					HashMap<String, String> paramMap = new HashMap <String, String>();
					paramMap.put("param",      "insert");
					paramMap.put("mfabricId",  String.valueOf(mfabricId));
					paramMap.put("mcoatnameId", String.valueOf(mcoatnameId));
					// Constant类中有值
					paramMap.put("pattern",    Constant.pattern);
					paramMap.put("price",      Constant.price);
					paramMap.put("picPath",    Constant.urlPath);
					paramMap.put("banxingId",  banxingId);
					updateDataBase(paramMap);
					Toast.makeText(ProductsMain.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}

				
			}
		});
		
	// Unbookmarking deletes by picture path alone, the same key changeEnshrineIcon checks to
	// choose which button to show.
	btn_favClose.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				btn_fav.setVisibility(View.VISIBLE);
				btn_favClose.setVisibility(View.INVISIBLE);
				
				HashMap<String, String> paramMap = new HashMap <String, String>();
				paramMap.put("param", "del");
				paramMap.put("picPath", Constant.urlPath);
				updateDataBase(paramMap);
				Toast.makeText(ProductsMain.this, "取消收藏", Toast.LENGTH_SHORT).show();
			}
		});

		// 分享按钮
		Button btnShare = (Button) this.findViewById(R.id.share);
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Share does nothing while the style is still loading; unlike the favourite
				// button, it shows no toast.
				if (!Constant.urlPath.equals("")) {

					Button mBtn_title_shopping_car = (Button) findViewById(R.id.mpop_window_shoppincar);
					// The cart button only serves as the anchor view the popup window is shown
					// against.
					ProductsMain.this.showDialogTakePic(
							mBtn_title_shopping_car, ProductsMain.this, "");
				}
			}
		});

	}

	/* 分享弹出框 */
	private void showDialogTakePic(View mView, final Activity mActivity,
			final String fileName) {

		View mPopupview = LayoutInflater.from(mActivity).inflate(
				R.layout.share_style, null);

		// The full-screen popup is focusable and has a background drawable, so the back key and
		// touches outside it dismiss it.
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview,
				LayoutParams.FILL_PARENT, // 弹出框的宽度
				LayoutParams.FILL_PARENT // 弹出框的高度
		);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);

		Button mLinearLayout1 = (Button) mPopupview
				.findViewById(R.id.linear_layout1);
		Button mLinearLayout2 = (Button) mPopupview
				.findViewById(R.id.linear_layout2);
		Button mLinearLayout3 = (Button) mPopupview
				.findViewById(R.id.linear_layout3);
		Button btn_wx = (Button) mPopupview.findViewById(R.id.btn_wx);
		Button btn_pyq_wx = (Button) mPopupview.findViewById(R.id.btn_pyq_wx);
		// 居中显示，0,0是x，y偏移
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		// Weibo share: dismiss, then require a loaded style and an active network before starting
		// the worker thread.
		mLinearLayout1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPopupWindow.dismiss();
				String picPath = Constant.urlPath;
				if ("".equals(picPath) || picPath == null) {
					Toast.makeText(ProductsMain.this, "款式正在加载，请稍后...",
							Toast.LENGTH_LONG).show();
				} else {
					if (ProductsMain.this.isNetworkConnected(ProductsMain.this)) {
						processThread();

					} else {
						Toast.makeText(ProductsMain.this, "网络异常！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// The second and third popup buttons only close the popup.
		mLinearLayout2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});
		mLinearLayout3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});

		// Sends to a WeChat chat session, which needs no API-level check.
		btn_wx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPopupWindow.dismiss();
				threadForWX(false);
			}
		});

		btn_pyq_wx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mPopupWindow.dismiss();
				if (api != null) {
					// Posting to the timeline needs a WeChat API level of at least
					// TIMELINE_SUPPORTED_VERSION; if api is null the click does nothing.
					if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
						threadForWX(true);
					} else {
						Toast.makeText(ProductsMain.this, "微信版本不支持发送到朋友圈",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

	}

	/*点击跳转购物车*/
	public static void titleJumpActivity(Activity mActivity) {

		Intent intent_shop = new Intent();
		// IF_ENTER 1 opens the cart with skip_status "1", and 0 opens the login screen; any other
		// value starts nothing.
		if (Constant.IF_ENTER == 1) {
			intent_shop.putExtra("skip_status", "1");
			intent_shop.setClass(mActivity, ShoppingCar.class);
			mActivity.startActivity(intent_shop);

		} else if (Constant.IF_ENTER == 0) {
			intent_shop.setClass(mActivity, UserLogin.class);
			mActivity.startActivity(intent_shop);
		}
	}

	/** 微博分享接口实例 */
	IWeiboAPI mWeiboAPI = null;

	/**
	 * Checks for the Weibo client before showing the dialog, so no dialog is left open on that
	 * early return. The work runs on a thread because getImageObj downloads the bitmap.
	 */
	private void processThread() {
		if (!mWeiboAPI.isWeiboAppSupportAPI()) {
			Toast.makeText(ProductsMain.this, "请先安装新浪微博客户端！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		pd = new ProgressDialog(ProductsMain.this, R.style.dialog);
		pd.setMessage("正在连接，请稍候……");
		pd.show();
		pd.setCancelable(true);

		Thread thre = new Thread() {
			@Override
			public void run() {
				// The domain and relative path are joined with no separator added, so one of them
				// must supply the slash.
				String httpPicPath = Constant.domainName + Constant.urlPath;
				shareSINA(httpPicPath);
				// The handler is created on the main thread, so this message dismisses the dialog
				// there and not on the worker thread.
				handler.sendEmptyMessage(0);
			}
		};
		thre.start();
	}

	private void shareSINA(String httpPicPath) {
		// 1. 初始化微博的分享消息

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		weiboMessage.textObject = getTextObj();
		weiboMessage.imageObject = getImageObj(httpPicPath);

		// 2. 发送请求消息到微博，唤起微博分享界面
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds tags the request so a response can be matched to it.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		mWeiboAPI.sendRequest(this, request);

	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println(resp.errCode + "==error is = " + resp.errStr);
		// Maps WeChat error codes to string resources; anything other than OK, cancel or
		// auth-denied shows the unknown-error text.
		int result = R.string.errcode_unknown;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	private ProgressDialog pd;

	/**
	 * Every message dismisses whichever dialog pd currently holds; only what == 12 (image fetch
	 * failed) also shows a toast, and 0 or 11 just close the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			if (msg.what == 12) {
				Toast.makeText(ProductsMain.this, "获取图片失败.", Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = Constant.TEXT_SHARE;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj(String httpPicPath) {
		String url = httpPicPath;
		// Synchronous network fetch, so it must stay on the worker thread started in
		// processThread.
		Bitmap bitmap = PicDispose.getHttpBitmap(url);
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	private static final int THUMB_SIZE = 150;
	private IWXAPI api;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Same dialog-and-thread pattern as processThread. pd is overwritten on each call, so the
	 * handler dismisses only the latest dialog.
	 */
	private void threadForWX(final boolean bToPyq) {
		pd = new ProgressDialog(ProductsMain.this, R.style.dialog);
		pd.setMessage("正在连接，请稍候……");
		pd.show();
		pd.setCancelable(true);

		Thread thre = new Thread() {
			@Override
			public void run() {
				String httpPicPath = Constant.domainName + Constant.urlPath;
				ProductsMain.this.sendText2WX(bToPyq);
				handler.sendEmptyMessage(0);
			}
		};
		thre.start();
	}

	private void sendText2WX(boolean bToPyq) {
		String text = Constant.TEXT_SHARE;
		String url  = Constant.urlPath;
		
		// Turns the picture path into a search link, e.g. "/ab/cd/x.jpg" splits into "", "ab",
		// "cd", "x.jpg" and gives keyword=ab-cd. With two or fewer parts, the raw path is appended
		// unchanged.
		if(url.length() > 0 ){
			String[] result = url.split("/");
			if(result.length > 2){
				url = Constant.ShareUrl +  "keyword=" +result[1]+"-"+result[2] + "&pageIndex=1&pageSize=1&type=2&memberid="+Constant.login_MemberId;
				System.out.println(url);
			}
		}		
		
		// The share text plus the link is used as both the message body and its description.
		text = text + url;
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = text;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// bToPyq true posts to the WeChat timeline; false sends to a chat session.
		req.scene = bToPyq ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private void sendImg2WX(String httpPicPath) {
		 // Sends the picture by URL with the fetched bitmap as its thumbnail; a null bitmap posts
		 // 12 so the handler shows the fetch-failure toast instead.
		 Bitmap  map =PicDispose.getBitmap(httpPicPath,100, 150, true);
		 
		if (map != null) {
			WXImageObject imgObj = new WXImageObject();
			imgObj.imageUrl = httpPicPath;
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			
			msg.setThumbImage(map);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			
			msg.title = "this is title";
			msg.description = "this is description";
			
			api.sendReq(req);
			handler.sendEmptyMessage(11);

		} else {
			handler.sendEmptyMessage(12);
		}
	}

	/**
	 * Prefixes the millisecond clock with the type, e.g. "text" followed by the millis; a null
	 * type gives the millis alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + String.valueOf(System.currentTimeMillis());
	}

	/**
	 * PNG is lossless, so the quality of 100 has no effect. The bitmap is recycled only after
	 * compress has copied its pixels into the stream.
	 */
	private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * check the network is ok
	 * 
	 * @param context
	 * @return
	 */
	private boolean isNetworkConnected(Context context) {
		// A null context or no active network both count as disconnected.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Clears the static style fields so the next product screen starts in the "still loading"
		// state that the favourite and share handlers check for.
		MainService.allActivity.remove(this);
		super.onDestroy();
		// 释放资源
		DataSheetOrderdetField.setDefaultValue();
		this.listener = null;
		System.gc();
		
		Constant.urlPath = "";
		Constant.pattern = "";
		Constant.price   = "";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String table_name = "ORDER_DET";
		// Recounts the ORDER_DET rows on every resume, so returning from the cart updates the
		// badge.
		QueryBadgeCount.setBadgeCount(this, badge, table_name);
	}

	// 转义为SQL字符串字面量
	private static String sqlString(Object value) {
		// sqlEscapeString wraps the text in single quotes and doubles any inner quotes;
		// String.valueOf turns null into the text "null".
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/************************* 商品收藏 **************************/
	private void updateDataBase(HashMap<String, String> paramMap) {

		String tableShopping = "";
		String param = paramMap.get("param");

		if ("insert".equals(param)) {

			// Oldest first by CREATE_DATE, so index 0 is the entry to evict.
			tableShopping = "SELECT PIC_PATH FROM ENSHRINE_PIC ORDER BY datetime(CREATE_DATE) ASC";
			ArrayList<DBModel> mdb = DBAdapter.doQuery_array(tableShopping, null,ProductsMain.this);
			// 收藏记录达到最大数时，删除最早的一条
			if (mdb.size() > Constant.HISTORY_COUNT - 1) {
				String sql_d = "DELETE FROM ENSHRINE_PIC WHERE PIC_PATH = " + sqlString(mdb.get(0).getItem1());
				DBAdapter.doUpdate_More(sql_d, this);
			}

			// CREATE_DATE uses yyyy-MM-dd HH:mm:ss, a form SQLite's datetime() parses, which the
			// eviction ORDER BY relies on. The two ids are written as bare numbers because they
			// come from String.valueOf(int).
			String sql_i = "INSERT INTO ENSHRINE_PIC (PIC_PATH, PRICE, PATTERN, MCOATNAME_ID, MFABRIC_ID, CREATE_DATE, BANXINGID) "
					+ "values ( "
					+ sqlString(paramMap.get("picPath"))
					+", "       + sqlString(paramMap.get("price"))
					+", "       + sqlString(paramMap.get("pattern"))
					+ ", "           + paramMap.get("mcoatnameId") + ""
					+ ", "           + paramMap.get("mfabricId")   + ""
					+", \""     + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())   + "\""
					+", "       + sqlString(paramMap.get("banxingId")) + ")";

			DBAdapter.doUpdate_More(sql_i, this);

			// 释放缓存
			mdb.removeAll(mdb);
		}


		if ("del".equals(param)) {
			String whereString = paramMap.get("picPath");
			String urlPath = sqlString(whereString);

			// 删除收藏记录
			String sql_d = "DELETE FROM ENSHRINE_PIC WHERE PIC_PATH = " + urlPath;
			DBAdapter.doUpdate_More(sql_d, this);
		}
	}

	/*****************************从详情进入显示收藏图标*****************/
	
	/*
	 *  详情页面--->收藏
	 *  
	 *  根据从详情页面得到的urlpath来判断是否在enshrine_pic表中存在;
	 */
	public void changeEnshrineIcon(String urlPath) {
		// Binds the path as a query parameter; any matching row means the style is bookmarked, so
		// the remove button is shown.
		String sql = "SELECT PIC_PATH FROM ENSHRINE_PIC WHERE PIC_PATH = ? ";
		String[] param = { urlPath };
		ArrayList<DBModel> mdb = DBAdapter.doQuery_array(sql, param, ProductsMain.this);
		
		if (mdb != null && mdb.size() > 0) {
			btn_fav.setVisibility(View.INVISIBLE);
			btn_favClose.setVisibility(View.VISIBLE);
		} else {
			btn_fav.setVisibility(View.VISIBLE);
			btn_favClose.setVisibility(View.INVISIBLE);
		}
		mdb.removeAll(mdb);
	}
}
