/*
 * Shows the signed-in user's group-buy list in a pull-to-refresh list. Pages are fetched on worker
 * threads, and each result comes back to the UI through a Handler message whose obj is either a
 * list or the string "emp". getinitArray loads page 1 at start, onRefresh reloads page 1, and
 * onLoadMore fetches the next page. The page count is taken from the count and number fields of
 * the first list item. refs and pagecount are the shared state that decide whether the pull view
 * is told there is no more data.
 */
package com.talvelio.android.start.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.data.Mypintuan;
import com.talvelio.android.start.activity.adapter.MyTuanAdapter;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;

/**
 * 我的拼团
 * 
 */
public class MyTuanActivity extends BaseActivity
{

	private TextView title_name;
	private ImageView top_back;
	
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	
	private MyTuanAdapter myAdapter;
	private SharedPreferences sp;
	/**
	 * Incremented on the worker thread before a fetch and decremented again when that fetch
	 * returns null; the UI handlers read it.
	 */
	private int refs = 1;// 已加载的页码
	/**
	 * Total pages as ceil(count / number) from the first list item; stays 0 until a load with
	 * status "1" or a load-more computes it.
	 */
	private int pagecount =0;
	
	//没有数据时显示
	private LinearLayout nodata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytuanlay);
		
		// Must run first, since it assigns pullDownView, listView and nodata, which setAdapter and
		// every handler below use.
		initView();
		
		myAdapter = new MyTuanAdapter(this, imageLoader);
		listView.setAdapter(myAdapter);
		
		getinitArray();//初始化列表数据
		
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener()
		{
			@Override
			public void onRefresh()// 刷新
			{
				initArrays(new Handler()
				{
					public void handleMessage(android.os.Message msg)
					{
						// The string "emp" marks a failed fetch; anything else is the page-1 list,
						// which replaces the adapter's list.
						if (!"emp".equals(msg.obj.toString()))
						{
							
							nodata.setVisibility(View.GONE);
							
							// A refresh reloads page 1, so the page cursor goes back to 1;
							// pagecount is not recomputed here and keeps its previous value.
							refs = 1;
							myAdapter.mylists = (ArrayList<Mypintuan>) msg.obj;
							myAdapter.notifyDataSetChanged();
						} else
						{
							nodata.setVisibility(View.VISIBLE);//失败的时候提示网络错误
							Common.DisplayToast(MyTuanActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
						}
						pullDownView.notifyDidRefresh(true);
						
						// With pagecount 3 and refs 1 more pages remain, so load-more stays
						// enabled; a pagecount of 1 or 0 turns it off.
						if(pagecount<=refs)
						{
							pullDownView.notifyDidLoadMore(true);//没有更多数据
						}
						else
						{
							pullDownView.notifyDidLoadMore(false);
						}
					}
				});
			}

			@Override
			public void onLoadMore()// 加载更多
			{
				getNewString(new Handler()
				{
					public void handleMessage(android.os.Message msg)
					{
						if (!"emp".equals(msg.obj.toString()))
						{
							// The page is appended to the existing list rather than replacing it;
							// refs was already advanced by getNewString.
							ArrayList<Mypintuan> moreLists = (ArrayList<Mypintuan>) msg.obj;
							int size = moreLists.size();

							for (int i = 0; i < size; i++)
							{
								myAdapter.mylists.add(moreLists.get(i));
							}
							myAdapter.notifyDataSetChanged();
						} else
						{
							Common.DisplayToast(MyTuanActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
						}
						
						if(pagecount<=refs)
						{
							pullDownView.notifyDidLoadMore(true);//没有更多数据
						}
						else
						{
							pullDownView.notifyDidLoadMore(false);
						}
						
					};
				});
			}
		});
		
	}
	
	private void initView()
	{
		pullDownView = (PullDownView) findViewById(R.id.pulldownview);
		pullDownView.enableAutoFetchMore(true, 0);
		listView = pullDownView.getListView();
		
		title_name=(TextView)findViewById(R.id.title_name);
		title_name.setText("我的拼团");
		
		top_back=(ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MyTuanActivity.this.finish();
				
			}
		});
		
		nodata=(LinearLayout)findViewById(R.id.nodata);
		
	}
	
	

	/**
	 * 加载更多数据
	 * 
	 * @param handler
	 */
	private void getNewString(final Handler handler)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// 暂停2秒
					Thread.sleep(2000);
					
					// The page count is derived from the first item, so mylists must be non-empty;
					// an empty list makes get(0) throw, and the catch then reports "emp".
					Mypintuan pintobj=(Mypintuan) myAdapter.mylists.get(0);
					int threadcount=Integer.parseInt(pintobj.getCount());
					int pagenum=Integer.parseInt(pintobj.getNumber());
					
					// Ceiling division: count 23 and number 10 give 2 + 1 = 3 pages; a number of 0
					// throws ArithmeticException, which the catch turns into "emp".
					pagenum=threadcount/pagenum + (threadcount%pagenum>0 ? 1 : 0);
					
					pagecount=pagenum;
					
					refs++;//页码加一
					
					// Once refs passes the last page, "emp" is sent without fetching, and refs
					// stays advanced.
					if(pagecount<refs)
					{
						handler.obtainMessage(0, "emp").sendToTarget();
						return;
					}
					else
					{
						sp = MyTuanActivity.this.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
						String uid = sp.getString("uid", "");
						// Fetches page refs for the uid saved in the loginInfo preferences, with
						// an empty uid if none is stored.
						ArrayList<Mypintuan> initList = JsonProcessHelper.jsonProcess_getmytuanlist("get_own_tuan", uid,refs+"");
						if(initList!=null)
						{
							handler.obtainMessage(0, initList).sendToTarget();
						}
						else
						{
							// Undoes the increment so the next load-more asks for the same page
							// again.
							refs--;
							handler.obtainMessage(0, "emp").sendToTarget();
						}
					}
					
					
					
				} catch (Exception e)
				{
					handler.obtainMessage(0, "emp").sendToTarget();
					Thread.interrupted();
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * Loads page 1 at startup; the Handler is created on the main thread from onCreate, so
	 * handleMessage runs there and may touch views.
	 */
	public void getinitArray()
	{
		this.initArrays(new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				if (!"emp".equals(msg.obj.toString()))
				{
					nodata.setVisibility(View.GONE);//通信成功的时候把提示关闭
					
					myAdapter.mylists = (ArrayList<Mypintuan>) msg.obj;
					myAdapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
					if(myAdapter.mylists.size()>0)
					{
						Mypintuan pintobj=(Mypintuan) myAdapter.mylists.get(0);
						// Status "1" on the first item means success; any other status shows that
						// item's message and closes the screen.
						if(pintobj.getStatus().equals("1"))
						{
							pullDownView.setVisibility(View.VISIBLE);
							int count=Integer.parseInt(pintobj.getCount());
							int pagenum=Integer.parseInt(pintobj.getNumber());
							// Same ceiling rule: count 5 and number 10 give 0 + 1 = 1 page, so
							// load-more is switched off at once.
							pagecount=(count/pagenum) + (count%pagenum>0 ? 1 : 0);
							if(pagecount<=1)
							{
								pullDownView.notifyDidLoadMore(true);
							}
						}
						else
						{
							Common.DisplayToast(MyTuanActivity.this, pintobj.getMessage(), Toast.LENGTH_LONG);
							MyTuanActivity.this.finish();
						}
					}
					else
					{
						nodata.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
					}
				} else
				{
					nodata.setVisibility(View.VISIBLE);//失败的时候提示网络错误
					pullDownView.setVisibility(View.GONE);
					pullDownView.notifyDidDataLoad(false);
					// A null adapter list means nothing was loaded yet, so the network-error toast
					// is shown; otherwise load-more is just turned off.
					if(myAdapter.mylists==null)
					{
						Common.DisplayToast(MyTuanActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
					}
					else
					{
						pullDownView.notifyDidLoadMore(true);
					}
				}
			}
		});
	}

	/**
	 * Fetches page 1; a null result is sent as "emp", while an exception is only logged and sends
	 * no message, so the handler is not called.
	 */
	private void initArrays(final Handler handler)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{

					sp = MyTuanActivity.this.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
					String uid = sp.getString("uid", "");

					ArrayList<Mypintuan> initList = JsonProcessHelper.jsonProcess_getmytuanlist("get_own_tuan", uid,"1");
					if(initList!=null)
					{
						handler.obtainMessage(0, initList).sendToTarget();
					}
					else
					{
						handler.obtainMessage(0, "emp").sendToTarget();
					}
				} catch (Exception e)
				{
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the image loader's memory and disc caches when the screen is destroyed.
		if (imageLoader != null)
		{
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}

	}

}
