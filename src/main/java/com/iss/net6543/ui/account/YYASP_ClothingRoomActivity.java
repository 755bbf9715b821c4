/*
 * Runs a virtual fitting room: a person photo from the camera screen fills imgPerson, and a
 * downloaded garment picture sits on top in imgClothing, where touch gestures and the adjust
 * buttons move, rotate and scale it through its image matrix. Worker threads load the clothing
 * list JSON, the thumbnails and the full garment picture, then hand the bytes to main-thread
 * Handlers that update the views. The fields json, selectedIndex, smallViews and clothing are
 * shared by these steps. A thumbnail must be tapped, and its picture decoded into clothing, before
 * save, share, adjust or order will act. Sharing goes out through the Weibo and WeChat SDK
 * objects, whose results come back in onResponse and onResp.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.WebService;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试衣间
 */
public class YYASP_ClothingRoomActivity extends Activity implements
        IWeiboHandler.Response, IWXAPIEventHandler {

    ImageView btnWebsite;
    TextView lblPrice;
    private ImageView imgPerson;
    private ImageView imgClothing;
    /**
     * Person picture decoded from the camera screen's temporary file in onActivityResult; it is
     * null until a capture decodes.
     */
    private Bitmap photo = null;
    /**
     * Decoded full-size garment picture, set only by bHandler. Save, share, order and every adjust
     * button check it for null before acting.
     */
    private Bitmap clothing = null;
    String id = "";
    LinearLayout linearBottom = null;
    /**
     * Clothing records parsed from the server's first response line. Each entry is read by key
     * ("sPic", "bPic", "Model", "Price", "Title" and the order fields), and its array index
     * matches the index into smallViews.
     */
    JSONArray json = null;
    /**
     * Mode of the camera button: 0 retakes the person photo, 1 saves the composed screen. It is
     * set to 1 once a photo decodes or a thumbnail is tapped, and InitView picks the button's
     * label and icon from it.
     */
    int btnCamera_type = 0;
    Button btnClothing = null;
    Button btnChange = null;
    Button btnCamera = null;
    Button btnShare = null;
    Button btnOrder = null;
    LinearLayout layerChange = null;
    LinearLayout layerClothing = null;
    LinearLayout clothingViews = null;
    LinearLayout layerSaved = null;
    LinearLayout layerShare = null;
    /**
     * One thumbnail view per json entry, in the same order, created once by ShowJsonToClothing and
     * filled later by sHandler.
     */
    ImageView[] smallViews = null;
    /**
     * Index of the tapped thumbnail, -1 until the first tap; OpenClothing sets it before the big
     * picture thread reads it.
     */
    int selectedIndex = -1;

    IWeiboAPI mWeiboAPI = null;
    private ImageObject sinaImageObj = null;
    private IWXAPI api;
    private static final int THUMB_SIZE = 150;
    /**
     * Reply point for the share threads and sendImg2WX. Every message first dismisses the shared
     * progress dialog; what == 12 additionally shows a failure toast, and any other value, such as
     * the 0 sent after a share, does nothing more.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            if (adLoadJSON != null && adLoadJSON.isShowing()) {
                adLoadJSON.dismiss();
            }
            if (msg.what == 12){
                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u83b7\u53d6\u56fe\u7247\u5931\u8d25.", Toast.LENGTH_LONG).show();
                return;
            }
            
        };
    };

    /**
     * Routes clicks from the share popup by view id: the Weibo button runs processThread, and the
     * chat button runs threadForWX(false), which targets a chat session. Any other id is ignored.
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
            case R.id.btn_sina:
                processThread();
                break;
            case R.id.btn_wx:
                threadForWX(false);
                break;
            default:
                break;
            }
        }
    };
    /**
     * Hides the "saved" notice layer; Reminder posts to it after its delay so the notice
     * disappears by itself.
     */
    private Handler savedHandler = new Handler() {
        public void handleMessage(Message msg) {
            layerSaved.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyasp_activity_clothingroom);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imgPerson = (ImageView) findViewById(R.id.imgPerson);
        imgClothing = (ImageView) findViewById(R.id.imgClothing);
        linearBottom = (LinearLayout) findViewById(R.id.linearBottom);
        clothingViews = (LinearLayout) findViewById(R.id.clothingViews);
        imgClothing.setOnTouchListener(movingEventListener);
        EventManage();
        new LoadJSONThread().start();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        boolean is = api.registerApp("YOUR_WX_APP_ID");
        System.out.println(is+"===register to wxapp");
        api.handleIntent(getIntent(), this);
        
        mWeiboAPI = WeiboSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboAPI.registerApp();
        mWeiboAPI.responseListener(getIntent(), this);
        getPhoto();
    }
    /**
     * Single progress dialog shared by the list load, the big picture load and both share paths;
     * it is built on first use and re-shown afterwards, then dismissed by handler or cancelled by
     * the worker threads.
     */
    AlertDialog adLoadJSON = null;
    
    /**
     * Shows the progress dialog, sends the share text on a worker thread, then posts 0 to handler
     * so the dialog is dismissed once sendReq returns. bToPyq true targets the timeline scene,
     * false a chat session.
     */
    private void threadForWX(final boolean bToPyq){
        if(adLoadJSON==null){
            LayoutInflater li = (LayoutInflater) this.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imgEntryView = li.inflate(R.layout.yyasp_dialog_running, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setView(imgEntryView);
            adLoadJSON = dialog.show();
        }else{
            adLoadJSON.show();
        }
        api.registerApp("YOUR_WX_APP_ID");
        new Thread(){
            public void run() {
                sendText2WX(bToPyq);
                handler.sendEmptyMessage(0);
            };
        }.start();
    }

    /**
     * Builds a request id from the type plus the current time in milliseconds, so "text" gives
     * "text" followed by the millisecond digits; a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Bitmap to byteArray
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes as PNG, which is lossless, so the quality argument of 100 has no effect on the
        // result.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(CompressFormat.PNG, 100, output);
        // Recycling happens right after compression; the caller must not draw or reuse bmp once
        // needRecycle is true.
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
     * Shares a text message: the fixed share text followed by a product link built from the
     * selected record's "Model".
     */
    private void sendText2WX(boolean bToPyq) {
        String text = Constant.TEXT_SHARE;
        String url="";
        try {
            // A JSON failure here leaves url empty, so the length check below skips sending
            // entirely.
            url=json.getJSONObject(selectedIndex).getString("Model");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(url.length()>0){
            // Appends fixed query parameters to the share base URL; for a Model of "M01" this
            // yields ShareUrl + "keyword=M01&pageIndex=1&pageSize=1&type=2&memberid=" followed by
            // the logged-in member id.
            url=Constant.ShareUrl+"keyword="+url+"&pageIndex=1&pageSize=1&type=2&memberid="+Constant.login_MemberId;
            System.out.println(url);
            text+=url;
            WXTextObject textObj = new WXTextObject();
            textObj.text = text;
    
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;
    
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            // Timeline when sharing to friends' feeds, otherwise a one-to-one chat session.
            req.scene = bToPyq?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Builds an image message from the app icon: the icon is copied and scaled to THUMB_SIZE by
     * THUMB_SIZE (150 by 150) as the thumbnail. It reports to handler with 11 after sending, or 12
     * when the icon or thumbnail is null, and 12 also shows the failure toast.
     */
    private void sendImg2WX() {
        String text = Constant.TEXT_SHARE; 
        Bitmap bit = BitmapFactory.decodeResource(this.getResources(),R.drawable.icon);
        if(bit==null){
            System.out.println("bit == null is null ");
            handler.sendEmptyMessage(12);
        } else{
            Bitmap bmp = Bitmap.createBitmap(bit);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,THUMB_SIZE, true);
            if(thumbBmp!=null){
                WXImageObject imgObj = new WXImageObject();
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
    
                msg.setThumbImage(thumbBmp);
    
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                msg.title = text;
                msg.description = "this is description";
                api.sendReq(req);
                System.out.println("bit != null is not null ");
                handler.sendEmptyMessage(11);
            }else{
                System.out.println("error null ");
                handler.sendEmptyMessage(12);
            }
        }
    }

    /**
     * Shows a full-screen popup with three share targets. The Weibo and chat buttons dismiss the
     * popup and delegate to listener, which branches on the clicked view's id; the timeline button
     * is handled here because it needs the installed app's API level first.
     */
    private void showDialogTakePic(final View mView, final Activity mActivity) {

        View mPopupview = LayoutInflater.from(mActivity).inflate(
                R.layout.share_more_style, null);
        final PopupWindow mPopupWindow = new PopupWindow(mPopupview, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // A non-null background together with setFocusable(true) lets the popup close on an
        // outside touch or the back key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
        final Button btn_sina = (Button) mPopupview.findViewById(R.id.btn_sina);
        Button btn_wx = (Button) mPopupview.findViewById(R.id.btn_wx);
        final Button btn_pyq_wx = (Button) mPopupview.findViewById(R.id.btn_pyq_wx);
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        btn_sina.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                listener.onClick(v);
            }
        });
        btn_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                listener.onClick(v);
            }
        });
        btn_pyq_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // When api is null the timeline button only closes the popup.
                if (api != null) {
                    // 微信支持发送到朋友圈的最低 API 版本
                    if (api.getWXAppSupportAPI() >= 553779201) {
                        threadForWX(true);
                    } else {
                        Toast.makeText(YYASP_ClothingRoomActivity.this, "\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u53d1\u9001\u5230\u670b\u53cb\u5708", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    
    private void processThread(){
        // Without a Weibo client that supports the API, a toast is shown and nothing else happens,
        // so the dialog is never opened.
        if(!mWeiboAPI.isWeiboAppSupportAPI()){
            Toast.makeText(this, "\u8bf7\u5148\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\u5ba2\u6237\u7aef\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        if(adLoadJSON==null){
            LayoutInflater li = (LayoutInflater) this.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imgEntryView = li.inflate(R.layout.yyasp_dialog_running, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setView(imgEntryView);
            adLoadJSON = dialog.show();
        }else{
            adLoadJSON.show();
        }
        mWeiboAPI.registerApp();
        // The image object is built here on the main thread, because it reads a view's drawing
        // cache; the worker thread only sends it.
        sinaImageObj = getImageObj();
        new Thread(){
            public void run() {
                shareSINA();
                handler.sendEmptyMessage(0);
            };
        }.start();
    }

    /**
     * Packs the share text and the prebuilt thumbnail into one multi-message and hands it to the
     * Weibo client, which opens its share screen. The outcome returns later through onResponse,
     * via the responseListener calls in onCreate and onNewIntent.
     */
    private void shareSINA() {
        
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
            weiboMessage.textObject = getTextObj();// 设置分享的文本
            weiboMessage.imageObject = sinaImageObj;// 设置分享的图片
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();// 初始化微博的分享消息

            // The current time in milliseconds serves as the request's transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            mWeiboAPI.sendRequest(this, request);// 发送请求消息到微博，唤起微博分享界面

    }

    /**
     * 创建文本消息对象。
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The same fixed share text that the WeChat text message starts with.
        textObject.text = Constant.TEXT_SHARE;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        System.out.println(selectedIndex+"==selectedIndex");
        // This runs on the main thread before the share thread starts and reads the drawing cache
        // of the selected thumbnail. It expects selectedIndex to be valid; that holds whenever
        // clothing is non-null, which btnShare checks.
        smallViews[selectedIndex].setDrawingCacheEnabled(true);
        Bitmap bit = smallViews[selectedIndex].getDrawingCache();
        Bitmap bmp = bit;
        // Scaled to exactly 100 by 150 pixels whatever the thumbnail's shape; the on-screen
        // thumbnails are laid out at 200 by 300, so their 2:3 shape is kept.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 150, true);
        imageObject.setImageObject(thumbBmp);
        return imageObject;
    }




    // 新浪回调函数
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only codes 0, 1 and 2 produce a toast (success, user cancel, failure with errMsg); any
        // other code is printed and otherwise ignored.
        System.out.println(baseResp.errCode);
        switch (baseResp.errCode) {
        case 0:
            Toast.makeText(YYASP_ClothingRoomActivity.this, "\u6210\u529f\uff01\uff01", Toast.LENGTH_LONG).show();
            break;
        case 1:
            Toast.makeText(YYASP_ClothingRoomActivity.this, "\u7528\u6237\u53d6\u6d88\uff01\uff01", Toast.LENGTH_LONG).show();
            break;
        case 2:
            Toast.makeText(YYASP_ClothingRoomActivity.this, baseResp.errMsg + ":\u5931\u8d25\uff01\uff01",
                    Toast.LENGTH_LONG).show();
            break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When a share app returns to this running activity, the new intent carries its result;
        // passing it to both SDKs is what triggers onResp or onResponse.
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
        
        mWeiboAPI.responseListener(intent, this);
    }

    /**
     * 事件管理
     */
    protected void EventManage() {
        // Wires every bottom-bar button and adjust button. Each panel opener calls InitView first,
        // which hides all layers and resets all icons, so at most one panel is showing at a time.
        layerChange = (LinearLayout) findViewById(R.id.layerChange);
        layerClothing = (LinearLayout) findViewById(R.id.layerClothing);
        layerSaved = (LinearLayout) findViewById(R.id.layerSaved);
        layerShare = (LinearLayout) findViewById(R.id.layerShare);
        btnCamera = (Button) findViewById(R.id.btnCamera);// 拍照／保存
        btnShare = (Button) findViewById(R.id.btnShare);
        btnOrder = (Button) findViewById(R.id.btnOrder);
        btnChange = (Button) findViewById(R.id.btnChange);
        btnClothing = (Button) findViewById(R.id.btnClothing);
        btnClothing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a hidden wardrobe is opened with a highlighted icon, and a shown one is
                // closed with the normal icon.
                if (layerClothing.getVisibility() == View.GONE) {
                    InitView();
                    layerClothing.setVisibility(View.VISIBLE);
                    btnClothing.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources()
                                    .getDrawable(
                                            R.drawable.yyasp_bg_clothing_btn_clothing_2),
                            null, null);
                    // The startup preload may already have filled json; otherwise the list is
                    // fetched again behind the dialog, and LoadJSONThread2 reports back through
                    // mHandler.
                    if (json == null)
                    // 从网络获取JSON
                    {

                        // 显示等待的窗口
                        if(adLoadJSON==null){
                            LayoutInflater li = (LayoutInflater) getApplicationContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View imgEntryView = li.inflate(R.layout.yyasp_dialog_running, null);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    YYASP_ClothingRoomActivity.this);
                            dialog.setView(imgEntryView);
                            adLoadJSON = dialog.show();
                        }else{
                            adLoadJSON.show();
                        }
                        // 执行读取网络数据 JSON 指令
                        new LoadJSONThread2().start();

                    } else
                        ShowJsonToClothing(); // 直接显示JSON

                } else {
                    layerClothing.setVisibility(View.GONE);
                    btnClothing.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.drawable.yyasp_click_bg_clothing_btn_clothing),
                            null, null);
                }
            }
        });
        btnCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 retakes the person photo; mode 1 saves the composed picture, but only
                // once a garment has been decoded.
                if (btnCamera_type == 0) {
                    InitView();
                    getPhoto();
                } else {
                    InitView();
                    if (clothing == null)
                        Toast.makeText(YYASP_ClothingRoomActivity.this,
                                "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                    else {
                        // The bottom bar is hidden while the layout is captured, so it does not
                        // appear in the saved picture, and shown again right after.
                        linearBottom.setVisibility(View.GONE);
                        RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayout2);
                        getViewBitmap(rl);
                        linearBottom.setVisibility(View.VISIBLE);
                        InitView();
                        layerSaved.setVisibility(View.VISIBLE);
                        // Timer delays are in milliseconds, so the saved notice hides itself after
                        // two seconds.
                        new Reminder(2000);
                    }
                }
            }
        });
        btnShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup opens only once a garment is decoded; this check also keeps
                // selectedIndex valid for getImageObj and sendText2WX.
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else{
                    showDialogTakePic(btnShare, YYASP_ClothingRoomActivity.this);
                }
            }
        });

        findViewById(R.id.btnShareSina).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u8bf7\u7f16\u5199\u4ee3\u7801\u5b9e\u73b0!", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        findViewById(R.id.btnShareQQWB).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u8bf7\u7f16\u5199\u4ee3\u7801\u5b9e\u73b0!", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        findViewById(R.id.btnShareQQ).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u8bf7\u7f16\u5199\u4ee3\u7801\u5b9e\u73b0!", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        findViewById(R.id.btnShareWX).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u8bf7\u7f16\u5199\u4ee3\u7801\u5b9e\u73b0!", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        findViewById(R.id.btnShareFriend).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u8bf7\u7f16\u5199\u4ee3\u7801\u5b9e\u73b0!", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        btnOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // InitView closes any open panel before the order flow starts; gotoVersionSelect
                // does its own garment check.
                InitView();
                gotoVersionSelect();
            }
        });
        btnChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the wardrobe button, for the adjust panel.
                if (layerChange.getVisibility() == View.GONE) {
                    InitView();
                    layerChange.setVisibility(View.VISIBLE);
                    btnChange.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(R.drawable.yyasp_bg_clothing_btn_change_2),
                            null, null);
                } else {
                    layerChange.setVisibility(View.GONE);
                    btnChange.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources()
                                    .getDrawable(
                                            R.drawable.yyasp_click_bg_clothing_btn_change),
                            null, null);
                }
            }
        });
        findViewById(R.id.btnChangeLeft).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else {
                    // Starts from the view's current matrix, so drags, pinches and earlier clicks
                    // are kept and each click compounds on them.
                    Matrix matrix = new Matrix();
                    matrix.set(imgClothing.getImageMatrix());
                    // Rotates by -0.3 degrees. postRotate takes its pivot in view coordinates, so
                    // (width/2, height/2) is the garment's centre only while the image is
                    // untranslated.
                    matrix.postRotate(-0.3f, clothing.getWidth() / 2,
                            clothing.getHeight() / 2);
                    imgClothing.setImageMatrix(matrix);
                }
            }
        });
        findViewById(R.id.btnChangeRight).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else {
                    Matrix matrix = new Matrix();
                    matrix.set(imgClothing.getImageMatrix());
                    // Mirror of the left button: +0.3 degrees about the same view-space point.
                    matrix.postRotate(0.3f, clothing.getWidth() / 2, clothing.getHeight() / 2);
                    imgClothing.setImageMatrix(matrix);
                }
            }
        });
        findViewById(R.id.btnChangeHigh).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else {
                    Matrix matrix = new Matrix();
                    matrix.set(imgClothing.getImageMatrix());
                    // Stretches height by 1% about the view origin, so the garment also moves away
                    // from the top edge; ten clicks give about 1.01^10 ≈ 1.105 times the height.
                    matrix.postScale(1, 1.01f);
                    imgClothing.setImageMatrix(matrix);
                }
            }
        });
        findViewById(R.id.btnChangeShort).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else {
                    Matrix matrix = new Matrix();
                    matrix.set(imgClothing.getImageMatrix());
                    // Shrinks height by 1% about the view origin; this is not an exact inverse of
                    // the 1.01 stretch, since 1.01 × 0.99 = 0.9999.
                    matrix.postScale(1, 0.99f);
                    imgClothing.setImageMatrix(matrix);
                }
            }
        });
        findViewById(R.id.btnChangeFat).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else {
                    Matrix matrix = new Matrix();
                    matrix.set(imgClothing.getImageMatrix());
                    // Widens by 1% about the same view-space point used for rotation, keeping that
                    // point fixed.
                    matrix.postScale(1.01f, 1f, clothing.getWidth() / 2,
                            clothing.getHeight() / 2);
                    imgClothing.setImageMatrix(matrix);
                }
            }
        });

        final View btnChangeThin = findViewById(R.id.btnChangeThin);
        btnChangeThin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clothing == null)
                    Toast.makeText(YYASP_ClothingRoomActivity.this,
                            "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01", Toast.LENGTH_SHORT).show();
                else {
                    Matrix matrix = new Matrix();
                    matrix.set(imgClothing.getImageMatrix());
                    // Narrows by 1% about the same point.
                    matrix.postScale(0.99f, 1f, clothing.getWidth() / 2, clothing
                            .getHeight() / 2);
                    imgClothing.setImageMatrix(matrix);
                }

            }
        });
    }

    // 初始化试衣间的控件
    protected void InitView() {
        // Restores the normal icons on all bottom buttons and hides all four layers; the camera
        // button's label and icon follow btnCamera_type.
        btnClothing.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(R.drawable.yyasp_click_bg_clothing_btn_clothing),
                null, null);
        btnChange.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(R.drawable.yyasp_click_bg_clothing_btn_change),
                null, null);
        if (btnCamera_type == 0) {
            btnCamera.setText(getResources().getString(R.string.yyasp_camera));
            btnCamera.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(
                            R.drawable.yyasp_click_bg_clothing_btn_camera), null,
                    null);
        } else {
            btnCamera.setText(getResources().getString(R.string.yyasp_save));
            btnCamera.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(
                            R.drawable.yyasp_click_bg_clothing_btn_save), null,
                    null);
        }
        btnShare.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(R.drawable.yyasp_click_bg_clothing_btn_share),
                null, null);
        btnOrder.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(R.drawable.yyasp_click_bg_clothing_btn_order),
                null, null);
        layerChange.setVisibility(View.GONE);
        layerClothing.setVisibility(View.GONE);
        layerSaved.setVisibility(View.GONE);
        layerShare.setVisibility(View.GONE);
    }

    /**
     * 从摄像头获得图片
     */
    private void getPhoto() {
        // Request code 0 is the only one onActivityResult acts on.
        Intent intent = new Intent();
        intent.setClass(this, YYASP_CameraActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 照片处理加载
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 is handled; a non-OK result for request 0 shows a cancelled-photo toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // The camera screen leaves its picture at this path in the app's storage root. The
                // file is deleted after decoding, so a later capture cannot reuse a stale file.
                File file = new File(FileTodo.getInstance().getFilePathHouse(this) + ".n6543_temp.jpg");
                photo = BitmapFactory.decodeFile(file.getPath());
                // Set even when decoding failed, so a failed capture clears the previous photo
                // from the screen.
                imgPerson.setImageBitmap(photo);
                if (file.exists())
                    file.delete();
                if (photo != null) {
                    // A usable photo switches the camera button into save mode.
                    btnCamera_type = 1;
                    InitView();
                } else {
                    Toast.makeText(this, "\u56fe\u7247\u8bfb\u53d6\u5f02\u5e38\u6216\u5185\u5b58\u4e0d\u8db3",
                            Toast.LENGTH_SHORT).show();
                }

            }

        } else if (requestCode == 0) {
            Toast.makeText(this, "\u60a8\u53d6\u6d88\u4e86\u62cd\u7167!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过View 获得Bitmap
     */
    private void getViewBitmap(View v) {
        // Copies what v currently draws into a new bitmap and inserts it into the system image
        // gallery. The view's caching flag and cache background colour are saved first and put
        // back after the copy, so the view is left as before.
        v.clearFocus();

        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();

        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();

        v.setDrawingCacheBackgroundColor(0);

        // A nonzero old background colour means any existing cache was drawn on that colour;
        // destroying it forces a rebuild on the transparent background.
        if (color != 0) {
            v.destroyDrawingCache();
        }

        v.buildDrawingCache();

        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap != null) {
            // A separate copy is needed because destroyDrawingCache on the next line frees the
            // cache bitmap.
            Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
            // Restore the view
            v.destroyDrawingCache();
            v.setWillNotCacheDrawing(willNotCache);
            v.setDrawingCacheBackgroundColor(color);
            // 保存到本地
            try {
                ContentResolver cr = getContentResolver();
                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                // The name is the local time as fourteen digits, year through seconds, plus
                // ".jpg", so two saves within the same second get the same name.
                String fileName = sDateFormat.format(new java.util.Date())
                        + ".jpg";
                MediaStore.Images.Media.insertImage(cr, bitmap, fileName, "");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 显示JSON里面的小图
    private void ShowJsonToClothing() {
        // Builds the wardrobe strip only once: the smallViews null guard makes later openings
        // reuse the views already created. Each record gets a 200-pixel-wide column holding a 200
        // by 300 image and a caption, and the strip is set to 360 pixels high.
        if (json != null) {
            if (smallViews == null) {
                clothingViews.getLayoutParams().height = 360;
                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                        200, LayoutParams.FILL_PARENT);
                lineParam.setMargins(10, 5, 10, 5);
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
                        200, 300);
                LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                txtParam.setMargins(5, 0, 0, 0);
                smallViews = new ImageView[json.length()];
                System.out.println(json.length() + "--json length");
                ImageView iv = null;
                LinearLayout plus = null;
                TextView txt = null;
                for (int i = 0; i < json.length(); i++) {
                    plus = new LinearLayout(this);
                    plus.setLayoutParams(lineParam);
                    plus.setOrientation(LinearLayout.VERTICAL);
                    clothingViews.addView(plus);

                    iv = new ImageView(this);
                    iv.setLayoutParams(imgParam);
                    // A loading placeholder stays until ShowSmallPictureThread delivers bytes for
                    // this index; a failed download leaves it in place.
                    iv.setImageDrawable(getResources().getDrawable(
                            R.drawable.yyasp_bg_clothing_loading));
                    plus.addView(iv);
                    // Each listener keeps its own copy of i, so a tap selects the matching json
                    // entry.
                    iv.setOnClickListener(new OpenClothing(i));
                    smallViews[i] = iv;
                    try {
                        // 取得详细并加载入对应的图片显示到控件上
                        new ShowSmallPictureThread(i, json.getJSONObject(i).getString(
                                "sPic")).start();
                    } catch (Exception e) {

                    }

                    txt = new TextView(this);
                    txt.setLayoutParams(txtParam);
                    txt.setTextColor(Color.WHITE);
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
                    try {
                        // 取得详细并设置相应的文字描述
                        txt.setText(json.getJSONObject(i).getString("Model")
                                + "   \u00a5" + json.getJSONObject(i).getString("Price")
                                + "\n" + json.getJSONObject(i).getString("Title"));
                    } catch (Exception e) {
                    }
                    plus.addView(txt);
                }
            }
        }
    }

    /**
     * Startup preload: fills json if it can and reports nothing, so a failure surfaces only when
     * the wardrobe is opened.
     */
    class LoadJSONThread extends Thread {
        public void run() {
            getJson();
        }
    }

    /**
     * On-demand load started from the wardrobe button. It cancels the dialog and reports state 1
     * when json is non-null, else 0, so a list filled meanwhile by the startup preload also counts
     * as success.
     */
    class LoadJSONThread2 extends Thread {
        public void run() {

            getJson();
            adLoadJSON.cancel();
            Message msg = new Message();
            Bundle b = new Bundle();
            if (json == null)
                b.putInt("state", 0);
            else
                b.putInt("state", 1);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Click handler for one thumbnail, holding that thumbnail's json index.
     */
    class OpenClothing implements OnClickListener {

        int index;

        public OpenClothing(int _index) {
            index = _index;
        }

        @Override
        public void onClick(View v) {
            // selectedIndex is written before the thread starts, because ShowBigPictureThread
            // reads it rather than receiving the index.
            selectedIndex = index;
            btnCamera_type = 1;
            InitView();
            if(adLoadJSON==null){
                LayoutInflater li = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View imgEntryView = li.inflate(R.layout.yyasp_dialog_running, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(YYASP_ClothingRoomActivity.this);
                dialog.setView(imgEntryView);
                adLoadJSON = dialog.show();
            }else{
                adLoadJSON.show();
            }
            new ShowBigPictureThread().start();
        }

    }

    /**
     * Downloads the selected record's "bPic" under the site prefix and passes the bytes, which may
     * be null, to bHandler, where null means failure. An exception, such as a missing key, skips
     * both the message and the dialog cancel.
     */
    class ShowBigPictureThread extends Thread {
        public void run() {
            try {
                String url = json.getJSONObject(selectedIndex).getString("bPic");
                byte[] bs = getNetPicture(WebService.designURLTitle + url);

                Message msg = new Message();
                Bundle b = new Bundle();
                b.putByteArray("img", bs);
                msg.setData(b);
                bHandler.sendMessage(msg);
                adLoadJSON.cancel();
            } catch (Exception e) {

            }
        }
    }

    /**
     * One-shot delay: runs RemindTask once after the given number of milliseconds, despite the
     * parameter's name.
     */
    public class Reminder {
        Timer timer;

        public Reminder(int seconds) {
            timer = new Timer();
            timer.schedule(new RemindTask(), seconds);
        }

        class RemindTask extends TimerTask {
            public void run() {
                // An empty message is enough; savedHandler only hides the layer.
                Message message = new Message();
                savedHandler.sendMessage(message);
                // Cancelling ends the timer's background thread, which would otherwise keep
                // running after this one task.
                timer.cancel(); // Terminate the timer thread
            }
        }
    }

    /**
     * Downloads one thumbnail and returns its bytes to sHandler together with its index; a null
     * download sends nothing.
     */
    class ShowSmallPictureThread extends Thread {
        int index = 0;
        String url;

        public ShowSmallPictureThread(int _index, String _url) {
            index = _index;
            url = _url;
        }

        public void run() {
            byte[] bmp = getNetPicture(WebService.designURLTitle + url);
            if (bmp == null)
                return;
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("index", index); // 传回索引号码
            b.putByteArray("img", bmp);
            msg.setData(b);
            sHandler.sendMessage(msg);
        }
    }

    private Handler sHandler = new Handler() {
        public void handleMessage(Message msg) {
            int index = msg.getData().getInt("index");
            byte[] bs = msg.getData().getByteArray("img");
            // Decoding happens on the main thread, and the index from the message picks the
            // matching thumbnail view.
            Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            smallViews[index].setImageBitmap(bmp);
        };
    };

    /**
     * Applies the big picture download. Null bytes clear the shared order bitmap, the garment and
     * the overlay and show a retry toast. Otherwise the bytes are decoded and the matrix is reset
     * to identity, so a previous garment's drag, rotation and scaling do not carry over. Bytes
     * that fail to decode leave clothing null, so the guarded actions still refuse.
     */
    private Handler bHandler = new Handler() {
        public void handleMessage(Message msg) {
            byte[] bs = msg.getData().getByteArray("img");
            if (bs == null) {
                saveBitmap(null);
                clothing = null;
                imgClothing.setImageBitmap(null);
                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u6253\u5f00\u8863\u670d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01",
                        Toast.LENGTH_SHORT).show();
            } else {
                clothing = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                imgClothing.setImageBitmap(clothing);
                Matrix matrix = new Matrix();
                imgClothing.setImageMatrix(matrix);
            }
        };
    };

    // 图片的移动的监听事件
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        Matrix matrix = new Matrix();
        Matrix savedMatrix = new Matrix();

        // We can be in one of these 3 states
        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;
        int mode = NONE;
        // Remember some things for zooming
        PointF start = new PointF();
        PointF mid = new PointF();
        float oldDist = 1f;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            ImageView view = (ImageView) v;
            // Masking strips the pointer-index bits, so second-finger down and up events match
            // their cases whichever finger they concern.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pinching starts only when the fingers are more than 10 pixels apart, keeping the
                // later scale ratio away from a near-zero divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // 单击时切换底部按钮栏
                if (event.getX() == start.x && event.getY() == start.y) {
                    InitView();
                    if (linearBottom.getVisibility() == View.GONE)
                    // 底部运动按钮显示
                        linearBottom.setVisibility(View.VISIBLE);
                    else
                        linearBottom.setVisibility(View.GONE);
                }

                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is applied to the saved matrix, not the running one, so moves
                    // replace one another; down at (100,200) and a move to (130,180) gives a
                    // translation of (30,-20) from where the drag began.
                    matrix.postTranslate(event.getX() - start.x, // 衣服的位移
                            event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is taken against the distance at the second finger's touch;
                        // 100 pixels growing to 150 gives a scale of 1.5 about the fingers'
                        // midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            }
            // Applied on every event; on down and up the matrix is unchanged, so nothing visibly
            // moves.
            view.setImageMatrix(matrix);
            return true;
        }

        /**
         * Determine the space between the first two fingers
         */
        private float spacing(MotionEvent event) {
            // Straight-line distance between pointers 0 and 1; offsets of 60 and 80 give 100.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return FloatMath.sqrt(x * x + y * y);
        }

        /**
         * Calculate the mid point of the first two fingers
         */
        private void midPoint(PointF point, MotionEvent event) {
            // Halving the summed coordinates gives the midpoint; pointers at (100,100) and
            // (300,200) give (200,150).
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    };

    // 保存图像函数
    protected void saveBitmap(Bitmap bitmap) {
        // Keeps an immutable ARGB_8888 copy in the shared static MainService.publicBitmap,
        // recycling the previous one first; null only drops the reference, without recycling.
        if (bitmap != null) {
            if (MainService.publicBitmap != null)
                MainService.publicBitmap.recycle();
            MainService.publicBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,
                    false);
        } else
            MainService.publicBitmap = null;
    }

    // 下载试衣衣服列表 JSON
    private void getJson() {
        try {
            // Only the first line of the response is read, so the whole array must arrive on one
            // line.
            URL myurl = new URL(WebService.designURLTitle + "tryJson.aspx");
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            conn.setDoInput(true);
            // The 10000 ms limit covers connecting only; reading relies on the connection's
            // default behaviour.
            conn.setConnectTimeout(10000);
            conn.connect();
            InputStream is = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader buffer = new BufferedReader(reader);
            String line;
            try {
                line = buffer.readLine();
            } finally {
                buffer.close();
                conn.disconnect();
            }
            // A line of 10 characters or fewer, such as "[]", counts as no data, and json keeps
            // whatever value it had.
            if (line != null && line.length() > 10)
                try {
                    System.out.println(line);
                    json = new JSONArray(line);
                } catch (Exception e) {
                    Log.e("json", e.getMessage());
                }
        } catch (Exception e) {
            Log.e("json", e.getMessage());
        }
    }

    /**
     * 根据url获取图片资源
     */
    private byte[] getNetPicture(String url) {
        // Returns the response body only for status 200 with a declared length; a missing length
        // (reported as -1), a length above Integer.MAX_VALUE, another status or any exception
        // gives null.
        Log.d("tag", "getNetPicture--" + url);
        HttpGet httpRequest = new HttpGet(url);
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpclient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream is = httpEntity.getContent();
                long contentLength = httpEntity.getContentLength();
                if (contentLength < 0 || contentLength > Integer.MAX_VALUE)
                    return null;
                int length = (int) contentLength;
                ByteArrayOutputStream imgData = new ByteArrayOutputStream();
                byte[] temp = new byte[512];
                int readLen = 0;
                int destPos = 0;
                // Reads in 512-byte chunks, never past the declared length; a 1300-byte body is
                // read as 512, 512 and 276. An early end of stream stops the loop and returns the
                // shorter data.
                while (destPos < length
                        && (readLen = is.read(temp, 0, Math.min(temp.length, length - destPos))) > 0) {
                    imgData.write(temp, 0, readLen);
                    destPos += readLen;
                }
                is.close();
                return imgData.toByteArray();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Shutting down the connection manager releases the connection on every path,
            // including the early returns.
            httpclient.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * 进入下单流程（未登录时先跳转到登录页）
     */
    protected void gotoVersionSelect() {
        // Starts ordering the selected garment. A user who is not logged in is sent to the login
        // screen and stays able to return here. Once logged in, the thumbnail image and the
        // record's fields are copied into shared static holders, the embroidery screen opens and
        // this activity finishes.
        if (clothing == null)
            Toast.makeText(YYASP_ClothingRoomActivity.this, "\u8bf7\u5148\u4ece\u8863\u67dc\u9009\u62e9\u8863\u670d\uff01",
                    Toast.LENGTH_SHORT).show();
        else {
            if (Constant.IF_ENTER == 0) {// 未登陆
                Intent intent = new Intent();
                intent.setClass(YYASP_ClothingRoomActivity.this, UserLogin.class);
                startActivity(intent);
            } else {// 已登陆
                smallViews[selectedIndex].setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap
                        .createBitmap(smallViews[selectedIndex].getDrawingCache());
                saveBitmap(bitmap);
                try {
                    JSONObject jb = json.getJSONObject(selectedIndex);
                    // Any missing key throws and skips the remaining setters, but the next screen
                    // still opens.
                    DataSheetOrderdetField.setFabril_type_auto_id(jb.getString("Code2"));
                    DataSheetOrderdetField.setPrice(jb.getString("Price"));
                    DataSheetOrderdetField.setPro_no(jb.getString("PRO_NO"));
                    DataSheetOrderdetField.setGood_no(jb.getString("Model"));
                    DataSheetOrderdetField.setFabric_no(jb.getString("FABRIC_NO"));
                    DataSheetOrderdetField.setFabril_material(jb
                            .getString("FABRIL_MATERIAL"));
                    DataSheetOrderdetField.setFabric_name(jb.getString("FABRIC_NAME"));
                    DataSheetOrderdetField.setPro_type(jb.getString("ITEM_AUTO_ID_CATE"));
                    DataSheetOrderdetField.setItem_auto_add(jb.getString("sPic"));
                    // For an sPic of "img/FabricTypePic/abc/1.jpg", the split gives "img/" and
                    // "abc/1.jpg", so the stored path becomes "abc/1.jpg"; without the marker the
                    // full sPic stays stored.
                    String[] addr = jb.getString("sPic").split("FabricTypePic/");
                    if (addr.length > 1)
                        DataSheetOrderdetField.setItem_auto_add(addr[1]);
                    String sPic = jb.getString("sPic");
                    // Continuing the same example, relPath is "abc/1.jpg" and NetName becomes
                    // "abc". Without a folder after "FabricTypePic/" it is empty.
                    int prefixEnd = sPic.indexOf("FabricTypePic/");
                    String relPath = prefixEnd < 0 ? sPic : sPic.substring(prefixEnd + "FabricTypePic/".length());
                    int slash = relPath.indexOf("/");
                    CustomApplication.NetName = slash < 0 ? "" : relPath.substring(0, slash);
                } catch (Exception ex) {
                }
                Intent intent = new Intent();
                intent.setClass(YYASP_ClothingRoomActivity.this, EmbroiderName.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // State 1 comes from LoadJSONThread2 when json is present, which builds the strip; 0
            // shows a load-failure toast.
            int state = msg.getData().getInt("state");
            if (state == 1)
                ShowJsonToClothing();
            else
                Toast.makeText(YYASP_ClothingRoomActivity.this, "\u65e0\u6cd5\u4ece\u7f51\u7edc\u4e0a\u52a0\u8f7d\u8863\u670d\uff01",
                        Toast.LENGTH_SHORT).show();
        }
    };
    
    @Override
    public void onReq(BaseReq req) {
        
    }
    @Override
    public void onResp(BaseResp resp) {
        System.out.println(resp.errCode+"==error is = "+resp.errStr);
        int result = 0;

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

        // This overload takes a string resource id and looks up the text itself.
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

}
