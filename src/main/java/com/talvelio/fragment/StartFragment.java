/*
 * Builds a home screen as an expandable list whose single header holds a search box, eight
 * category tiles, a banner pager and a topic pager. onCreateView copies the saved zone and area
 * from the "loginInfo" preferences into Const and builds the header. It then starts two
 * StartAsyncTask runs for banners and topics, and a thread in initArrays for the list rows.
 * Results reach the main thread through handlers: the tasks post codes 4, 5, 8 or 10 to mHandler,
 * which shows or hides header sections, and initArrays posts the rows or "emp" to a handler made
 * for each call, which rebuilds the adapter.
 */
package com.talvelio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvelio.android.R;
import com.talvelio.android.adapter.Bee_Page2Adapter;
import com.talvelio.android.adapter.Bee_PageAdapter;
import com.talvelio.android.adapter.ContactsInfoAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.SpeedShopView;
import com.talvelio.android.data.StartBannerView;
import com.talvelio.android.data.ZhuanTiView;
import com.talvelio.android.myself.XyrrBrowserActivity;
import com.talvelio.android.start.FoodShoppingActivity;
import com.talvelio.android.start.SelDistrictActivity;
import com.talvelio.android.start.SpeedShoppingActivity;
import com.talvelio.android.start.StartSearchActivity;
import com.talvelio.android.start.StartZhuanTiActivity;
import com.talvelio.android.view.ExpandListview;
import com.talvelio.android.view.HeadViewPager;
import com.talvelio.android.view.PageIndicator;
import com.talvelio.android.view.PullDownExpandView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.List;

public class StartFragment extends Fragment implements View.OnClickListener {  
	private TextView title_name;
	private TextView title_right_text;
	private EditText mSearchView;   //搜索框
    private ImageView ivDeleteText; // 搜索框小叉叉
    private ImageView id_search_search;
    private Button id_search_button;
    /**
     * pages stays 0 and refs stays 1 in this class, so the checks pages<=1 and pages<=refs in the
     * load handlers always pass, and notifyDidLoadMore(true) follows every first load that has
     * rows and every refresh result.
     */
    private int refs =1;
    private int pages=0;
    
    private ViewPager bannerViewPager1; // 轮播图ViewPager
	private Bee_PageAdapter bannerPageAdapter1; //Adapter
	private ArrayList<View> bannerListView1;
	private PageIndicator mIndicator1;  // 自定义轮播点View
	
	private HeadViewPager bannerViewPager2; // 轮播图ViewPager
	private Bee_Page2Adapter bannerPageAdapter2; //Adapter
	private ArrayList<View> bannerListView2;
	private PageIndicator mIndicator2;  // 自定义轮播点View

	/**
	 * Receives the codes posted by StartAsyncTask.onPostExecute; it is built at the end of
	 * onCreateView.
	 */
	public  Handler mHandler;//消息处理器
	public static LayoutInflater inflater;
	ImageView viewOne;
	ImageView viewTwo;
	ContactsInfoAdapter adapter;
	
	RelativeLayout layout01,layout02,layout03,layout04,layout05,layout06,
		   layout07,layout08;
	
	private FrameLayout banner_layout;
	private FrameLayout zhuti_layout;
	/**
	 * 保存数据
	 */
	SharedPreferences sp;
	
	private ExpandListview listView1;
	private PullDownExpandView pullDownView1;
	private LinearLayout nodataid1;
	
	private View topimgid;
	/**
	 * These start empty rather than null. StartAsyncTask replaces mBannerList and mZTList with
	 * whatever the JSON helper returns, which may be null, and each load handler replaces
	 * mShopList with the list it receives.
	 */
	private List<StartBannerView> mBannerList=new ArrayList<StartBannerView>();
	private List<ZhuanTiView> mZTList=new ArrayList<ZhuanTiView>();
	private List<SpeedShopView> mShopList=new ArrayList<SpeedShopView>();
	
	protected ImageLoader imageLoader = ImageLoader.getInstance(); 
	/**
	 * Static and rebuilt on every onCreateView. Only add2BannerView passes it, so topic images get
	 * the banner drawable as stub, empty-URI and failure image, while addBannerView loads banners
	 * without these options.
	 */
	public static DisplayImageOptions options ;
	private StartAsyncTask startAsyncTask;
	
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	// Must run before the first displayImage call in addBannerView or add2BannerView.
	    	imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
	         View view = inflater.inflate(R.layout.fragment_start, container,false);
	         LayoutInflater inflater1 = LayoutInflater.from(getActivity());
	    	/**
	    	 * 使用DisplayImageOptions.Builder()创建DisplayImageOptions
	    	 */
	    	 options = new DisplayImageOptions.Builder()  
			 	.showStubImage(R.drawable.banner) //设置图片下载期间显示的图片 
			 	.showImageForEmptyUri(R.drawable.banner)  //设置图片Uri为空或是错误的时候显示的图片   
			 	.showImageOnFail(R.drawable.banner)  //设置图片加载或解码过程中发生错误显示的图片
			 	.cacheInMemory(true)  //设置下载的图片是否缓存在内存中  
			 	.cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中   
			 	.bitmapConfig(Bitmap.Config.RGB_565) //设置缓存格式
			 	.build();  //创建配置过得DisplayImageOption对象  
			
			// Missing keys fall back to empty strings, so Const then holds empty zone and area
			// values, which later requests and the title text use as they are.
			sp = getActivity().getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
			Const.ZONEID = sp.getString("zoneid", "");
	    	Const.ZONENAME = sp.getString("zonename", "");
	    	Const.AREAID = sp.getString("areaid", "");
	    	Const.AREANAME = sp.getString("areaname", "");
	    	// list适配器
	    	pullDownView1 = (PullDownExpandView) view.findViewById(R.id.pulldownview);
	    	pullDownView1.removeFooter();
	    	listView1 = pullDownView1.getListView();
	    	listView1.setCacheColorHint(0);
	    	nodataid1=(LinearLayout) view.findViewById(R.id.nodataid);

	    	// The header is inflated without a parent because init attaches it to the list through
	    	// addHeaderView; banner_layout and zhuti_layout are looked up inside it so mHandler
	    	// can toggle them.
	    	topimgid = inflater1.inflate(R.layout.start_top_viewpager, null);
	    	/*****************轮播图***********************/
	    	banner_layout=(FrameLayout) topimgid.findViewById(R.id.banner_layout);    
			/*****************专题***********************/
	    	zhuti_layout=(FrameLayout) topimgid.findViewById(R.id.zhuti_layout); 
	    	// init needs listView1 and topimgid already set, since it adds topimgid as the list
	    	// header and wires the search box and tiles that live inside it.
	    	init(inflater1,view);	     

	    	// The first result handler that calls closeProgressDialog dismisses this dialog; later
	    	// calls find the reference null and do nothing.
	    	showProgressDialog("正在加载中...");
	    	//轮播图 专题异步查找
	    	initStartView();
	    	
	    	// Initial row load. On "emp" nothing changes; otherwise the rows get a new adapter,
	    	// every group is expanded, the no-data view is hidden and the header is made visible.
	    	initArrays(new Handler(){
				@SuppressLint("HandlerLeak")
				@Override
				public void handleMessage(Message msg) {
					// initArrays sends either the string "emp" (null or empty result) or the list
					// itself, so the type of obj is tested through toString before casting. On an
					// exception "emp" is sent as well.
					if("emp".equals(msg.obj.toString())){
						return;
					}else{
						nodataid1.setVisibility(View.GONE);
						mShopList = new ArrayList<SpeedShopView>();
						// mShopList ends up as the list object sent by initArrays, which the new
						// adapter receives.
						mShopList=(ArrayList<SpeedShopView>) msg.obj;
						adapter = new ContactsInfoAdapter(getActivity(), mShopList, imageLoader);
						listView1.setAdapter(adapter);
						closeProgressDialog();
						// Expands each group so every child row shows without a tap; the count
						// comes from the adapter just set.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							listView1.expandGroup(i);
						}
						pullDownView1.notifyDidDataLoad(false);
						topimgid.setVisibility(View.VISIBLE);
						if(pages<=1){
							pullDownView1.notifyDidLoadMore(true);
						}
					}
				}
	        });
	         
	    	
	    	// 下拉刷新
	    	pullDownView1.setOnPullDownListener(new PullDownExpandView.OnPullDownListener() {
				
				@Override
				public void onRefresh() {
					if(Common.isNetworkConnected(getActivity())){
						showProgressDialog("正在加载中...");
						initArrays(new Handler(){
							@Override
							public void handleMessage(Message msg) {
								if("emp".equals(msg.obj.toString())){
									// An empty or failed result keeps the previous adapter and
									// rows and only shows a toast asking to refresh again.
									Common.DisplayToast(getActivity(),"请重新刷新", 1);
									closeProgressDialog();
									pullDownView1.notifyDidRefresh(true);
								}else{
									closeProgressDialog();
									mShopList = new ArrayList<SpeedShopView>();
									mShopList=(ArrayList<SpeedShopView>) msg.obj;
									adapter = new ContactsInfoAdapter(getActivity(), mShopList, imageLoader);
									listView1.setAdapter(adapter);
									for (int i = 0; i < adapter.getGroupCount(); i++) {
										listView1.expandGroup(i);
									}
									pullDownView1.notifyDidRefresh(true);
								}
							    // Sits outside the if/else, so it runs after both outcomes.
							    if(pages<=refs){
									pullDownView1.notifyDidLoadMore(true);
								}
							}
						});
					}else{
						pullDownView1.notifyDidRefresh(true);
					}
				}
				
				@Override
				public void onLoadMore() {
				}
			});
	    	
	    	// Assigned after initStartView has started the tasks. This order works because
	    	// onPostExecute is delivered on the main thread, which is busy running onCreateView
	    	// until it returns.
	    	mHandler=new Handler()  
		  	{  
		  		@SuppressLint("HandlerLeak")
				public void handleMessage(Message msg) {  
		  			// 4 carries the banner list, 5 the topic list, and 8 and 10 mean the banner or
		  			// topic request returned null. A non-null but empty list closes the dialog and
		  			// leaves that section's visibility unchanged.
		  			switch (msg.what) {
					case 4:
						closeProgressDialog();//关闭等待 
						mBannerList = (List<StartBannerView>) msg.obj;
						if (mBannerList != null && mBannerList.size() > 0) {
							banner_layout.setVisibility(View.VISIBLE);
							// Rebuilds the banner pages from mBannerList each time a banner result
							// arrives.
							Image1Init(topimgid);
						}
						break;
					case 5:
						mZTList = (List<ZhuanTiView>) msg.obj;
						closeProgressDialog();//关闭等待 
						if (mZTList != null && mZTList.size() > 0) {
							zhuti_layout.setVisibility(View.VISIBLE);
							Image2Init(topimgid);
						} 
						break;
					case 8:
						banner_layout.setVisibility(View.GONE);
						break;
					case 10:
						zhuti_layout.setVisibility(View.GONE);
						break;
					default:
						break;
					}
		  		}
		  	}; 
	         
	        return view;  
	        
	    }
	 
	 /**
	  * Sets up the title bar and header and attaches the header to the list; onCreateView calls it
	  * once, after listView1 and topimgid exist.
	  */
	 private void init(LayoutInflater inflater,View view){
           //初始化顶部搜索框
		    title_name=(TextView) view.findViewById(R.id.title_name);
		    title_name.setVisibility(View.GONE);
	    	// title_right_text must be assigned before searchInit, which registers this fragment
	    	// as its click listener.
	    	title_right_text=(TextView) view.findViewById(R.id.title_right_text);
	    	// Shows area and zone from Const, separated by one space.
	    	title_right_text.setText(Const.AREANAME+" "+Const.ZONENAME);
	    	searchInit(topimgid);
		    /*****************分类***********************/
		    classInit(topimgid);
		    
	    	
	    	// The header is added here, before any adapter is set, since adapters are set only
	    	// later in the load handlers.
	    	listView1.addHeaderView(topimgid); 
	    	listView1.isAddHead = true; 
	    	listView1.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
	    	listView1.setDividerHeight(1);
	    	listView1.setCacheColorHint(0);
	    	listView1.setChildDivider(getResources().getDrawable(R.drawable.list_divider_line));
	    	
	    	listView1.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
	    	pullDownView1.notifyDidDataLoad(false);
	    	// A null group indicator hides the default expand arrows on group rows.
	    	listView1.setGroupIndicator(null);
	 }

	/**
	 * 功        能:分类
	 */
	private void classInit(View view){
		// All eight tiles share this fragment as listener; onClick tells them apart by view id.
		layout01=(RelativeLayout) view.findViewById(R.id.layout01);
		layout02=(RelativeLayout) view.findViewById(R.id.layout02);
		layout03=(RelativeLayout) view.findViewById(R.id.layout03);
		layout04=(RelativeLayout) view.findViewById(R.id.layout04);
		layout05=(RelativeLayout) view.findViewById(R.id.layout05);
		layout06=(RelativeLayout) view.findViewById(R.id.layout06);
		layout07=(RelativeLayout) view.findViewById(R.id.layout07);
		layout08=(RelativeLayout) view.findViewById(R.id.layout08);
		layout01.setOnClickListener(this);
		layout02.setOnClickListener(this);
		layout03.setOnClickListener(this);
		layout04.setOnClickListener(this);
		layout05.setOnClickListener(this);
		layout06.setOnClickListener(this);
		layout07.setOnClickListener(this);
		layout08.setOnClickListener(this);
		
	}
	/**
	 * 功        能:搜索框
	 */
	private void searchInit(View view){
		// The search views are found in the view passed in, which is the list header, not the
		// fragment's root layout.
		mSearchView = (EditText) view.findViewById(R.id.id_search_edit);
	    ivDeleteText = (ImageView) view.findViewById(R.id.ivDeleteText);
	    id_search_search = (ImageView) view.findViewById(R.id.id_search_search);
	    id_search_button = (Button) view.findViewById(R.id.id_search_button);
	    id_search_search.setOnClickListener(this);
	    id_search_button.setOnClickListener(this);
	    title_right_text.setOnClickListener(this);
	    // Clearing the text fires afterTextChanged with length 0, which hides the clear icon and
	    // the search button again.
	    ivDeleteText.setOnClickListener(new View.OnClickListener(){//单击事件
	    	public void onClick(View v) 
	    	{
	            mSearchView.setText("");
	        }
	    });
	    mSearchView.addTextChangedListener(new TextWatcher() 
	    {
	        public void onTextChanged(CharSequence s, int start, int before, int count) 
	        {}
	        public void beforeTextChanged(CharSequence s, int start, int count, int after)
	        {}
	        public void afterTextChanged(Editable s) 
	        {
	        	// The clear icon and the search button are shown only while the box holds at least
	        	// one character, and both are set in the same branch so they stay in step.
	        	if(s.length() == 0)
	            {
	        		ivDeleteText.setVisibility(View.GONE);
					id_search_button.setVisibility(View.GONE);
	            }
	            else
	            {
	            	ivDeleteText.setVisibility(View.VISIBLE);
					id_search_button.setVisibility(View.VISIBLE);
	            }
	        }
	    });
	    mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; any other action returns false so
				// the system handles it as usual.
				boolean ret =false;
				if(EditorInfo.IME_ACTION_SEARCH==actionId){
					InputMethodManager imm = (InputMethodManager) mSearchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
					// The keyboard is hidden before SearchResult opens the search screen.
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					SearchResult();
					ret=true;
				}
				return ret;
			}
			
	    	
	    });
	}	
	
	
	/*****************轮播图***********************/
	/**
	 * 功        能:轮播图初始化
	 */
	private void Image1Init(View view){
		// Looks up the pager inside the header on each call and gives it a new page list and
		// adapter, so a second banner result replaces the pages rather than appending to them.
		bannerViewPager1=(ViewPager) view.findViewById(R.id.banner_viewpager);
		ViewGroup.LayoutParams lp = bannerViewPager1.getLayoutParams();
		lp.width=this.getDisplayMetricsWidth();
		// Width is the shorter screen side. Height scales it by 200/484 and subtracts 150: a width
		// of 720 gives 720/484*200 = 297.5, minus 150 = 147.5, cast to 147 pixels.
		lp.height=(int) ((lp.width*1.0)/484 * 200 - 150);
		bannerViewPager1.setLayoutParams(lp);
		
		bannerListView1 = new ArrayList<View>();
		addBannerView();
		bannerPageAdapter1 = new Bee_PageAdapter(bannerListView1);
		bannerViewPager1.setAdapter(bannerPageAdapter1);
		bannerViewPager1.setCurrentItem(0);
        // 页面切换事件监听
		bannerViewPager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mPreviousState == ViewPager.SCROLL_STATE_IDLE
						|| state == ViewPager.SCROLL_STATE_IDLE) {
				}
				mPreviousState = state;
			}
		});
		mIndicator1 = (PageIndicator) view.findViewById(R.id.indicator);
		mIndicator1.setViewPager(bannerViewPager1);
	}
	
	/*****************专题***********************/
		/**
		 * 功        能:专题图初始化
		 */
		private void Image2Init(View view){
			// Same steps as Image1Init, but for the topic pager, with its own view ids, adapter
			// type and page list filled by add2BannerView.
			bannerViewPager2=(HeadViewPager) view.findViewById(R.id.banner_viewpager2);
			ViewGroup.LayoutParams lp = bannerViewPager2.getLayoutParams();
			lp.width=this.getDisplayMetricsWidth();
			// Same height formula as the banner pager: a width of 1080 gives 1080/484*200 = 446.3,
			// minus 150 = 296 pixels after the cast.
			lp.height=(int) ((lp.width*1.0)/484 * 200 - 150);
			bannerViewPager2.setLayoutParams(lp);
			
			bannerListView2 = new ArrayList<View>();
			add2BannerView();
			bannerPageAdapter2 = new Bee_Page2Adapter(bannerListView2);
			bannerViewPager2.setAdapter(bannerPageAdapter2);
			bannerViewPager2.setCurrentItem(0);
	        // 页面切换事件监听
			bannerViewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				private int mPreviousState = ViewPager.SCROLL_STATE_IDLE;
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageSelected(int arg0) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					if (mPreviousState == ViewPager.SCROLL_STATE_IDLE
							|| state == ViewPager.SCROLL_STATE_IDLE) {
					}
					mPreviousState = state;
				}
			});
			mIndicator2 = (PageIndicator) view.findViewById(R.id.indicator2);
			mIndicator2.setViewPager(bannerViewPager2);
		}
	
	 @Override
	    public void onClick(View v) {
	    	// Tile intents read Const.ZONEID at click time, so they carry the zone reloaded in
	    	// onResume after a district change.
	    	switch (v.getId()) {
			/*****************搜索***********************/
			case R.id.id_search_button:
			// The search button and the search icon run the same search as the keyboard's search
			// action.
			case R.id.id_search_search:   //不弹出软键盘执行查询
				SearchResult();
						break;
			/*****************分类-跳转***********************/
			case R.id.layout01://超市
				// Every tile passes titlename and zoneid; they differ in target activity and in
				// which of shopcategory, pcate, cate and isself they add.
				Intent intent1 = new Intent(getActivity(), SpeedShoppingActivity.class);
				intent1.putExtra("titlename", "超市");
				intent1.putExtra("shopcategory", "1");
				intent1.putExtra("pcate", "1");
				intent1.putExtra("cate", "4");
				intent1.putExtra("zoneid", Const.ZONEID);
				intent1.putExtra("isself", "0");
				startActivity(intent1);
				break;
			case R.id.layout02://新鲜水果
				Intent intent2 = new Intent(getActivity(), SpeedShoppingActivity.class);
				intent2.putExtra("titlename", "新鲜水果");
				intent2.putExtra("shopcategory", "2");
				intent2.putExtra("pcate", "2");
				intent2.putExtra("zoneid", Const.ZONEID);
				intent2.putExtra("isself", "0");
				startActivity(intent2);
				break;
			case R.id.layout03://美食
				// This tile and the next open FoodShoppingActivity with the same titlename and
				// send their category label separately as name.
				Intent intent3 = new Intent(getActivity(), FoodShoppingActivity.class);
				intent3.putExtra("titlename", "店铺");
				intent3.putExtra("shopcategory", "3");
				intent3.putExtra("pcate", "3");
				intent3.putExtra("zoneid", Const.ZONEID);
				intent3.putExtra("isself", "0");
				intent3.putExtra("name", "美食");
				startActivity(intent3);
				break;
			case R.id.layout04://鲜花
				Intent intent4 = new Intent(getActivity(), FoodShoppingActivity.class);
				intent4.putExtra("titlename", "店铺");
				intent4.putExtra("shopcategory", "4");
				intent4.putExtra("pcate", "53");
				intent4.putExtra("zoneid", Const.ZONEID);
				intent4.putExtra("isself", "0");
				intent4.putExtra("name", "鲜花");
				startActivity(intent4);
				break;
			case R.id.layout05://生活用品
				// Sends no shopcategory, unlike the tiles above.
				Intent intent5 = new Intent(getActivity(), SpeedShoppingActivity.class);
				intent5.putExtra("titlename", "生活用品");
				intent5.putExtra("zoneid", Const.ZONEID);
				intent5.putExtra("pcate", "3");
				intent5.putExtra("isself", "0");
				startActivity(intent5);
				break;
			case R.id.layout06://精品酒水
				Intent intent6 = new Intent(getActivity(), SpeedShoppingActivity.class);
				intent6.putExtra("titlename", "精品酒水");
				intent6.putExtra("shopcategory", "5");
				intent6.putExtra("pcate", "25");
				intent6.putExtra("isself", "0");
				intent6.putExtra("zoneid", Const.ZONEID);
				startActivity(intent6);
				break;
			case R.id.layout07://自营
				// Sends only titlename, zoneid and isself "1", with no category extras.
				Intent intent7 = new Intent(getActivity(), SpeedShoppingActivity.class);
				intent7.putExtra("titlename", "自营");
				intent7.putExtra("zoneid", Const.ZONEID);
				intent7.putExtra("isself", "1");
				startActivity(intent7);
				break;
			case R.id.layout08://母婴专区
				// Sends pcate and zoneid but neither shopcategory nor isself.
				Intent intent8 = new Intent(getActivity(), SpeedShoppingActivity.class);
				intent8.putExtra("titlename", "母婴专区");
				intent8.putExtra("pcate", "62");
				intent8.putExtra("zoneid", Const.ZONEID);
				startActivity(intent8);
				break;
			case R.id.title_right_text:
				// Opens the district picker with no extras; onResume picks up the new zone only
				// when Const.INTOSTART is 2.
				Intent intent9 = new Intent(getActivity(), SelDistrictActivity.class);
				startActivity(intent9);
				break;
			default:
				break;
			}
	      
	    }
	    
	    /**
		 * 功        能:搜索 
		 */
		  private void SearchResult()
		  {
			      // Any non-empty text, including spaces only, starts a search; empty text does
			      // nothing. Clearing the box afterwards hides the clear icon and the button
			      // through the text watcher.
			      String key =mSearchView.getText().toString();
			      if(key.length()>0){
				  Intent intent = new Intent(getActivity(), StartSearchActivity.class);
				  intent.putExtra("keyword", key);
				  startActivity(intent);
				  mSearchView.setText("");
			      }
		  }
		  
	    /**
	     * Rebuilds bannerListView1 from mBannerList; a null or empty list leaves it empty. Each
	     * image view carries its target URL as its tag, which the click listener reads back.
	     */
	    public void addBannerView(){
			bannerListView1.clear();
			if(mBannerList !=null){
				if(mBannerList.size()>0){
					for (int i = 0; i < mBannerList.size(); i++) {
						// Copied into final locals so each click listener keeps its own position
						// and title; the title is read from mBannerList when the view is built.
						final int index = i;
						final String title = mBannerList.get(i).getTitle();
						viewOne = (ImageView) LayoutInflater.from(getActivity()).inflate(
								R.layout.b0_index_banner_cell, null);
						viewOne.setScaleType(ImageView.ScaleType.FIT_XY);
						imageLoader.displayImage(mBannerList.get(i).getUrl(), viewOne);
						viewOne.setTag(mBannerList.get(i).getZt_url());
						bannerListView1.add(viewOne);
						viewOne.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The tag holds the item's getZt_url value, which is opened in
								// XyrrBrowserActivity as wapUrl with the title captured above.
								String playerJSONString = (String) v.getTag();
								Intent intent = new Intent(getActivity(), XyrrBrowserActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("wapUrl", playerJSONString);
								bundle.putString("wapTitle", title);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
				} 
				
			}
		}
    
        /**
         * Has no null check, unlike addBannerView. It is reached only from Image2Init, which
         * mHandler calls after checking that mZTList is non-null and non-empty.
         */
        public void add2BannerView(){
    	bannerListView2.clear();
    	for (int i = 0; i < mZTList.size(); i++) {
    		final int index = i;
    		viewTwo = (ImageView) LayoutInflater.from(getActivity()).inflate(
					R.layout.b0_index_banner_cell, null);
    		viewTwo.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(mZTList.get(i).getImage(), viewTwo,options);
			viewTwo.setTag(mZTList.get(i).getBigimage());
			bannerListView2.add(viewTwo);
			viewTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String playerJSONString = (String) v.getTag();
					Intent intent = new Intent(getActivity(), StartZhuanTiActivity.class);
					// Title and item id are read from mZTList when the image is clicked, not when
					// it is built, so they come from whatever list the field holds at that moment;
					// the tag supplies the big image.
					intent.putExtra("titlename", mZTList.get(index).getTitle());
					intent.putExtra("titleimg", playerJSONString);
					intent.putExtra("zoneid", Const.ZONEID);
					intent.putExtra("ztid", mZTList.get(index).getItemid());
					getActivity().startActivity(intent);
				}
			});
		}
	}
   
       /**
        * Starts one task for banners and one for topics, each a new instance because an AsyncTask
        * can be executed only once. Offline, it closes the progress dialog and shows a toast, and
        * neither header section is requested.
        */
       void initStartView()
       {
    	   if (Common.isNetworkConnected(getActivity())) {
    		   //轮播图异步加载初始化
    		   startAsyncTask = new StartAsyncTask();
    		   startAsyncTask.execute(new String[] { "initTopImg" });
    		   //专题异步加载初始化
    		   startAsyncTask = new StartAsyncTask();
    		   startAsyncTask.execute(new String[] { "zt" });
    		   
    	   }else{
    		   closeProgressDialog();
    		   Common.DisplayToast(getActivity(), "通信失败,请检查网络!", Toast.LENGTH_LONG);
    	   }
   	}
       
    /**
     * Fetches the index rows for Const.ZONEID on a new thread and reports to the given handler
     * with what 0. It sends the list when it has at least one row; otherwise, or when an exception
     * is thrown, it sends "emp". The handler is created on the main thread, so handleMessage runs
     * there.
     */
    private void initArrays(final Handler handler){
    		new Thread(new Runnable() {
    			@Override
    			public void run() {
    				try {
    					ArrayList<SpeedShopView> initForumlist=new ArrayList<SpeedShopView>();
    					initForumlist = JsonProcessHelper.jsonProcess_getindexbest("get_index_best",  Const.ZONEID);
    					if(initForumlist != null && initForumlist.size() > 0){
    						handler.obtainMessage(0, initForumlist).sendToTarget();
    					}else{
    						handler.obtainMessage(0, "emp").sendToTarget();
    					}
    				} catch (Exception e) {
    					// Thread.interrupted clears the thread's interrupt flag; the thread ends
    					// right after posting "emp".
    					Thread.interrupted();
    					e.printStackTrace();
    					handler.obtainMessage(0, "emp").sendToTarget();
    				}
    			}
    		}).start();
    	}
    
	/**
	 * Returns the shorter screen side, so the pagers get the same size in either orientation: a
	 * 1920 by 1080 display gives 1080.
	 */
	public  int getDisplayMetricsWidth(){
		 WindowManager wm=getActivity().getWindowManager();
		 Display d=wm.getDefaultDisplay();
		 int screenWidth=d.getWidth();
		 int screenHeight=d.getHeight();
		 return (screenWidth < screenHeight) ? screenWidth : screenHeight;   
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when Const.INTOSTART is 2, then resets it to 0 so later resumes skip the
		// reload.
		if (Const.INTOSTART==2) {
			sp = getActivity().getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
			Const.ZONEID = sp.getString("zoneid", "");
	    	Const.ZONENAME = sp.getString("zonename", "");
	    	Const.AREAID = sp.getString("areaid", "");
	    	Const.AREANAME = sp.getString("areaname", "");
	    	title_right_text.setText(Const.AREANAME+" "+Const.ZONENAME);
	    	//  	轮播图初始化
	    	initStartView();
	    	// Handles results the same way as the first load in onCreateView. No dialog is shown
	    	// here, and closeProgressDialog does nothing when none is open.
	    	initArrays(new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if("emp".equals(msg.obj.toString())){
						return;
					}else{
						nodataid1.setVisibility(View.GONE);
						mShopList = new ArrayList<SpeedShopView>();
						mShopList=(ArrayList<SpeedShopView>) msg.obj;
						adapter = new ContactsInfoAdapter(getActivity(), mShopList, imageLoader);
						listView1.setAdapter(adapter);
						closeProgressDialog();
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							listView1.expandGroup(i);
						}
						pullDownView1.notifyDidDataLoad(false);
						topimgid.setVisibility(View.VISIBLE);
						if(pages<=1){
							pullDownView1.notifyDidLoadMore(true);
						}
					}
					
				}
	        });
	    	Const.INTOSTART = 0;
		}
	}

	   @Override
		public void onDestroy() 
	   { 
			// Dismisses any dialog still open when the fragment is destroyed.
			closeProgressDialog();
			super.onDestroy(); 
	   }
   
		
		/**
		 * Only one dialog is tracked. showProgressDialog overwrites this reference, so
		 * closeProgressDialog dismisses only the dialog shown last.
		 */
		private ProgressDialog baseProgressDialog = null;
		
		public void showProgressDialog(String message) 
		{  
			baseProgressDialog = new ProgressDialog(getActivity());  
			
			baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
			
			baseProgressDialog.setIndeterminate(false);  
			
			baseProgressDialog.setMessage(message);  
			
			// Cancelable, so the back key can dismiss the dialog; the reference stays set until
			// closeProgressDialog runs.
			baseProgressDialog.setCancelable(true);  
			
			baseProgressDialog.show(); 

		}
		
		public void closeProgressDialog()
		{  
			if (baseProgressDialog != null) 
			{  
				// Clearing the reference makes later calls do nothing until a new dialog is shown.
				baseProgressDialog.dismiss();    
				
				baseProgressDialog = null;  
			}  	
		}

	/**
	 * Fetches banners or topics off the main thread, chosen by the first parameter. It stores the
	 * list in mBannerList or mZTList and returns a status string that onPostExecute maps to a
	 * mHandler code.
	 */
	class StartAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays empty for an unknown parameter, which matches no branch in onPostExecute, so
			// no message is sent.
			String res = "";
			if (params[0].equals("initTopImg")) {
				//轮播图初始化
				mBannerList = new ArrayList<StartBannerView>();
				mBannerList = JsonProcessHelper.jsonProcess_getbanner("get_index_banner");
	    		// Only null counts as failure; an empty list still reports success, and mHandler
	    		// then leaves the section as it is.
	    		if (mBannerList != null) {
	    			res = "state_topFlash";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("zt")) {
				//专题初始化
				mZTList = new ArrayList<ZhuanTiView>();
				mZTList = JsonProcessHelper.jsonProcess_getzt("get_index_zt",  Const.ZONEID);

	    		if (mZTList != null) {
	    			res = "state_zt";
				} else {
					res = "mi_error1";
				}
			} 
			closeProgressDialog();//关闭等待
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("state_topFlash")) {
				Message msg =Message.obtain();
		    	msg.what = 4;
				msg.obj=mBannerList;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_zt")) {
				Message msg =Message.obtain();
		    	msg.what = 5;
				msg.obj=mZTList;
				mHandler.sendMessage(msg);
			}  else if (result.equals("mi_error")) {
		        Message msg =Message.obtain();
		    	msg.what = 8;
				mHandler.sendMessage(msg);
			} else if (result.equals("mi_error1")) {
		        Message msg =Message.obtain();
		    	msg.what = 10;
				mHandler.sendMessage(msg);
			} 
		}
	}

}
