package com.talvelio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * What PullDownView and PullDownExpandView share: a list under a header that a pull at the list's
 * top opens, a release past REFRESH_DP starting a refresh, and a "more" footer that loads the
 * next page on a tap or, with auto fetch, when the list is scrolled to its end. The caller ends
 * each load with a notifyDid... call saying whether no more pages are left.
 */
abstract class PullDownBase<T extends ListView> extends LinearLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	private static final int REFRESH_DP = 60;
	private final T mListView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final LinearLayout mFooterBox;
	private final int mRefreshHeight, mTouchSlop;
	private PullDownView.OnPullDownListener mListener;
	private boolean mPullEnabled = true, mMoreEnabled = true, mAutoFetch;
	private boolean mHasMore, mRefreshing, mLoadingMore;
	private int mAutoIndex, mPull;
	private float mDownY;

	PullDownBase(Context context, AttributeSet attrs, T listView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		mRefreshHeight = (int) (REFRESH_DP * density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		addView(mHeader, LayoutParams.MATCH_PARENT, 0);
		mListView = listView;
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// The footer text sits in a box, so a hidden text leaves a row of no height.
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(this);
		mFooterBox = new LinearLayout(context);
		mFooterBox.addView(mFooter, LayoutParams.MATCH_PARENT, (int) (48 * density));
		listView.addFooterView(mFooterBox, null, false);
		listView.setOnScrollListener(this);
	}

	public T getListView() {
		return mListView;
	}

	public void setOnPullDownListener(PullDownView.OnPullDownListener listener) {
		mListener = listener;
	}

	/** With enable, scrolling to within index rows of the end loads the next page. */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetch = enable;
		mAutoIndex = index;
	}

	public void enablePullDown(boolean enable) {
		mPullEnabled = enable;
	}

	public void enableLoadMore(boolean enable) {
		mMoreEnabled = enable;
		if (!enable) {
			setMore(false);
		}
	}

	public void removeFooter() {
		mListView.removeFooterView(mFooterBox);
	}

	/** The first load is done. */
	public void notifyDidDataLoad(boolean isNoMore) {
		setMore(!isNoMore);
	}

	public void notifyDidRefresh(boolean isNoMore) {
		mRefreshing = false;
		setHeader(0, "");
		setMore(!isNoMore);
	}

	public void notifyDidLoadMore(boolean isNoMore) {
		mLoadingMore = false;
		setMore(!isNoMore);
	}

	private void setMore(boolean more) {
		mHasMore = more && mMoreEnabled;
		mFooter.setText("更多");
		mFooter.setVisibility(mHasMore ? VISIBLE : GONE);
	}

	private void loadMore() {
		if (mHasMore && !mLoadingMore && !mRefreshing && mListener != null) {
			mLoadingMore = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	private void setHeader(int height, String text) {
		mPull = height;
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
		mHeader.setText(text);
	}

	private boolean atTop() {
		return mListView.getChildCount() == 0 || mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (mAutoFetch && visible > 0 && first + visible >= total - mAutoIndex) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		// A downward drag at the list's top becomes a pull.
		return ev.getAction() == MotionEvent.ACTION_MOVE && mPullEnabled && !mRefreshing
				&& !mLoadingMore && ev.getY() - mDownY > mTouchSlop && atTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPullEnabled || mRefreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			int pull = Math.max(0, (int) (ev.getY() - mDownY) / 2);
			setHeader(pull, pull >= mRefreshHeight ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPull >= mRefreshHeight && mListener != null) {
				mRefreshing = true;
				setHeader(mRefreshHeight, "正在刷新...");
				mListener.onRefresh();
			} else {
				setHeader(0, "");
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
