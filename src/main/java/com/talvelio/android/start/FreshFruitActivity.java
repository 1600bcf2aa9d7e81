/*
 * Displays a category-tabbed list of food items for one market section, with paging,
 * pull-to-refresh and add-to-cart. Network calls run in ClassAsyncTask, which stores each response
 * in an activity field and posts a message code to mHandler; mHandler then rebuilds the tabs, the
 * list adapter or the cart totals on the main thread. The category load comes first: its result
 * builds one radio button per category and starts page 1 of the first category, and that page's
 * success installs the scroll listener that drives refresh and further pages. Further pages are
 * fetched on a plain thread and dropped if loadSerial changed meanwhile. Cart count and price are
 * kept in Const statics and mirrored to the cartnumprice preferences.
 */
package com.talvelio.android.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.ShuiguoAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ClassView;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.data.SpeedsShoppingData;
import com.talvelio.android.view.LazyScrollView;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list adapter's add-to-cart callback, so every add button in the list ends in
 * GetAddFoodToCart below.
 */
@SuppressLint("ResourceAsColor")
public class FreshFruitActivity extends BaseActivity implements View.OnClickListener, ShuiguoAdapter.AddFoodToCart{

	
	private TextView title_name,title_right_text;
	private ImageView top_back,top_img;
	private RadioGroup fruit_select;
	private RelativeLayout connect_error;
	private LinearLayout deallist;
	
	private LinearLayout layout_button;
	
	
	private View mHeaderView, mFooterView,nullview;
	private TextView pulldown_header_text;
	private View pulldown_footer_loading;
	private LazyScrollView waterfall_scroll;
	/**
	 * True while a refresh or next-page load is in flight; both scroll callbacks check it, so a
	 * second load is not started until the first clears it.
	 */
	private boolean isLoadmore = false;
	
	private LayoutInflater inflater;
	ShuiguoAdapter adapter;
	private MyListView listView;
	private FrameLayout nodataid;
	/**
	 * Index of the selected category in mClassList.
	 */
	private int isFlags = 0;
	/**
	 * CartSp holds the cart totals written after each cart response; sp is only read in onCreate
	 * for the zone and user ids.
	 */
	SharedPreferences CartSp,sp;
	/**
	 * Shows one placeholder image while loading, for empty URIs and on failure, with memory and
	 * disk caching; every adapter built here gets these options.
	 */
	protected DisplayImageOptions options1;
	
	private LinearLayout cart_Settlement; 	//显示购物车器
	private TextView cart_count,food_all_price;										//获取购物车中的数量和总金额，
	SharedPreferences.Editor  editor;
	private List<ShopToFoodView> mShoppingList = new ArrayList<ShopToFoodView>();
	/**
	 * Holds the last page returned by getNewStringnewpost; it starts empty and becomes null when a
	 * page fetch returns nothing.
	 */
	private List<ShopToFoodView> refLists = new ArrayList<ShopToFoodView>();
	private List<ShopCart> mCartList = new ArrayList<ShopCart>();
	private ClassAsyncTask mClassAsyn;
	ResultView mResult;
	private ArrayList<ClassView> mClassList = new ArrayList<ClassView>();
	public int  currRefs = 1;// 当前页
	public int totalPages = 0;// 总页数
	private int threadcount = 0;
	/**
	 * Bumped by refuseInit on every category switch or refresh; a page request remembers the value
	 * it started with, and its result is dropped if the two differ.
	 */
	private int loadSerial = 0;
	/**
	 * Keep the last good cart totals, so a failed cart response shows these again rather than
	 * blank text.
	 */
	private String Allnum="0",AllPrice="0.00";
	
	/**
	 * Filled from the launching intent's extras; pcate and sid go into every category and list
	 * request.
	 */
	String shopcategory="",pcate = "",sid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_shuiguo_list);
		
		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shopname3)
		.showImageForEmptyUri(R.drawable.shopname3)
		.showImageOnFail(R.drawable.shopname3)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		inflater = getLayoutInflater();
		CartSp = getSharedPreferences("cartnumprice", Context.MODE_PRIVATE);
		sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// Const.ZONEID and Const.UID are static and shared with the rest of the app; they are
		// refreshed from loginInfo here, before init starts any request that sends them.
		Const.ZONEID  = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid", "");
		init();
	}

	private void init() {
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(this);
		// With no extras, the title stays as in the layout and pcate and sid stay empty strings.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			   title_name.setText(bundle.getString("titlename"));
			   shopcategory = bundle.getString("shopcategory");
			   pcate = bundle.getString("pcate");
			   sid = bundle.getString("site_id");
		}
		
		fruit_select = (RadioGroup)findViewById(R.id.fruit_select);
		mHeaderView = findViewById(R.id.mHeaderView);
		pulldown_header_text = (TextView) findViewById(R.id.pulldown_header_text);
		pulldown_header_text.setText("刷新中...");
		mFooterView = findViewById(R.id.mFooterView);
		pulldown_footer_loading = findViewById(R.id.pulldown_footer_loading);
		waterfall_scroll = (LazyScrollView) findViewById(R.id.waterfall_scroll);
		layout_button = (LinearLayout) findViewById(R.id.layout_button);
		cart_Settlement = (LinearLayout) findViewById(R.id.cart_Settlement);
		cart_count = (TextView) findViewById(R.id.cart_count);
		food_all_price = (TextView) findViewById(R.id.food_all_price);
		connect_error = (RelativeLayout) findViewById(R.id.connect_error);
		cart_Settlement.setOnClickListener(this);
		cart_count.setOnClickListener(this);
		
		nodataid = (FrameLayout) findViewById(R.id.nodataid);
		// The empty-result view lives in nodataid; mHandler case 5 shows it when the server
		// reports result "0".
		nullview = inflater.inflate(R.layout.null_value, null);
		nodataid.addView(nullview);
		
		listView = (MyListView) findViewById(R.id.pulldownview);
		deallist = (LinearLayout) findViewById(R.id.deallist);
		
		layout_button.setVisibility(View.GONE);
		
		// The dialog is closed by mHandler once the category result or an error arrives.
		showProgressDialog("正在加载中...");
		initClassAndCityView();
		
		// Tapping the error banner repeats the whole category load, not just the list.
		connect_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("正在加载中...");
				initClassAndCityView();
			}
		});
		// Starts over the empty mShoppingList; a new adapter replaces it on every successful first
		// page or extra page.
		adapter=new ShuiguoAdapter(this, mShoppingList,R.layout.start_shuiguo_layout01,options1,imageLoader);
		adapter.SetAddFoodToCart(this);
		listView.setAdapter(adapter);
	}
	
	//分类以及下面列表
	private void initClassAndCityView() {
		// Online, this only starts the category request; the tabs and the first list page follow
		// from mHandler case 4.
		if (Common.isNetworkConnected(this)) {
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("foodView");
			
			connect_error.setVisibility(View.GONE);
			deallist.setVisibility(View.VISIBLE);
			nodataid.setVisibility(View.GONE);
			waterfall_scroll.setVisibility(View.VISIBLE);
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
			connect_error.setVisibility(View.VISIBLE);
			deallist.setVisibility(View.GONE);
			nodataid.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reloads page currRefs of the given category; refuseInit, its only caller, sets currRefs to 1
	 * first, so this asks for the first page.
	 */
	private void CheckView(String cateid) {
		waterfall_scroll.setVisibility(View.VISIBLE);
		if (Common.isNetworkConnected(this)) {
			mClassAsyn = new ClassAsyncTask();
			// The fixed "0" and "1" arguments are sent with every list request, the same as in the
			// page fetch of getNewStringnewpost.
			mClassAsyn.execute("initfoodView",Const.ZONEID,pcate,cateid,"0","1",String.valueOf(currRefs),sid);
			
			connect_error.setVisibility(View.GONE);
			deallist.setVisibility(View.VISIBLE);
			nodataid.setVisibility(View.GONE);
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
			connect_error.setVisibility(View.VISIBLE);
			deallist.setVisibility(View.GONE);
			nodataid.setVisibility(View.GONE);
		}
	}

	/**
	 * Main-thread dispatcher for ClassAsyncTask results: 4 categories, 5 first list page, 7 cart
	 * totals, 8 any failed request, 16 add-to-cart result. Other codes are ignored.
	 */
	Handler mHandler = new Handler() {
	        @Override
	        @SuppressLint("NewApi")
			public void handleMessage(Message msg) {
	        	
	        	switch( msg.what )
	        	{
	        	
	        	case 4:
	        		closeProgressDialog();
	        		mClassList = new ArrayList<ClassView>();
	        		mClassList = (ArrayList<ClassView>) msg.obj;
	    			final String[] title=new String[mClassList.size()];// 一级分类条目
	    			final String[] titleid =new String[mClassList.size()];// 一级分类条目ID
	    			if(mClassList != null && mClassList.size() > 0)
	    			{
	    				layout_button.setVisibility(View.VISIBLE);
	    				fruit_select.removeAllViews();
	    				// The weight sum equals the button count, and each button below gets
	    				// weight 1 against it.
	    				fruit_select.setWeightSum(mClassList.size());
	    				for (int i = 0; i < mClassList.size(); i++) {
	    					title[i] = mClassList.get(i).getCate_name();
	    					titleid[i] = mClassList.get(i).getCate_id();
	    					
	    					final RadioButton radioButton = new RadioButton(FreshFruitActivity.this);
	    					radioButton.setTextSize(16);
	    					radioButton.setGravity(Gravity.CENTER);
	    					radioButton.setText(mClassList.get(i).getCate_name());
	    					radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
	    					radioButton.setTextColor(getResources().getColorStateList(R.color.fruit_button_color_selector));
	    					radioButton.setBackgroundResource(R.drawable.fruit_button_selector);
	    					
	    					// Widths split the screen width over at most four buttons: with a
	    					// screen width of 1080, 3 categories give 360 each, while 6 categories
	    					// give 270 each.
	    					if(mClassList.size() <= 4){
			    				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Const.screenWidth/mClassList.size(), LinearLayout.LayoutParams.MATCH_PARENT);
			    				params.weight = 1.0f;
			    				radioButton.setLayoutParams(params);
			    			}else if(mClassList.size() > 4){
			    				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Const.screenWidth/4, LinearLayout.LayoutParams.MATCH_PARENT);
			    				params.weight = 1.0f;
			    				radioButton.setLayoutParams(params);
			    			}
	    					fruit_select.addView(radioButton);
	    			        // setChecked does not fire the click listener, so the first category's
	    			        // list is loaded further below instead.
	    			        if(i==0){
	    			        	radioButton.setChecked(true);
	    			        }
	    			        radioButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The tapped button is found by comparing its text with the
									// category names, so isFlags becomes that category's index in
									// mClassList; if two categories share a name, each match
									// starts a reload and isFlags ends on the last one.
									for (int j = 0; j < title.length; j++) {
										if(title[j].equals(radioButton.getText().toString()))
										{
											isFlags = j;
											showProgressDialog("正在加载中...");
											refuseInit();
										}
										
									}
								}
							});
	    				}
	    				
	    				// The first list page is loaded only when the first category has a
	    				// non-empty id; otherwise the tabs show with no list request.
	    				if(mClassList.get(0).getCate_id() != null && !mClassList.get(0).getCate_id().equals(""))
	    				{
	    					mClassAsyn = new ClassAsyncTask();
	    					mClassAsyn.execute("initfoodView",Const.ZONEID,pcate,mClassList.get(0).getCate_id(),"0","1",String.valueOf(currRefs),sid);
	    				
	    				}
	    				
	    			}else
	    			{
	    				Common.DisplayToast(FreshFruitActivity.this, "数据加载失败", 2);
	    			}
	        		
	        		break;
	        	
	        	case 5:
	        		mShoppingList = new ArrayList<ShopToFoodView>();
	        		mShoppingList = (List<ShopToFoodView>) msg.obj;
	        		closeProgressDialog();
	        		endRefresh();
	        		// The first item carries the response status: "1" means items plus paging
	        		// totals, "0" means a failure message. An empty list only closes the dialog
	        		// and ends the refresh.
	        		if(mShoppingList.size() > 0 && mShoppingList.get(0).getResult().equals("1"))
	        		{
	        			isLoadmore = false;
	        			adapter=new ShuiguoAdapter(FreshFruitActivity.this, mShoppingList,R.layout.start_shuiguo_layout01,options1,imageLoader);
	        			adapter.SetAddFoodToCart(FreshFruitActivity.this);
	        			listView.setAdapter(adapter);
	        			listView.setSelection(0);
	        			adapter.notifyDataSetChanged();
	        			threadcount = Integer.parseInt(mShoppingList.get(0).getThreadcount());
						// totalPages bounds onBottom: further pages are requested only while
						// currRefs is below it.
						totalPages = Integer.parseInt(mShoppingList.get(0).getPagenum());
						mHeaderView.setVisibility(View.GONE);
						// Marks page 1 as shown, so the next scroll to the bottom asks for page 2.
						currRefs = 1;
	        			// Paging and pull-to-refresh only start after a successful first page,
	        			// because the scroll listener is set here.
	        			InitLayout();
	        		}else if(mShoppingList.size() > 0 && mShoppingList.get(0).getResult().equals("0"))
	        		{
	        			Common.DisplayToast(FreshFruitActivity.this, mShoppingList.get(0).getFail(), 1);
	        			adapter.notifyDataSetChanged();
	        			waterfall_scroll.setVisibility(View.GONE);
	        			nodataid.setVisibility(View.VISIBLE);
	        		}
	        		
	        		break;
	        		
	        	case 8:
	        		closeProgressDialog();
	        		endRefresh();
	        		Common.DisplayToast(FreshFruitActivity.this, "没有相关数据", 1);
	        		break;
	        		
	        	case 7:
	        		closeProgressDialog();
	        		mCartList = (List<ShopCart>) msg.obj;
	        		
	        		// Totals are taken only from a status "1" response; otherwise the previous
	        		// Allnum and AllPrice are shown and stored again.
	        		if(mCartList != null && mCartList.size() > 0 && mCartList.get(0).getmResultView().getStatus().equals("1"))
	    			{
	    				Allnum = mCartList.get(0).getAllnum();
	    				AllPrice = mCartList.get(0).getAllmoney();
	    			}
	        		cart_count.setText(String.valueOf(Allnum));
	        		food_all_price.setText(String.valueOf(AllPrice));
	        		
	        		editor = CartSp.edit();
	        		// Const.CARTNUM and Const.CARTPRICE are the running totals that case 16 raises
	        		// after each successful add.
	        		Const.CARTNUM = Integer.parseInt(Allnum);
	        		Const.CARTPRICE = Float.parseFloat(AllPrice);
					editor.putInt("cart_num", Const.CARTNUM);
					editor.putFloat("cart_price", Const.CARTPRICE);
					editor.commit();
					
	        		break;
	        		
	        	case 16:
	        		closeProgressDialog();
	        		// Only status "1" changes the totals; status "0" shows the server's failure
	        		// text, and anything else just closes the dialog.
	        		if(mResult.getStatus() != null && !mResult.getStatus().equals("null") && mResult.getStatus().equals("1"))
	        		{
	        			Const.CARTNUM += 1;
	        			Common.DisplayToast(FreshFruitActivity.this, mResult.getSucess(), 2);
	        			cart_count.setText(String.valueOf(Const.CARTNUM));
	        			
	        			// Adds the price saved by GetAddFoodToCart; a total of 12.50 plus a 3.20
	        			// item becomes 15.7, which the pattern below shows as "15.70".
	        			Const.CARTPRICE += Const.ADDPRICE;
						DecimalFormat decimalFormat = new DecimalFormat("0.00");
						String price = decimalFormat.format(Const.CARTPRICE);
						food_all_price.setText(String.valueOf(price));
						
						// Uses the same keys as case 7, so the preference file stays in step with
						// Const.
						editor = CartSp.edit();
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
	        		}else if(mResult.getStatus() != null && !mResult.getStatus().equals("null") && mResult.getStatus().equals("0"))
	        		{
	        			Common.DisplayToast(FreshFruitActivity.this, mResult.getFail(), 2);
	        		}else
	        		{
	        			closeProgressDialog();
	        		}
	        		break;
	        		
	        	default:
	        		break;
        		}
		     
		     }   
		};
	
/**
 * Installs the scroll callbacks: reaching the top reloads page 1 of the current category, and
 * reaching the bottom fetches the next page.
 */
private void InitLayout() {
			
			waterfall_scroll.getView();
	
			waterfall_scroll.setOnScrollListener(new LazyScrollView.OnScrollListener() {
				
				@Override
				public void onTop() {
					
					// The header shown here is hidden again by endRefresh when the reload's
					// mHandler case 5 or 8 arrives.
					if(!isLoadmore)
					{
						isLoadmore = true;
						mHeaderView.setVisibility(View.VISIBLE);
						refuseInit();
					}
				}
		
				@Override
				public void onScroll() {

				}
		
				@Override
				public void onBottom() {
					if(!isLoadmore )
					{
						// With currRefs 2 and totalPages 3, page 3 is requested; at currRefs 3
						// nothing happens.
						if(currRefs < totalPages)
						{
							isLoadmore = true;
							mFooterView.setVisibility(View.VISIBLE);
							pulldown_footer_loading.setVisibility(View.VISIBLE);
							// This Handler is created on the main thread, so its messages and
							// posted runnables run there even when sent from the worker thread.
							getNewStringnewpost(new Handler() {
								
								@Override
								public void handleMessage(Message msg) {
									// msg.obj is either the string "emp" (no page, stale page or
									// failed fetch) or the fetched list; refLists is checked too,
									// because a stale result leaves it unchanged.
									if(!"emp".equals(msg.obj.toString()) && !refLists.isEmpty())
									{
										Log.v("sd", refLists.size()+" = refLists = "+refLists.get(0).getResult());
										if (refLists != null && refLists.get(0).getResult().equals("1")) {
											isLoadmore = false;
											// Appends the page to the shown list in place, then
											// builds a new adapter over the longer list.
											mShoppingList.addAll(refLists);
											mFooterView.setVisibility(View.GONE);
											pulldown_footer_loading.setVisibility(View.GONE);
											adapter=new ShuiguoAdapter(FreshFruitActivity.this, mShoppingList,R.layout.start_shuiguo_layout01,options1,imageLoader);
											adapter.SetAddFoodToCart(FreshFruitActivity.this);
											listView.setAdapter(adapter);
											threadcount = Integer.parseInt(mShoppingList.get(0).getThreadcount());
											totalPages = Integer.parseInt(mShoppingList.get(0).getPagenum());
											
										} else if(refLists != null && refLists.get(0).getResult().equals("0"))
										{
											Common.DisplayToast(FreshFruitActivity.this, refLists.get(0).getFail(), 1);
											isLoadmore = false;
											mFooterView.setVisibility(View.GONE);
											pulldown_footer_loading.setVisibility(View.GONE);
										}
									}
									else
									{
										// Every outcome other than a page clears the loading flag
										// and the footer, so the next scroll to the bottom can try
										// again; the toast appears only when the last fetch
										// returned null.
										isLoadmore = false;
										mFooterView.setVisibility(View.GONE);
										pulldown_footer_loading.setVisibility(View.GONE);
										if(refLists == null){
											Common.DisplayToast(FreshFruitActivity.this, "请检查网络！", 1);
										}
									}
								}
							});
						}
					}
				}
			});
		}
	/**
	 * Fetches page currRefs+1 for the current category on a new thread and reports through the
	 * given handler, with what 0 and obj either the list or "emp". Callers must run it on the main
	 * thread with a non-empty mClassList.
	 */
	public void getNewStringnewpost(final Handler handler) {
		// Read on the main thread, so that the request keeps to the category and list shown now.
		final int page = currRefs + 1;
		final int serial = loadSerial;
		// isFlags must index mClassList; a tab click sets it from a position in that list.
		final String cateid = mClassList.get(isFlags).getCate_id();
		final List<ShopToFoodView> shown = mShoppingList;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// This runs off the main thread. The request asks for the page after currRefs
					// two seconds after the scroll reached the bottom; currRefs is raised on the
					// main thread once that page arrives.
					Thread.sleep(2000);
					// fy is the item count divided by pagenum, rounded up: threadcount 23 and
					// pagenum 10 give 2 + 1 = 3, so pages up to 3 may be fetched.
					int fy = 0;
					if (shown != null && shown.size() > 0) {
						int threadcount = Integer.parseInt(shown.get(0).getThreadcount());
						int pagenum = Integer.parseInt(shown.get(0).getPagenum());
						fy = threadcount / pagenum + ((threadcount % pagenum) > 0 ? 1 : 0);
					}

					// When the wanted page is beyond fy, "emp" is sent without a request.
					if (fy >= page) {
						final List<ShopToFoodView> list = JsonProcessHelper.jsonProcess_getfoodlist("get_market_fruit_food_list",
								Const.ZONEID,pcate,String.valueOf(cateid),
								"0","1",String.valueOf(page),sid);

						// The result goes to the main thread before any shared field is touched,
						// so loadSerial, refLists and currRefs are only read and written there.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A category change or refresh since the request started makes this page stale.
								if (serial != loadSerial) {
									handler.obtainMessage(0, "emp").sendToTarget();
									return;
								}
								refLists = list;
								if (refLists != null) {
									// currRefs advances only here, after a page arrives under the
									// same serial it was requested with.
									currRefs = page;
									handler.obtainMessage(0, refLists).sendToTarget();
								} else {
									handler.obtainMessage(0, "emp").sendToTarget();
									// When the fetch fails, the page counter is left as it was so the next
									// scroll to the bottom asks for the same page again.
								}
							}
						});
					} else {
						// obtainMessage with sendToTarget delivers on the handler's thread, so
						// this too is handled on the main thread.
						handler.obtainMessage(0, "emp").sendToTarget();
					}

				} catch (Exception e) {
					// Clears the interrupt flag. An interrupted sleep, a bad number in parseInt or
					// a zero pagenum all end here, and then no message is sent to the handler.
					Thread.interrupted();
					e.printStackTrace();
				}

			}
		}).start();
	}
	
	/**
	 * Acts only for pull-to-refresh: a visible header means onTop set isLoadmore, so both are
	 * cleared here, while bottom loads clear their own footer.
	 */
	private void endRefresh() {
		if (mHeaderView.getVisibility() == View.VISIBLE) {
			isLoadmore = false;
			mHeaderView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resets to page 1 and invalidates any page fetch in flight before reloading the selected
	 * category. Requires mClassList to hold an entry at isFlags.
	 */
	private void refuseInit() {
		currRefs = 1;
		loadSerial++;
		if(mClassList != null && !mClassList.get(isFlags).getCate_id().equals(""))
			CheckView(mClassList.get(isFlags).getCate_id());
		// Offline, CheckView shows the error banner but does not clear the refresh header, so it
		// is cleared here.
		if(!Common.isNetworkConnected(this))
			endRefresh();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.top_back:
			finish();
			break;
			
		case R.id.cart_count:
		case R.id.cart_Settlement:
			// The cart screen opens only when the shown count is neither empty nor "0";
			// Const.INTOSTART is set to 1 before it starts.
			if(cart_count.getText().toString().length()>0 && !cart_count.getText().toString().equals("0"))
			{
				Intent intent = new Intent(FreshFruitActivity.this, MenuFragmentActivity.class);
				Const.INTOSTART = 1;
				startActivity(intent);
			}else
			{
				Common.DisplayToast(FreshFruitActivity.this, "购物车为空", 1);
			}
			
			break;
		}
	}
	
	@Override
	public void GetAddFoodToCart(String fid, float price) {
		showProgressDialog("正在加载中...");
		if (Common.isNetworkConnected(this)) {
			Const.ADDPRICE = price;
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("initAddCartView",Const.UID,fid,"1");
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
		
	}
	
	

	/**
	 * Each instance runs one request chosen by params[0]: "foodView", "initfoodView" with seven
	 * more arguments passed on in order, "initcartView", and "initAddCartView" with three more.
	 * onPostExecute turns the outcome string into an mHandler message; an unknown operation
	 * returns "" and sends nothing.
	 */
	class ClassAsyncTask extends AsyncTask<String, String, String> {
		
		SpeedsShoppingData datas = new SpeedsShoppingData();
		
		@Override
		protected String doInBackground(String... params) {
			String res = "";

			// Each branch replaces a shared activity field on the background thread; a null
			// response becomes "mi_error", which mHandler reports as case 8.
			if(params[0].equals("foodView"))
			{
				mClassList = new ArrayList<ClassView>();
				mClassList = JsonProcessHelper.jsonProcess_getcatepcate("get_market_fruit_cate_pcate", Const.ZONEID,String.valueOf(pcate),sid);
				if(mClassList != null)
				{
					res = "state_topFlash";
				}else
				{
					res = "mi_error";			
				}
				
			}else if(params[0].equals("initfoodView"))
			{
				mShoppingList  = new ArrayList<ShopToFoodView>();
				mShoppingList = JsonProcessHelper.jsonProcess_getfoodlist("get_market_fruit_food_list",params[1],params[2],params[3],params[4],params[5],params[6],params[7]);
				if(mShoppingList != null)
    			{
    				res = "state_zt";
    			}else
    			{
    				res = "mi_error";
    			}
			}else if(params[0].equals("initcartView"))
			{
				mCartList  = new ArrayList<ShopCart>();
				mCartList = JsonProcessHelper.jsonProcess_getcartfood("getcart",Const.UID,Const.ZONEID);
				if(mCartList != null)
    			{
    				res = "state_cartview";
    			}else
    			{
    				res = "mi_error";
    			}
				
			}else if(params[0].equals("initAddCartView"))
			{
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart",params[1],params[2],params[3]);
				if(mResult != null)
	    		{
	    			res = "state_status";
	    		}else
	    		{
	    			res = "mi_error";
	    		}
				
			}
			
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the main thread; each state string maps to one message code, with the stored
			// field as msg.obj.
			if (result.equals("state_topFlash")) {
				
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = mClassList;
				mHandler.sendMessage(msg);
				
			}else if(result.equals("state_zt"))
			{	
				Message msg = Message.obtain();
				msg.what = 5;
				msg.obj = mShoppingList;
				mHandler.sendMessage(msg);
				
			}else if(result.equals("state_status"))
    		{
    			Message msg = Message.obtain();
    			msg.what = 16;
    			msg.obj = mResult;
    			mHandler.sendMessage(msg);
    		}else if(result.equals("state_cartview"))
    		{
    			Message msg = Message.obtain();
    			msg.what = 7;
    			msg.obj = mCartList;
    			mHandler.sendMessage(msg);
    		}else if(result.equals("mi_error"))
    		{
    			Message msg = Message.obtain();
    			msg.what = 8;
    			mHandler.sendMessage(msg);
    		}
		}
	}
	
	/**
	 * Each return to this screen fetches the cart totals again, so counts changed elsewhere are
	 * shown; the result arrives as mHandler case 7.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mClassAsyn = new ClassAsyncTask();
		mClassAsyn.execute("initcartView");
	}
}
