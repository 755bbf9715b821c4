/*
 * Receives background results and turns them into screen changes on the FabricChoices activity.
 * onResult strips a leading summary row to work out the total page count and toggles the list
 * footer. It then branches on the style code: face and formatted-scan results are appended to the
 * list, a style search opens the first matching product, and a raw scan is routed by its type
 * field. Paths with data or a null result end by passing the page total to the list's
 * stopLoadMore. Network and data errors are shown as short toasts.
 */
package com.iss.net6543.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.FabricChoices;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.products.DesignThinkeing_Pic;
import com.iss.net6543.ui.products.DesignThinking_Audio;
import com.iss.net6543.ui.products.DesignThinking_Video;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.ui.runnable.FabricChoicesRunnable;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;

import java.util.ArrayList;

public class FabricChoicesListener implements OperateAtionListener {

    private FabricChoices fabricClass;

    /**
     * Only the text before the first comma is used, as the reload key when a scan result has type
     * "1".
     */
    private String barInfoString ="";// 二维码扫码时候保存数据

    public FabricChoicesListener(FabricChoices fabricClass) {
        this.fabricClass = fabricClass;
    }

    public void setBarInfoString(String barInfoString){
        this.barInfoString = barInfoString;
    }
    // -------多线程标志-------
    private final int FACE_INPUT = 1; // 脸型推荐
    private final int STYLE_INPUT = 2;// 样式名称搜索
    private final int IMAGE_INPUT = 3;// 多级分类
    private final int SCAN_INPUT = 4;// 条形码扫描
    private final int SCANDATA_INPUT = 5;// 格式化后的条形码数据搜索|

    private final int SHOW_LIST =1;//刷新列表
    private final int SHOW_PROMWORK =2;//数据返回为空时 弹出提示框
    private final int SHOW_PROMLOAD =3;//加载提示框


    /**
     * The first row's item2 must equal MainService.mgoodsCategory_id as text; otherwise the
     * empty-result prompt is shown. On a match, item1 picks the action: "1" clears the list and
     * reloads with the scanned key, "2" opens ProductsMain, and "3" or "4" open a design detail
     * page. Any other item1 value only shows the list.
     */
    private void  scanEventPro(ArrayList<DBModel> mDateDB){
        String mid = mDateDB.get(0).getItem2();
        String fabricID =""+MainService.mgoodsCategory_id;
        if(!mid.equals(fabricID)){

            fabricClass.promptDataInfo(SHOW_PROMWORK);
        }else{
            fabricClass.promptDataInfo(SHOW_LIST);
            if(mDateDB.size()>0){
                if("1".equals(mDateDB.get(0).getItem1())){

                    fabricClass.clearAllData();

                    String[] barInfo=barInfoString.split(",");
                    fabricClass.downPullMoreEvent(true,"1",barInfo[0],"");
                }else if("2".equals(mDateDB.get(0).getItem1())){

                    Bundle mbundle=new Bundle();
                    // mid and item3 must be integer text, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    mbundle.putInt("mcoatname",Integer.parseInt(mid));
                    mbundle.putInt("mfabric_id",Integer.parseInt(mDateDB.get(0).getItem3()));
                    mbundle.putString("mbanxingid", mDateDB.get(0).getItem4());
                    mbundle.putString("mfrom","2");
                    Intent mintent=new Intent(fabricClass, ProductsMain.class);
                    mintent.putExtras(mbundle);
                    fabricClass.startActivity(mintent);
                }else if("3".equals(mDateDB.get(0).getItem1())){

                    jumpToDesignDetail(mDateDB);
                }else if("4".equals(mDateDB.get(0).getItem1())){
                    jumpToDesignDetail(mDateDB);
                }

            }
            else{
                Toast.makeText(fabricClass, fabricClass.getResources().getString(R.string.Notice_Message_04), Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * item8 picks the target screen: 1 is video, 2 is audio and 3 is picture. It is parsed here
     * and also passed on as the sjsx_type string.
     */
    private void jumpToDesignDetail(ArrayList<DBModel> mDateDB){
        Bundle mbundle=new Bundle();
        int typeNuber = Integer.parseInt(mDateDB.get(0).getItem8());
        mbundle.putString("sjsx_name",mDateDB.get(0).getItem6());
        mbundle.putString("sjsx_url", mDateDB.get(0).getItem7());
        mbundle.putString("sjsx_type", mDateDB.get(0).getItem8());
        Intent mIntent = new Intent();
        mIntent.putExtras(mbundle);
        switch(typeNuber){
            case 1:
                mIntent.setClass(fabricClass, DesignThinking_Video.class);
                break;
            case 2:
                mIntent.setClass(fabricClass, DesignThinking_Audio.class);
                break;
            case 3:
                mIntent.setClass(fabricClass, DesignThinkeing_Pic.class);
                break;
        }
        fabricClass.startActivity(mIntent);
    }

    /**
     * Null and empty results both show a not-found toast and open nothing. Otherwise the row at
     * position supplies item18 as mcoatname and item7 as mfabric_id, both parsed as integers.
     * ProductsMain is then started with the same extra keys that scanEventPro uses.
     */
    private void stylePageJump(ArrayList<DBModel> mDateDB,int position){
        if(mDateDB==null){
            Toast.makeText(fabricClass,"没有找到相关款式", 1000).show();
        }else  if(mDateDB.size()==0){
            Toast.makeText(fabricClass,"没有找到相关款式", 1000).show();
        }else{
            fabricClass.promptDataInfo(SHOW_LIST);
            int mid= Integer.parseInt(mDateDB.get(position).getItem18());
            int mfabric_id=Integer.parseInt(mDateDB.get(position).getItem7());
            Bundle mbundle=new Bundle();
            mbundle.putInt("mcoatname",mid);
            mbundle.putInt("mfabric_id",mfabric_id);
            mbundle.putString("mbanxingid", mDateDB.get(position).getItem4());
            mbundle.putString("mfrom","2");
            Intent mintent=new Intent(fabricClass, ProductsMain.class);
            mintent.putExtras(mbundle);
            fabricClass.startActivity(mintent);
            // After the product screen starts, the chosen row is handed to a new
            // FabricChoicesRunnable together with the SHOW_PROMWORK code.
            FabricChoicesRunnable mRunnable = new FabricChoicesRunnable(FabricChoicesListener.this,fabricClass);
            mRunnable.setHostComeInfo(mDateDB.get(position),SHOW_PROMWORK,mRunnable);
        }
    }



    /**
     * Rows are appended only when the activity already has an adapter; the list prompt is switched
     * either way.
     */
    private void setListUIRefresh(ArrayList<DBModel> arrayResult){
        fabricClass.promptDataInfo(SHOW_LIST);
        if(fabricClass.adapter!=null){
            fabricClass.addMoreData(arrayResult);
        }
    }


    @Override
    public void onResult(int style,int resultInt, Object objectResult) {
        // SHOW_PROMLOAD and IMAGE_INPUT are both 3, so an incoming style of 3 always takes this
        // refresh branch.
        if(style == SHOW_PROMLOAD){
            fabricClass.notifyDataSetChanged();
        }else{
            // The cast comes before the null check, which is allowed because casting null
            // succeeds; arrayResult is read only once objectResult is known to be non-null.
            ArrayList<DBModel> arrayResult = (ArrayList) objectResult;

            if (objectResult!=null) {

                // With more than one row, row 0 is a summary whose item1 holds the total item
                // count. Pages are rounded up: 10 items at 4 per page give 10 % 4 = 2 and 10 / 4 =
                // 2, so 3 pages, while 8 items give exactly 2. A single-row result is treated as
                // data, with no summary.
                if(arrayResult.size()>1){
                    DBModel mDBModel = arrayResult.get(0);
                    int dataNumber1 = Integer.parseInt(mDBModel.getItem1()) % fabricClass.everyPageNumber;
                    int dataNumber2 = Integer.parseInt(mDBModel.getItem1()) / fabricClass.everyPageNumber;
                    if (dataNumber1 > 0) {
                        FabricChoices.allPageNumber = dataNumber2 + 1;
                    } else {
                        FabricChoices.allPageNumber = dataNumber2;
                    }

                    // Passes true once the current page has reached or passed the last page.
                    if (fabricClass.nowPageNumber >= FabricChoices.allPageNumber) {
                        fabricClass.xListView.removeFootView(true);
                    } else {
                        fabricClass.xListView.removeFootView(false);
                    }
                    // Removed so that the branches below see only data rows.
                    arrayResult.remove(0);
                }

                MLog.s(style+"-style-"+arrayResult.size()+"-----fabricchoicesList");

                if(arrayResult.size()<=0){
                    fabricClass.promptDataInfo(SHOW_PROMWORK);
                    // Returning here skips the stopLoadMore call at the end, so the page total is
                    // not pushed to the list for empty results.
                    return;
                }
                MLog.s(style+"-style-"+arrayResult.size()+"---error");
                if (style == FACE_INPUT) {
                    setListUIRefresh(arrayResult);

                } else if (style == STYLE_INPUT) {
                    stylePageJump(arrayResult, 0);
                } else if (style == SCAN_INPUT) {
                    scanEventPro(arrayResult);
                } else if (style == SCANDATA_INPUT) {
                    setListUIRefresh(arrayResult);
                }
            } else {
                MLog.s("---not found--fabricchoicesList");
                fabricClass.promptDataInfo(SHOW_PROMWORK);
            }
            // Reached for non-empty and null results. It passes the static page total computed
            // above, or the previous total if no summary row came.
            fabricClass.xListView.stopLoadMore(FabricChoices.allPageNumber);
        }
    }

    @Override
    public void onNetwork(Exception exception,String message) {
        Toast.makeText(fabricClass, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception exception,String message) {
        Toast.makeText(fabricClass, message, Toast.LENGTH_SHORT).show();
    }
}
