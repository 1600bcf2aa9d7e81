/*
 * Draws one dot for each page of the attached ViewPager's adapter, in a row centred in the view,
 * with the current page's dot white and the rest translucent white. setViewPager makes this view
 * the pager's page-change listener, so onPageSelected keeps mCurrentPage in step and redraws. The
 * three page callbacks are passed on to the listener given to setOnPageChangeListener, if there is
 * one. setViewPager has to come before setCurrentItem, because setCurrentItem drives the pager.
 */
package com.talvelio.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot per page of a ViewPager, the current page's filled; the home banners' PageIndicator
 * (R.id.indicator, R.id.indicator2).
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		// This replaces any listener already on the pager, so a caller's own listener has to be
		// given through setOnPageChangeListener.
		view.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no pager or adapter there is nothing to count; notifyDataSetChanged only redraws,
		// so it picks up a new count here.
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		float density = getResources().getDisplayMetrics().density;
		float radius = 3 * density, gap = 12 * density;
		// x is the first dot's centre, placed so the row is centred: at density 2 (gap 24) with 5
		// pages in a 300 px wide view, x = (300 - 96) / 2 = 102, giving centres 102, 126, 150, 174
		// and 198.
		float x = (getWidth() - (count - 1) * gap) / 2, y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mCurrentPage ? Color.WHITE : 0x88FFFFFF);
			canvas.drawCircle(x + i * gap, y, radius, mPaint);
		}
	}
}
