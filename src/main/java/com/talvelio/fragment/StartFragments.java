/*
 * Builds and drives a home screen showing one region's banners, menu grid, notice, promotion tiles
 * and shop list, choosing what to show from the zone saved in the "loginInfo" preferences.
 * onCreateView binds the views through init01, init02 and searchInit, where Moreinit either starts
 * an AMap location, shows the no-zone panel or starts a load; it then creates mHandler, which all
 * background work reports to. StartAsyncTask runs the network calls off the main thread and turns
 * each outcome into a message code on mHandler: 4 and 8 for home data, 18 and 19 for the address
 * lookup that follows a location fix. A successful lookup is saved by saveAddrtomain and reloads
 * the page through refushZone, the same path that pull-to-refresh and onResume use. A Timer posts
 * code 11 each second to update the sale countdown, and scroll events fade the top bar in over the
 * banner's height.
 */
package com.talvelio.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.talvelio.android.R;
import com.talvelio.android.adapter.Bee_Page2Adapter;
import com.talvelio.android.adapter.Bee_PageAdapter;
import com.talvelio.android.adapter.StartInfoAdapter;
import com.talvelio.android.adapter.StartMenuAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PhpJsonBean;
import com.talvelio.android.data.StartFragmentData;
import com.talvelio.android.data.Timebean;
import com.talvelio.android.start.SelDistrictAmap;
import com.talvelio.android.start.StartSearchActivity;
import com.talvelio.android.start.StartZhuanTiActivity;
import com.talvelio.android.start.WebManjActivity;
import com.talvelio.android.start.activity.PinTuanActivity;
import com.talvelio.android.start.activity.SpikeActivity;
import com.talvelio.android.view.CustomMarqueeTextView;
import com.talvelio.android.view.GradationScrollView;
import com.talvelio.android.view.HeadViewPager;
import com.talvelio.android.view.MyGridView;
import com.talvelio.android.view.PageIndicator;
import com.talvelio.android.view.ShowMsgDialog;
import com.talvelio.android.widget.PullRefreshLayout;
import com.talvelio.frame.JsonProcessHelper;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps every view and the last loaded data in fields, so the handler, the click listeners and the
 * scroll callback all act on the same shared state.
 */
@SuppressLint("ResourceAsColor")
public class StartFragments extends MyBaseFragment implements View.OnClickListener,
		GradationScrollView.ScrollViewListener, PullRefreshLayout.OnRefreshListener {
	private PullRefreshLayout swipelayout;
	private RelativeLayout nozone;
	private RelativeLayout Refresh_layout;
	private LinearLayout top_layout;
	private LinearLayout search_layout;
	private ImageView top_img;
	private ImageView address_images;
	private TextView title_right_text;
	private TextView address_text;
	private EditText mSearchView;// 搜索
	private ImageView ivDeleteText;
	private Button id_search_button;// 搜索按钮
	private View ivBanner;
	private ViewPager bannerViewPager1;
	private HeadViewPager bannerViewPager2;
	private ArrayList<View> bannerListView2;
	ImageView viewTwo;
	ImageView viewOne;
	private ScrollView title_sc;
	private MyGridView gridview;
	private CustomMarqueeTextView gonggao;
	private FrameLayout banner_layout;
	private FrameLayout zhuti_layout;
	private LinearLayout ms_layout;
	private LinearLayout manjian_layout;
	private LinearLayout manjian_layout1;
	private LinearLayout ptuan_layout;
	private LinearLayout ptuan_layout1;
	private LinearLayout ms_pt_layout;
	private LinearLayout pt_layout;
	private LinearLayout spike_layout;
	private LinearLayout spike_layout1;
	private LinearLayout list_layout;
	private GradationScrollView scrollView;
	// 计时器
	private TextView start_time_tv;
	private TextView tv_h, tv_f, tv_m;
	private ImageView miao_img, miao_ms_img;
	private TextView pt_number, pt_pricce, pt_pirce1;
	private TextView mj_title;
	private TextView mj_sub_title;
	private ImageView mj_img;
	private LinearLayout mj_layout;
	private ImageView ptuan_img;
	private MyGridView listView1;
	private ArrayList<View> bannerListView1;
	private PageIndicator mIndicator1;
	private PageIndicator mIndicator2;
	private Bee_PageAdapter bannerPageAdapter1;
	private Bee_Page2Adapter bannerPageAdapter2;
	public static LayoutInflater inflater = null;
	/**
	 * Latest home data from a code-4 or code-8 message; the banner, topic and full-reduction click
	 * handlers read it later, not a copy.
	 */
	private StartFragmentData mStartData;// 首页数据
	/**
	 * Created on the main thread in onCreateView, so every message, including the Timer's, is
	 * handled on that thread where views may be touched.
	 */
	public Handler mHandler;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Static, so all instances share the options last built; LoaderOptions rebuilds both on each
	 * onCreateView.
	 */
	public static DisplayImageOptions options; // 图片缓存
	public static DisplayImageOptions options1;
	private ProgressDialog baseProgressDialog = null;
	protected static float DIS = 0.0f;
	/**
	 * Factor used by animateScroll: the search bar's side padding grows by half the scroll offset.
	 */
	protected static float F = 0.5f;
	/**
	 * Banner height in pixels, set only after a layout pass in initListeners; while it is 0, any
	 * positive scroll falls into the fully opaque branch of onScrollChanged.
	 */
	private int height;
	private int range;
	/**
	 * Only one Timer is kept: each new flash-sale load cancels the previous one before scheduling,
	 * so the countdown never ticks twice a second.
	 */
	private Timer timer;
	/**
	 * Flash-sale end (time) and start (time1), each held as a yyyyMMddHHmmss string in its time
	 * field for time2milliseconds.
	 */
	Timebean time;
	Timebean time1;
	private MyTimerTask timertask;
	StartInfoAdapter adapter;
	private View view;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * POI name from the last location fix; saveAddrtomain writes this field to preferences, while
	 * Moreinit and onResume use a local of the same name instead.
	 */
	private String seladdr;
	SharedPreferences sp;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));// 调用加载imageloader的配置方法
		view = inflater.inflate(R.layout.start_fragment, container, false);
		LayoutInflater.from(getActivity());
		LoaderOptions();
		// init01 ends in Moreinit, which may start StartAsyncTask before mHandler is assigned
		// below; this works because onPostExecute is posted to the main thread and cannot run
		// until this method has returned.
		init01(view);// 公用初始化
		init02(view);// 界面广告图
		searchInit(view);// 界面搜索框
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Code 4: home data arrived. The content only shows when the status is "1";
				// otherwise the server's fail text is toasted.
				case 4:
					closeProgressDialog();
					swipelayout.setRefreshing(false);
					Refresh_layout.setVisibility(View.VISIBLE);
					mStartData = new StartFragmentData();
					mStartData = (StartFragmentData) msg.obj;
					if (mStartData != null && mStartData.getStatus() != null && !mStartData.equals("")
							&& mStartData.getStatus().equals("1")) {
						nozone.setVisibility(View.GONE);
						swipelayout.setVisibility(View.VISIBLE);
						// Each section has its own try, so one missing or malformed part is logged
						// while the other sections still fill in.
						try {
							if (mStartData.getmBannerList() != null && mStartData.getmBannerList().size() > 0) {
								Image1Init(view);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (mStartData.getmStartbuttonList() != null && mStartData.getmStartbuttonList().size() > 0) {
								StartMenuAdapter startadapter = new StartMenuAdapter(getActivity(), mStartData.getmStartbuttonList(), R.layout.start_menu_listitem,
										imageLoader, options1);
								gridview.setAdapter(startadapter);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The notice strip shows only when a notice exists and its status is
							// "1"; every other case hides it.
							if (mStartData.getmNoticedata() != null) {
								if (mStartData.getmNoticedata().getStatus().equals("1")) {
									title_sc.setVisibility(View.VISIBLE);
									gonggao.setText(mStartData.getmNoticedata().getContent());
								} else {
									title_sc.setVisibility(View.GONE);
								}
							} else {
								title_sc.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The row holding the three promotion tiles appears if at least one of
						// flash sale, group buy or full-reduction has status "1"; each tile then
						// swaps between its content layout and its placeholder, the layout whose
						// name ends in 1.
						if ((mStartData.getmSpike() != null && mStartData.getmSpike().getmStatus().equals("1"))
								|| (mStartData.getmPtuan() != null && mStartData.getmPtuan().getmStatus().equals("1"))
								|| (mStartData.getmTtmjdata() != null && mStartData.getmTtmjdata().getStatus().equals("1"))) {
							ms_pt_layout.setVisibility(View.VISIBLE);
							try {
								if (mStartData.getmSpike() != null && mStartData.getmSpike().getmStatus().equals("1")) {
									spike_layout.setVisibility(View.VISIBLE);
									spike_layout1.setVisibility(View.GONE);
									imageLoader.displayImage(mStartData.getmSpike().getDefault_image().toString(), miao_img, options1,
											new SimpleImageLoadingListener());
									// Removing '-', ' ' and ':' turns a "yyyy-MM-dd HH:mm:ss"
									// string into the "yyyyMMddHHmmss" form that
									// time2milliseconds parses. Any other input format makes the
									// tick throw ParseException.
									String date2 = mStartData.getmSpike().getEnddate().replaceAll("-", "").replaceAll(" ", "");
									time = new Timebean(date2.replaceAll(":", ""));
									String mdate = mStartData.getmSpike().getStartdate();
									String mdate1 = mdate.replaceAll("-", "");
									String mdate2 = mdate1.replaceAll(" ", "");
									time1 = new Timebean(mdate2.replaceAll(":", ""));
									// Cancelling the old Timer before making a new one keeps a
									// reload from leaving two tasks posting code 11.
									if (timer != null) {
										timer.cancel();
									}
									timer = new Timer();
									if (timer != null) {
										if (timertask != null) {
											timertask.cancel();
										}
										timertask = new MyTimerTask();
										// First tick after one second, then one per second;
										// MyTimerTask only posts a message because it runs on the
										// Timer's own thread.
										timer.schedule(timertask, 1000, 1000);
									}
								} else {
									spike_layout.setVisibility(View.GONE);
									spike_layout1.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (mStartData.getmTtmjdata() != null && mStartData.getmTtmjdata().getStatus().equals("1")) {
									manjian_layout.setVisibility(View.VISIBLE);
									manjian_layout1.setVisibility(View.GONE);
									mj_title.setText(mStartData.getmTtmjdata().getTitle());
									mj_sub_title.setText(mStartData.getmTtmjdata().getSub_title());
									imageLoader.displayImage(mStartData.getmTtmjdata().getThumb(), mj_img, options1, null);
								} else {
									manjian_layout.setVisibility(View.GONE);
									manjian_layout1.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (mStartData.getmPtuan() != null && mStartData.getmPtuan().getmStatus().equals("1")) {
									ptuan_layout.setVisibility(View.VISIBLE);
									ptuan_layout1.setVisibility(View.GONE);
									// Remembers the group-buy item id in spike_fid whenever the
									// group-buy tile is shown.
									spike_fid = mStartData.getmPtuan().getFid();
									pt_number.setText(mStartData.getmPtuan().getPingnum());
									// pt_pirce1 has the strike-through flag from mMsinit, so the
									// market price shows crossed out beside the group price.
									pt_pricce.setText("￥" + mStartData.getmPtuan().getPrice());
									pt_pirce1.setText("￥" + mStartData.getmPtuan().getMarket_price());
									imageLoader.displayImage(mStartData.getmPtuan().getDefault_image(), ptuan_img, options1, null);
								} else {
									ptuan_layout.setVisibility(View.GONE);
									ptuan_layout1.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ms_pt_layout.setVisibility(View.GONE);
						}
						try {
							// The topic pager is rebuilt from scratch on every successful load,
							// and hidden when the list is missing or empty.
							if (mStartData.getmZtList() != null && mStartData.getmZtList().size() > 0) {
								zhuti_layout.setVisibility(View.VISIBLE);
								Image2Init(view);
							} else {
								zhuti_layout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The spinner is closed again here; closeProgressDialog nulls its
							// field, so repeat calls do nothing.
							if (mStartData.getmShopList() != null && mStartData.getmShopList().size() > 0) {
								adapter = new StartInfoAdapter(getActivity(), mStartData.getmShopList(), R.layout.start_shoplist, imageLoader, options1);
								listView1.setAdapter(adapter);
								closeProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Registers the scroll fade only once content is laid out; it returns
						// early if no banner was ever built.
						initListeners();
					} else {
						Toast.makeText(getActivity(), mStartData.getFail(), 100).show();
					}
					break;
				// Code 8: the fetch gave no data; the spinner and refresh state end, and a fresh
				// StartFragmentData replaces the old one.
				case 8:
					closeProgressDialog();
					Toast.makeText(getActivity(), "数据获取失败", 100).show();
					swipelayout.setRefreshing(false);
					Refresh_layout.setVisibility(View.VISIBLE);
					mStartData = new StartFragmentData();
					break;
				// Code 11: one countdown tick. Before the start time it counts down to the start,
				// after it to the end; for example 3,723,000 ms left becomes 3723 s and shows 01,
				// 02 and 03 in the three fields.
				case 11:
					// curDate only wraps the current time, so cur equals
					// System.currentTimeMillis().
					Date curDate = new Date(System.currentTimeMillis());
					long cur = curDate.getTime();
					try {
						long t = time2milliseconds(time.time);
						long t1 = time2milliseconds(time1.time);
						if (t1 - cur > 0) {
							ts = time2time(t1 - cur);
							String separator = ":";
							String[] indnex = ts.split(separator);
							start_time_tv.setText("距开始");
							tv_h.setText(indnex[0]);
							tv_f.setText(indnex[1]);
							tv_m.setText(indnex[2]);
						} else {
							ts = time2time(t - cur);
							String separator = ":";
							String[] indnex = ts.split(separator);
							start_time_tv.setText("距结束");
							tv_h.setText(indnex[0]);
							tv_f.setText(indnex[1]);
							tv_m.setText(indnex[2]);
							// Stops ticking once the end countdown reaches zero; time2time returns
							// "00:00:00" for any non-positive gap, so a sale already over stops on
							// its first tick.
							if (ts.equals("00:00:00")) {
								timer.cancel();
							}
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;
				// Code 18: the address lookup succeeded; saving the server's zone, area and
				// coordinates triggers a reload through refushZone.
				case 18:

					closeProgressDialog();
					PhpJsonBean phpjsons = (PhpJsonBean) msg.obj;
					if (phpjsons != null && phpjsons.getStatus().equals("1")) {
						saveAddrtomain(phpjsons.getZone_id(), phpjsons.getArea_id(), phpjsons.getLat(), phpjsons.getLng());
					}
					break;
				// Code 19: the lookup failed. The server message is shown unless the status is
				// "1", then empty values are saved; refushZone("") shows the no-zone panel, and
				// the empty lat makes the next Moreinit start locating again.
				case 19:
					closeProgressDialog();
					PhpJsonBean phpjson = (PhpJsonBean) msg.obj;
					if (phpjson != null) {
						if (!phpjson.getStatus().equals("1")) {
							Common.DisplayToast(getActivity(), phpjson.getMessage(), 1);
						}
					}
					saveAddrtomain("", "", "", "");
					break;
				default:
					break;
				}
			}
		};
		return view;
	}

	/**
	 * options uses the banner drawable for loading, empty and failed images, options1 the icon
	 * background; both cache in memory and on disk and decode as RGB_565, two bytes per pixel.
	 */
	private void LoaderOptions() {// 静态手动设置加载广告图
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner).showImageForEmptyUri(R.drawable.banner).showImageOnFail(R.drawable.banner)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		options1 = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_bg).showImageForEmptyUri(R.drawable.icon_bg)
				.showImageOnFail(R.drawable.icon_bg).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@SuppressLint("ResourceAsColor")
	private void init01(View view) {
		Refresh_layout = (RelativeLayout) view.findViewById(R.id.Refresh_layout);
		swipelayout = (PullRefreshLayout) view.findViewById(R.id.swipe_container);
		swipelayout.setRefreshStyle(3);// 设置刷新的样式
		listView1 = (MyGridView) view.findViewById(R.id.start_listview);
		list_layout = (LinearLayout) view.findViewById(R.id.list_layout);
		nozone = (RelativeLayout) view.findViewById(R.id.nozone);
		scrollView = (GradationScrollView) view.findViewById(R.id.scrollview);

		top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
		search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
		top_img = (ImageView) view.findViewById(R.id.top_img);
		title_right_text = (TextView) view.findViewById(R.id.title_right_text);
		address_text = (TextView) view.findViewById(R.id.address_text);
		address_images = (ImageView) view.findViewById(R.id.address_images);
		address_images.setOnClickListener(this);
		top_img.setVisibility(View.GONE);
		top_layout.setVisibility(View.GONE);
		swipelayout.setOnRefreshListener(this);
		// Hides the refresh hint while the finger moves and shows it again on release if the
		// layout's TopPointY is under 200; returning false leaves the gesture to the refresh
		// layout itself.
		swipelayout.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				final int action = MotionEventCompat.getActionMasked(ev);
				switch (action) {
				case MotionEvent.ACTION_MOVE: {
					Refresh_layout.setVisibility(View.GONE);
					break;
				}
				case MotionEvent.ACTION_UP:
					if (swipelayout.TopPointY < 200) {
						Refresh_layout.setVisibility(View.VISIBLE);
					}
					break;
				}
				return false;
			}
		});
		Moreinit();
	}

	private void Moreinit() {
		// Restores the saved zone and area into the shared Const fields. There are then three
		// states. With no saved latitude, location starts. With a latitude but no zone, the
		// no-zone panel is shown. Otherwise the home data loads, unless Const.INTOSTART is 2, for
		// which onResume reloads it.
		sp = getActivity().getSharedPreferences("loginInfo",0); 
		Const.ZONEID =sp.getString("zoneid", "");
		Const.ZONENAME =sp.getString("zonename", "");
		Const.AREAID =sp.getString("areaid", "");
		Const.AREANAME = sp.getString("areaname", "");
		String seladdr = sp.getString("seladdr", "");
		title_right_text.setText(seladdr);
		title_right_text.setOnClickListener(this);
		address_text.setText(seladdr);
		address_text.setOnClickListener(this);
		//为用户添加别名
		String uid = sp.getString("uid", "");
		if(uid!=null&&!uid.equals("")){
			boolean isjpushid = sp.getBoolean("jpushid", false);
			if(isjpushid == false){
				JPushInterface.resumePush(getActivity().getApplicationContext());
				setAlias(uid);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("jpushid", true);
				editor.commit();
			}
		}
		
		// No saved latitude: locating starts and the orange top bar with the white address text
		// stays up; mLocationListener takes over when a fix arrives.
		if (sp.getString("lat", "").equals("")) {
			initLocation();
			top_layout.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);
			top_img.setVisibility(View.VISIBLE);
			top_layout.setBackgroundColor(Color.argb(255, 255, 178, 0));
			title_right_text.setTextColor(Color.argb(255, 255, 255, 255));
			title_right_text.setVisibility(View.VISIBLE);
		} else if (Const.ZONEID.equals("")) {
			nozone.setVisibility(View.VISIBLE);
			swipelayout.setVisibility(View.GONE);
			top_layout.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);
			top_img.setVisibility(View.VISIBLE);
			top_layout.setBackgroundColor(Color.argb(255, 255, 178, 0));
			title_right_text.setTextColor(Color.argb(255, 255, 255, 255));
			title_right_text.setVisibility(View.VISIBLE);
		} else {
			nozone.setVisibility(View.GONE);
			swipelayout.setVisibility(View.VISIBLE);
			top_layout.setVisibility(View.GONE);
			top_img.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			title_right_text.setVisibility(View.GONE);
			// Top bar starts transparent in the content state; onScrollChanged raises its alpha as
			// the banner scrolls away.
			top_layout.setBackgroundColor(Color.argb(0, 255, 178, 0));
			if (Const.INTOSTART != 2) {
				showProgressDialog("正在加载中...");
				initStartView();
			}
		}
	}

	/**
	 * Only fetches when a network is present; otherwise it ends the spinner and refresh state
	 * itself, since no handler message will follow.
	 */
	private void initStartView() {
		if (Common.isNetworkConnected(getActivity())) {
			new StartAsyncTask().execute("start_data");
		} else {
			closeProgressDialog();
			swipelayout.setRefreshing(false);
			Refresh_layout.setVisibility(View.VISIBLE);
			Common.DisplayToast(getActivity(), "通信失败,请检查网络!", 1);
		}
	}

	/**
	 * Tile click listeners go on ms_layout, mj_layout (whose id is manjian_layout) and pt_layout;
	 * onClick matches them by those ids.
	 */
	private void init02(View view) {// 二次广告图及其分类
		gridview = (MyGridView) view.findViewById(R.id.gridview);
		title_sc = (ScrollView) view.findViewById(R.id.title_sc);
		gonggao = (CustomMarqueeTextView) view.findViewById(R.id.gonggao);
		gonggao.setFocusable(true);
		gonggao.requestFocus();
		banner_layout = (FrameLayout) view.findViewById(R.id.banner_layout);
		zhuti_layout = (FrameLayout) view.findViewById(R.id.zhuti_layout);
		ms_layout = (LinearLayout) view.findViewById(R.id.ms_layout);
		mj_layout = (LinearLayout) view.findViewById(R.id.manjian_layout);
		pt_layout = (LinearLayout) view.findViewById(R.id.pt_layout);
		spike_layout = (LinearLayout) view.findViewById(R.id.spike_layout);
		spike_layout1 = (LinearLayout) view.findViewById(R.id.spike_layout1);
		manjian_layout = (LinearLayout) view.findViewById(R.id.mj_layout);
		manjian_layout1 = (LinearLayout) view.findViewById(R.id.mj_layout1);
		ptuan_layout = (LinearLayout) view.findViewById(R.id.ptuan_layout);
		ptuan_layout1 = (LinearLayout) view.findViewById(R.id.ptuan_layout1);
		ms_pt_layout = (LinearLayout) view.findViewById(R.id.ms_pt_layout);
		ms_layout.setOnClickListener(this);
		mj_layout.setOnClickListener(this);
		pt_layout.setOnClickListener(this);
		mMsinit(view);
	}

	private void mMsinit(View view) {
		start_time_tv = (TextView) view.findViewById(R.id.start_time_tv);
		tv_h = (TextView) view.findViewById(R.id.tv_h);
		tv_f = (TextView) view.findViewById(R.id.tv_f);
		tv_m = (TextView) view.findViewById(R.id.tv_m);
		miao_img = (ImageView) view.findViewById(R.id.ms_img);

		pt_number = (TextView) view.findViewById(R.id.tuan_number);
		pt_pricce = (TextView) view.findViewById(R.id.tuan_price);
		pt_pirce1 = (TextView) view.findViewById(R.id.tuan_price1);
		ptuan_img = (ImageView) view.findViewById(R.id.tuan_img);
		// ORs the strike-through flag into the existing paint flags, so the other flags are kept.
		pt_pirce1.getPaint().setFlags(pt_pirce1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		mj_title = (TextView) view.findViewById(R.id.mj_title);
		mj_sub_title = (TextView) view.findViewById(R.id.mj_sub_title);
		mj_img = (ImageView) view.findViewById(R.id.mj_img);
	}

	@SuppressLint("ResourceAsColor")
	private void searchInit(View view) {
		mSearchView = (EditText) view.findViewById(R.id.id_search_edit);
		mSearchView.setHint(Html.fromHtml("<span style='color:#ffffff'>请输入搜索内容<span>"));

		ivDeleteText = (ImageView) view.findViewById(R.id.ivDeleteText);
		id_search_button = (Button) view.findViewById(R.id.id_search_button);
		id_search_button.setOnClickListener(this);

		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchView.setText("");
			}
		});
		mSearchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Delete and search buttons show only while the box has text, so clearing it after
				// a search also hides them.
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
					id_search_button.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
					id_search_button.setVisibility(View.VISIBLE);
				}
			}
		});

		// 搜索框点击事件，调 用系统输入法的搜索功能
		mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; returning false leaves every other
				// action to its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager manager = ((InputMethodManager) mSearchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					SearchResult();
					return true;
				}
				return false;
			}
		});
	}

	private void Image1Init(View view) {
		bannerViewPager1 = (ViewPager) view.findViewById(R.id.banner_viewpager1);
		ViewGroup.LayoutParams params1 = bannerViewPager1.getLayoutParams();
		params1.width = Const.screenWidth;
		// Height keeps a 750:350 ratio to the screen width in integer math; a 1080-pixel width
		// gives 1080*350/750 = 504.
		params1.height = Const.screenWidth * 350 / 750;
		bannerViewPager1.setLayoutParams(params1);
		// ivBanner being set marks that a banner exists; initListeners reads its height for the
		// scroll fade.
		ivBanner = bannerViewPager1;
		ivBanner.setFocusable(true);
		ivBanner.setFocusableInTouchMode(true);
		ivBanner.requestFocus();
		bannerListView1 = new ArrayList<View>();
		addBannerView();
		bannerPageAdapter1 = new Bee_PageAdapter(bannerListView1);
		bannerViewPager1.setAdapter(bannerPageAdapter1);
		bannerViewPager1.setCurrentItem(0);
		bannerViewPager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int mPreviousState = 0;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mPreviousState = state;

			}
		});
		mIndicator1 = (PageIndicator) view.findViewById(R.id.indicator);
		mIndicator1.setViewPager(bannerViewPager1);
	}

	/**
	 * Rebuilds one ImageView per banner, tagging each with its zt_url; a click opens
	 * WebManjActivity with that URL and the title at the captured index. An empty or missing list
	 * leaves the pager with no pages.
	 */
	public void addBannerView() {
		bannerListView1.clear();
		if (mStartData.getmBannerList() != null && mStartData.getmBannerList().size() > 0) {
			int count = mStartData.getmBannerList().size();
			for (int i = 0; i < count; i++) {
				// The index is copied to a final local so each click handler keeps its own
				// position.
				final int index = i;
				try {
					// 实例化一个ImageView
					viewOne = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.b0_index_banner_cell, null);
					viewOne.setScaleType(ImageView.ScaleType.FIT_XY);// 设置ImageView的拉伸样式
					// 设置图片的Url地址
					imageLoader.displayImage(mStartData.getmBannerList().get(i).getUrl(), viewOne);
					viewOne.setTag(mStartData.getmBannerList().get(i).getZt_url());
					bannerListView1.add(viewOne);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 如果imageView被点击了，就跳转
				viewOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String playerJSONString = (String) v.getTag();
						Intent intent = new Intent(getActivity(), WebManjActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("wapUrl", playerJSONString);
						bundle.putString("wapTitle", mStartData.getmBannerList().get(index).getTitle());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}
	}

	private void Image2Init(View view) {
		bannerViewPager2 = (HeadViewPager) view.findViewById(R.id.banner_viewpager2);
		ViewGroup.LayoutParams params1 = bannerViewPager2.getLayoutParams();
		params1.width = getDisplayMetricsWidth();
		// Height scales the short screen side by 200/484, then subtracts 150; for 1080 pixels,
		// 1080/484*200 = 446.28, minus 150 gives 296 after truncation.
		params1.height = (int) (params1.width * 1.0 / 484.0 * 200 - 150);
		bannerViewPager2.setLayoutParams(params1);
		bannerListView2 = new ArrayList<View>();
		add2BannerView();
		bannerPageAdapter2 = new Bee_Page2Adapter(bannerListView2);
		bannerViewPager2.setAdapter(bannerPageAdapter2);
		bannerViewPager2.setCurrentItem(0);
		bannerViewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int mPreviousState = 0;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				mPreviousState = state;

			}
		});
		mIndicator2 = (PageIndicator) view.findViewById(R.id.indicator2);
		mIndicator2.setViewPager(bannerViewPager2);
	}

	/**
	 * Works like addBannerView for topics: the tag holds the big image, and a click passes the
	 * title, that image, the current zone and the topic item id to StartZhuanTiActivity.
	 */
	public void add2BannerView() {
		bannerListView2.clear();
		for (int i = 0; i < mStartData.getmZtList().size(); i++) {
			final int index = i;
			try {
				viewTwo = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.b0_index_banner_cell, null);
				viewTwo.setScaleType(ImageView.ScaleType.FIT_XY);// 设置ImageView的拉伸样式
				imageLoader.displayImage(mStartData.getmZtList().get(i).getImage(), viewTwo);
				viewTwo.setTag(mStartData.getmZtList().get(i).getBigimage());
				bannerListView2.add(viewTwo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 如果imageView被点击了，就跳转
			viewTwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String playerJSONString = (String) v.getTag();
					Intent intent = new Intent(getActivity(), StartZhuanTiActivity.class);
					intent.putExtra("titlename", mStartData.getmZtList().get(index).getTitle());
					intent.putExtra("titleimg", playerJSONString);
					intent.putExtra("zoneid", Const.ZONEID);
					intent.putExtra("ztid", mStartData.getmZtList().get(index).getItemid());
					getActivity().startActivity(intent);
				}
			});
		}
	}

	/**
	 * Persists the looked-up zone, area and coordinates with the seladdr field, mirrors zone and
	 * area into Const, then reloads or shows the no-zone panel through refushZone. Zone and area
	 * names are not written here, so Const keeps the names already in preferences.
	 */
	private void saveAddrtomain(String zoneid, String areaid, String lat, String lng) {
		sp = getActivity().getSharedPreferences("loginInfo",0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("zoneid", zoneid);
		editor.putString("areaid", areaid);
		editor.putString("seladdr", seladdr);
		editor.putString("lat", lat);
		editor.putString("lng", lng);
		editor.commit();
		Const.ZONEID = zoneid;
		Const.ZONENAME = sp.getString("zonename", "");
		Const.AREAID = areaid;
		Const.AREANAME = sp.getString("areaname", "");
		refushZone(zoneid);
		title_right_text.setText(seladdr);
		address_text.setText(seladdr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_search_button:
			SearchResult();
			break;
		case R.id.title_right_text:
		case R.id.address_images:
		case R.id.address_text:
			// Sets Const.SPIKETIME to 1 before the district picker opens only when the promotion
			// row and the list are visible and a zone is saved.
			if (ms_pt_layout.getVisibility() == View.VISIBLE) {
				sp = getActivity().getSharedPreferences("loginInfo",0);
				String zoneeid = sp.getString("zoneid", "");
				if (zoneeid != null && !zoneeid.equals("")) {
					if (list_layout.getVisibility() == View.VISIBLE) {
						Const.SPIKETIME = 1;
					}
				}
			}
			Intent intent = new Intent(getActivity(), SelDistrictAmap.class);
			startActivity(intent);
			break;
		case R.id.ms_layout:
			// SPIKETOSALE is set to 0 for the flash-sale and full-reduction tiles and to 2 for
			// group buy, before the matching screen opens.
			Const.SPIKETOSALE = 0;
			intent = new Intent(getActivity(), SpikeActivity.class);
			startActivity(intent);
			break;
		// This id belongs to the view held in mj_layout; the manjian_layout field is the content
		// layout whose id is mj_layout.
		case R.id.manjian_layout:
			Const.SPIKETOSALE = 0;
			try {
				// Opens the web page only for an active entry with a non-empty href; otherwise a
				// toast shows a blank-address notice or the server's fail text. An exception here,
				// such as no data yet, is only logged.
				if (mStartData.getmTtmjdata() != null && mStartData.getmTtmjdata().getStatus().equals("1")) {
					if (mStartData.getmTtmjdata().getHref() != null && !mStartData.getmTtmjdata().getHref().equals("")) {
						intent = new Intent(getActivity(), WebManjActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("wapUrl", mStartData.getmTtmjdata().getHref());
						bundle.putString("wapTitle", mStartData.getmTtmjdata().getTitle());
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Toast.makeText(getActivity(), "地址为空", 500).show();
					}
				} else {
					Toast.makeText(getActivity(), mStartData.getmTtmjdata().getFail(), 500).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.pt_layout:
			Const.SPIKETOSALE = 2;
			intent = new Intent(getActivity(), PinTuanActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Empty keywords are ignored; after the search screen starts, the box is cleared, which also
	 * hides its buttons through the TextWatcher.
	 */
	private void SearchResult() {
		String keyword = mSearchView.getText().toString();
		if (keyword.length() > 0) {
			Intent search_intent = new Intent(getActivity(), StartSearchActivity.class);
			search_intent.putExtra("keyword", keyword);
			startActivity(search_intent);
			mSearchView.setText("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Const.INTOSTART == 2) {
			sp = getActivity().getSharedPreferences("loginInfo",0); 
			Const.ZONEID =sp.getString("zoneid", "");
			Const.ZONENAME =sp.getString("zonename", "");
			Const.AREAID =sp.getString("areaid", "");
			Const.AREANAME = sp.getString("areaname", "");
			String seladdr = sp.getString("seladdr", "");
			refushZone(Const.ZONEID);
			title_right_text.setText(seladdr);
			address_text.setText(seladdr);
			Const.INTOSTART = 0;
		}
	}

	/**
	 * Non-empty zone: shows the content, resets the search bar's padding and slide and scrolls to
	 * the top so the fade starts again, then fetches. Empty zone: shows the no-zone panel with the
	 * opaque top bar.
	 */
	private void refushZone(String myzoneid) {
		if (!myzoneid.equals("")) {
			nozone.setVisibility(View.GONE);
			swipelayout.setVisibility(View.VISIBLE);
			top_layout.setVisibility(View.GONE);
			search_layout.setVisibility(View.VISIBLE);
			top_img.setVisibility(View.GONE);
			top_layout.setBackgroundColor(Color.argb(255, 255, 178, 0));
			search_layout.setPadding(10, 0, 10, 20);
			ViewHelper.setTranslationX(search_layout, 0);
			scrollView.scrollTo(0, 0);
			showProgressDialog("数据加载中...");
			initStartView();
		} else {
			nozone.setVisibility(View.VISIBLE);
			swipelayout.setVisibility(View.GONE);
			top_layout.setVisibility(View.VISIBLE);
			search_layout.setVisibility(View.GONE);
			top_img.setVisibility(View.VISIBLE);
			top_layout.setBackgroundColor(Color.argb(255, 255, 178, 0));
			title_right_text.setTextColor(Color.argb(255, 255, 255, 255));
			title_right_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 停止一个定时器
		if (timer != null) {
			timer.cancel();
		}
		if (timertask != null) {
			timertask.cancel();
			Const.SPIKETIME = 0;
		}
		if (imageLoader != null) {// 清理缓存
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
	}

	/**
	 * Creates a new cancelable spinner on each call and keeps only the latest one in
	 * baseProgressDialog.
	 */
	public void showProgressDialog(String message) {
		baseProgressDialog = new ProgressDialog(getActivity());
		baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		baseProgressDialog.setIndeterminate(false);
		baseProgressDialog.setMessage(message);
		baseProgressDialog.setCancelable(true);
		baseProgressDialog.show();
	}

	/*
	 * @Description 移除加载进度框
	 */
	public void closeProgressDialog() {
		// Nulls the field after dismissing, so the repeat calls from onPostExecute and the handler
		// do nothing.
		if (baseProgressDialog != null) {
			baseProgressDialog.dismiss();
			baseProgressDialog = null;
		}
	}

	/**
	 * Runs one request per instance, chosen by params[0]: "start_data" fetches home data for
	 * Const.ZONEID, while "seladdr" needs three more params, latitude, longitude and a fourth
	 * value passed to the lookup.
	 */
	class StartAsyncTask extends AsyncTask<String, String, String> {
		StartFragmentData StartData;
		private PhpJsonBean phpjson;

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			if (params[0].equals("start_data")) {
				StartData = new StartFragmentData();
				StartData = JsonProcessHelper.jsonProcess_getindexfull("get_index_full",  Const.ZONEID);
				if (StartData != null && !StartData.equals("null")) {
					res = "statedata";
				} else {
					res = "error";
				}
			} else if (params[0].equals("seladdr")) {
				phpjson = JsonProcessHelper.jsonProcess_select_addr("select_user_addr", params[1], params[2], params[3]);
				if (phpjson != null && phpjson.getStatus().equals("1")) {
					res = "seladdrok";
				} else {
					res = "selerror";
				}
			}
			// Any other params[0] returns an empty string, which onPostExecute maps to no message
			// at all.
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			closeProgressDialog();
			Message msg;
			if (result.equals("statedata")) {
				msg = Message.obtain();
				msg.what = 4;
				msg.obj = StartData;
				mHandler.sendMessage(msg);
			} else if (result.equals("error")) {
				msg = Message.obtain();
				msg.what = 8;
				mHandler.sendMessage(msg);
			} else if (result.equals("selerror")) {
				msg = Message.obtain();
				msg.what = 19;
				msg.obj = phpjson;
				mHandler.sendMessage(msg);
			} else if (result.equals("seladdrok")) {
				msg = Message.obtain();
				msg.what = 18;
				msg.obj = phpjson;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs on the Timer thread, so it only posts code 11 and leaves all view changes to mHandler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 11;
			mHandler.sendMessage(message);
		}
	}

	String spike_fid = "";

	/**
	 * Formats a millisecond gap as hours:minutes:seconds, dropping the leftover milliseconds.
	 * Hours do not wrap at 24, so 90,000,000 ms gives "25:00:00"; zero or negative gives
	 * "00:00:00".
	 */
	public String time2time(long t) {
		String s = "00:00:00";
		if (t <= 0) {
			return s;
		} else {
			long millis = t % 1000;
			long miao = t / 1000 % 60;
			long min = t / 1000 / 60 % 60;
			long h = t / 1000 / 60 / 60;
			return s = String.format("%02d", h) + ":" + String.format("%02d", min) + ":" + String.format("%02d", miao);
		}
	}

	/**
	 * Last formatted countdown; case 11 splits it on ':' into the hour, minute and second fields.
	 */
	String ts = "00:00:00";

	/**
	 * Parses a yyyyMMddHHmmss string in the device's default time zone into epoch milliseconds;
	 * text it cannot parse throws ParseException.
	 */
	public long time2milliseconds(String dateText) throws ParseException {
		// 日期转毫秒，需要在上面加 throws ParseException
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 注意月份是MM
		long millionSeconds = sdf.parse(dateText).getTime();// 毫秒
		return millionSeconds;
	}

	// 定位结果回调
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功回调信息，设置相关消息
					double Latitude = amapLocation.getLatitude();// 获取纬度
					double Longitude = amapLocation.getLongitude();// 获取经度
					String strInfo = amapLocation.getPoiName();
					if (Latitude != 0 && Longitude != 0) {
						Const.latitude = String.valueOf(Latitude);
						Const.lontitude = String.valueOf(Longitude);
						title_right_text.setText(strInfo);
						deactivate();
						mOrderCancle(strInfo);
						// seladdr is set before the lookup starts, so saveAddrtomain can store it
						// when code 18 or 19 arrives.
						seladdr = strInfo;
						new StartAsyncTask().execute("seladdr", String.valueOf(Latitude), String.valueOf(Longitude), "");
					}
				}
			}
		}
	};

	/**
	 * Requests high-accuracy fixes with address data every 2000 ms, going on until deactivate or
	 * onDestroy stops the client.
	 */
	private void initLocation() {
		mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
		mLocationClient.setLocationListener(mLocationListener);
		// 设置定位参数
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true); // 显示地址。
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	/**
	 * Setting the field to null keeps onDestroy from stopping the destroyed client a second time.
	 */
	public void deactivate() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	@SuppressLint("NewApi")
	private void mOrderCancle(String addrtitle) {
		ShowMsgDialog MyDialog = new ShowMsgDialog(getActivity(), "提示", "您当前的地址为：" + addrtitle + ", 是否切换地址?") {
			@Override
			public void doConfirmUp() {
				Intent intent = new Intent(getActivity(), SelDistrictAmap.class);
				startActivity(intent);
				dismiss();
			}
		};
		MyDialog.show();
	}

	/**
	 * Returns the shorter screen side, so the result is the same in either orientation; 0 if the
	 * window cannot be read.
	 */
	public int getDisplayMetricsWidth() {
		int result = 0;
		try {
			WindowManager windowManager = getActivity().getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int displayWidth = display.getWidth();
			int displayHeight = display.getHeight();
			result = Math.min(displayWidth, displayHeight);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Waits for a layout pass so the banner has a real height, stores it in height and only then
	 * registers the scroll listener.
	 */
	private void initListeners() {
		if (ivBanner == null) {
			return;
		}

		ViewTreeObserver vto = ivBanner.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				top_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				search_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// 得到广告图的高度
				height = ivBanner.getHeight();
				getscroll();
			}
		});
	}

	private void getscroll() {
		scrollView.setScrollViewListener(this);
	}

	/**
	 * Pull-to-refresh hides the hint and reuses refushZone, which also scrolls to the top and
	 * shows the spinner; with no zone it only shows the no-zone panel.
	 */
	@Override
	public void onRefresh() {
		Refresh_layout.setVisibility(View.GONE);
		refushZone(Const.ZONEID);
	}

	@SuppressLint("NewApi")
	@Override
	public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (y <= 0) {
			top_layout.setBackgroundColor(Color.argb(0, 255, 178, 0));
		} else if (y > 0 && y <= height) {
			float scale = (float) y / height;// 算出滑动卷去高度占总高度（即背景图片的高度）的比例
			float alpha = 255 * scale;// 算出需要显示的透明度
			title_right_text.setTextColor(Color.argb((int) alpha, 255, 255, 255));
			title_right_text.setVisibility(View.VISIBLE);
			top_layout.setBackgroundColor(Color.argb((int) alpha, 255, 178, 0));// 重置top_layout的背景色，主要是重置alpha值
			if (y >= height / 2) {
				top_layout.setVisibility(View.VISIBLE);
				search_layout.setVisibility(View.GONE);
				top_img.setVisibility(View.GONE);
			} else {
				search_layout.setVisibility(View.VISIBLE);
				top_layout.setVisibility(View.GONE);
				top_img.setVisibility(View.GONE);
			}
			if (y > (height / 1.5)) {
				top_img.setVisibility(View.VISIBLE);
			}
			animateScroll(y);
		} else {
			top_layout.setBackgroundColor(Color.argb(255, 255, 178, 0));

			title_right_text.setTextColor(Color.argb(255, 255, 255, 255));
			top_img.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Narrows and slides the search bar as the page scrolls: y 100 gives side padding 100*0.5+20 =
	 * 70 and a 50-pixel shift right from the integer t/2.
	 */
	private void animateScroll(int t) {
		search_layout.setPadding((int) (t * F) + 20, 0, (int) (t * F) + 20, 20);
		ViewHelper.setTranslationX(search_layout, t / 2);
	}
}
