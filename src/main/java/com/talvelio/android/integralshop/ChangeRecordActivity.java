/*
 * Shows the signed-in user's exchange records as a paged list with pull-to-refresh and load-more.
 * Each fetch runs on a new worker thread. It reads the uid from the "loginInfo" preferences, asks
 * JFJsonProcessHelper for one page, and posts either the list or the string "emp" (failure) to a
 * Handler whose handleMessage updates the adapter and views. refs holds the last page loaded and
 * pagecount the total number of pages; both come from the count and number fields of the first
 * record. getinitArray must therefore fill myAdapter.mylists before getNewString can work.
 */
package com.talvelio.android.integralshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.ChangRecordAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.integralshop.data.JfChangeData;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.JFJsonProcessHelper;

import java.util.ArrayList;

public class ChangeRecordActivity extends BaseActivity {
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	private ChangRecordAdapter myAdapter;
	private TextView title_name;
	private ImageView top_back;
	private LinearLayout nodata;
	/**
	 * Last page number loaded, starting at 1; the refresh handler resets it and getNewString
	 * advances it.
	 */
	private int refs = 1;
	/**
	 * Total pages, count divided by number and rounded up; written on the worker thread in
	 * getNewString and by getinitArray.
	 */
	private int pagecount = 0;
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_change_layout);
		initView();
		// The adapter receives the inherited imageLoader, whose caches onDestroy clears.
		myAdapter = new ChangRecordAdapter(ChangeRecordActivity.this,imageLoader);
		listView.setAdapter(myAdapter);
		getinitArray();
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				initArrays(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// An ArrayList's toString starts with "[", so only the failure marker
						// equals "emp".
						if(!"emp".equals(msg.obj.toString())){
							nodata.setVisibility(View.GONE);
							// A refresh always reloads page 1, so paging restarts from there.
							refs = 1;
							myAdapter.mylists =((ArrayList<JfChangeData>) msg.obj);
							myAdapter.notifyDataSetChanged();
						}else{
							nodata.setVisibility(View.VISIBLE);
							Common.DisplayToast(ChangeRecordActivity.this, "通信失败,请检查网络!", 1);
						}
						pullDownView.notifyDidRefresh(true);
						// Passes true once the last loaded page has reached the page count, e.g. 3
						// pages with refs 3, and false while pages remain.
						if(pagecount <= refs){
							pullDownView.notifyDidLoadMore(true);}else{
							pullDownView.notifyDidLoadMore(false);
							}
					}
				});
			}
			@Override
			public void onLoadMore() {
				getNewString(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if(!"emp".equals(msg.obj.toString())){
							ArrayList<JfChangeData> moreLists = (ArrayList<JfChangeData>)msg.obj;
							int size = moreLists.size();
							for (int i = 0; i < size; i++) {
								// New records are appended after the existing ones, so earlier
								// pages stay visible.
								myAdapter.mylists.add(moreLists.get(i));
							}
							myAdapter.notifyDataSetChanged();
						}else{
							Common.DisplayToast(ChangeRecordActivity.this, "通信失败,请检查网络!", 1);
						}				
						if(pagecount <= refs){
							pullDownView.notifyDidLoadMore(true);}else{
							pullDownView.notifyDidLoadMore(false);
							}
					}
				});
			}
		});
	}
	/**
	 * Fetches the next page. It reads count and number from the first cached item, so mylists must
	 * hold at least one entry. An exception there is caught and reported as a failed load.
	 */
	private void getNewString(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits two seconds on the worker thread before fetching.
					Thread.sleep(2000);
					JfChangeData dataobj = myAdapter.mylists.get(0);
					int threadcount = Integer.parseInt(dataobj.getCount());
					int pagenum = Integer.parseInt(dataobj.getNumber());
					// Rounds up: count 23 at 10 per page gives 23/10 = 2 plus 1 for the remainder
					// 3, so 3 pages. A number of 0 throws here and is posted as "emp".
					int fy = threadcount/pagenum + (threadcount%pagenum>0?1:0);
					pagecount = fy;
					// The page after the last loaded one is requested only while it does not
					// exceed the page count.
					refs++;
					if(fy >= refs){
					sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE); 
		        	String uid = sp.getString("uid", "");
		        	ArrayList<JfChangeData> initList = JFJsonProcessHelper.
							jsonProcess_getjfchangelist("get_jifen_order_list",uid,refs + "");
					if (initList != null) {
						handler.obtainMessage(0, initList).sendToTarget();
					} else {
						// Undoes the advance so the same page is requested again on the next
						// load-more.
						refs--;
						handler.obtainMessage(0, "emp").sendToTarget();						
					}}else{
						handler.obtainMessage(0, "emp").sendToTarget();	
					}
				} catch (Exception e) {
					handler.obtainMessage(0, "emp").sendToTarget();
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void initView() {

		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("兑换记录");
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nodata = (LinearLayout) findViewById(R.id.nodata);
		// Tapping the no-data view closes the screen, as the back button does.
		nodata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Loads page 1 for the first display and picks the visible views: the list on status "1",
	 * otherwise the no-data view, plus the server message for a non-"1" status.
	 */
	public void getinitArray(){
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(!"emp".equals(msg.obj.toString())){
					nodata.setVisibility(View.GONE);
					myAdapter.mylists =((ArrayList<JfChangeData>) msg.obj);
					myAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
					if(myAdapter.mylists.size() > 0){
						JfChangeData pintobj = myAdapter.mylists.get(0);
						if(pintobj.getStatus().equals("1")){
							pullDownView.setVisibility(View.VISIBLE);
							int count = Integer.parseInt(pintobj.getCount());
							int pagenum = Integer.parseInt(pintobj.getNumber());
							// Same round-up as in getNewString; with a single page, load-more is
							// signalled as finished at once.
							pagecount = count/pagenum + (count%pagenum>0?1:0);
						if(pagecount <= 1){
							pullDownView.notifyDidLoadMore(true);}
						}else{
							showNodata();
							Common.DisplayToast(ChangeRecordActivity.this, pintobj.getMessage(), 1);
						}
					}else{
						showNodata();
					}
				}else{
					showNodata();
					pullDownView.notifyDidDataLoad(false);
					// If no list was ever loaded, both the no-data view and the list end up
					// hidden, and only the toast reports the failure.
					if(myAdapter.mylists == null){
						nodata.setVisibility(View.GONE);
					Common.DisplayToast(ChangeRecordActivity.this, "通信失败,请检查网络!", 1);}
					else{pullDownView.notifyDidLoadMore(true);}
				}
			}
		});		
	}

	private void showNodata() {
		nodata.setVisibility(View.VISIBLE);
		pullDownView.setVisibility(View.GONE);	
	}
	
	/**
	 * Fetches page 1 on a worker thread and posts the list, or "emp" when the helper returns null;
	 * an exception is only printed.
	 */
	private void initArrays(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE); 
		        	String uid = sp.getString("uid", "");
		        	ArrayList<JfChangeData> initList = JFJsonProcessHelper.
							jsonProcess_getjfchangelist("get_jifen_order_list",uid, "1");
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
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}

}
