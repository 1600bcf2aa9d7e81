package com.talvelio.android.view;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * The expandable list inside PullDownExpandView; the pull to refresh and the paging are
 * PullDownExpandView's.
 */
public class ExpandListview extends ExpandableListView {
	/** Set by callers once they have added a header view of their own. */
	public boolean isAddHead;

	public ExpandListview(Context context) {
		super(context);
	}
}
