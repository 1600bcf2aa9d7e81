/*
 * Shows a flash-sale list as an expandable list with a header image. Page 1 is loaded at start and
 * on refresh, and further pages on load-more; worker threads pass back a list of SpeedShopView or
 * the string "emp" through Handlers. When a load succeeds with status "1", every group is expanded
 * and a Runnable posted on the handler field runs every second. It rewrites each group's first
 * food start date as the time remaining until it, then refreshes the adapter. Status "0" shows the
 * server's failure text and closes the screen. The fields refs and pages track the last requested
 * page and the total page count.
 */
package com.talvelio.android.start.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedShopView;
import com.talvelio.android.data.Timebean;
import com.talvelio.android.start.activity.adapter.MiaoshaInfoAdapter;
import com.talvelio.android.view.ExpandListview;
import com.talvelio.android.view.PullDownExpandView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  秒杀页面
 */
public class SpikeActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView top_back,TopImage;
	private TextView title_name;
	private PullDownExpandView pullDownView1 ;
	private ExpandListview  listView1;
	MiaoshaInfoAdapter adapter;
	private int refs = 1;
	private int pages = 0;
	private List<SpeedShopView> mShopList = new ArrayList<SpeedShopView>();
	private ArrayList<SpeedShopView> initForumlist = null;
	SharedPreferences sp;
	Timer timer = null;
	Handler handler = new Handler();
	protected DisplayImageOptions options1;
	Timebean time;
	String ts;
	String ts1;
	Date curDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miaosha);
		sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
		// The zone id is copied into Const.ZONEID, which initArrays reads on its worker thread.
		Const.ZONEID = sp.getString("zoneid", "");
		Const.SPIKETOSALE = 0;
		// These options are used only for the header image.
		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shopname3) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.shopname3)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.shopname3) // 设置图片加载/解码过程中出错时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		init();
		init01();
	}
	private void init(){
		top_back = (ImageView)findViewById(R.id.top_back);	
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("秒杀活动");
		top_back.setOnClickListener(this);
		pullDownView1 = (PullDownExpandView) findViewById(R.id.pulldownview);
		pullDownView1.removeFooter();
		listView1 = pullDownView1.getListView();
		listView1.setCacheColorHint(0);
		listView1.setDividerHeight(-10);
		listView1.setCacheColorHint(0);
		listView1.setChildDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView1.setBackgroundColor(Color.WHITE);
		pullDownView1.notifyDidDataLoad(false);
		listView1.setGroupIndicator(null);
		
		// The header image is inflated, sized to the screen width and added to the list here,
		// before init01 attaches the adapter.
		View imgview = LayoutInflater.from(this).inflate(R.layout.spiketosale_img, null);
		TopImage = (ImageView)imgview.findViewById(R.id.ms_imageView1);
		ViewGroup.LayoutParams ps = TopImage.getLayoutParams();
		ps.width = Const.screenWidth;
		TopImage.setLayoutParams(ps);
		listView1.addHeaderView(imgview);
	}
	private void init01(){
		initArrays(new Handler() {
			public void handleMessage(Message msg) {
				// Pairs with the showProgressDialog call in initArrays.
				closeProgressDialog();
				if (!"emp".equals(msg.obj.toString())) {
					// The new allocation is replaced at once by the received list, so mShopList
					// ends up as the very list the worker sent.
					mShopList = new ArrayList<SpeedShopView>();
					mShopList = (ArrayList<SpeedShopView>)msg.obj;
					if(mShopList.size()>0){
						try {
							// The status of the first entry decides the outcome for the whole
							// response.
							if(mShopList.get(0).getmStatus().equals("1")){
								adapter = new MiaoshaInfoAdapter(SpikeActivity.this,mShopList);
								listView1.setAdapter(adapter);
								closeProgressDialog();
								for(int i=0;i<adapter.getGroupCount();i++){
									listView1.expandGroup(i);
									// Puts "00:00:00" in each group's first food until the first
									// timer tick overwrites it. The group index is also used on
									// mShopList, and every group needs at least one food; failures
									// fall into the catch below.
									mShopList.get(i).getFoods().get(0).setmStartdate("00:00:00");
								}
								pullDownView1.notifyDidDataLoad(false);
								if (pages <= 1) {
									pullDownView1.notifyDidLoadMore(true);
								}
								setDiffss();
							}else if(mShopList.get(0).getmStatus().equals("0")){
								Common.DisplayToast(SpikeActivity.this, mShopList.get(0).getFail(), 1);
								// After finish, the header image below is still set for this
								// response.
								SpikeActivity.this.finish();
							}
							if(mShopList.get(0).getImg() != null && !mShopList.get(0).getImg().equals(""))
							{
								imageLoader.displayImage(mShopList.get(0).getImg(), TopImage, options1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					// Also reached when the server returned an empty list, because initArrays
					// reports that as "emp".
					Common.DisplayToast(SpikeActivity.this, "未知错误", 1);
					SpikeActivity.this.finish();
				}
			}
		});

		pullDownView1.setOnPullDownListener(new PullDownExpandView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				if (Common.isNetworkConnected(SpikeActivity.this)) {
					// Stops the countdown while the list is being replaced; setDiffss starts it
					// again after a successful load.
					handler.removeCallbacks(runnable);
					initArrays(new Handler() {
						public void handleMessage(Message msg) {
							closeProgressDialog();
							if (!"emp".equals(msg.obj.toString())) {
								// 填充数据，更新适配器上的List并通知数据变化
								closeProgressDialog();
								mShopList = new ArrayList<SpeedShopView>();
								mShopList = (ArrayList<SpeedShopView>)msg.obj;
								if(mShopList.get(0).getmStatus().equals("1")){
									adapter = new MiaoshaInfoAdapter(SpikeActivity.this,mShopList);
									listView1.setAdapter(adapter);
									closeProgressDialog();
									for(int i=0;i<adapter.getGroupCount();i++){
										listView1.expandGroup(i);
										mShopList.get(i).getFoods().get(0).setmStartdate("00:00:00");
									}
									pullDownView1.notifyDidDataLoad(false);
									if (pages <= 1) {
										pullDownView1.notifyDidLoadMore(true);
									}
									setDiffss();
								}else if(mShopList.get(0).getmStatus().equals("0")){
									Common.DisplayToast(SpikeActivity.this, mShopList.get(0).getFail(), 1);
									SpikeActivity.this.finish();
								}
								// As on the first load, the image is checked for null.
								if(mShopList.get(0).getImg() != null && !mShopList.get(0).getImg().equals(""))
								{
									imageLoader.displayImage(mShopList.get(0).getImg(), TopImage, options1);
								}
								pullDownView1.notifyDidRefresh(true);
							} else {
								Common.DisplayToast(SpikeActivity.this, "数据获取失败", 1);
								pullDownView1.notifyDidRefresh(true);
							}
							if (pages <= refs) {
								pullDownView1.notifyDidLoadMore(true);
							}
						};
					});
				} else {
					// Without a network, no request is made and only the refresh indicator is
					// reset.
					pullDownView1.notifyDidRefresh(pages <= refs);
				}
			}

			@Override
			public void onLoadMore() {
				getNewString(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						closeProgressDialog();
						if (!"emp".equals(msg.obj.toString())) {
							ArrayList<SpeedShopView> moreLists = (ArrayList<SpeedShopView>) msg.obj;
							int size = moreLists.size();
							for (int i = 0; i < size; i++) {
								// New groups are appended to mShopList, so the countdown Runnable
								// also updates them from its next tick.
								mShopList.add(moreLists.get(i));
							}
							setDiffss();
							adapter.notifyDataSetChanged();
						}
						else{
							Common.DisplayToast(SpikeActivity.this, "通信失败,请检查网络!",1);
						}
						if (pages <= refs) {
							pullDownView1.notifyDidLoadMore(true);
						} else {
							pullDownView1.notifyDidLoadMore(false);
						}
					}
				});
			}
		});

	}
	
	/**
	 * Refreshes the adapter at once, then schedules the countdown one second later. Removing the
	 * pending callback first keeps a single tick chain when this is called again.
	 */
	public void setDiffss(){
		getHmsecd();
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}
	
	//在这个方法里，定时任务
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			//去掉开始时间中的分隔符，计算距开始的剩余时间
			for(int i = 0;i<mShopList.size();i++){
				try {
					String date = mShopList.get(i).getFoods().get(0).getStartdate();
					String regEx = "[- :]";
					Pattern p = Pattern.compile(regEx);
					Matcher m = p.matcher(date);
					time = new Timebean(m.replaceAll("").trim());
					long t2 = time2milliseconds(time.time);
					curDate = new Date(System.currentTimeMillis());
					long cur = curDate.getTime();
					ts1 = time2time(t2 - cur);				
					mShopList.get(i).getFoods().get(0).setmStartdate(ts1);
				} catch (ParseException e) {
					e.printStackTrace();
				} 
			}
			getHmsecd();
			handler.postDelayed(this, 1000);
		}
	};
	/**
	 * Requires the adapter to exist, so it may only run after a successful load.
	 */
	private void getHmsecd() {
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			SpikeActivity.this.finish();
			break;
		default:
			break;
		}
	} 
	
	/**
	 * 采用 多线程 异步
	 * @param handler
	 */
	private void initArrays(final Handler handler) {
		// Shown on the calling thread; each result handler closes it.
		showProgressDialog("正在加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					initForumlist = new ArrayList<SpeedShopView>();
					initForumlist = JsonProcessHelper
							.jsonProcess_getMiaoshaList("get_miaosha_list", Const.ZONEID, 1 + "");

					// An empty list is reported as "emp" here, whereas getNewString treats only
					// null as a failure.
					if (initForumlist != null && initForumlist.size()>0) {
						handler.obtainMessage(0, initForumlist).sendToTarget();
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
	private void getNewString(final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);// 睡眠2s执行
					// refs is raised before the page count is computed. The count comes from the
					// first group's first food: threadcount 25 with pagenum 10 gives 2 + 1 = 3
					// pages.
					refs++;
					int threadcount = Integer.parseInt(mShopList.get(0)
							.getFoods().get(0).getThreadcount());
					int pagenum = Integer.parseInt(mShopList.get(0).getFoods()
							.get(0).getPagenum());
					int fy = threadcount / pagenum
							+ (threadcount % pagenum > 0 ? 1 : 0);
					pages = fy;
					if (fy >= refs) {
						initForumlist = new ArrayList<SpeedShopView>();
						sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
						Const.ZONEID = sp.getString("zoneid", "");
						initForumlist = JsonProcessHelper
								.jsonProcess_getMiaoshaList("get_miaosha_list",
										Const.ZONEID, refs + "");

						if (initForumlist != null) {
							handler.obtainMessage(0, initForumlist)
									.sendToTarget();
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
					// On an exception no message is sent, so the load-more handler is not called.
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending countdown tick so it no longer posts itself and refreshes the adapter
		// after the screen is destroyed.
		handler.removeCallbacks(runnable);
		// Glide's clearMemory must run on the main thread, hence the check.
		if (Util.isOnMainThread()) {
			Glide.get(getApplicationContext()).clearMemory();
		}
	}
	


}
