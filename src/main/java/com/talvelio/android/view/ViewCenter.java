/*
 * Shows four sort choices in a list inside a relative layout. When network is available, tapping a
 * choice writes its code into shared Const fields, clears the keyword, sends message 3 to the
 * given handler, then reports the code and label to an optional listener. Without network it only
 * shows a toast, so no state changes.
 */
package com.talvelio.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvelio.android.R;
import com.talvelio.android.adapter.TextAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;

public class ViewCenter extends RelativeLayout implements ViewBaseAction {
	// 数据
	private final String items[] = { "默认", "销量降序", "价格降序", "价格升序" };
	private final String itemsVaule[] = { "1", "2", "3", "4" };
	/**
	 * Changes only on a selection made while a listener is set.
	 */
	private String showText = "默认排序";

	public String getShowText() {
		return showText;
	}

	// 显示内容

	private Context mContext;
	private Handler mHandler;
	private ListView mListView;

	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener {
		public void getValue(String itemsValue, String showText);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * The handler must be non-null, because every click made with network available sends a
	 * message through it.
	 */
	public ViewCenter(Context context, Handler handler) {
		super(context);
		init(context, handler);
	}

	private void init(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		LayoutInflater.from(context).inflate(R.layout.view_distance, this,
				true);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_mid));
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, items,
				R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (Common.isNetworkConnected(mContext)) {
					Message msg = Message.obtain();
					msg.what = 3;
					// The shared fields are set before the message is sent, so a handler that
					// reads them sees the new order and an empty keyword.
					Const.TYPE_DISPLAY_ORDER = itemsVaule[position];
					Const.TYPE_KEYWORD = "";
					mHandler.sendMessage(msg); // 发送消息
					// Without a listener the label kept by getShowText stays unchanged.
					if (mOnSelectListener != null) {
						showText = items[position];
						mOnSelectListener.getValue(itemsVaule[position],
								items[position]);
					}
				} else {
					// 无网络时提示
					Common.DisplayToast(mContext, "通信失败,请检查网络!",
							Toast.LENGTH_LONG);
				}
			}
		});
	}

	/**
	 * Both methods are empty, so visibility must be managed by the caller.
	 */
	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

}
