/*
 * Builds the embroidery step of an order: a fit style (loose, fit or slim), an optional
 * embroidered name with a font choice, an optional talisman service choosing one of twelve
 * constellation or twelve zodiac signs, and a free-text field. Each choice is written into the
 * order through the static DataSheetOrderdetField setters as soon as it is made, so the next-step
 * button only validates and routes. onCreate runs initData, which calls setUIData and then
 * setEventPro, and after that setErrorPre, which replays earlier values from
 * CustomApplication.orderField by clicking the wired controls. xzPosition and sxPosition index the
 * parallel twelve-entry icon and name arrays. The up button and back key clear the order fields
 * this page writes, and onDestroy clears the service fields.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.SubmitToWebCar;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.apater.ConstellationAdapter;
import com.iss.net6543.ui.apater.ZodiacAdapter;
import com.iss.net6543.ui.custom.ZodiacChangeListener;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.SaveLoginParam;

import java.util.ArrayList;

/**
 * 刺字设计页面
 */
public class EmbroiderName extends Activity{
	/**
	 * The three fit images act as a hand-made radio group: each click listener sets its own
	 * checked image and indicator and resets the other two. Loose is paired with fat_radio, fit
	 * with fit_radio and slim with slim_radio.
	 */
	private ImageView PSVersionLoose;
    private ImageView PSVersionFit;
    private ImageView PSVersionSlim;
    /**
     * XM01 means no embroidered name and XM02 means one is wanted; both sit in PSEmbroidISNeedXM,
     * whose change listener turns the name editor and font button on or off.
     */
    RadioButton PSEmbroidISNeedXM01;
    RadioButton PSEmbroidISNeedXM02;
    /**
     * TB01 declines and TB02 accepts the talisman service; their click listeners set the checked
     * state of both buttons themselves.
     */
    private RadioButton PSEmbroidISNeedTB01;
    private RadioButton PSEmbroidISNeedTB02;
    
    /**
     * Opens the font list; it is clickable only while XM02 is selected.
     */
    private Button PSEmbroidFontName;
    /**
     * XZBtn and SXBtn open the constellation and zodiac pickers; each becomes clickable only after
     * its category radio is clicked.
     */
    private Button PSEmbroidXZBtn;
    private Button PSEmbroidSXBtn;
    
    /**
     * The category radios stay disabled until TB02 is clicked, and clicking either one unchecks
     * the other in code.
     */
    private RadioButton PSEmbroidXMServiceXZ;
    private RadioButton PSEmbroidXMServiceSX;
    private ImageView PSEmbroidXZImg;
    private ImageView PSEmbroidSXImg;
    private TextView PSEmbroidSXName;
    private TextView PSEmbroidSXEN;
    
    /**
     * The group holding XM01 and XM02.
     */
    private RadioGroup PSEmbroidISNeedXM;
    private EditText PSEmbroidXMEdit;
    private LinearLayout PSEmbroidNameBody;
    /**
     * Holds the service rows; setUIData makes it visible when a priced xm01 or xm02 entry arrives,
     * or when no price list arrives at all.
     */
    LinearLayout PSEmbroidNameOther;
    
    private Button PSPSMainUp;
    private Button PSEmbroiderLook;
    private Button PSMainDown;
    
    /**
     * Set to this in onCreate before initData, which uses it for the font asset and the toasts.
     */
    private Context mContext;
    /**
     * Loaded once in initData and applied both to the name editor and to the two texts of the
     * preview popup, so the preview matches the typed name.
     */
    private Typeface tf;
    /**
     * Loaded from the same select_font_items array the font dialog shows; entry 0 is the default
     * font written by setUIData and restored by setErrorPre.
     */
    private String[] mFontName;
    
    /**
     * cx_price_view shows the price of the chosen talisman service and xm_price_view the price of
     * the embroidered name.
     */
    TextView cx_price_view,xm_price_view ;
    EditText et_love_content;
    ImageView iv_love_lb;
    /**
     * Created in onCreate on the shopping-cart frame and refreshed with the ORDER_DET count in
     * onResume.
     */
    private BadgeView badge;
    
    /**
     * The price list passed in under the intent key "EmbroiderName"; when it is null every service
     * row is shown and every price stays "0".
     */
    private ArrayList<DBModel> embroiderNameList;
    
    /* 十二星座-小图标ID*/
    private final int[] simageXzResID = new int[]{
    		R.drawable._xz001,
    		R.drawable._xz002,
    		R.drawable._xz003,
    		R.drawable._xz004,
    		R.drawable._xz005,
    		R.drawable._xz006,
    		R.drawable._xz007,
    		R.drawable._xz008,
    		R.drawable._xz009,
    		R.drawable._xz010,
    		R.drawable._xz011,
    		R.drawable._xz012,
    		};
    
    /*十二星座-图标ID*/
    private final int[] imageXzResID = new int[]{
    		R.drawable.xz001,
    		R.drawable.xz002,
    		R.drawable.xz003,
    		R.drawable.xz004,
    		R.drawable.xz005,
    		R.drawable.xz006,
    		R.drawable.xz007,
    		R.drawable.xz008,
    		R.drawable.xz009,
    		R.drawable.xz010,
    		R.drawable.xz011,
    		R.drawable.xz012,
    		};
    
    /*十二星座-选中图标ID*/
    private final int[] imageXzPressResID = new int[]{
    		R.drawable.xz001_pressed,
    		R.drawable.xz002_pressed,
    		R.drawable.xz003_pressed,
    		R.drawable.xz004_pressed,
    		R.drawable.xz005_pressed,
    		R.drawable.xz006_pressed,
    		R.drawable.xz007_pressed,
    		R.drawable.xz008_pressed,
    		R.drawable.xz009_pressed,
    		R.drawable.xz010_pressed,
    		R.drawable.xz011_pressed,
    		R.drawable.xz012_pressed,
    		};
    
    /* 十二星座-文字描述*/
    private String[] xzName = new String[] { 
    		"水瓶座", 
    		"双鱼座",
    		"白羊座",
    		"金牛座",
    		"双子座",
    		"巨蟹座",
    		"狮子座",
    		"处女座",
    		"天枰座",
    		"天蝎座",
    		"射手座",
    		"摩羯座",
    		};
    
    /* 本命生肖-小图标ID*/
    private int[] simageSxResID = new int[]{
    		R.drawable._zodiac001,
    		R.drawable._zodiac002,
    		R.drawable._zodiac003,
    		R.drawable._zodiac004,
    		R.drawable._zodiac005,
    		R.drawable._zodiac006,
    		R.drawable._zodiac007,
    		R.drawable._zodiac008,
    		R.drawable._zodiac009,
    		R.drawable._zodiac010,
    		R.drawable._zodiac011,
    		R.drawable._zodiac012,
    		};
    
    /*本命生肖-图标ID*/
    private int[] imageSxResID = new int[]{
    		R.drawable.zodiac001,
    		R.drawable.zodiac002,
    		R.drawable.zodiac003,
    		R.drawable.zodiac004,
    		R.drawable.zodiac005,
    		R.drawable.zodiac006,
    		R.drawable.zodiac007,
    		R.drawable.zodiac008,
    		R.drawable.zodiac009,
    		R.drawable.zodiac010,
    		R.drawable.zodiac011,
    		R.drawable.zodiac012,
    		};
    
    /*本命生肖-选中图标ID*/
    private int[] imageSxPressResID = new int[]{
    		R.drawable.zodiac001_pressed,
    		R.drawable.zodiac002_pressed,
    		R.drawable.zodiac003_pressed,
    		R.drawable.zodiac004_pressed,
    		R.drawable.zodiac005_pressed,
    		R.drawable.zodiac006_pressed,
    		R.drawable.zodiac007_pressed,
    		R.drawable.zodiac008_pressed,
    		R.drawable.zodiac009_pressed,
    		R.drawable.zodiac010_pressed,
    		R.drawable.zodiac011_pressed,
    		R.drawable.zodiac012_pressed,
    		};
    /* 十二生肖-文字描述*/
    private String[] sxcName = new String[] { 
    		"鼠", 
    		"牛",
    		"虎",
    		"兔",
    		"龙",
    		"蛇",
    		"马",
    		"羊",
    		"猴",
    		"鸡",
    		"狗",
    		"猪",
    		};

    /**
     * Wraps both category rows; TB02 shows it and TB01 hides it.
     */
    private LinearLayout xingzuo_layout;
    /**
     * xzPosition and sxPosition run from 0 to 11 and index both the icon arrays and the name
     * arrays; TB01 resets them to 0, and the pickers and setErrorPre set them.
     */
    private int xzPosition = 0;
    private int sxPosition = 0;
    /**
     * Prices are whole-yuan strings, and the display appends ".00", so "30" shows as "(￥30.00)".
     */
    String xzServicePrice = "0";
    /**
     * sxServicePrice comes from the "xm01" entry, xzServicePrice from "xm02" and xmServicePrice
     * from "xm03"; xmServicePrice is pushed through setNeedXmSprice when XM02 is chosen.
     */
    String sxServicePrice = "0";
    String xmServicePrice = "0";
    /**
     * Indicator images beside the three fit images, switched between the roiadtrue and roiadfalse
     * drawables.
     */
    ImageView fit_radio;
    ImageView slim_radio;
    ImageView fat_radio;

    //界面
    private View mViewSave;
    /**
     * Rows for the zodiac and constellation choices; setUIData shows each only when its price
     * entry passes the check, and setErrorPre forces both visible.
     */
    RelativeLayout sxlayoutview;
    RelativeLayout xzlayoutview;
    
	/**
	 * The content view must be set before initData, because initData looks up every view.
	 * setErrorPre runs last because it depends on the listeners that setEventPro attaches. The
	 * "EmbroiderName@" process tag and the MainService.allActivity entry added here are removed
	 * again in onDestroy.
	 */
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomApplication.addProcessOrder(EmbroiderName.class.getSimpleName() + "@");
        setContentView(R.layout.products_embroidname);
        MainService.allActivity.add(this);
        mContext = this;
        initData();
        FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
        badge = new BadgeView(this, shoppingLayout);
        setErrorPre();
	}
	
	/**
	 * Runs only when the intent carries an "errorPre" extra; it replays the stored order by
	 * calling performClick on the matching controls, so the same listeners that handle user taps
	 * rebuild both the screen and the order fields.
	 */
	private void setErrorPre(){
		if(getIntent().getStringExtra("errorPre")!= null){
			// Any stored fit that matches neither the loose nor the fit string falls through to
			// the slim image.
			String bx = CustomApplication.orderField.getBx();
			if(bx.equals(getResources().getString(R.string.sty_loose))){
				PSVersionLoose.performClick();
			}else if(bx.equals(getResources().getString(R.string.sty_fit))){
				PSVersionFit.performClick();
			}else{
				PSVersionSlim.performClick();
			}
			String xk_char = CustomApplication.orderField.getXk_char();
			// An empty stored name selects XM01; performClick on the radio also checks it, which
			// fires the group listener that clears the editor.
			if(xk_char.equals("")){
				PSEmbroidISNeedXM01.performClick();
				PSEmbroidISNeedXM01.setChecked(true);
			}else{
				// A non-empty name selects XM02, resets the font label to mFontName[0] and refills
				// the editor, and the editor's watcher writes the text back through setXk_char.
				PSEmbroidISNeedXM02.setChecked(true);
				PSEmbroidISNeedXM02.performClick();
				PSEmbroidFontName.setText(mFontName[0]);
				PSEmbroidXMEdit.setText(xk_char);
			}
			PSEmbroidNameOther.setVisibility(View.VISIBLE);
			// "是" is the flag XZSpecialServiceValue and SXSpecialServiceValue write when a service
			// is chosen; any other value replays TB01, which clears the service fields.
			if(CustomApplication.orderField.getXMIsServer().equals("是")){
				PSEmbroidISNeedTB02.setChecked(true);
				PSEmbroidISNeedTB02.performClick();
				xingzuo_layout.setVisibility(View.VISIBLE);
			}else{
				PSEmbroidISNeedTB01.setChecked(true);
				PSEmbroidISNeedTB01.performClick();
			}
			sxlayoutview.setVisibility(View.VISIBLE);
			xzlayoutview.setVisibility(View.VISIBLE);
			// The stored price is placed in xzServicePrice, which XZSpecialServiceValue writes
			// back when the stored category is the constellation one.
			xzServicePrice = CustomApplication.orderField.getXMPrice();
			String isXz = CustomApplication.orderField.getXMCategory();
			// Only the exact category "十二星座" selects the constellation radio; every other stored
			// category, including an empty one, is treated as the zodiac choice.
			if(isXz.equals("十二星座")){
				PSEmbroidXMServiceXZ.setChecked(true);
			}else{
				PSEmbroidXMServiceSX.setChecked(true);
			}
			String imageXz = CustomApplication.orderField.getXMDet();
			MLog.s(imageXz);
			if(isXz.equals("十二星座")){
				// Linear search for the stored detail name in xzName. For example, "双鱼座" gives
				// index 1, so xzPosition becomes 1 and imageXzPressResID[1] is shown. A name that
				// is not found leaves index at -1 and skips the restore.
				int index = -1;
				int length = xzName.length;
		    	for (int i = 0; i < length; i++) {
					if(xzName[i].equals(imageXz)){
						index = i;
						break;
					}
				}
			    if(index >= 0){
			    	xzPosition = index;
			    	sxPosition = 0;
			    	// xzPosition must be set before this call, because XZSpecialServiceValue
			    	// writes xzName[xzPosition] as the detail.
			    	XZSpecialServiceValue();
			    	//十二星座信息数据重新赋值
			    	PSEmbroidXZImg.setImageResource(imageXzPressResID[xzPosition]);
			    	PSEmbroidXZBtn.setClickable(true);
			    	PSEmbroidXMServiceSX.setChecked(false);
			    	PSEmbroidSXImg.setImageResource(imageSxResID[sxPosition]);
			    }
			}else{
				// The same search over sxcName; for example, "虎" gives index 2, so sxPosition is 2
				// and SXSpecialServiceValue writes "十二生肖护身符" with detail sxcName[2].
				int index = -1;
				int length = sxcName.length;
		    	for (int i = 0; i < length; i++) {
					if(sxcName[i].equals(imageXz)){
						index = i;
						break;
					}
				}
		    	if(index >= 0){
		    		xzPosition = 0;
			    	sxPosition = index;
			    	SXSpecialServiceValue();
			    	PSEmbroidXMServiceSX.setChecked(true);
			    	PSEmbroidSXImg.setImageResource(imageSxPressResID[sxPosition]);
					PSEmbroidSXBtn.setClickable(true);
					PSEmbroidXMServiceXZ.setChecked(false);
					PSEmbroidXZImg.setImageResource(imageXzResID[xzPosition]);
			    	PSEmbroidXZBtn.setClickable(false);
		    	}
			}
		}
	}

	private boolean lookHeight(String valueStr){
		boolean isHeight = false;
		String[] userHigh = valueStr.split("@");
		int index = userHigh.length;
		if(userHigh.length ==0){
			Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT).show();
		}else if(userHigh.length ==1){
			Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT).show();
		}else if(userHigh[0] == null){
			Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT).show();
		}else if(userHigh[0].equals("")){
			Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT).show();
		}else if(index == 1){
			Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT).show();
		}else if(userHigh[1].equals("")){
			Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT).show();
		}else if(Integer.parseInt(userHigh[0]) > 300 || Integer.parseInt(userHigh[0]) < 100){
			Toast.makeText(mContext, "请规范输入身高,输入范围100-300", Toast.LENGTH_SHORT).show();
		}else if(Integer.parseInt(userHigh[1]) < 1 || Integer.parseInt(userHigh[1]) > 700){
			Toast.makeText(mContext, "请规范输入体重,输入范围应该大于1-700", Toast.LENGTH_SHORT).show();
		}else{
			isHeight = true;
		}
		return isHeight;
	}

	/**
     * 入库保存用户上次输入的身高和体重
     * @param mQuery 需要保存的值
     */
    private void addTakeHighSQL(String mQuery){
        String sql_up="select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' "
                +"and MEMBER_AUTO_ID = '"+Constant.login_MemberId+"'";
        String str_sql_return = DBAdapter.doQuery_String(sql_up,getApplicationContext());
        String str_sql;
        if(""==str_sql_return){/*为空*/
            str_sql="insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID"
                 +",DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE) " +
                 "values('TAKE_PIC_HIGH','"+mQuery+"','"+Constant.login_MemberId+"','0','1','0','devuser'," +
                 "'0','0','0')";
        }else if(str_sql_return.length()<1){
            str_sql="insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID"
                     +",DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE) " +
                     "values('TAKE_PIC_HIGH','"+mQuery+"','"+Constant.login_MemberId+"','0','1','0','devuser'," +
                     "'0','0','0')";
        } else {
            str_sql="update TAKEIMAGE_PIC set COMMON_TEXT='"+mQuery+"' where COMMON_CATEGORY='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"+Constant.login_MemberId+"'";
        }
        DBAdapter.doUpdate(str_sql, getApplicationContext());
    }

	/**
     * Method Name: initData
     * 初始化数据 需要从前面界面传递过来的数据和数据库获得的数据
     */
    private void initData() {
    	// Looks up every view, sets the defaults, and then fills data before attaching listeners.
    	xingzuo_layout = (LinearLayout)findViewById(R.id.xingzuo_layout);
    	mFontName = getResources().getStringArray(R.array.select_font_items);
        
    	PSVersionLoose = (ImageView) findViewById(R.id.PSVersionLoose01);
        PSVersionFit = (ImageView) findViewById(R.id.PSVersionLoose02);
        PSVersionSlim = (ImageView) findViewById(R.id.PSVersionLoose03);
        fit_radio = (ImageView)findViewById(R.id.fit_radio);
        slim_radio = (ImageView)findViewById(R.id.slim_radio);
        fat_radio = (ImageView)findViewById(R.id.fat_radio);
        fit_radio.setImageResource(R.drawable.roiadtrue);
        PSVersionFit.setImageResource(R.drawable.fit_checked);
        PSEmbroidISNeedXM01 = (RadioButton) findViewById(R.id.PSEmbroidISNeedXM01);
        PSEmbroidISNeedXM02 = (RadioButton) findViewById(R.id.PSEmbroidISNeedXM02);
        PSEmbroidISNeedTB01 = (RadioButton) findViewById(R.id.PSEmbroidISNeedTB01);
        PSEmbroidISNeedTB02 = (RadioButton) findViewById(R.id.PSEmbroidISNeedTB02);
        DataSheetOrderdetField.setBx(getResources().getString(R.string.sty_fit));
        
        
        PSEmbroidFontName = (Button) findViewById(R.id.PSEmbroidFontName);
        // Wires the title-bar main-page and cart buttons through the shared helper.
        TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage,R.id.mstyle_shoppingcar);
        tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Monotype Corsiva.ttf");
        
        PSEmbroidXZBtn = (Button) findViewById(R.id.PSEmbroidXZBtn);
        PSEmbroidSXBtn = (Button) findViewById(R.id.PSEmbroidSXBtn);
        
        PSEmbroidXMServiceXZ = (RadioButton) findViewById(R.id.PSEmbroidXMServiceXZ);
        PSEmbroidXMServiceSX = (RadioButton) findViewById(R.id.PSEmbroidXMServiceSX);
        PSEmbroidXZImg = (ImageView) findViewById(R.id.PSEmbroidXZImg);
        PSEmbroidSXImg = (ImageView) findViewById(R.id.PSEmbroidSXImg);
        
        PSEmbroidXMEdit = (EditText) findViewById(R.id.PSEmbroidXMEdit);
        sxlayoutview = (RelativeLayout) findViewById(R.id.sxlayoutview);
        xzlayoutview = (RelativeLayout) findViewById(R.id.xzlayoutview);
        
        PSEmbroidISNeedXM = (RadioGroup) findViewById(R.id.PSEmbroidISNeedXM);
        PSEmbroidNameBody = (LinearLayout) findViewById(R.id.PSEmbroidNameBody);
        PSEmbroidNameOther = (LinearLayout) findViewById(R.id.PSEmbroidNameOther);
        
        PSPSMainUp = (Button) findViewById(R.id.PSMainUp);
        PSEmbroiderLook = (Button) findViewById(R.id.PSEmbroiderLook);
        PSMainDown = (Button) findViewById(R.id.PSMainDown);
        
        
        cx_price_view=(TextView)findViewById(R.id.cx_price);
        xm_price_view=(TextView)findViewById(R.id.xm_price);
        et_love_content=(EditText)findViewById(R.id.et_love_content);
        iv_love_lb = (ImageView)findViewById(R.id.iv_love_lb);
        // The banner image is scaled by PicDispose to the current screen width in pixels.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        iv_love_lb.setImageBitmap(PicDispose.cover2ImageBitmap(getApplicationContext(),"ui_speaklove",R.drawable.ui_speaklove,screenWidth));
        PSEmbroidXMEdit.setTypeface(tf);
        // setUIData runs before setEventPro, so its setChecked and setEnabled calls are made while
        // no listener is attached yet.
        setUIData();
        setEventPro();
        // The font button stays inert until XM02 is chosen; the group listener turns it on.
        PSEmbroidFontName.setClickable(false);
    }
    /*
	*设置数据显示
	*/
	private void setUIData(){
		// Starts with the name editor and both service categories disabled and unchecked, and
		// writes font entry 0 as the default so the order always has a font.
		PSEmbroidXMEdit.setEnabled(false);
		PSEmbroidXMServiceXZ.setEnabled(false);
		PSEmbroidXMServiceXZ.setChecked(false);
		PSEmbroidXZBtn.setClickable(false);
		PSEmbroidXMServiceSX.setEnabled(false);
		PSEmbroidXMServiceSX.setChecked(false);
		PSEmbroidSXBtn.setClickable(false);
		DataSheetOrderdetField.setXk_font(mFontName[0]);
		
		embroiderNameList = (ArrayList<DBModel>)this.getIntent().getSerializableExtra("EmbroiderName");
		
		// Entries are keyed by getItem2(); an entry counts only when getItem1() and getItem4() are
		// both "0", and getItem3() is taken as its price. For example, item2 "xm02", item1 "0",
		// item4 "0", item3 "30" sets xzServicePrice to "30" and shows the constellation row. A
		// later entry with the same key overwrites an earlier one, and an entry that fails the
		// check leaves the price at "0".
		if(embroiderNameList != null){
			for (int i = 0; i < embroiderNameList.size(); i++) {
				DBModel mDBModel = embroiderNameList.get(i);
				if(mDBModel.getItem2().equals("xm01")){
					if(mDBModel.getItem1().equals("0") && mDBModel.getItem4().equals("0")){
						sxServicePrice = mDBModel.getItem3();
						sxlayoutview.setVisibility(View.VISIBLE);
						PSEmbroidNameOther.setVisibility(View.VISIBLE);
					}
				}else if(mDBModel.getItem2().equals("xm02")){
					if(mDBModel.getItem1().equals("0") && mDBModel.getItem4().equals("0")){
						xzServicePrice = mDBModel.getItem3();
						xzlayoutview.setVisibility(View.VISIBLE);
						PSEmbroidNameOther.setVisibility(View.VISIBLE);
					}
				}else if(mDBModel.getItem2().equals("xm03")){
					if(mDBModel.getItem1().equals("0") && mDBModel.getItem4().equals("0")){
						xmServicePrice = mDBModel.getItem3();
						xm_price_view.setText("(￥"+xmServicePrice+".00)");
					}
				}
			}
		}else{
			// Without a list, both service rows are shown, the name price label reads (￥0.00), and
			// the service prices keep their "0" defaults.
			sxlayoutview.setVisibility(View.VISIBLE);
			PSEmbroidNameOther.setVisibility(View.VISIBLE);
			xzlayoutview.setVisibility(View.VISIBLE);
			PSEmbroidNameOther.setVisibility(View.VISIBLE);
			xm_price_view.setText("(￥0.00)");
		}
	}
	/**
	             十二星座
	*设置服务数据(价格)
	*/
	private void XZSpecialServiceValue() {
		// Writes the constellation service into the order: price, price label, the "是" flag, the
		// category "十二星座", and xzName[xzPosition] as the detail, so it must run after xzPosition
		// is final.
		DataSheetOrderdetField.setXMPrice(xzServicePrice);
		cx_price_view.setText("(￥"+xzServicePrice+".00)");
		DataSheetOrderdetField.setXMIsServer("是");
		DataSheetOrderdetField.setXMCategory("十二星座");
		DataSheetOrderdetField.setXMDet(xzName[xzPosition]);
	}
	/**
	                 本命生肖
	*设置服务数据(价格)
	*/
	private void SXSpecialServiceValue() {
		// The zodiac twin of XZSpecialServiceValue: it writes sxServicePrice, the category
		// "十二生肖护身符" and sxcName[sxPosition].
		DataSheetOrderdetField.setXMPrice(sxServicePrice);
		cx_price_view.setText("(￥"+sxServicePrice+".00)");
		DataSheetOrderdetField.setXMIsServer("是");
		DataSheetOrderdetField.setXMCategory("十二生肖护身符");
		DataSheetOrderdetField.setXMDet(sxcName[sxPosition]);
	}
	/**
	*清空服务数据(价格)
	*/
	private void clearSpecialServiceValue() {
		// Sets the flag to "否", which PSMainDown reads to reject an accepted service that has no
		// category chosen yet.
		cx_price_view.setText("(￥0.00)");
		DataSheetOrderdetField.setXMIsServer("否");
		DataSheetOrderdetField.setXMPrice("0");
		DataSheetOrderdetField.setXMCategory("");
		DataSheetOrderdetField.setXMDet("");
	}
	/**
     * 初始化界面事件
     */
    private void setEventPro() {
        // Attaches every listener; setErrorPre depends on these being in place.
        PSEmbroidISNeedTB01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Choosing "no service" hides the picker area, disables both categories and resets
            	// both positions to the first entry before clearing the stored service values.
            	PSEmbroidISNeedTB01.setChecked(true);
            	PSEmbroidISNeedTB02.setChecked(false);
            	xingzuo_layout.setVisibility(View.GONE);
            	
            	//十二星座服务项目
            	PSEmbroidXMServiceXZ.setClickable(false);
            	PSEmbroidXMServiceXZ.setEnabled(false);
            	PSEmbroidXMServiceXZ.setChecked(false);
            	PSEmbroidXZBtn.setClickable(false);
            	xzPosition = 0;
            	PSEmbroidXZImg.setImageResource(imageXzResID[xzPosition]);
            	
            	//本命生肖服务项目
            	PSEmbroidXMServiceSX.setClickable(false);
            	PSEmbroidXMServiceSX.setEnabled(false);
            	PSEmbroidXMServiceSX.setChecked(false);
            	PSEmbroidSXBtn.setClickable(false);
            	sxPosition = 0;
            	PSEmbroidSXImg.setImageResource(imageSxResID[sxPosition]);
            	
            	//重置保存的价格
            	clearSpecialServiceValue();
            }
        });
        PSEmbroidISNeedTB02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Accepting the service only enables the two categories. The flag stays "否" until
            	// a category radio is clicked, and the sign buttons stay unclickable until then.
            	PSEmbroidISNeedTB01.setChecked(false);
            	PSEmbroidISNeedTB02.setChecked(true);
            	xingzuo_layout.setVisibility(View.VISIBLE);
            	
            	PSEmbroidXMServiceXZ.setClickable(true);
            	PSEmbroidXMServiceXZ.setEnabled(true);
            	PSEmbroidXZBtn.setClickable(false);
            	
            	PSEmbroidSXBtn.setClickable(false);
            	PSEmbroidXMServiceSX.setClickable(true);
            	PSEmbroidXMServiceSX.setEnabled(true);
            }
        });
        // Writes the constellation service for the current xzPosition, which keeps any sign picked
        // earlier, then shows its pressed icon and resets the zodiac side to its plain icon.
        PSEmbroidXMServiceXZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XZSpecialServiceValue();
                
            	PSEmbroidXMServiceXZ.setChecked(true);
                PSEmbroidXZImg.setImageResource(imageXzPressResID[xzPosition]);
                PSEmbroidXZBtn.setClickable(true);
                
                PSEmbroidXMServiceSX.setChecked(false);
                PSEmbroidSXImg.setImageResource(imageSxResID[sxPosition]);
                PSEmbroidSXBtn.setClickable(false);
            }
        });


        // The mirror of the constellation handler: it writes the zodiac service for sxPosition and
        // unchecks and dims the constellation side.
        PSEmbroidXMServiceSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SXSpecialServiceValue();
                
                PSEmbroidXMServiceSX.setChecked(true);
                PSEmbroidSXImg.setImageResource(imageSxPressResID[sxPosition]);
                PSEmbroidSXBtn.setClickable(true);
                
                PSEmbroidXMServiceXZ.setChecked(false);
                PSEmbroidXZImg.setImageResource(imageXzResID[xzPosition]);
                PSEmbroidXZBtn.setClickable(false);
            }
        });
        
        // Each fit handler writes its fit string first and then swaps all six images, so exactly
        // one fit image and one indicator show as checked.
        PSVersionLoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	DataSheetOrderdetField.setBx(getResources().getString(R.string.sty_loose));
                    	fit_radio.setImageResource(R.drawable.roiadfalse);
                    	slim_radio.setImageResource(R.drawable.roiadfalse);
                    	PSVersionFit.setImageResource(R.drawable.fit_nm);
                    	PSVersionSlim.setImageResource(R.drawable.slim_nm);
                    	fat_radio.setImageResource(R.drawable.roiadtrue);
                    	PSVersionLoose.setImageResource(R.drawable.loose_checked);
                    }
                });
        
        PSVersionFit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	DataSheetOrderdetField.setBx(getResources().getString(R.string.sty_fit));
                    	fit_radio.setImageResource(R.drawable.roiadtrue);
                    	PSVersionFit.setImageResource(R.drawable.fit_checked);
                    	slim_radio.setImageResource(R.drawable.roiadfalse);
                    	PSVersionSlim.setImageResource(R.drawable.slim_nm);
                    	fat_radio.setImageResource(R.drawable.roiadfalse);
                    	PSVersionLoose.setImageResource(R.drawable.loose_nm);
                    }
                });
        
        PSVersionSlim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	DataSheetOrderdetField.setBx(getResources().getString(R.string.sty_slim));
            	slim_radio.setImageResource(R.drawable.roiadtrue);
            	PSVersionSlim.setImageResource(R.drawable.slim_checked);
            	fit_radio.setImageResource(R.drawable.roiadfalse);
            	PSVersionFit.setImageResource(R.drawable.fit_nm);
            	fat_radio.setImageResource(R.drawable.roiadfalse);
            	PSVersionLoose.setImageResource(R.drawable.loose_nm);
            }
        });
        //十二星座
		PSEmbroidXZBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialogTakePicF(view, mContext, 1);
			}
		});
		//本命生肖
		PSEmbroidSXBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialogTakePicF(view, mContext, 2);
			}
		});
        // Choosing XM01 empties the editor, whose watcher then writes an empty name, resets the
        // font label, and sets the name price to "0". Choosing XM02 re-enables editing and charges
        // xmServicePrice, but keeps any font label chosen before.
        PSEmbroidISNeedXM.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.PSEmbroidISNeedXM01){
                	PSEmbroidXMEdit.setText("");
                    DataSheetOrderdetField.setXk_char("");
                	PSEmbroidFontName.setText("选择文字");
                	PSEmbroidFontName.setClickable(false);
                	PSEmbroidXMEdit.setEnabled(false);
                	DataSheetOrderdetField.setNeedXmSprice("0");
                }else if (checkedId == R.id.PSEmbroidISNeedXM02) {
                	PSEmbroidFontName.setClickable(true);
                	PSEmbroidXMEdit.setEnabled(true);
                	DataSheetOrderdetField.setNeedXmSprice(xmServicePrice);
                }
            }
        });
        et_love_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
            public void afterTextChanged(Editable s) {
        		// The free text is stored trimmed after every edit.
        		DataSheetOrderdetField.setLk_text(et_love_content.getText().toString().trim());
			}
		});
        PSEmbroidXMEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
            public void afterTextChanged(Editable s) {
        		String xiuKouName = PSEmbroidXMEdit.getText().toString();
        		// The name is stored untrimmed, while PSMainDown checks the trimmed text for
        		// emptiness.
        		DataSheetOrderdetField.setXk_char(xiuKouName);
			}
		});

        PSEmbroidFontName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Picking a font updates both the button label and the order's font field;
				// dismissing the dialog leaves both unchanged.
				new AlertDialog.Builder(EmbroiderName.this)
						.setTitle("选择字体")
						.setItems(R.array.select_font_items,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// which indexes mFontName, loaded from the same
										// select_font_items array, so the two stay aligned.
										dialog.dismiss();
										PSEmbroidFontName
												.setText(mFontName[which]);
										DataSheetOrderdetField.setXk_font(mFontName[which]);
									}
								}).create().show();
			}
		});
        
		PSPSMainUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				  // Clears the fit, font, name and service fields and removes the process tag
				  // before finishing, so a later visit starts empty.
				  DataSheetOrderdetField.setBx("");
                  DataSheetOrderdetField.setXk_font("");
                 DataSheetOrderdetField.setXk_char("");
			      clearSpecialServiceValue();
				  CustomApplication.removeProcessOrder(EmbroiderName.class.getSimpleName() + "@");
				  finish();
			}
		});
        PSEmbroiderLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preview for whichever choice setShowWindowStyle selects.
                setShowWindowStyle(v);
            }
        });
        PSMainDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The checks run in order: an empty trimmed name while XM02 is chosen, then an
            	// accepted service with the flag still "否"; the first failure shows a toast and
            	// stops.
            	if(PSEmbroidISNeedXM02.isChecked()&&PSEmbroidXMEdit.getText().toString().trim().equals("")){
            		Toast.makeText(EmbroiderName.this, "请输入绣名！", Toast.LENGTH_SHORT).show();
            	}else if(PSEmbroidISNeedTB02.isChecked() && DataSheetOrderdetField.getXMIsServer().equals("否")){
            		Toast.makeText(EmbroiderName.this, "请选择刺绣服务！", Toast.LENGTH_SHORT).show();
            	}else{
	                // The ironing list's first entry decides the route: getItem3() equal to "1"
	                // opens IroningService with the list; a missing list or any other value opens
	                // SubmitToWebCar with request code 1, handled in onActivityResult.
	                ArrayList<DBModel> mtList = (ArrayList<DBModel>)getIntent().getSerializableExtra("IroningService");
	                String isMTService = "0";
	                if(mtList != null){
	            		isMTService = mtList.get(0).getItem3();
	                }
	                System.out.println("isMTService is ["+isMTService+"]");
	                if(isMTService.equals("1")){
	                	startActivity(new Intent(EmbroiderName.this,IroningService.class).putExtra("IroningService",mtList));
	                }else{
	                startActivityForResult(new Intent(EmbroiderName.this,SubmitToWebCar.class),1);
	                }
            	}
			}
		});
       }

    /***
     * 连接照相的界面
     */
    private void jumpShowPhoto() {
        //判断跳转到的页面问题
        String sql = "select COMMON_CATEGORY from TAKEIMAGE_PIC where (COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' or COMMON_CATEGORY ='TAKE_PIC_ADD_GG') and MEMBER_AUTO_ID ='" + Constant.login_MemberId + "'";
        String sqlValue = DBAdapter.doQuery_String(sql, getApplicationContext());
        int count = DBAdapter.getTableCount("SELECT count(*) FROM ORDER_DET WHERE DELETE_FLAG='0' AND MEMBER_AUTO_ID='" + Constant.login_MemberId + "'", 
				getApplicationContext());   
        Intent mintent = new Intent();
        if (count <=0){//没有照片或者购物车
            mintent.setClass(this, PhotoTypeSelect.class);
            startActivity(mintent);
        } else {//说明有照片，需要查看然后然后再做选择
            if (sqlValue.equals("TAKE_PIC_ADD_ZC")) {
                mintent.setClass(this, LookPhotos.class);
                mintent.putExtra("PhotoTypeSelect",1);
                startActivity(mintent);
            } else if (sqlValue.equals("TAKE_PIC_ADD_GG")) {
                mintent.setClass(this, LookPhotos.class);
                mintent.putExtra("PhotoTypeSelect",2);
                startActivity(mintent);
            } else {//TAKE_PIC_ADD_HOME和其他字符串的跳转
                mintent.setClass(this, PhotoTypeSelect.class);
                startActivity(mintent);
            }
        }
    }

    /**
     * Builds a full-screen focusable popup around a grid of signs; mode 1 fills it with the
     * constellation adapter and mode 2 with the zodiac adapter. Any other mode shows only the
     * empty layout.
     */
    private void showDialogTakePicF(View mView,Context mContext,int reultInt) {
        View mPopupview = LayoutInflater.from(mContext).inflate(R.layout.products_embroidname_itemxz, null);
        TextView titleText = (TextView)mPopupview.findViewById(R.id.PSEmbroidGridViewTitle);
        TextView titleTextEN = (TextView)mPopupview.findViewById(R.id.PSEmbroidGridViewTitleEN);
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow mPopupWindow = new PopupWindow(mPopupview, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        //设置动画效果
        mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
        if(reultInt == 1){
        	titleText.setText("十二星座");
        	titleTextEN.setText("12 Constellation Talisman Signs");
        	setPopupWindowXZUIData(mPopupWindow,mPopupview);
        }else if(reultInt == 2){
        	titleText.setText("甲骨文十二属相护身符");
        	titleTextEN.setText("12 Zodiac Talisman Signs");
        	setPopupWindowSXUIData(mPopupWindow,mPopupview);
        }
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }
    
    private void setPopupWindowXZUIData(final PopupWindow  mPopupWindow,View mPopupview){
        // A grid tap stores the adapter's position in xzPosition, closes the popup, shows the
        // pressed icon and writes the adapter's name as the detail. The price and category stay as
        // the category radio click wrote them, and the position must lie in 0 to 11 to index
        // imageXzPressResID.
        CustomGridView PSEmbroidGridView = (CustomGridView)mPopupview.findViewById(R.id.PSEmbroidGridView);

        ConstellationAdapter zodiacAdapter = new ConstellationAdapter(mContext);
        PSEmbroidGridView.setAdapter(zodiacAdapter);
        zodiacAdapter.setOnItemClickListener(new ZodiacChangeListener() {
			
			@Override
			public void zodiacChange(int imageRes, String zodiacName,String englishName,
					int position) {
				xzPosition = position;
				mPopupWindow.dismiss();
				PSEmbroidXZImg.setImageResource(imageXzPressResID[xzPosition]);
				DataSheetOrderdetField.setXMDet(zodiacName);
			}
		});
     }
    
    /*
     *选择查看预览
     */
    public void setShowWindowStyle(View view) {
    	// The constellation preview wins over the zodiac one, and the name-only preview is used
    	// only when neither category is checked; every preview also shows the typed name.
    	if(PSEmbroidXMServiceXZ.isChecked()){
    		//十二星座图片
    		showDialogTakePicLook(view, mContext, 1);
    	}else if(PSEmbroidXMServiceSX.isChecked()){
    		//本命生肖图片
    		showDialogTakePicLook(view, mContext, 2);
    	}else{
    		// The length check counts raw characters, so a name made only of spaces still opens
    		// the name-only preview.
    		if(PSEmbroidXMEdit.getText().length()>0){
	    		//修口绣名图片
	    		showDialogTakePicLook(view, mContext, 0);
    		}else{
    			Toast.makeText(EmbroiderName.this, "无预览", Toast.LENGTH_SHORT).show();
    		}
    	}
    }
    
    /*
     *选择本命生肖图片
     */
    private void setPopupWindowSXUIData(final PopupWindow  mPopupWindow,View mPopupview){
        // The zodiac counterpart of setPopupWindowXZUIData: it stores sxPosition, closes the
        // popup, shows imageSxPressResID[sxPosition] and writes the adapter's name as the detail.
        CustomGridView PSEmbroidGridView = (CustomGridView)mPopupview.findViewById(R.id.PSEmbroidGridView);
        ZodiacAdapter zodiacAdapter = new ZodiacAdapter(mContext);
        PSEmbroidGridView.setAdapter(zodiacAdapter);
        zodiacAdapter.setOnItemClickListener(new ZodiacChangeListener() {
			
			@Override
			public void zodiacChange(int imageRes, String zodiacName,String englishName,
					int position) {
				mPopupWindow.dismiss();
				sxPosition = position;
				PSEmbroidSXImg.setImageResource(imageSxPressResID[sxPosition]);
				DataSheetOrderdetField.setXMDet(zodiacName);
			}
		});
     }
   
    /**
     * 点击图片放大图片-----------------修口绣名图片
     * @param mView
     */
    private void showDialogTakePicLook(View mView,Context mContext,int reultInt) {
        // Shows a full-screen preview in which both image views get the same small icon for the
        // current position, and both texts get the typed name in the shared font.
        View mPopupview = LayoutInflater.from(mContext).inflate(R.layout.products_embroidname_itemlook, null);
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow mPopupWindow = new PopupWindow(mPopupview, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        //设置动画效果
        mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
        ImageView PSEmbroidLookImg = (ImageView)mPopupview.findViewById(R.id.PSEmbroidLookImg);

        ImageView PSEmbroidLookImgMax = (ImageView)mPopupview.findViewById(R.id.PSEmbroidLookImgMax);
        
        TextView PSEmbroidLookTextMin = (TextView)mPopupview.findViewById(R.id.PSEmbroidLookTextMin);
        TextView PSEmbroidLookText = (TextView)mPopupview.findViewById(R.id.PSEmbroidLookText);
        PSEmbroidLookText.setTypeface(tf);
        PSEmbroidLookTextMin.setTypeface(tf);
        
        /*标记为“是否为需要显示图片数据”*/
        boolean isShowPic = DataSheetOrderdetField.getXMIsServer().equals("是");
        if(reultInt == 1){//十二星座
        	if(isShowPic){
		    	PSEmbroidLookImg.setImageResource(simageXzResID[xzPosition]);
		        PSEmbroidLookImgMax.setImageResource(simageXzResID[xzPosition]);
	        }
        }else if(reultInt == 2){//本命生肖
        	if(isShowPic){
        		PSEmbroidLookImg.setImageResource(simageSxResID[sxPosition]);
        		PSEmbroidLookImgMax.setImageResource(simageSxResID[sxPosition]);
        	}
        }
        
        String textStr = PSEmbroidXMEdit.getText().toString();
        PSEmbroidLookText.setText(textStr);
        PSEmbroidLookTextMin.setText(textStr);
        
        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }
    
    /*
     *返回按钮事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Clears the order fields, as the up button does, before the default back handling
    	// finishes the page. onDestroy clears the service values again.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    		DataSheetOrderdetField.setBx("");
    		DataSheetOrderdetField.setXk_font("");
    		DataSheetOrderdetField.setXk_char("");
    		clearSpecialServiceValue();
    		CustomApplication.removeProcessOrder(EmbroiderName.class.getSimpleName() + "@");
    	}
    	// Returns the default result, so the system's normal back handling still runs after the
    	// fields are cleared.
    	return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    protected void onResume() {
    	// Refreshes the cart badge with the ORDER_DET count each time the page returns, for
    	// example after SubmitToWebCar or IroningService.
    	super.onResume();
    	String tableName = "ORDER_DET";
        QueryBadgeCount.setBadgeCount(this, badge, tableName);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy(){
    	// Leaves MainService.allActivity and clears the service fields on every teardown,
    	// including a finish after a successful add to the cart.
    	MainService.allActivity.remove(this);
    	clearSpecialServiceValue();
    	CustomApplication.removeProcessOrder(EmbroiderName.class.getSimpleName() + "@");
    	super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1 from SubmitToWebCar. Result "1" clears the saved SYRXM
        // value, finishes this page, clears the activity stack and opens ShoppingCar with
        // skip_status "1"; "-1" only shows a failure toast; other values do nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {// 请求码
            String result = data.getStringExtra("result");
            // A missing result extra is treated as an empty string, which matches neither branch.
            if(result == null) result = "";
            if(result.equals("1")){
            	SaveLoginParam.setValueByKey(getApplicationContext(),Constant.SYRXM,"");//返回常用语为空
            	Toast.makeText(EmbroiderName.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
            	finish();
                UIHelper.clearStackOfActivity();
            	Intent intent_shop = new Intent();
            	intent_shop.putExtra("skip_status", "1");
                intent_shop.setClass(this, ShoppingCar.class);
                startActivity(intent_shop);
            }else if(result.equals("-1")){
            	Toast.makeText(EmbroiderName.this, "加入购物车失败", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
