package com.talvelio.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for the home banners: a sideways drag stays with the pager instead of going to the
 * scroll view and pull layout around it.
 */
public class HeadViewPager extends ViewPager {
	private float downX, downY;

	public HeadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(
					Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
		}
		return super.dispatchTouchEvent(ev);
	}
}
