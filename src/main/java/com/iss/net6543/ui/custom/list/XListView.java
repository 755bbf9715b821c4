/*
 * Extends a list with a header bar whose visible height follows the finger while the first row is
 * at the top, and a footer whose bottom margin grows when the list is pulled up past its last row.
 * onTouchEvent divides raw finger movement by OFFSET_RADIO and applies it to one of the two. On
 * release, releaseHeader either locks the header open at its measured height and calls onRefresh
 * once, or collapses it. A footer pull of more than PULL_LOAD_MORE_DELTA starts loading more.
 * mPullLoading blocks further loads until stopLoadMore. The footer enters the list only when
 * pull-loading is enabled before setAdapter, or later through removeNowFooterView(false).
 */
package com.iss.net6543.ui.custom.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.ui.R;

/**
 * List with the XListViewHeader button bar as its one header, opened by pulling down at the top, and a
 * "load more" footer, started by a click or by pulling up past the last row.
 */
public class XListView extends ListView {
	/**
	 * E.g. a 90 px finger move changes the header or footer by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 拉动距离与手指移动距离之比
	/**
	 * Compared with the footer's bottom margin in pixels: 51 counts as ready, 50 does not.
	 */
	private final static int PULL_LOAD_MORE_DELTA = 50;// 上拉超过50px时松开载入更多

	/**
	 * -1 means no previous position; a MOVE that arrives without a DOWN starts counting from its
	 * own position.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private View mHeaderViewContent;
	/**
	 * Zero until the first layout; while it is zero, releaseHeader always collapses the header.
	 */
	private int mHeaderViewHeight;
	/**
	 * While true, dragging changes only the header's height, not its state.
	 */
	private boolean mHeaderOpen = false;

	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mFooterAdded;

	public XListView(XListViewIncludePage parent, Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		// Added in the constructor so it comes before any setAdapter call, and marked not
		// selectable so it is never treated as a row.
		addHeaderView(mHeaderView, null, false);
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Refreshed on every layout, so the open threshold follows the content's current
				// height.
				mHeaderViewHeight = mHeaderViewContent.getHeight();
			}
		});

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap on the footer goes through the same guards as a pull.
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once; removeNowFooterView takes it out and puts it back.
		if (!mFooterAdded && mEnablePullLoad) {
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		}
		super.setAdapter(adapter);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		mHeaderView.setOnHeaderClickListener(listener);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Only the content is hidden; the footer view stays in the list and mFooterAdded is
		// unchanged.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * true: the last page is shown, so the footer is taken out; false: more pages remain, so it is shown.
	 */
	public void removeNowFooterView(boolean flag) {
		if (flag && mFooterAdded) {
			removeFooterView(mFooterView);
			mFooterAdded = false;
		} else if (!flag && !mFooterAdded && mEnablePullLoad) {
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		}
	}

	public void stopLoadMore() {
		// The listener must call this once its load ends, or every later load request is ignored.
		mPullLoading = false;
		setFooterState(false, false);
	}

	private void startLoadMore() {
		// Ignored while a load is running, when pull-loading is off, or when the footer is out of
		// the list.
		if (mPullLoading || !mEnablePullLoad || !mFooterAdded)
			return;
		mPullLoading = true;
		setFooterState(false, true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setFooterState(boolean ready, boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		// INVISIBLE keeps the hint's space, so the footer's height does not jump while the
		// progress bar shows.
		mFooterHint.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private int getFooterPull() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterPull(int pull) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Clamped at 0, so pushing back past the resting position cannot give a negative margin.
		lp.bottomMargin = Math.max(pull, 0);
		mFooterContent.setLayoutParams(lp);
		if (!mPullLoading) {
			// During a load the loading display is left alone, whatever the margin.
			setFooterState(lp.bottomMargin > PULL_LOAD_MORE_DELTA, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1)
				mLastY = ev.getRawY();
			// E.g. a finger moving 36 px down gives deltaY 20; a negative value means the finger
			// moved up.
			float deltaY = (ev.getRawY() - mLastY) / OFFSET_RADIO;
			mLastY = ev.getRawY();
			// Taken when the top row is showing and the header is already partly visible or the
			// finger moves down, so pushing up shrinks an open header before the list scrolls;
			// otherwise a pull-up at the last row grows the footer.
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 顶部下拉或上推：改变头部高度
				int height = mHeaderView.getVisiableHeight() + (int) deltaY;
				mHeaderView.setVisiableHeight(height);
				if (!mHeaderOpen) {
					// E.g. with mHeaderViewHeight 120, a height of 121 shows READY and 120 shows
					// NORMAL.
					mHeaderView.setState(height > mHeaderViewHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				}
				// Keeps the list pinned to its top while the header changes size.
				setSelection(0);
			} else if (mFooterAdded && getLastVisiblePosition() == getCount() - 1
					&& (getFooterPull() > 0 || deltaY < 0)) {
				// 底部上拉
				setFooterPull(getFooterPull() - (int) deltaY);
			}
			break;
		default:
			// Up, cancel and every other action end the drag.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				releaseHeader();
			}
			if (mFooterAdded && getFooterPull() > 0) {
				// Decided before setFooterPull(0) clears the margin that the test reads.
				boolean load = getFooterPull() > PULL_LOAD_MORE_DELTA;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		// Always passed on, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	/**
	 * After a full pull the button bar stays open until it is pushed back below its height.
	 */
	private void releaseHeader() {
		int height = mHeaderView.getVisiableHeight();
		// Nothing to do when the header is collapsed and not open.
		if (height == 0 && !mHeaderOpen)
			return;
		// E.g. mHeaderViewHeight 120: released at 130, the header snaps to 120, opens and calls
		// onRefresh once; pushed back to 100 and released, it collapses to 0 and closes.
		if (mHeaderViewHeight > 0 && height >= mHeaderViewHeight) {
			mHeaderView.setVisiableHeight(mHeaderViewHeight);
			if (!mHeaderOpen) {
				mHeaderOpen = true;
				mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
		} else {
			mHeaderView.setVisiableHeight(0);
			mHeaderOpen = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		}
	}

	/**
	 * onRefresh fires when the header locks open; onLoadMore fires when a load starts and is
	 * paired with stopLoadMore.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
