package com.talvelio.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvelio.android.R;

import java.util.List;

/**
 * Rows of the category filter: a name and, beside it, how many goods it holds.
 */
public class TextLeftAdapter extends TextAdapter {
	private List<String> mCounts;

	public TextLeftAdapter(Context context, List<String> items,
			List<String> counts, int selectedDrawable, int normalDrawable) {
		super(context, items, selectedDrawable, normalDrawable);
		mCounts = counts;
		mLayoutId = R.layout.choose_left_item;
	}

	@Override
	protected void bind(View row, int position) {
		super.bind(row, position);
		((TextView) row.findViewById(R.id.choose_count)).setText(mCounts
				.get(position));
	}
}
