package com.talvelio.android.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside PullDownView; the pull to refresh and the paging are PullDownView's.
 */
public class ScrollOverListView extends ListView {
	/** Set by callers once they have added a header view of their own. */
	public boolean isAddHead;

	public ScrollOverListView(Context context) {
		super(context);
	}
}
