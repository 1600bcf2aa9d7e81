package com.talvelio.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh and "more" paging over an ExpandListview (see PullDownBase).
 */
public class PullDownExpandView extends PullDownBase<ExpandListview> {

	/** The same two calls as PullDownView's listener. */
	public interface OnPullDownListener extends PullDownView.OnPullDownListener {
	}

	public PullDownExpandView(Context context, AttributeSet attrs) {
		super(context, attrs, new ExpandListview(context));
	}
}
