/*
 * Builds a selectable price-range list inside a RelativeLayout. Each PriceView's name and id go
 * into parallel lists, and the names feed a TextAdapter. When the network is up, a click stores
 * the id in Const.TYPE_PRICEVIEW, clears the keyword, posts message 1 to the given Handler,
 * updates showText and notifies the optional OnSelectListener with the id and name. Offline clicks
 * only show a toast. show and hide do nothing.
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
import com.talvelio.android.adapter.TextAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PriceView;

import java.util.ArrayList;

public class ViewRight extends RelativeLayout implements ViewBaseAction {
	private Context mContext;
	private ListView mListView;
	private TextAdapter adapter;
	/**
	 * items and itemsVaule are parallel. Index i of each comes from the PriceView at i, so a click
	 * position indexes both.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<String> itemsVaule = new ArrayList<String>();
	private ArrayList<PriceView> mPriceViews;
	private String mDistance;
	private Handler mHandler;

	public ViewRight(Context context, ArrayList<PriceView> cityViews,
			Handler mHandler) {
		super(context);
		this.init(context, cityViews, mHandler);
	}

	private OnSelectListener mOnSelectListener;

	private String showText = "item1";

	public String getShowText() {
		return showText;
	}

	private void init(Context context, ArrayList<PriceView> cityViews,
			Handler mHandler) {
		mContext = context;
		this.mPriceViews = cityViews;
		this.mHandler = mHandler;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		this.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.choosearea_bg_mid));
		mListView = (ListView) findViewById(R.id.listView);
		int lines = mPriceViews.size();
		for (int i = 0; i < lines; i++) {
			items.add(mPriceViews.get(i).getPricename());
			itemsVaule.add(mPriceViews.get(i).getPriceid());
		}
		 adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (Common.isNetworkConnected(mContext)) {
					Message msg = Message.obtain();
					msg.what = 1;
					// The id is stored before the message is posted, so the handler for what 1 can
					// read the chosen price id from Const.
					Const.TYPE_PRICEVIEW = itemsVaule.get(position);
					Const.TYPE_KEYWORD = "";
					mHandler.sendMessage(msg);
					// Unlike the category list, showText updates whether or not a listener is
					// registered.
					showText = items.get(position);
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(itemsVaule.get(position),
								items.get(position));
					}
				}else {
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
