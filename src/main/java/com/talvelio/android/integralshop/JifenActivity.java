/*
 * Shows the signed-in user's points records as a paged list below a header row, with
 * pull-to-refresh and load-more. Each fetch runs on a new worker thread. It takes the uid from the
 * "loginInfo" preferences, asks JFJsonProcessHelper for one page of "get_user_credit_list", and
 * posts the list, or the string "emp" on failure, to a Handler that updates the adapter and views.
 * refs tracks the last page loaded and pagecount the total, both worked out from the count and
 * number fields of the first record. getinitArray therefore has to fill myAdapter.mylists before
 * any load-more.
 */
package com.talvelio.android.integralshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.JifenAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.integralshop.data.JfCountData;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.JFJsonProcessHelper;

import java.util.ArrayList;

public class JifenActivity extends BaseActivity {
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	private JifenAdapter myAdapter;
	private LayoutInflater inflater;
	private TextView title_name;
	private ImageView top_back;
	private LinearLayout tabletop;
	private LinearLayout nodata;
	/**
	 * Last page loaded, starting at 1; reset by refresh and advanced by getNewString.
	 */
	private int refs = 1;
	/**
	 * Total pages, count over number rounded up; written on the worker thread and by getinitArray.
	 */
	private int pagecount = 0;
	private SharedPreferences sp;
	private View topview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_jifen_layout);
		initView();
		myAdapter = new JifenAdapter(JifenActivity.this);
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
							// Refresh replaces the list with page 1, so paging starts over.
							refs = 1;
							myAdapter.mylists =((ArrayList<JfCountData>) msg.obj);
							myAdapter.notifyDataSetChanged();
						}else{
							nodata.setVisibility(View.VISIBLE);
							Common.DisplayToast(JifenActivity.this, "通信失败,请检查网络!", 1);
						}	
						pullDownView.notifyDidRefresh(true);
						// True once the last loaded page reaches the page count, e.g. pagecount 2
						// and refs 2; false while more pages remain.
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
							ArrayList<JfCountData> moreLists = (ArrayList<JfCountData>)msg.obj;
							int size = moreLists.size();
							for (int i = 0; i < size; i++) {
								// Appends the next page after the rows already shown.
								myAdapter.mylists.add(moreLists.get(i));
							}
							myAdapter.notifyDataSetChanged();
						}else{
							Common.DisplayToast(JifenActivity.this, "通信失败,请检查网络!", 1);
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
	 * Fetches the next page. count and number come from the first cached item, so mylists needs at
	 * least one entry. An exception there is caught and reported as a failed load.
	 */
	private void getNewString(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Two-second pause on the worker thread before the request.
					Thread.sleep(2000);
					JfCountData dataobj = myAdapter.mylists.get(0);
					int threadcount = Integer.parseInt(dataobj.getCount());
					int pagenum = Integer.parseInt(dataobj.getNumber());
					// Ceiling division: count 45 at 20 per page gives 2 full pages plus 1 for the
					// remainder 5, so 3. A number of 0 throws and is posted as "emp".
					int fy = threadcount/pagenum + (threadcount%pagenum>0?1:0);
					pagecount = fy;
					// Advance to the next page; it is requested only if it still lies within the
					// page count.
					refs++;
					if(fy >= refs){
					sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE); 
		        	String uid = sp.getString("uid", "");
		        	ArrayList<JfCountData> initList = JFJsonProcessHelper.
							jsonProcess_getjfcountlist("get_user_credit_list",uid,refs + "");
					if (initList != null) {
						handler.obtainMessage(0, initList).sendToTarget();
					} else {
						// Steps back so the failed page is asked for again on the next load-more.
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
		inflater = this.getLayoutInflater();
		// Added as a list header here, before onCreate sets the adapter; older Android versions
		// accept header views only before setAdapter.
		topview = inflater.inflate(R.layout.integral_jifen_topview, null);
		// 给ListView设置HeaderView
		listView.addHeaderView(topview);
		tabletop = (LinearLayout) topview.findViewById(R.id.tabletop);
		// The column header stays hidden until getinitArray receives data.
		tabletop.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("积分记录");
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nodata = (LinearLayout) findViewById(R.id.nodata);
	}

	/**
	 * Loads page 1 for the first display. Status "1" shows the list and header and works out the
	 * page count; any other status, an empty list or a failure shows the no-data view.
	 */
	public void getinitArray(){
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(!"emp".equals(msg.obj.toString())){
					nodata.setVisibility(View.GONE);
					tabletop.setVisibility(View.VISIBLE);
					myAdapter.mylists =((ArrayList<JfCountData>) msg.obj);
					myAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
					if(myAdapter.mylists.size() > 0){
						JfCountData dataobj = myAdapter.mylists.get(0);
						if(dataobj.getStatus().equals("1")){
							pullDownView.setVisibility(View.VISIBLE);
							int count = Integer.parseInt(dataobj.getCount());
							int pagenum = Integer.parseInt(dataobj.getNumber());
							// Same rounding as in getNewString; a single page signals load-more as
							// finished right away.
							pagecount = count/pagenum + (count%pagenum>0?1:0);
						 if(pagecount <= 1){
							pullDownView.notifyDidLoadMore(true);}
						}else{
							nodatashow();
							Common.DisplayToast(JifenActivity.this, dataobj.getMessage(), 1);
						}
					}else{
						nodatashow();
					}
				}else{
					nodatashow();
					pullDownView.notifyDidDataLoad(false);
					// When nothing was ever loaded, the no-data view is hidden again, leaving only
					// the toast.
					if(myAdapter.mylists == null){
						nodata.setVisibility(View.GONE);
					Common.DisplayToast(JifenActivity.this, "通信失败,请检查网络!", 1);}
					else{pullDownView.notifyDidLoadMore(true);}
				}
			}
		});		
	}

	/**
	 * Shows the no-data view and hides both the header row and the list.
	 */
	private void nodatashow() {	
		nodata.setVisibility(View.VISIBLE);
		tabletop.setVisibility(View.GONE);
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
		        	ArrayList<JfCountData> initList = JFJsonProcessHelper.
							jsonProcess_getjfcountlist("get_user_credit_list",uid, "1");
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

}
