/*
 * Shows a points-shop start screen: a header with a banner image, the user's points and three
 * links, above a paged list of items loaded on background threads. onCreate wires the views, then
 * mInitArraysData runs initArrays, which reads the stored uid and either opens the login screen or
 * fetches page 1, posting the list or the string "emp" to a main-thread Handler. Pull-to-refresh
 * reloads page 1 through the same path; load-more runs getNewString, which fetches the next page
 * and appends it. The fields refs (current page) and pages (total pages) are shared by these
 * threads and decide whether more can be loaded. onResume reloads when Const.MJFFLAGS is 1.
 */
package com.talvelio.android.integralshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.ShopStartAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.JFShopstartData;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.view.PullDownView;
import com.talvelio.android.view.ScrollOverListView;
import com.talvelio.frame.JFJsonProcessHelper;

import java.util.ArrayList;

public class ShopStartActivity extends BaseActivity implements View.OnClickListener {
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public static DisplayImageOptions options1;
	private TextView titleName;
	private ImageView back;
	/**
	 * refs is the number of the last page loaded, starting at 1; pages is the total page count, 0
	 * until a first load computes it.
	 */
	private int refs = 1, pages = 0;
	private ImageView shopstart_img, viewOne; // 广告图片
	public Handler mHandler;
	private PullDownView pullDownView1;
	private ScrollOverListView listView1;// 下拉刷新对像

	private LinearLayout jifen_layout, jilu_layout, guize_layout;
	private String uid = "";
	ShopStartAdapter adapter;

	SharedPreferences sp;
	public static LayoutInflater inflater;
	ArrayList<JFShopstartData> jfShopdata = new ArrayList<JFShopstartData>(),
			addShopdata = new ArrayList<JFShopstartData>();

	private TextView jifen;
	/**
	 * Public static, so it keeps the points string of the last load beyond this instance and is
	 * reachable from outside it.
	 */
	public static String Totaljifen = "";

	/**
	 * Rule value from the first record, handed to IntegralRule as "wapUrl" when the rules link is
	 * clicked.
	 */
	private String jfgz = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopstart);
		// The banner drawable is used while loading, for an empty URI and on failure; RGB_565
		// stores 2 bytes per pixel.
		options1 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner) // resource or
				// drawable
				.showImageForEmptyUri(R.drawable.banner) // resource or
				// drawable
				.showImageOnFail(R.drawable.banner) // resource or
				// drawable
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		inflater = LayoutInflater.from(this);
		sp = this.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		init(inflater);
		// Closed by the handler in mInitArraysData, or by initArrays before it opens the login
		// screen.
		showProgressDialog("正在加载中...");
		mInitArraysData();
		pullDownView1.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {

				mRefresh();
			}

			@Override
			public void onLoadMore() {
				mLoadMore();
			}
		});
	}

	private void mInitArraysData() {
		initArrays(new Handler() {
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				closeProgressDialog();
				// The worker posts either a record list or the string "emp" as msg.obj, so a
				// failed fetch is detected by comparing its text.
				if (!"emp".equals(msg.obj.toString())) {
					jfShopdata = new ArrayList<JFShopstartData>();
					jfShopdata = (ArrayList<JFShopstartData>) msg.obj;
					// Paging data, points, rule and banner URL are all read from element 0, so the
					// list is expected to be non-empty; nothing is shown unless that record's
					// status is "1".
					if (jfShopdata != null
							&& jfShopdata.get(0).getStatus().equals("1")) {
						// 如果广告图片存在，则更新
						if (!jfShopdata.get(0).getImg().equals("")) {
							imageLoader.displayImage(jfShopdata.get(0)
									.getImg(), shopstart_img, options1);

						}
						jifen.setText(jfShopdata.get(0).getJifen());
						jfgz = jfShopdata.get(0).getRule();
						Totaljifen = jfShopdata.get(0).getJifen();
						adapter = new ShopStartAdapter(ShopStartActivity.this,
								jfShopdata, R.layout.shopstart_child_gridview);
						listView1.setAdapter(adapter);

						closeProgressDialog();
						pullDownView1.notifyDidDataLoad(false);
						// Pages round up: count 25 with pagenum 10 gives 2 + 1 = 3 pages, count 20
						// gives exactly 2.
						int count = Integer.parseInt(jfShopdata.get(0)
								.getCount()), pagenum = Integer
								.parseInt(jfShopdata.get(0).getNumber());
						pages = (count / pagenum)
								+ ((count % pagenum > 0) ? 1 : 0);
						// With at most one page the footer is marked finished and load-more is
						// turned off.
						if (pages <= 1) {
							pullDownView1.notifyDidLoadMore(true);
							pullDownView1.enableLoadMore(false);
						}

					}
				} else {
					// A failed first load closes the screen.
					Common.DisplayToast(ShopStartActivity.this, "获取数据失败", 1);
					finish();
				}
			}
		});

	}

	// 初始化Views
	private void init(LayoutInflater inflater) {
		titleName = (TextView) findViewById(R.id.title_name);
		back = (ImageView) findViewById(R.id.top_back);
		titleName.setText("积分商城");
		back.setOnClickListener(this);
		pullDownView1 = (PullDownView) findViewById(R.id.pulldownview);
		listView1 = pullDownView1.getListView();
		listView1.setCacheColorHint(0);
		// Inflated without a parent; it becomes the list's header view further down, so it scrolls
		// with the items.
		topimgid = inflater.inflate(R.layout.shopstart_top_viewpager, null);
		jifen_layout = (LinearLayout) topimgid.findViewById(R.id.jifen_layout);
		jilu_layout = (LinearLayout) topimgid.findViewById(R.id.jilu_layout);
		guize_layout = (LinearLayout) topimgid.findViewById(R.id.guize_layout);
		shopstart_img = (ImageView) topimgid.findViewById(R.id.shopstart_img);
		// The banner spans the screen width at a 3:1 ratio, e.g. width 1080 gives height 360.
		ViewGroup.LayoutParams ps = shopstart_img.getLayoutParams();
		ps.width = Const.screenWidth;
		ps.height = Const.screenWidth / 3;
		shopstart_img.setLayoutParams(ps);
		jifen = (TextView) topimgid.findViewById(R.id.jifen);
		jifen_layout.setOnClickListener(this);
		jilu_layout.setOnClickListener(this);
		guize_layout.setOnClickListener(this);
		listView1.addHeaderView(topimgid);
		listView1.isAddHead = true;
		listView1.setDividerHeight(1);
		listView1.setCacheColorHint(0);
		listView1.setBackgroundColor(getResources().getColor(
				R.color.jifen_start_bg));
		pullDownView1.notifyDidDataLoad(true);
		pullDownView1.enableAutoFetchMore(true, 0);
		pullDownView1.enablePullDown(true);

	}

	private void mRefresh() {

		// When offline no request is made; only the refresh indicator is ended.
		if (Common.isNetworkConnected(ShopStartActivity.this)) {
			initArrays(new Handler() {
				public void handleMessage(Message msg) {
					if (!"emp".equals(msg.obj.toString())) {

						// Refresh reloads page 1, so the page counter starts over.
						refs = 1;
						jfShopdata = new ArrayList<JFShopstartData>();
						jfShopdata = (ArrayList<JFShopstartData>) msg.obj;

						if (jfShopdata != null
								&& jfShopdata.get(0).getStatus().equals("1")) {
							// 如果广告图片存在，则更新
							if (!jfShopdata.get(0).getImg().equals("")) {
								imageLoader.displayImage(jfShopdata.get(0)
										.getImg(), shopstart_img, options1);

							}
							jifen.setText(jfShopdata.get(0).getJifen());
							jfgz = jfShopdata.get(0).getRule();
							Totaljifen = jfShopdata.get(0).getJifen();
							adapter = new ShopStartAdapter(
									ShopStartActivity.this, jfShopdata,
									R.layout.shopstart_child_gridview);
							listView1.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} else {
						Common.DisplayToast(ShopStartActivity.this, "通信失败,请检查网络!",
								1);

					}
					// 通知listview 刷新数据完毕；
					pullDownView1.notifyDidRefresh(true);
					// After a refresh, the footer shows "no more" only when the known page total
					// does not exceed the current page.
					if (pages <= refs) {
						pullDownView1.notifyDidLoadMore(true);
					} else
						pullDownView1.notifyDidLoadMore(false);

				}
			});

		} else {
			pullDownView1.notifyDidRefresh(pages <= refs);
		}
	}

	// 加载
	private void mLoadMore() {
		// 获取积分首页商品
		getNewString(new Handler() {
			public void handleMessage(Message msg) {
				closeProgressDialog();
				if (!"emp".equals(msg.obj.toString())) {
					// Appends into jfShopdata, the list passed to the adapter, then notifies the
					// adapter instead of replacing it.
					ArrayList<JFShopstartData> moreLists = (ArrayList<JFShopstartData>) msg.obj;

					int size = moreLists.size();
					for (int i = 0; i < size; i++) {
						jfShopdata.add(moreLists.get(i));
					}
					adapter.notifyDataSetChanged();
				} else {
					Common.DisplayToast(ShopStartActivity.this, "通信失败,请检查网络!",
							1);
				}
				// 通知listview 加载完毕；
				if (pages <= refs) {
					// getNewString has already advanced refs, so after the last page pages equals
					// refs and load-more is switched off.
					pullDownView1.notifyDidLoadMore(true);
					pullDownView1.enableLoadMore(false);
				} else
					pullDownView1.notifyDidLoadMore(false);

			}
		});

	}

	/**
	 * 下一页
	 */
	private void getNewString(final Handler handler) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Waits two seconds before fetching the next page.
					Thread.sleep(2000);

					// Recomputes the page total from the first record with the same rounding-up
					// rule as the first load.
					int threadcount = Integer.parseInt(jfShopdata.get(0)
							.getCount());
					int pagenum = Integer.parseInt(jfShopdata.get(0)
							.getNumber());
					int fy = threadcount / pagenum
							+ (threadcount % pagenum > 0 ? 1 : 0);
					pages = fy;
					// refs is advanced before the fetch: with pages 3 and refs 1 it becomes 2 and
					// page 2 is requested; if that returns null it drops back to 1, so the next
					// attempt asks for the same page.
					refs = refs + 1;
					// 根据获取的数据，得出pages 刷新，前判断页数！
					if (pages >= refs) {
						addShopdata = new ArrayList<JFShopstartData>();
						addShopdata = JFJsonProcessHelper
								.jsonProcess_getjifenindex("get_jifen_index",
										uid, refs + "");
						if (addShopdata != null) {
							handler.obtainMessage(0, addShopdata).sendToTarget();
						} else {
							refs = refs - 1;
							handler.obtainMessage(0, "emp").sendToTarget();
						}
					} else {
						// Past the last page nothing is fetched and "emp" is posted, leaving refs
						// one above pages.
						handler.obtainMessage(0, "emp").sendToTarget();
					}
				} catch (Exception e) {
					// Reported as "emp" so the handler ends the load-more; then the thread's
					// interrupt flag is cleared.
					handler.obtainMessage(0, "emp").sendToTarget();
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}

	private View topimgid;

	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.top_back:
			finish();

			break;

		case R.id.jifen_layout:
			intent = new Intent(ShopStartActivity.this, JifenActivity.class);// 我的积分
			startActivity(intent);
			// Resetting the flag keeps onResume from reloading when the user returns from the
			// linked screen, unless other code sets it back to 1.
			Const.MJFFLAGS = 0;
			break;

		case R.id.jilu_layout:
			intent = new Intent(ShopStartActivity.this,
					ChangeRecordActivity.class);// 积分记录
			startActivity(intent);
			Const.MJFFLAGS = 0;
			break;

		case R.id.guize_layout:
			intent = new Intent(ShopStartActivity.this, IntegralRule.class);// 积分规则
			Bundle bundle = new Bundle();
			bundle.putString("wapUrl", jfgz);
			bundle.putString("wapTitle", "积分规则");
			intent.putExtras(bundle);
			startActivity(intent);
			Const.MJFFLAGS = 0;
			break;

		default:
			break;
		}

	}

	/**
	 * 获取初始化数据
	 */
	private void initArrays(final Handler handler) {

		new Thread(new Runnable() {
			public void run() {
				try {
					ArrayList<JFShopstartData> jifendata = new ArrayList<JFShopstartData>();
					// Re-read on the worker thread, so a uid stored after login is picked up by
					// the next load.
					sp = getSharedPreferences("loginInfo",
							Context.MODE_PRIVATE);
					uid = sp.getString("uid", "");// 获取uid

					// Without a uid the login screen is opened and no message is posted, so the
					// handler does not run and the list stays empty.
					if (uid == null || uid.equals("")) {
						closeProgressDialog();
						Intent intent = new Intent(ShopStartActivity.this,
								LoginActivity_.class);
						ShopStartActivity.this.startActivity(intent);

					} else {
						// Page 1 is always requested here, whether for the first load or a
						// refresh.
						refs = 1;
						jifendata = JFJsonProcessHelper
								.jsonProcess_getjifenindex("get_jifen_index",
										uid, refs + "");
						if (jifendata != null) {
							handler.obtainMessage(0, jifendata).sendToTarget();
						} else {
							handler.obtainMessage(0, "emp").sendToTarget();
						}
					}

				} catch (Exception e) {
					// An exception here posts no message, so the waiting handler is not called.
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set to 1 elsewhere to request a fresh load when this screen comes back to the front.
		if (Const.MJFFLAGS == 1) {
			mInitArraysData();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
