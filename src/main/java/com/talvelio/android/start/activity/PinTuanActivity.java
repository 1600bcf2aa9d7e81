/*
 * Shows a paged list of group-buy items in a pull-down list view. The first load and each
 * pull-to-refresh fetch page 1 on a background thread, using the "zoneid" saved in the "loginInfo"
 * preferences. Load-more fetches page refs. Each worker hands its result to a Handler on the UI
 * side; the message carries either an ArrayList of Pintuan or the string "emp". The fields refs
 * (last page requested) and pagecount (total pages, derived from the first item's count and
 * number) are shared by the threads and handlers, and they decide the flag passed to
 * notifyDidLoadMore.
 */
package com.talvelio.android.start.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.Pintuan;
import com.talvelio.android.start.activity.adapter.PinTuanAdapter;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;

/**
 * 拼团
 */
public class PinTuanActivity extends BaseActivity {
	
	private PullDownView pullDownView;
	private PinTuanAdapter myAdapter;
	private ScrollOverListView listView;
	private TextView title_name;
	private ImageView top_back;
	/**
	 * Starts at 1 because the first load fetches page 1. getNewString raises it before a fetch and
	 * lowers it again when the fetch returns null; a refresh resets it to 1.
	 */
	private int refs = 1;
	/**
	 * Stays 0 until a non-empty list has arrived and its page count has been computed.
	 */
	private int pagecount = 0;
	private SharedPreferences sp;
	private LinearLayout nodata;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pintuanlay);
		
		initView();
		myAdapter = new PinTuanAdapter(this,imageLoader);
		listView.setAdapter(myAdapter);
		getinitArray();
		
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {

			@Override
			public void onRefresh() {
				initArrays(new Handler(){
					public void handleMessage(android.os.Message msg) {
						// msg.obj is either the received list or the marker string "emp", so the
						// text comparison tells the two apart.
						if (!"emp".equals(msg.obj.toString())) {
							nodata.setVisibility(View.GONE);
							// 实例化数据，更新适配器上的List并通知数据变化
							refs = 1;

							myAdapter.mylists = (ArrayList<Pintuan>) msg.obj;
							myAdapter.notifyDataSetChanged();
						}
						else{
							nodata.setVisibility(View.VISIBLE);
							Common.DisplayToast(PinTuanActivity.this, "通信失败,请检查网络!",1);
						}
						pullDownView.notifyDidRefresh(true);
						// Passes true once no further page is expected. For example, pagecount 3
						// with refs 1 passes false, so more pages can still be loaded.
						if (pagecount <= refs) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}
					};
				});
			}

			@Override
			public void onLoadMore() {
				getNewString(new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {

						if (!"emp".equals(msg.obj.toString())) {
							ArrayList<Pintuan> moreLists = (ArrayList<Pintuan>) msg.obj;
							int size = moreLists.size();
							// Appends the new page to the adapter's existing list rather than
							// replacing it.
							for (int i = 0; i < size; i++) {

								myAdapter.mylists.add(moreLists.get(i));
							}
							myAdapter.notifyDataSetChanged();
						}
						else{
							Common.DisplayToast(PinTuanActivity.this, "通信失败,请检查网络!",1);
						}
						if (pagecount <= refs) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}
					}
				});
			}	
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("拼团购");
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nodata = (LinearLayout)findViewById(R.id.nodata);
	}
	/**
	 * 加载更多数据
	 * @param handler
	 */
	private void getNewString(final Handler handler) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);// 睡眠2s执行
					// Page count is a ceiling division of the first item's count by its number.
					// For example, 23 and 10 give 2 + 1 = 3. An empty list, a non-numeric string
					// or a number of "0" throws, and the catch reports "emp".
					Pintuan pintobj = myAdapter.mylists.get(0);
					int threadcount = Integer.parseInt(pintobj.getCount());
					int pagenum = Integer.parseInt(pintobj.getNumber());
					int fy = threadcount / pagenum
							+ (threadcount % pagenum > 0 ? 1 : 0);
					pagecount = fy;
					// Incremented first so refs names the page being requested. When it exceeds
					// the page count, no request is made and "emp" is reported.
					refs++;
					if (fy >= refs) {
						sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
						String zoneid = sp.getString("zoneid","");
						ArrayList<Pintuan> initList = JsonProcessHelper.jsonProcess_getpintuanlist("get_pintuan_list",zoneid, refs + "");

						if (initList != null) {
							handler.obtainMessage(0, initList).sendToTarget();
						} else {
							// Steps back so that the same page is requested again on the next
							// load-more.
							refs--;
							handler.obtainMessage(0, "emp").sendToTarget();
						}
					} else {
						handler.obtainMessage(0, "emp").sendToTarget();
					}
				} catch (Exception e) {
					// Any exception still produces a message, so the handler runs and the pull
					// view is notified.
					handler.obtainMessage(0, "emp").sendToTarget();
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 初始化适配器并实例化数据
	 */
	public void getinitArray() {
		initArrays(new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (!"emp".equals(msg.obj.toString())) {
					nodata.setVisibility(View.GONE);
					// 实例化数据，加入适配器并通知数据变化
					myAdapter.mylists = (ArrayList<Pintuan>) msg.obj;
					myAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
					
					if (myAdapter.mylists.size()> 0) {
						pullDownView.setVisibility(View.VISIBLE);
						Pintuan pintobj = myAdapter.mylists.get(0);
						int threadcount = Integer.parseInt(pintobj.getCount());
						int pagenum = Integer.parseInt(pintobj.getNumber());
						// Same ceiling division as in getNewString. A result of 1 or less means
						// the single page is already shown.
						pagecount = threadcount / pagenum
								+ (threadcount % pagenum > 0 ? 1 : 0);
						if (pagecount <= 1) {
							pullDownView.notifyDidLoadMore(true);
						}			
					}
					else{
						nodata.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
					}
				} else {
					nodata.setVisibility(View.VISIBLE);
					pullDownView.setVisibility(View.GONE);
					pullDownView.notifyDidDataLoad(false);
					// The toast appears only when the adapter holds no list; otherwise load-more
					// is just marked with true.
					if(myAdapter.mylists == null )
					{
						Common.DisplayToast(PinTuanActivity.this, "通信失败,请检查网络!",1);
					}
					else{
						pullDownView.notifyDidLoadMore(true);
					}
				}
			}
		});
	}

	/**
	 * 采用多线程实例化数据
	 * 
	 * @param handler
	 */
	private void initArrays(final Handler handler) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
					String zoneid = sp.getString("zoneid","");
					// Always requests page 1; later pages go through getNewString.
					ArrayList<Pintuan> initList = JsonProcessHelper.jsonProcess_getpintuanlist("get_pintuan_list",zoneid, 1 + "");

					if (initList != null) {
						handler.obtainMessage(0, initList).sendToTarget();
					} else {
						handler.obtainMessage(0, "emp").sendToTarget();
					}
				} catch (Exception e) {
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both the memory and disc caches of the image loader that the adapter was given.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}
}
