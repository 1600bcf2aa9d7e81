package com.talvelio.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh and "more" paging over a ScrollOverListView (see PullDownBase).
 */
public class PullDownView extends PullDownBase<ScrollOverListView> {

	/** What a pull (onRefresh) and the "more" footer (onLoadMore) ask the caller to load. */
	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs, new ScrollOverListView(context));
	}
}
