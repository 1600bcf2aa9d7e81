/*
 * Pages come ready-made from the caller's list, so nothing is inflated here. instantiateItem adds
 * the view at that position to the pager and returns it as the key, destroyItem takes it out, and
 * isViewFromObject matches by identity. Changing the list needs notifyDataSetChanged so getCount
 * is read again.
 */
package com.talvelio.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner pager: page i is the i-th view of the given list.
 */
public class Bee_PageAdapter extends PagerAdapter {
	protected List<View> mListViews;

	public Bee_PageAdapter(List<View> listViews) {
		mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
