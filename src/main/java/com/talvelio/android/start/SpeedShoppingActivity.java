/*
 * Shows a paged grid of food items for the category, site and zone taken from the launching intent
 * and stored login data, with three dropdown filters, pull-to-refresh, load-more and a cart total
 * bar. Network requests run in ClassAsyncTask, whose onPostExecute turns each outcome into a
 * numbered message for the activity's own Handler. That handler builds the filter tabs, swaps in
 * the first page, updates cart totals, and reloads page 1 with the filter values held in Const
 * when it gets messages 1 to 3. Zone, user id, filter choices and cart totals are shared through
 * static fields of Const, and cart totals are also saved to the cartnumprice preferences. Later
 * pages come from a plain thread in getNewStringnewpost, whose reply is checked against the list
 * it was started for.
 */
package com.talvelio.android.start;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.ShoppingMarkAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ClassView;
import com.talvelio.android.data.PriceView;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.view.ExpandTabView;
import com.talvelio.android.view.LazyScrollView;
import com.talvelio.android.view.MyGridView;
import com.talvelio.android.view.ViewCenter;
import com.talvelio.android.view.ViewLeft;
import com.talvelio.android.view.ViewRight;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 快速购物
 */
public class SpeedShoppingActivity extends BaseActivity implements View.OnClickListener,ShoppingMarkAdapter.AddFoodToCart1 {
	/**
	 * Filled from the intent extras; pcate and sid go into every category and food-list request.
	 */
	String shopcategory = "",pcate="",sid="";
	String titleName = "";
	private ExpandTabView expandTabView;
	private ViewCenter viewCenter;
	private ViewLeft viewLeft;
	private ViewRight viewRight;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private List<ShopToFoodView> mShoppingList = new ArrayList<ShopToFoodView>();
	private List<ShopToFoodView> refLists=new ArrayList<ShopToFoodView>();
	private ProgressDialog mProgress = null;
	/**
	 * Never reassigned, so the adapter always gets 0.
	 */
	private int isDetails=0;
	private ArrayList<ClassView> mClassList=new ArrayList<ClassView>();
	private ArrayList<PriceView> priceViews;
	private LinearLayout deallist;
	private MyGridView listView;
	private RelativeLayout connect_error;
	private LayoutInflater inflater;
	private View nullview;
	private FrameLayout nodataid;
	private ShoppingMarkAdapter adapter;
	private ImageView top_img,top_back;
	/**
	 * Public static alias of mOwnHandler, handed to the three filter views; onDestroy clears it
	 * only while it still points at this instance's handler.
	 */
	public static Handler mHandler;
	private Handler mOwnHandler;
	private TextView title_name,title_right_text;
	private View mHeaderView;
	private TextView pulldown_header_text;
	private LazyScrollView waterfall_scroll;
	private View mFooterView;
	private View pulldown_footer_loading;
	/**
	 * Guards pull-to-refresh and load-more so only one runs at a time; onTop and onBottom set it,
	 * and replies, errors and a fresh first page clear it.
	 */
	private boolean isLoadmore =false;
	private int j=0;
	/**
	 * Number of the last page shown; reset to 1 on every fresh load and moved by each load-more
	 * reply's arg1.
	 */
	public int currRefs=1;
	/**
	 * Copied from the first item's pagenum; onBottom only requests more while currRefs is below
	 * it.
	 */
	public int totalPages=0;
	private int threadcount=0;
	SharedPreferences CartSp;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	Activity TAG;
	ResultView mResult;
	private List<ShopCart> mCartList = new ArrayList<ShopCart>();
	/**
	 * Last cart totals reported by the server; case 7 keeps these values when the cart reply is
	 * not status 1.
	 */
	private String Allnum = "0";
	private String AllPrice = "0.00";
	private TextView cart_count,food_all_price;//购物车数量
	private LinearLayout cart_Settlement;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speedshopping);
		inflater=getLayoutInflater();
		CartSp= getSharedPreferences("cartnumprice", 0);
		sp=getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// Zone and user id are copied into Const for the requests. The filters are reset to
		// category 0, price 0 and order 1, the same values initClassAndCityView sends literally.
		Const.ZONEID=sp.getString("zoneid", "");
		Const.UID=sp.getString("uid", "");
		Const.TYPE_CLASSVIEW="0";
		Const.TYPE_PRICEVIEW="0";
		Const.TYPE_DISPLAY_ORDER="1";
		TAG=this;
		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img=(ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		mHeaderView = (View)findViewById(R.id.mHeaderView);
		pulldown_header_text =(TextView)findViewById(R.id.pulldown_header_text);
		pulldown_header_text.setText("刷新中...");
		mFooterView=(View)findViewById(R.id.mFooterView);
		pulldown_footer_loading = (View)findViewById(R.id.pulldown_footer_loading);
		waterfall_scroll=(LazyScrollView)findViewById(R.id.waterfall_scroll);
		cart_Settlement=(LinearLayout)findViewById(R.id.cart_Settlement);
		cart_count=(TextView)findViewById(R.id.cart_count);
		food_all_price=(TextView)findViewById(R.id.food_all_price);
		Bundle bundle = getIntent().getExtras();
		if(null!=bundle) {
			titleName = bundle.getString("titlename");
			title_name.setText(titleName);
			shopcategory = bundle.getString("shopcategory");
			pcate = bundle.getString("pcate");
			sid = bundle.getString("site_id");
		}
		cart_Settlement.setOnClickListener(this);
		cart_count.setOnClickListener(this);
		// Must run before any case 4 message, because initView hands priceViews to the right-hand
		// filter.
		getData();
		listView=(MyGridView) findViewById(R.id.pulldownview);
		deallist=(LinearLayout) findViewById(R.id.deallist);
		nodataid=(FrameLayout) findViewById(R.id.nodataid);
		connect_error=(RelativeLayout) findViewById(R.id.connect_error);
		nullview=inflater.inflate(R.layout.null_value, null);
		nodataid.addView(nullview);
		showProgressDialog("正在加载中...");
		// Starts the category request and the first page request; their replies arrive as messages
		// 4 and 5.
		initClassAndCityView();
		connect_error.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showProgressDialog("正在加载中...");
				initClassAndCityView();
			}
		});
		// The adapter wraps the still-empty mShoppingList until case 5 replaces it with one built
		// on the fetched list.
		adapter = new ShoppingMarkAdapter(SpeedShoppingActivity.this, isDetails,mShoppingList, R.layout.start_childs,options,imageLoader);
		adapter.SetAddFoodToCart1(SpeedShoppingActivity.this);
		listView.setAdapter(adapter);
		top_back.setOnClickListener(this);
		/**
		* Handler消息机制
		 *
		*/
		mHandler = mOwnHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Cases 1, 2 and 3 all reload page 1 with whatever filter values are now in Const.
				case 1:
					showProgressDialog("正在加载中...");
					initTuanList(Const.TYPE_CLASSVIEW,Const.TYPE_DISPLAY_ORDER,Const.TYPE_PRICEVIEW);
					break;
				case 2:
					showProgressDialog("正在加载中...");
					initTuanList(Const.TYPE_CLASSVIEW,Const.TYPE_DISPLAY_ORDER,Const.TYPE_PRICEVIEW);
					break;
				case 3:
					showProgressDialog("正在加载中...");
					initTuanList(Const.TYPE_CLASSVIEW,Const.TYPE_DISPLAY_ORDER,Const.TYPE_PRICEVIEW);
					break;
				case 4:
					//初始化网络请求数据
					closeProgressDialog();
					// Needs mClassList from the category task. The order matters: initVaule adds
					// the views initView just built, and initListener attaches to them.
					initView();
					initVaule();
					initListener();
					break;
				case 5:
					// The list from the message becomes a new object in the field. Any load-more
					// reply started for the old list is then recognised as stale and dropped.
					mShoppingList = (List<ShopToFoodView>) msg.obj;
					closeProgressDialog();
					// Only the first element carries the result flag, the failure text and the
					// paging counts. An empty list only closes the dialog.
					if(mShoppingList.size()>0&&mShoppingList.get(0).getResult().equals("1")) {
						waterfall_scroll.setVisibility(View.VISIBLE);
						nodataid.setVisibility(View.GONE);
						isLoadmore=false;
						adapter = new ShoppingMarkAdapter(SpeedShoppingActivity.this, isDetails, mShoppingList, R.layout.start_childs, options, imageLoader);
						adapter.SetAddFoodToCart1(SpeedShoppingActivity.this);
						listView.setAdapter(adapter);
						threadcount = Integer.parseInt(mShoppingList.get(0).getThreadcount());
						totalPages = Integer.parseInt(mShoppingList.get(0).getPagenum());
						mHeaderView.setVisibility(View.GONE);
						currRefs=1;
						// Installs the scroll listener again on every fresh first page.
						InitLayout();
					}else if(mShoppingList.size()>0&&mShoppingList.get(0).getResult().equals("0")) {
						Common.DisplayToast(SpeedShoppingActivity.this, mShoppingList.get(0).getFail(), 1);
						adapter.notifyDataSetChanged();
						isLoadmore=false;
						mHeaderView.setVisibility(View.GONE);
						waterfall_scroll.setVisibility(View.GONE);
						nodataid.setVisibility(View.VISIBLE);
					}
					break;
				case 8:
					closeProgressDialog();
					Common.DisplayToast(SpeedShoppingActivity.this, "没有相关数据", 1);
					// A visible header means the failure came from pull-to-refresh, so that
					// refresh is ended here.
					if(mHeaderView.getVisibility()==View.VISIBLE) {
						mHeaderView.setVisibility(View.GONE);
						isLoadmore=false;
					}
					break;
				case 16:
					closeProgressDialog();
					// On success the added item's price, saved in Const.ADDPRICE by
					// GetAddFoodToCart1, is added. For example, 12.5 plus 3.2 gives 15.7, shown as
					// 15.70, and the count goes up by one.
					if(mResult.getStatus().equals("1")) {
						Const.CARTNUM=Const.CARTNUM+1;
						Common.DisplayToast(SpeedShoppingActivity.this,mResult.getSucess(), 2);
						cart_count.setText(Const.CARTNUM+"");
						Const.CARTPRICE=Const.CARTPRICE+Const.ADDPRICE;
						DecimalFormat    df   = new DecimalFormat("0.00");
						String    Price    = df.format(Const.CARTPRICE);
						food_all_price.setText(Price + "");
						editor=CartSp.edit();
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
					} else if(mResult.getStatus().equals("0")){
						Common.DisplayToast(SpeedShoppingActivity.this,mResult.getFail(), 2);
					}
					break;
					case 7:
						mCartList = (List<ShopCart>) msg.obj;
						// The totals change only on a non-empty reply whose first item has status
						// 1; otherwise the last known values are shown and saved again.
						if (mCartList!=null&&mCartList.size()>0&&mCartList.get(0).getmResultView().getStatus().equals("1")) {
							Allnum=mCartList.get(0).getAllnum();
							AllPrice=mCartList.get(0).getAllmoney();
						}
						cart_count.setText(Allnum+"");
						food_all_price.setText(AllPrice + "");
						editor=CartSp.edit();
						// Allnum and AllPrice must be numeric strings, or these parse calls throw
						// on the UI thread.
						Const.CARTNUM= Integer.parseInt(Allnum);
						Const.CARTPRICE= Float.parseFloat(AllPrice);
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
						break;
				default:
					break;
				}
		} 
		};
		
	}

	private void getData() {
		// prices and priceid are parallel arrays of equal length; entry i pairs a label with id i.
		String[] prices = {"默认", "价格0~10", "价格10~100", "价格100以上"};
		String[] priceid = {"0", "1", "2", "3"};
		priceViews = new ArrayList<PriceView>();
		for (int i = 0; i < prices.length; i++) {
			PriceView classview = new PriceView();
			classview.setPricename(prices[i]);
			classview.setPriceid(priceid[i]);
			priceViews.add(classview);
		}
	}
	private void initView() {

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		viewLeft = new ViewLeft(this,mClassList,mHandler);
		viewRight = new ViewRight(this,priceViews,mHandler);
		viewCenter = new ViewCenter(this,mHandler);

	}

	private void initVaule() {

		mViewArray.add(viewLeft);
		mViewArray.add(viewCenter);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
			mTextArray.add("全部商品");
			mTextArray.add("综合排序");
			mTextArray.add("筛选");
		expandTabView.setValue(mTextArray, mViewArray);
	}

	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, showText);
			}
		});
		viewCenter.setOnSelectListener(new ViewCenter.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewCenter, showText);
			}
		});
		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
			
			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewRight, showText);
			}
		});

	}
	
	private void onRefresh(View view, String showText) {
		// Closes the open dropdown before the tab title is updated.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// A view missing from mViewArray gives -1 and leaves the titles alone; an unchanged title
		// is not set again.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}
	private void InitLayout() {
		waterfall_scroll.getView();
		waterfall_scroll.setOnScrollListener(new LazyScrollView.OnScrollListener() {

			@Override
			public void onTop() {
				// Pull-to-refresh reloads page 1 with the current filters through refuseInit.
				if(!isLoadmore) {
					isLoadmore=true;
					mHeaderView.setVisibility(View.VISIBLE);
					refuseInit();
				}
			}

			@Override
			public void onScroll() {
			
			}

			@Override
			public void onBottom() {
				// Load-more starts only when nothing else is loading and more pages are expected.
				if(!isLoadmore&&currRefs<totalPages) {
					isLoadmore=true;
					mFooterView.setVisibility(View.VISIBLE);
					pulldown_footer_loading.setVisibility(View.VISIBLE);
					// Load-more appends to this same list with addAll, while a fresh load installs
					// a new list. Comparing object identity therefore tells whether the reply
					// still matches the grid.
					final List<ShopToFoodView> baseList = mShoppingList;
					getNewStringnewpost(new Handler(){
						public void handleMessage(Message msg) {
							// A reply for a list that has since been replaced is dropped.
							if(mShoppingList != baseList) {
								if(!isLoadmore) {
									mFooterView.setVisibility(View.GONE);
									pulldown_footer_loading.setVisibility(View.GONE);
								}
								return;
							}
							// currRefs is taken from arg1 before the payload is checked, so an emp
							// reply can still move the page number.
							currRefs = msg.arg1;
							if(!"emp".equals(msg.obj.toString())) {
								isLoadmore=false;
								// addAll keeps the list object the same, so the next load-more's
								// snapshot still matches.
								mShoppingList.addAll((List<ShopToFoodView>) msg.obj);
								mFooterView.setVisibility(View.GONE);
								pulldown_footer_loading.setVisibility(View.GONE);
								adapter=new ShoppingMarkAdapter(SpeedShoppingActivity.this, isDetails, mShoppingList,R.layout.start_childs,options,imageLoader);
								adapter.SetAddFoodToCart1(SpeedShoppingActivity.this);
								listView.setAdapter(adapter);
								threadcount = Integer.parseInt(mShoppingList.get(0).getThreadcount());
								totalPages = Integer.parseInt(mShoppingList.get(0).getPagenum());
							}else{
								isLoadmore=false;
								mFooterView.setVisibility(View.GONE);
								pulldown_footer_loading.setVisibility(View.GONE);
								// refLists is null only when the last background fetch returned
								// null; otherwise an emp reply just ends quietly.
								if(refLists==null)
									Common.DisplayToast(SpeedShoppingActivity.this, "请检查网络！", 1);
							}
						};
					});
					
				}
			}
		});

	}
	public void getNewStringnewpost(final Handler handler){
		// The next page number and the list snapshot are taken on the calling thread, before the
		// background thread starts.
		final int page = currRefs + 1;
		final List<ShopToFoodView> baseList = mShoppingList;
		new Thread(new Runnable() {
			public void run() {
				try {
					// Waits two seconds before the request, so the loading footer stays visible at
					// least that long.
					Thread.sleep(2000);
					// The reply's arg1 is the value currRefs takes on the UI thread. It stays
					// behind only when the fetch returns null, so the next onBottom asks for the
					// same page again.
					int fy = 0 ;
					if(baseList != null && baseList.size() > 0){
						int threadcount = Integer.parseInt(baseList.get(0).getThreadcount());
						int pagenum = Integer.parseInt(baseList.get(0).getPagenum());
						// fy is threadcount divided by pagenum, rounded up; for example 25 and 10
						// give 2 + 1 = 3. A page is fetched only while page is at most fy. A
						// pagenum of 0 throws here, and the catch below then ends the thread
						// without sending any message.
						fy = threadcount / pagenum + (threadcount % pagenum > 0 ? 1 : 0) ;
					}
					if(fy>=page) {
						List<ShopToFoodView> pageList = JsonProcessHelper.jsonProcess_getfoodlist("get_market_fruit_food_list", Const.ZONEID, pcate, Const.TYPE_CLASSVIEW,Const.TYPE_PRICEVIEW, Const.TYPE_DISPLAY_ORDER, page + "",sid);
						refLists = pageList;
						if (pageList != null) {
							handler.obtainMessage(0,page,0,pageList).sendToTarget();
						} else {
							handler.obtainMessage(0,page - 1,0,"emp").sendToTarget();
						}
					} else {
						// When page is beyond fy, no request is made, yet arg1 equal to page still
						// advances currRefs.
						handler.obtainMessage(0,page,0,"emp").sendToTarget();
					}
					
				} catch (Exception e) {
					// Any exception, including an interrupted sleep or a count that is not a
					// number, sends no reply. The footer then stays up and isLoadmore stays true
					// until a fresh first page clears it.
					Thread.interrupted();
					e.printStackTrace();
				}
			}
		}).start();
	
	}
	private void refuseInit(){
		// Without a network the pull-to-refresh ends at once, so onTop can fire again.
		if(Common.isNetworkConnected(this)){
			showProgressDialog("正在加载中....");
			mClassAsyn=new ClassAsyncTask();
			// The arguments follow doInBackground's order: category, price and sort order, then
			// page 1 and the site.
			mClassAsyn.execute("initfoodView", Const.ZONEID,pcate,Const.TYPE_CLASSVIEW,Const.TYPE_PRICEVIEW, Const.TYPE_DISPLAY_ORDER, "1",sid);
		}else{
			mHeaderView.setVisibility(View.GONE);
			isLoadmore=false;
			Common.DisplayToast(this, "通信失败,请检查网络!",1);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The cart summary is fetched on every resume, so totals changed elsewhere show up here
		// through message 7.
		mClassAsyn=new ClassAsyncTask();
		mClassAsyn.execute("initcartView");
	}
	ClassAsyncTask mClassAsyn;
	
	void initClassAndCityView() {
		if (Common.isNetworkConnected(this)) {
			mClassAsyn = new ClassAsyncTask();
			// Two tasks run; afterwards mClassAsyn refers only to the food-list task, the one
			// onKeyDown can cancel.
			mClassAsyn.execute("initClassView");
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("initfoodView", Const.ZONEID,pcate,"0","0", "1", "1",sid);
			connect_error.setVisibility(View.GONE);
			deallist.setVisibility(View.VISIBLE);
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
			connect_error.setVisibility(View.VISIBLE);
			deallist.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 信息列表信息
	 * 
	 * @param cate
	 * @param centerid
	 * @param rightid
	 */
	void initTuanList(String cate, String centerid, String rightid) {
		// The parameter order differs from the request: rightid is passed as the price filter and
		// centerid as the sort order.
		adapter.notifyDataSetChanged();
		if (Common.isNetworkConnected(this)) {
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("initfoodView", Const.ZONEID,pcate,cate,rightid, centerid, "1",sid);
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
			
		}
	}
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * params[0] selects the request. doInBackground stores its results in the task and in activity
	 * fields; onPostExecute then reports them to mOwnHandler.
	 */
	class ClassAsyncTask extends AsyncTask<String, String, String> {
		private List<ShopToFoodView> mFoodList;
		
		@Override
		protected String doInBackground(String... params) {
			// An unrecognised command returns the empty string, which matches no branch in
			// onPostExecute, so no message is sent.
			String res = "";
			if (params[0].equals("initClassView")) {
				mClassList=new ArrayList<ClassView>();
				mClassList=JsonProcessHelper.jsonProcess_getcatepcate("get_market_fruit_cate_pcate",Const.ZONEID,pcate,sid);
				if(mClassList!=null){
					res = "state_topFlash";
				}else{
					res = "mi_error";
				}
				
			} else if (params[0].equals("initfoodView")) {
				mFoodList= JsonProcessHelper.jsonProcess_getfoodlist("get_market_fruit_food_list", params[1],params[2], params[3], params[4], params[5], params[6],params[7]);
				if(mFoodList!=null){
					res="state_food";
				}else{
					res = "mi_error";
				}
				
			}
			else if (params[0].equals("initAddCartView")) {
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart", params[1], params[2],params[3]);
				if (mResult != null) {
					res = "state_status";
				}else{
					res = "mi_error";
				}
				
			} else if (params[0].equals("initcartView")) {
				mCartList=new ArrayList<ShopCart>();
				mCartList=JsonProcessHelper.jsonProcess_getcartfood("getcart",Const.UID,Const.ZONEID);
				if(mCartList!=null){
					res = "state_cartview";
				}else{
					res = "mi_error";
				}
				
			}
			return res;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// mOwnHandler is null after onDestroy, so results that finish later are ignored.
			if(mOwnHandler==null) {
				return;
			}
			if(result.equals("state_topFlash")){
				Message msg=Message.obtain();
				msg.what=4;
				mOwnHandler.sendMessage(msg);
				
			}else if(result.equals("state_food")){
				Message msg=Message.obtain();
				msg.what=5;
				msg.obj=mFoodList;
				mOwnHandler.sendMessage(msg);
			} else if(result.equals("state_status")){
				Message msg=Message.obtain();
				msg.what=16;
				mOwnHandler.sendMessage(msg);
			} else if(result.equals("state_cartview")){
				Message msg=Message.obtain();
				msg.what=7;
				msg.obj=mCartList;
				mOwnHandler.sendMessage(msg);
			}else if(result.equals("mi_error")){
				Message msg=Message.obtain();
				msg.what=8;
				mOwnHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;
			case R.id.cart_count:
			case R.id.cart_Settlement:
				// The cart screen opens only when the shown count is non-empty and not 0.
				if(cart_count.getText().toString().length()>0&&!cart_count.getText().toString().equals("0")) {
					Intent intent = new Intent(this, MenuFragmentActivity.class);
					Const.INTOSTART = 1;
					startActivity(intent);
				}else{
					Common.DisplayToast(this, "购物车为空", 1);
				}
				break;
		}
	}

	@Override
	public void GetAddFoodToCart1(String fid, float price) {
		showProgressDialog("正在加载中...");
		if (Common.isNetworkConnected(this)) {
			// The price is stored first so case 16 can add it to the total once the server
			// confirms the add.
			Const.ADDPRICE=price;
			mClassAsyn=new ClassAsyncTask();
			mClassAsyn.execute("initAddCartView", Const.UID,fid,"1");
		}else{
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages before the handler is released. Clearing mOwnHandler also makes
		// later task results return early.
		mOwnHandler.removeCallbacksAndMessages(null);
		if (mHandler == mOwnHandler) {
			mHandler = null;
		}
		mOwnHandler = null;
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels only the most recently started task, and only while it is running.
		if(keyCode == KeyEvent.KEYCODE_BACK && null!=mClassAsyn){
			if(mClassAsyn.getStatus() == AsyncTask.Status.RUNNING){
				mClassAsyn.cancel(true);   
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
