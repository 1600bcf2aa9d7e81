/*
 * Rows are inflated from mLayoutId, which a subclass may swap in its constructor before any row
 * exists, and recycled rows are reused. bind fills the text, an optional size, and the background
 * chosen by comparing the row's position with selectedPos. A tap stores its position, redraws
 * every row so the highlight moves, then calls the listener if one is set.
 */
package com.talvelio.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvelio.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * One-line rows of a filter list. The tapped row keeps the selected background, the others the
 * normal one, and the tap goes to the listener.
 */
public class TextAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<String> mItems;
	protected int selectedDrawable;
	protected int normalDrawable;
	/**
	 * -1 matches no position, so every row starts with normalDrawable.
	 */
	protected int selectedPos = -1;
	/**
	 * 0 by default; bind overrides the layout's text size only for a positive value.
	 */
	protected float textSize;
	protected int mLayoutId = R.layout.choose_item;
	protected OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, List<String> items,
			int selectedDrawable, int normalDrawable) {
		mContext = context;
		mItems = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
	}

	public TextAdapter(Context context, String[] items, int selectedDrawable,
			int normalDrawable) {
		// Arrays.asList is fixed-size and backed by the array, so items cannot be added or removed
		// through mItems.
		this(context, Arrays.asList(items), selectedDrawable, normalDrawable);
	}

	/** Text size in sp. */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					mLayoutId, parent, false);
		}
		bind(convertView, position);
		// The listener is set on every call because a recycled row may now show a different
		// position; the final position is captured per bind.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPos = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, position);
				}
			}
		});
		return convertView;
	}

	/** Sets the row's text, size and background. */
	protected void bind(View row, int position) {
		TextView name = (TextView) row.findViewById(R.id.choose_name);
		name.setText(mItems.get(position));
		if (textSize > 0) {
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		row.setBackgroundResource(position == selectedPos ? selectedDrawable
				: normalDrawable);
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
