/*
 * Lets the user pick a fabric category plus optional filters for price, material, features,
 * texture, pattern and season, and hands them on as one CategoryBean. setUp builds a radio group
 * for each filter from fixed arrays, string resources and database rows, and seeds the shared list
 * MainService.mcategroy_detail with one slot per filter. Every choice goes through setCoverValue,
 * which sets the bean field and the header label, while the click handler also writes the list
 * slot. Header buttons open and close their panels through the mOpen flags. Search needs a
 * category and then either returns the bean to the caller or opens FabricChoices with it.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.CategoryBean;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主要功能:类别选择的UI
 */
public class CategoryActivity_UI extends Activity implements View.OnClickListener {

	private LinearLayout mcategory_rel;
	private Button mcategory_search,mcategory_search_clear;
	
	Button mcat_type, mcat_price, mcat_cz, mcat_tx, mcat_zd, mcat_hx,mcat_season;
	RadioGroup type_detail, price_detail, cz_detail, tx_detail, zd_detail, hx_detail;
	LinearLayout season_detail;
	CheckBox checkBoxOther,checkBoxChunQiu,checkBoxXia,checkBoxDong;
	/**
	 * True only when the launching intent carried extras. Then a search returns the selection to
	 * the caller instead of opening FabricChoices. Cleared by a back press or by a search.
	 */
	boolean mbool=false;
	/**
	 * Category text found by getCatory, empty when no row matches; it becomes the preset category
	 * only when mbool is set.
	 */
	private String mtext="";
	
	/**
	 * After a search this holds just mCategoryBean, the one object that every setCoverValue call
	 * edits.
	 */
	private ArrayList<CategoryBean> mArraylist_Convey = new ArrayList<CategoryBean>();
	private CategoryBean mCategoryBean = new CategoryBean();
	
	private ArrayList<DBModel> goodsCatgory;
	String space = "    ";
	String[] mcategory_name ={"goodsCatgory","price","material","features","textrue",
			"pattern","season"
			};
	
	/**
	 * Open state of each filter panel, keyed type, price, cz, zd, tx, hx and season, holding the
	 * strings "true" or "false". setUp must put every key before any header click, since onClick
	 * calls get(...).equals and a missing key would throw NullPointerException.
	 */
	HashMap<String,String> mOpen = new HashMap<String,String>();
	
	private String[] mprice = { "不限", "0-100", "101-200", "201-300", "301-400", "401-500", ">500" };

	private String[] mpattern = {"不限","纯色","格纹","条纹"};

	/**基布材質*/
	private String[] material = { "不限", "全棉", "棉,氨纶", "棉涤"};
	/**基布顏色*/
	private String[] mcolor = { "不限", "深色","浅色","镶色"};
	/**场合*/
	private String[] moccation = { "不限", "正装","商务休闲","休闲","礼服"};
	private int[] mothers ={R.string.Product_Category_tag08_lab01,R.string.Product_Category_tag08_lab02,
			R.string.Product_Category_tag08_lab03,R.string.Product_Category_tag08_lab04,
			R.string.Product_Category_tag08_lab05,R.string.Product_Category_tag08_lab06,
			R.string.Product_Category_tag08_lab07};
	
	/**
	 * Matches ITEM_AUTO_ID against MainService.mgoodsCategory_id among rows with DELETE_FLAG "0",
	 * takes the first column of the first row (or an empty string when there are no rows), and
	 * both stores it in mtext and returns it.
	 */
	String getCatory(){
	
			String SQL = "select ITEM_TEXT from DATE_ITEM_MAIN where ITEM_AUTO_ID = \""+MainService.mgoodsCategory_id+"\" and DELETE_FLAG=\"0\"";
        System.out.println(SQL);
        	ArrayList<DBModel> array = DBAdapter.doQuery_array(SQL,null, getApplicationContext());
        	
        
			if(array.size()>0){
				
				mtext = array.get(0).getItem1();
				
				}else{
					
					mtext ="";
					
				}
			
			return mtext;
		
	}
	
	/**
	 * Only whether extras exist matters; their contents are never read here.
	 */
	void getBundle(){
		
		Bundle mbundle = this.getIntent().getExtras();
			if(mbundle!=null)
				mbool = true;
		
	}
	
	@Override
	protected void onRestart() {
		
		// Reapplies the stored values to the bean and the button labels. Season checkboxes write
		// both mCategoryBean and index 6 of this list, so this step puts back the checked seasons.
		int length = MainService.mcategroy_detail.size();
		
		// Slots past index 6 reach the default branch of setCoverValue and change nothing.
		for(int i=0;i<length;i++){
			
			this.setCoverValue(i, MainService.mcategroy_detail.get(i));
			
		}
		
		super.onRestart();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While mbool is set, a non-repeated back press clears it, returns RESULT_CANCELED and
		// finishes.
		if(mbool){
		
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			mbool = false;
			Intent mintent = new Intent();
			setResult(RESULT_CANCELED,mintent);
			MainService.allActivity.remove(this);
			finish();
			
			}}
		return super.onKeyDown(keyCode, event);
	}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	  
	  // Runs before setUp so mtext is ready when slot 0 of the shared list is seeded.
	  this.getCatory();
	  
	  // Removed again when this screen finishes itself or is destroyed.
	  MainService.allActivity.add(this);
   
    setContentView(R.layout.ui_category_xml);

    // init must run first because setUp registers listeners on the views it finds, and getBundle
    // must run before setUp because setUp reads mbool when seeding the category.
    init();
    
    getBundle();
    
    setUp();
    
    TitleJumpEvent.creatTitleJump(this,R.id.mpop_window_firstpage,R.id.mpop_window_shoppincar);

	FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
	// The badge sits on the shopping layout; onResume sets its count.
	badge = new BadgeView(this, shoppingLayout);
  }
  private BadgeView badge;

  	void setUp(){
  	checkBoxOther.setOnClickListener(this);
  	checkBoxChunQiu.setOnClickListener(this);
  	checkBoxXia.setOnClickListener(this);
  	checkBoxDong.setOnClickListener(this);
  		// Both arrays must be loaded here, before setContent builds their radio groups below.
  		textrue = this.getResources().getStringArray(R.array.textrue);
  		
  		features = this.getResources().getStringArray(R.array.features);
		mcat_type.setOnClickListener(this);
		mcat_price.setOnClickListener(this);
		mcat_cz.setOnClickListener(this);
		mcat_tx.setOnClickListener(this);
		mcat_zd.setOnClickListener(this);
		mcat_hx.setOnClickListener(this);
		mcat_season.setOnClickListener(this);
		
		mOpen.put("type", "false");
		mOpen.put("price", "false");
		mOpen.put("cz", "false");
		mOpen.put("zd", "false");
		mOpen.put("tx", "false");
		mOpen.put("hx", "false");
		mOpen.put("season", "false");
		
		// Each non-deleted COM_GROUPS row gives one category option, in the order the query
		// returns them; with no rows the category group gets no buttons.
		String SQL="select ITEM_TEXT from DATE_ITEM_MAIN where ITEM_CATEGORY=\"COM_GROUPS\" and DELETE_FLAG=\"0\"";
		
		goodsCatgory =  DBAdapter.doQuery_array(SQL,null, getApplicationContext()); 
		
		int size =goodsCatgory.size();
		
		type  = new String[size];
		
		for(int i=0;i<size;i++){
			
			type[i]=goodsCatgory.get(i).getItem1();
			
		}
		
		// The third argument is both the slot in MainService.mcategroy_detail and the case in
		// setCoverValue: 0 category, 1 price, 2 material, 3 features, 4 textrue, 5 pattern, while
		// the season checkboxes use slot 6.
		setContent(type_detail, type,0);
		setContent(price_detail, mprice,1);
		setContent(cz_detail, material,2);
		setContent(tx_detail, features,3);
		setContent(zd_detail, textrue,4);
		setContent(hx_detail, mpattern,5);
		
		mcategory = this.getResources().getStringArray(R.array.category_array);
		// Rebuilt with one slot per item of category_array. Slot 6 is later written with set, so
		// that array needs at least seven items or a season click throws
		// IndexOutOfBoundsException.
		MainService.mcategroy_detail.clear();
		
		
		int length = mcategory.length;
		
		for(int i =0;i<length;i++){
			
				// Slot 0 holds the Notice_Message_01 text as the mark for no category chosen,
				// unless the screen has extras; then the looked-up category is preset and shown on
				// its header. Every other slot starts empty, meaning no filter.
				if(i==0){
				if(mbool){
					
					MainService.mcategroy_detail.add(mtext);
					
					mCategoryBean.setGoodsCategory(mtext);
					mcat_type.setText("类别(必选)"+space+mCategoryBean.getGoodsCategory());									
							
						}else{
								
									MainService.mcategroy_detail.add(this.getString(R.string.Notice_Message_01));
							
						}
				
				}else{
					
					MainService.mcategroy_detail.add("");
					
				}
		
		}
		
		mcategory_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Search is refused while slot 0 still holds the mark text; any other value
				// passes, including an empty category from getCatory.
				if(MainService.mcategroy_detail.get(0).equals(getString(R.string.Notice_Message_01))){
				
					Toast.makeText(CategoryActivity_UI.this, CategoryActivity_UI.this.getString(R.string.Notice_Message_01), Toast.LENGTH_SHORT).show();
				return;
				
				}else{
				
				// The list is refilled with mCategoryBean on every search.
				mArraylist_Convey.clear();
				mArraylist_Convey.add(mCategoryBean);
				
				// With extras the bean goes back as the result and the screen closes; otherwise
				// FabricChoices opens with the same extra and every panel is collapsed, while the
				// choices themselves are kept.
				if(mbool){
				
					mbool = false;
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("RESULT_ITEM", mArraylist_Convey);
					Intent mintent = new Intent();
					mintent.putExtras(mbundle);
					// The caller reads the selection list from the RESULT_ITEM extra.
					setResult(RESULT_OK, mintent);
					MainService.allActivity.remove(CategoryActivity_UI.this);
					CategoryActivity_UI.this.finish();
				}else{
					
					Intent mintent = new Intent(CategoryActivity_UI.this,FabricChoices.class);
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("RESULT_ITEM", mArraylist_Convey);
					mintent.putExtras(mbundle);
				
					startActivity(mintent);
					
					type_detail.setVisibility(RadioGroup.GONE);
					price_detail.setVisibility(RadioGroup.GONE);
					cz_detail.setVisibility(RadioGroup.GONE);
					tx_detail.setVisibility(RadioGroup.GONE);
					zd_detail.setVisibility(RadioGroup.GONE);
					hx_detail.setVisibility(RadioGroup.GONE);
					season_detail.setVisibility(RadioGroup.GONE);
					// Flags are reset together with the views so the next header click opens its
					// panel again.
					mOpen.put("type", "false");
					mOpen.put("price", "false");
					mOpen.put("cz", "false");
					mOpen.put("zd", "false");
					mOpen.put("tx", "false");
					mOpen.put("hx", "false");
					mOpen.put("season", "false");
					
				}
		}
			}
		});
		
		// As the older CategoryActivity clears: the category stays, every other choice is emptied.
		mcategory_search_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setCoverValue also empties each bean field and resets each label to its bare
				// prefix; radio buttons and season checkboxes keep their checked state.
				for(int i=1;i<MainService.mcategroy_detail.size();i++){
					MainService.mcategroy_detail.set(i, "");
					setCoverValue(i, "");
				}
			}
		});
		
	}
  /**
   * Adds one RadioButton to rg for each entry of res, in array order. A click sends the entry
   * through setCoverValue and into slot position of the shared list. Example: in the price group,
   * position 1, tapping "101-200" shows 价格, four spaces and 101-200, and sets slot 1 to "101-200";
   * tapping "不限" stores "" and shows only the prefix.
   */
  void setContent(RadioGroup rg,final String[] res,final int position){
	  		
	  	   int size=res.length;
		
		for(int i=0;i<size;i++){
   			// Copied into a final local so each listener reads the entry it was built for.
   			final int index = i;
   			RadioButton rb = new RadioButton(this);
   			rb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					String str =res[index];
					
					// "不限" means no filter
					if(str.equals("不限"))
						str ="";
					setCoverValue(position, str);
					MainService.mcategroy_detail.set(position, str);
					
				}
			});
   			rg.addView(rb);
   			rb.setText(res[index]);
	   			rb.setTextAppearance(this, R.style.ui_radiobtn_style_1);
	   			rb.setButtonDrawable(R.drawable.roiad_check);
   		}
	  	
	  	 
	  }
  
  /**
   * The one place where a choice becomes visible: sets the matching CategoryBean field and
   * rewrites that header as its prefix, the four spaces in space, then the value. Positions
   * outside 0 to 6 are ignored.
   */
  void setCoverValue(int position,String result){
	  System.out.println(position+"--"+result);
	  switch(position){
	  
	  case 0:
		  mCategoryBean.setGoodsCategory(result);
		  mcat_type.setText("类别"+space+mCategoryBean.getGoodsCategory());
		  break;
	  case 1:
		  mCategoryBean.setPrice(result);
		  mcat_price.setText("价格"+space+mCategoryBean.getPrice());
		  break;
	  case 2:
		  mCategoryBean.setMaterial(result);
		  mcat_cz.setText("材质"+space+mCategoryBean.getMaterial());
		  break;
	  case 3:
		  mCategoryBean.setFeatures(result);
		  mcat_tx.setText("特性"+space+mCategoryBean.getFeatures());
		  break;
	  case 4:
		  mCategoryBean.setTextrue(result);
		  mcat_zd.setText("质地"+space+mCategoryBean.getTextrue());
		  break;
	  case 5:
		  mCategoryBean.setPattern(result);
		  mcat_hx.setText("花型"+space+mCategoryBean.getPattern());
		  break;
	  case 6:															
		  mCategoryBean.setSeason(result);
		  // The stored season joins names with Constant.SYS_AT; replaceAll, which reads its first
		  // argument as a regular expression, turns each match into a space for display only.
		  mcat_season.setText("季节"+space+mCategoryBean.getSeason().replaceAll(Constant.SYS_AT, " "));
		  break;
		  
			  default:
				  break;
	  
	  }
	  
  }
  void init(){
    	mcategory_search = (Button)findViewById(R.id.mcategory_search);
    	mcategory_search_clear = (Button)findViewById(R.id.mcategory_search_clear);
		mcategory_rel  = (LinearLayout)findViewById(R.id.mcategory_rel);
		
		mcat_type = (Button)findViewById(R.id.mcat_type);
		mcat_price = (Button)findViewById(R.id.mcat_price);
		mcat_cz = (Button)findViewById(R.id.mcat_cz);
		mcat_tx = (Button)findViewById(R.id.mcat_tx);
		mcat_zd = (Button)findViewById(R.id.mcat_zd);
		mcat_hx = (Button)findViewById(R.id.mcat_hx);
		mcat_season = (Button)findViewById(R.id.mcat_season);
		
		type_detail = (RadioGroup)findViewById(R.id.type_detail);
		price_detail = (RadioGroup)findViewById(R.id.price_detail);
		cz_detail = (RadioGroup)findViewById(R.id.cz_detail);
		tx_detail = (RadioGroup)findViewById(R.id.tx_detail);
		zd_detail = (RadioGroup)findViewById(R.id.zd_detail);
		hx_detail = (RadioGroup)findViewById(R.id.hx_detail);
		season_detail = (LinearLayout)findViewById(R.id.season_detail);
		
		checkBoxOther = (CheckBox)findViewById(R.id.season_others);
		checkBoxChunQiu = (CheckBox)findViewById(R.id.season_cq);
		checkBoxXia = (CheckBox)findViewById(R.id.season_x);
		checkBoxDong = (CheckBox)findViewById(R.id.season_d);
	}
  
  private String[] type ;
  private String[] mcategory;
  private String[] textrue;
  private String[] features;
  
/**
 * A header click shows a closed panel, sets its flag to "true" and turns the arrow up, or hides an
 * open one, sets "false" and puts back the right-pointing background. A CheckBox toggles itself
 * before its listener runs, so the season handlers read the new state.
 */
@Override
	public void onClick(View arg0) {
	
	   
	  	switch (arg0.getId()) {
	  	
		case R.id.mcat_type:
			if(mOpen.get("type").equals("false")){
				mOpen.put("type", "true"); 
				type_detail.setVisibility(RadioGroup.VISIBLE);
				mcat_type.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
				
			}else{
				type_detail.setVisibility(RadioGroup.GONE);
				mOpen.put("type", "false");
				mcat_type.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
				
			}
			break;
		case R.id.mcat_price:
			if(mOpen.get("price").equals("false")){
				mOpen.put("price", "true"); 
				price_detail.setVisibility(RadioGroup.VISIBLE);
				mcat_price.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
			}else{
				price_detail.setVisibility(RadioGroup.GONE);
				mOpen.put("price", "false");
				mcat_price.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
			}
			break;
		case R.id.mcat_cz:
			if(mOpen.get("cz").equals("false")){
				mOpen.put("cz", "true"); 
				cz_detail.setVisibility(RadioGroup.VISIBLE);
				mcat_cz.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
			}else{
				cz_detail.setVisibility(RadioGroup.GONE);
				mOpen.put("cz", "false");
				mcat_cz.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
			}
			
			break;
		case R.id.mcat_tx:
			if(mOpen.get("tx").equals("false")){
				mOpen.put("tx", "true"); 
				tx_detail.setVisibility(RadioGroup.VISIBLE);
				mcat_tx.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
			}else{
				tx_detail.setVisibility(RadioGroup.GONE);
				mOpen.put("tx", "false");
				mcat_tx.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
			}
			break;
		case R.id.mcat_zd:
			if(mOpen.get("zd").equals("false")){
				zd_detail.setVisibility(RadioGroup.VISIBLE);
				mOpen.put("zd", "true"); 
				mcat_zd.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
			}
			else{
				zd_detail.setVisibility(RadioGroup.GONE);
				mOpen.put("zd", "false");
				mcat_zd.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
			}
			break;
		case R.id.mcat_hx:
			
			if(mOpen.get("hx").equals("false")){
				hx_detail.setVisibility(RadioGroup.VISIBLE);
				mOpen.put("hx", "true"); 
				mcat_hx.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
			}
			else{
				hx_detail.setVisibility(RadioGroup.GONE);
				mOpen.put("hx", "false");
				mcat_hx.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
			}
			
			break;
		case R.id.mcat_season:
			
			if(mOpen.get("season").equals("false")){
				season_detail.setVisibility(LinearLayout.VISIBLE);
				mOpen.put("season", "true");
				mcat_season.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_arrow_up), null);
			}
			else{
				season_detail.setVisibility(LinearLayout.GONE);
				mOpen.put("season", "false");
				mcat_season.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.ui_category_bg_right), null);
			}
			
			break;
		// The three named seasons share one handler that rebuilds the whole season value from all
		// three checkboxes.
		case R.id.season_cq:
		case R.id.season_x:
		case R.id.season_d:
			setCheckBoxContent();
			break;
		case R.id.season_others:
			setCheckBoxOthers();
		   break;
		}
	}
  /**
   * Other excludes the named seasons: checking it empties slot 6 and unchecks all three.
   * Unchecking it changes nothing, so the season stays empty until a season is checked.
   */
  private void setCheckBoxOthers() {
	if (checkBoxOther.isChecked()) {
		setCoverValue(6, "");
		MainService.mcategroy_detail.set(6, "");
		checkBoxChunQiu.setChecked(false);
		checkBoxXia.setChecked(false);
		checkBoxDong.setChecked(false);
	}

  }
  /**
   * Unchecks Other, then joins the labels of the checked seasons in the fixed order ChunQiu, Xia,
   * Dong, putting Constant.SYS_AT only before the second and later names. Example: ChunQiu and
   * Dong checked gives the ChunQiu label, SYS_AT, then the Dong label; Xia alone gives just its
   * label; none checked gives "", the same as no season filter.
   */
  void setCheckBoxContent(){
	checkBoxOther.setChecked(false);
	StringBuilder result = new StringBuilder();
	  if(checkBoxChunQiu.isChecked()){
		  if(result.toString().length()==0){
			  result.append(checkBoxChunQiu.getText().toString());
		  }else{
			  result.append(Constant.SYS_AT+checkBoxChunQiu.getText().toString());
		  }
	  }
	  if(checkBoxXia.isChecked()){
		  if(result.toString().length()==0){
			  result.append(checkBoxXia.getText().toString());
		  }else{
			  result.append(Constant.SYS_AT+checkBoxXia.getText().toString());
		  }
	  }
	  if(checkBoxDong.isChecked()){
		  if(result.toString().length()==0){
			  result.append(checkBoxDong.getText().toString());
		  }else{
			  result.append(Constant.SYS_AT+checkBoxDong.getText().toString());
		  }
	  }
	  setCoverValue(6, result.toString());
	  MainService.mcategroy_detail.set(6, result.toString());
  }

@Override
protected void onResume() {
	super.onResume();
	// Runs on every resume, not only at creation, so the count passed to the badge for ORDER_DET
	// is set again whenever this screen returns to the front.
	String tableName ="ORDER_DET";
	QueryBadgeCount.setBadgeCount(this,badge,tableName);
}

@Override
protected void onDestroy() {
	// Removes this screen from MainService.allActivity however it ends, including after the finish
	// paths above have removed it once.
	MainService.allActivity.remove(this);
	super.onDestroy();
}

}
