/*
 * Wraps an XListView in a FrameLayout and overlays a bottom-right TextView that shows the current
 * page as "current/total" while the list scrolls. Scroll events drive this page indicator, using
 * page_count items per page and page_allPgee total pages, which stopLoadMore updates. Item clicks,
 * header button clicks and load-more events from the inner list are relayed to every
 * XListViewListener added through setOnXListViewListener. Callers must use setEveryPage and
 * stopLoadMore to keep the page math in step with the loaded data.
 */
package com.iss.net6543.ui.custom.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.FloatingWindows;

import java.util.Vector;

public class XListViewIncludePage extends FrameLayout {
    private XListView xListView;
    private ListAdapter adapter;
    private Context context;
    private TextView mTextPage;
    /**
     * Page number last computed in onScroll, counted from 1 and capped at page_allPgee.
     */
    private  int mcurrent = 0;
    private int page_count = 4;// 每页显示数目
    private int page_allPgee = 1;// 总共页数

    public XListViewIncludePage(Context context, AttributeSet attrs) {
        super(context,attrs);
        initControl(context,attrs);
        // Set after initControl, which works because the callbacks registered there read this
        // field only when an event arrives after construction.
        listeners = new Vector<XListViewListener>();
    }

    /**
     * A Vector keeps duplicates, so a listener added twice receives each event twice.
     */
    private Vector<XListViewListener> listeners;

    public void setOnXListViewListener(XListViewListener listener){
        listeners.add(listener);
    }

    public Adapter getAdapter(){
       return xListView.getAdapter();
    }

    private void initControl(Context context,AttributeSet attrs){
        this.context = context;
        xListView = new XListView(this,context,attrs);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        xListView.setCacheColorHint(0);
        xListView.setDivider(getResources().getDrawable(R.drawable.line));
        xListView.setSelector(R.color.listView_TRANSPARENT);
        xListView.setDividerHeight(2);
        xListView.setFadingEdgeLength(0);
        xListView.setPullLoadEnable(true);
        xListView.setLayoutParams(rl);
        this.addView(xListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        // Starts GONE. It is shown only during touch scrolling or flinging, and hidden again when
        // scrolling goes idle, on refresh, on load-more and in stopLoadMore.
        mTextPage=new TextView(context,attrs);
        mTextPage.setGravity(Gravity.CENTER);
        mTextPage.setBackgroundResource(R.drawable.pagebackground);
        mTextPage.setTextColor(Color.WHITE);
        mTextPage.setVisibility(GONE);
        FrameLayout.LayoutParams fl=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity= Gravity.BOTTOM|Gravity.RIGHT;
        fl.bottomMargin=15;
        fl.rightMargin=15;
        this.addView(mTextPage, fl);

        listScrollEvent();

    }

    private void listScrollEvent(){
        xListView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch(scrollState)
                {
                    case SCROLL_STATE_IDLE:
                        mTextPage.setVisibility(GONE);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // With zero total pages the indicator stays hidden, matching onScroll,
                        // which then skips updating the text.
                        if (page_allPgee>0) {
                            mTextPage.setVisibility(VISIBLE);
                        }
                        // Both touch scrolling and flinging call FloatingWindows.cancel with the
                        // key "FabricChoices".
                        FloatingWindows.cancel("FabricChoices");
                        break;
                    case SCROLL_STATE_FLING:
                        if (page_allPgee>0) {
                            mTextPage.setVisibility(VISIBLE);
                        }
                        FloatingWindows.cancel("FabricChoices");
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // 根据最后一个可见项计算当前页码
                if(page_allPgee!=0){
                    // Gives the page of the last visible row, rounded up. With page_count 4, rows
                    // 0 to 4 visible give last index 4 and remainder 0, so the page is 4/4 = 1.
                    // Rows 0 to 5 give index 5 and remainder 1, so the page is 5/4 + 1 = 2.
                    mcurrent =  (firstVisibleItem+visibleItemCount-1)%page_count ;
                    if(mcurrent==0){
                        mcurrent = (firstVisibleItem+visibleItemCount-1)/page_count ;
                        if(mcurrent<0)
                            mcurrent = 1;
                    }else if(mcurrent>0){
                        mcurrent = (((firstVisibleItem+visibleItemCount-1)/page_count +1));
                    }

                    // Keeps the label from going past the known total while rows beyond the last
                    // counted page are visible.
                    if(mcurrent>page_allPgee) mcurrent=page_allPgee;
                    mTextPage.setText(mcurrent+"/"+page_allPgee);
                }
            }});
       xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
               for(XListViewListener listener:listeners) {
                   // The position passed on is one less than the inner list's position, so list
                   // position 1 reaches listeners as 0.
                   listener.onItemClick(arg0,arg1, arg2-1,arg3);
               }
           }
       });
        xListView.setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClickListener(int mCurrentPosition) {
                for(XListViewListener listener:listeners){
                    listener.onHeaderClickListener(mCurrentPosition);
                }
            }
        });
        // Refresh is not forwarded to XListViewListener; of the two list events, only load-more is
        // relayed.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mTextPage.setVisibility(GONE);
            }

            @Override
            public void onLoadMore() {
                mTextPage.setVisibility(GONE);
                for(XListViewListener listener:listeners){
                    listener.onLoadMore();
                }
            }
        });
    }

    public void removeFootView(boolean flag){
        xListView.removeNowFooterView(flag);
    }
    /**
     * size is the total page count shown after the slash in the indicator; this call also ends the
     * inner list's load-more state.
     */
    public void stopLoadMore(int size){
        page_allPgee = size;
        mTextPage.setVisibility(GONE);
        xListView.stopLoadMore();
    }

    /**
     * Ignores 0 so that the % and / by page_count in onScroll never divide by zero.
     */
    public void setEveryPage(int everyPages){
        if(everyPages!=0)
            page_count = everyPages;
    }
    public void setAdapter(ListAdapter adapter){
        this.adapter = adapter;
        xListView.setAdapter(adapter);
    }

    public interface XListViewListener{
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);

        void onHeaderClickListener(int mCurrentPosition);

        void onLoadMore();
		void onRefresh();


    }
}
