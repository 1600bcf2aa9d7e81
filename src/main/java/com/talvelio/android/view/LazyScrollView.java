package com.talvelio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view that tells its listener when its content reaches the bottom (a scroll there, or a
 * drag upward while there), when the user drags down while at the top (callers refresh), and of
 * any other scroll.
 */
public class LazyScrollView extends ScrollView {
	private static final int DRAG_DP = 40;
	private View view;
	private OnScrollListener onScrollListener;
	private float downY;

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onScroll();
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the content view, whose height tells where the bottom is. */
	public void getView() {
		view = getChildAt(0);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	private boolean atBottom() {
		return view != null && getScrollY() + getHeight() >= view.getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null && view != null) {
			if (atBottom()) {
				onScrollListener.onBottom();
			} else {
				onScrollListener.onScroll();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && onScrollListener != null) {
			float drag = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			if (drag > DRAG_DP && getScrollY() == 0) {
				onScrollListener.onTop();
			} else if (drag < -DRAG_DP && atBottom()) {
				onScrollListener.onBottom();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
