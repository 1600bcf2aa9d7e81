/*
 * Builds a selectable category list inside a RelativeLayout. The constructor copies each
 * ClassView's name, count and id into parallel lists, gives the names and counts to a
 * TextLeftAdapter, and wires item clicks. When the network is up, a click writes the chosen id
 * into the shared Const fields, clears the keyword, posts message 2 to the caller's Handler and
 * reports the id and name to an optional OnSelectListener. show and hide do nothing.
 */
package com.talvelio.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvelio.android.R;
import com.talvelio.android.adapter.TextLeftAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ClassView;

import java.util.ArrayList;

public class ViewLeft extends RelativeLayout implements ViewBaseAction {
	private Context mContext;
	private ListView mListView;
	private TextLeftAdapter adapter;
	/**
	 * items, itemsCount and itemsVaule are parallel lists. Index i of each comes from classViews
	 * element i, so one click position indexes all three.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<String> itemsCount = new ArrayList<String>();
	private ArrayList<String> itemsVaule = new ArrayList<String>();
	private ArrayList<ClassView> mClassViews;
	private String mDistance;
	private Handler mHandler;

	public ViewLeft(Context context, ArrayList<ClassView> classViews,
			Handler mHandler) {
		super(context);
		this.init(context, classViews, mHandler);
	}

	private OnSelectListener mOnSelectListener;

	/**
	 * Keeps its initial text until a click arrives while a listener is set. getShowText returns
	 * whatever was last stored.
	 */
	private String showText = "item1";

	public String getShowText() {
		return showText;
	}

	private void init(Context context, ArrayList<ClassView> classViews,
			Handler mHandler) {
		mContext = context;
		mClassViews = classViews;
		this.mHandler = mHandler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		this.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg_mid));
		mListView = (ListView) findViewById(R.id.listView);
		int lines = mClassViews.size();
		for (int i = 0; i < lines; i++) {
			items.add(mClassViews.get(i).getCate_name());
			itemsCount.add(mClassViews.get(i).getNumber());
			itemsVaule.add(mClassViews.get(i).getCate_id());
		}
		adapter = new TextLeftAdapter(context, items, itemsCount,
				R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextLeftAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (Common.isNetworkConnected(mContext)) {
					Message msg = Message.obtain();
					msg.what = 2;
					// Const is written before the message is posted, so whatever handles what 2
					// can read the selected id from it. Clearing the keyword drops any earlier
					// search term.
					Const.TYPE_CLASSVIEW = itemsVaule.get(position);
					Const.TYPE_KEYWORD = "";
					mHandler.sendMessage(msg);
					if (mOnSelectListener != null) {
						// showText only changes inside this listener check, so without a
						// registered listener it keeps its initial value.
						showText = items.get(position);
						mOnSelectListener.getValue(itemsVaule.get(position),
								items.get(position));
					}
				}else {
					// Offline clicks change no state and post no message; they only show a
					// network-failure toast.
					Common.DisplayToast(mContext, "通信失败,请检查网络!", 1);
				}

			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String value, String text);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
