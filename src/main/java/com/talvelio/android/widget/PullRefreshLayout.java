package com.talvelio.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Layout around one scrolling child: a downward drag while the child is at its top pulls the
 * child down over a spinner; a release past REFRESH_DP starts a refresh (the listener's onRefresh),
 * which setRefreshing(false) ends.
 */
public class PullRefreshLayout extends FrameLayout {
	private static final int REFRESH_DP = 72;
	/** How far the child is pulled down now, in pixels. */
	public int TopPointY;
	private final ProgressBar mSpinner;
	private final int mRefreshHeight, mTouchSlop;
	private View mTarget;
	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private float mDownY;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshHeight = (int) (REFRESH_DP * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mSpinner = new ProgressBar(context);
		mSpinner.setVisibility(GONE);
		addView(mSpinner, new LayoutParams(mRefreshHeight / 2, mRefreshHeight / 2,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTarget = getChildAt(getChildCount() - 1);
	}

	/** A caller picks a look by number; this layout has only the one spinner, so any number shows it. */
	public void setRefreshStyle(int type) {
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		move(refreshing ? mRefreshHeight : 0);
	}

	private void move(int y) {
		TopPointY = y;
		mTarget.setTranslationY(y);
		mSpinner.setVisibility(y > 0 ? VISIBLE : GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing
				&& ev.getY() - mDownY > mTouchSlop && !mTarget.canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			move(Math.max(0, (int) (ev.getY() - mDownY) / 2));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (TopPointY >= mRefreshHeight && mListener != null) {
				setRefreshing(true);
				mListener.onRefresh();
			} else {
				move(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
