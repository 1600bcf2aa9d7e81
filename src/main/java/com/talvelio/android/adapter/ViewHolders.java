package com.talvelio.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: the inflated view, its looked-up children by id and the position it
 * shows now.
 */
public class ViewHolders {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolders(Context context, ViewGroup parent, int layoutId,
			int position) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		mConvertView.setTag(this);
		mPosition = position;
	}

	/** The holder of a recycled row, or a new row when there is none. */
	public static ViewHolders get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolders(context, parent, layoutId, position);
		}
		ViewHolders holder = (ViewHolders) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolders setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/** The position this row shows (the name is as its callers spell it). */
	public int getPositon() {
		return mPosition;
	}
}
