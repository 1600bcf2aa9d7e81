/*
 * Shows one category's items as a paged grid, with a row of subcategory radio buttons built from a
 * server reply and a bar showing the cart count and total. Network requests run in ClassAsyncTask.
 * Its doInBackground stores results in activity fields, and its onPostExecute turns a result code
 * into a message for the handler built in onCreate: 4 for categories, 5 for the first page, 16 for
 * add-to-cart, 7 for the cart summary and 8 for any failure. Reaching the bottom of the scroll
 * view fetches the next page on a plain thread, which posts to a one-off handler that appends it;
 * reaching the top reloads page one. The cart count and price are mirrored in static Const fields
 * and saved to the "cartnumprice" preferences.
 */
package com.talvelio.android.start;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.talvelio.android.view.LazyScrollView;
import com.talvelio.android.view.MyGridView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing one category's items, with a radio-button row of subcategories, paged loading on
 * scroll, and a cart total bar; every network result is routed back to the UI through the
 * screen's own handler by message code.
 */
public class SpeedShoppingDrinksActivity extends BaseActivity implements
		View.OnClickListener,ShoppingMarkAdapter.AddFoodToCart1{
	
	/**
	 * Filter values copied from the launching intent's extras and passed to every category and
	 * item request; they stay empty strings when the intent carries no extras.
	 */
	String shopcategory="";
	String pcate="";
	String isself="";
	String titleName="";
	private TextView title_name,title_right_text;
	private ImageView top_back,top_img;
	private RelativeLayout connect_error;
	private FrameLayout nodataid;
	private LinearLayout cart_Settlement,layout_button,deallist;
	private TextView cart_count,food_all_price;
	private View mHeaderView,mFooterView,pulldown_footer_loading,nullview;
	private TextView pulldown_header_text;
	private RadioGroup fruit_select;
	private LazyScrollView waterfall_scroll;
	SharedPreferences sp,CartSp;
	SharedPreferences.Editor editor;
	private LayoutInflater inflater;
	private MyGridView listView;
	private ShoppingMarkAdapter adapter;
	private List<ShopToFoodView> mShoppingList=new ArrayList<ShopToFoodView>();
	/**
	 * Last page fetched by the paging thread; it is set to null when that fetch returned nothing,
	 * which the "emp" reply handler uses to tell a network failure from the end of the list.
	 */
	private List<ShopToFoodView> refLists=new ArrayList<ShopToFoodView>();
	private ProgressDialog mProgress=null;
    ClassAsyncTask mClassAsyn;
    /**
     * Index of the selected subcategory in mClassList.
     */
    private int isFlags=0;
    private int isDetails=1;
    private ArrayList<ClassView> mClassList=new ArrayList<ClassView>();
    private ArrayList<PriceView> priceViews;
	ResultView mResult;
    /**
     * True while a refresh or next-page load is pending, so onTop and onBottom do not start a
     * second one at the same time.
     */
    private boolean isLoadmore=false;
    Activity TAG;
    private int j=0;
	/**
	 * Last loaded page, 1-based; it is compared with totalPages, which is read from the first
	 * item's pagenum value, before a next page is requested.
	 */
	public int currRefs=1;
	public int totalPages=0;
	private int threadcount=0;
	private List<ShopCart> mCartList=new ArrayList<ShopCart>();
	/**
	 * Cart summary shown and saved when a cart reply fails or is empty; they are strings because
	 * they are parsed into Const.CARTNUM and Const.CARTPRICE.
	 */
	private String Allnum="0";
	private String AllPrice="0.00";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speedshopping_drinks);
		inflater = getLayoutInflater();
		// CartSp persists cart_num and cart_price, while sp supplies the zone and user ids that
		// are copied into Const for every request.
		CartSp=getSharedPreferences("cartnumprice", MODE_PRIVATE);
		sp=getSharedPreferences("loginInfo",MODE_PRIVATE);
		Const.ZONEID=sp.getString("zoneid", "");
		Const.UID=sp.getString("uid","");
		TAG=this;
		title_name=(TextView)findViewById(R.id.title_name);
		title_right_text=(TextView)findViewById(R.id.title_right_text);
		top_back=(ImageView)findViewById(R.id.top_back);
		top_img=(ImageView)findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		mHeaderView=findViewById(R.id.mHeaderView);
		pulldown_header_text=(TextView)findViewById(R.id.pulldown_header_text);
		pulldown_header_text.setText("刷新中...");
		mFooterView=findViewById(R.id.mFooterView);
		pulldown_footer_loading=findViewById(R.id.pulldown_footer_loading);
		waterfall_scroll=(LazyScrollView)findViewById(R.id.waterfall_scroll);
		cart_Settlement=(LinearLayout)findViewById(R.id.cart_Settlement);
		cart_count=(TextView)findViewById(R.id.cart_count);
		food_all_price=(TextView)findViewById(R.id.food_all_price);
		Bundle extra=this.getIntent().getExtras();
		if(extra!=null){
			titleName=extra.getString("titlename");
			title_name.setText(titleName);
			shopcategory=extra.getString("shopcategory");
			pcate=extra.getString("pcate");
			isself=extra.getString("isself");
		}
		cart_Settlement.setOnClickListener(this);
		cart_count.setOnClickListener(this);
		fruit_select=(RadioGroup)findViewById(R.id.fruit_select);
		layout_button=(LinearLayout)findViewById(R.id.layout_button);
		listView = (MyGridView)findViewById(R.id.pulldownview);
		deallist=(LinearLayout)findViewById(R.id.deallist);
		nodataid=(FrameLayout)findViewById(R.id.nodataid);
		connect_error=(RelativeLayout)findViewById(R.id.connect_error);
		// The empty-data layout lives inside nodataid, which is made visible when an item request
		// answers with result "0".
		nullview=inflater.inflate(R.layout.null_value, null);
		nodataid.addView(nullview);
		showProgressDialog("正在加载中...");
		// Starts both the category request and a first-page request for category "0"; their
		// replies can reach the handler in either order.
		initClassAndCityView();
		connect_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("正在加载中...");
				initClassAndCityView();
			}
		});
		// Placeholder adapter over the still-empty list; case 5 replaces it with one over the
		// fetched list, using a different row layout.
		adapter=new ShoppingMarkAdapter(SpeedShoppingDrinksActivity.this, isDetails, mShoppingList,
				R.layout.start_childs, options, imageLoader);
		adapter.SetAddFoodToCart1(SpeedShoppingDrinksActivity.this);
		listView.setAdapter(adapter);
		top_back.setOnClickListener(this);
		// One handler is published twice: through the static mHandler, and through mOwnHandler,
		// which the tasks post to and which onDestroy sets to null.
		mHandler=mOwnHandler=new Handler(){
			@SuppressLint("NewApi")
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
				case 4:
					closeProgressDialog();
					mClassList=new ArrayList<ClassView>();
					mClassList=(ArrayList<ClassView>) msg.obj;
					// Category names are kept in title so a clicked button can be mapped back to
					// its index in mClassList.
					final String[] title = new String[mClassList.size()];
					if(mClassList!=null && mClassList.size()>0){
						layout_button.setVisibility(View.VISIBLE);
						fruit_select.setWeightSum(mClassList.size());
						for(int i=0;i<mClassList.size();i++){
							title[i] = mClassList.get(i).getCate_name();
							final RadioButton radioButton = new RadioButton(SpeedShoppingDrinksActivity.this);
							radioButton.setTextSize(16f);
							radioButton.setPaddingRelative(0, 0, 3, 0);
							radioButton.setGravity(Gravity.CENTER);
							radioButton.setText(mClassList.get(i).getCate_name());
							radioButton.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
							radioButton.setTextColor(getResources().getColorStateList(R.color.fruit_button_color_selector));
							radioButton.setBackgroundResource(R.drawable.fruit_button_selector);
							// Up to four categories share the screen width: with 1080 px and 3
							// categories each button gets 360. With more than four each gets a
							// quarter, so 6 categories take 6 × 270 = 1620 px.
							if(mClassList.size()<=4){
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Const.screenWidth/mClassList.size(),LinearLayout.LayoutParams.MATCH_PARENT);
								params.weight = 1;
								radioButton.setLayoutParams(params);
							}else if(mClassList.size()>4){
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Const.screenWidth/4, LinearLayout.LayoutParams.MATCH_PARENT);
								params.weight = 1;
								radioButton.setLayoutParams(params);
							}
							fruit_select.addView(radioButton);
							if(i==0){
								radioButton.setChecked(true);
							}
							radioButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The clicked button is matched by its text. If two categories
									// share a name, refuseInit runs once per match and isFlags
									// ends at the last one.
									for (int j = 0; j < title.length; j++) {
										if(title[j].equals(radioButton.getText().toString())){
											isFlags=j;
											refuseInit();
										}
									}
								}
							});
						}
						// Loads the selected category's items at page currRefs, but only when the
						// first category has a non-empty id.
						if(mClassList.get(0).getCate_id()!=null && !mClassList.get(0).getCate_id().equals("")){
							mClassAsyn = new ClassAsyncTask();
			                mClassAsyn.execute("initfoodView",Const.ZONEID,pcate,mClassList.get(isFlags).getCate_id(),"0","1",currRefs+"",isself);
						}
					} else{
						Common.DisplayToast(SpeedShoppingDrinksActivity.this,"数据加载失败",2);
						return;
					}
					break;
				
				case 5:
					// Case 5: a first page or a refresh arrived. A result of "1" on the first
					// element marks success, and the new list becomes the one that later pages are
					// appended to.
					mShoppingList=(List<ShopToFoodView>) msg.obj;
					closeProgressDialog();
					if(mShoppingList.size()>0 && mShoppingList.get(0).getResult().equals("1")){
						waterfall_scroll.setVisibility(View.VISIBLE);
						nodataid.setVisibility(View.GONE);
						isLoadmore=false;
						adapter=new ShoppingMarkAdapter(SpeedShoppingDrinksActivity.this, isDetails, mShoppingList,
								R.layout.speedshopping_drink_childs, options, imageLoader);
						adapter.SetAddFoodToCart1(SpeedShoppingDrinksActivity.this);
						listView.setAdapter(adapter);
						threadcount=Integer.parseInt(mShoppingList.get(0).getThreadcount());
						totalPages=Integer.parseInt(mShoppingList.get(0).getPagenum());
						mHeaderView.setVisibility(View.GONE);
						// Paging restarts at page 1, and InitLayout reattaches the scroll listener
						// after each successful load.
						currRefs=1;
						InitLayout();
					}
					else if(mShoppingList.size()>0 && mShoppingList.get(0).getResult().equals("0")){
						// A result of "0" shows the server's failure text and swaps the grid for
						// the empty-data view.
						Common.DisplayToast(SpeedShoppingDrinksActivity.this, mShoppingList.get(0).getFail(), 1);
						isLoadmore=false;
						adapter.notifyDataSetChanged();
						waterfall_scroll.setVisibility(View.GONE);
						nodataid.setVisibility(View.VISIBLE);
					}
					break;
				// Case 16: add-to-cart reply. On success the count grows by one and the total by
				// Const.ADDPRICE, which GetAddFoodToCart1 set; for example 12.5 + 3.0 is shown as
				// "15.50".
				case 16:
					closeProgressDialog();
					if (mResult.getStatus().equals("1")) {
						Const.CARTNUM++;
						Common.DisplayToast(SpeedShoppingDrinksActivity.this,mResult.getSucess(),2);
						cart_count.setText(Const.CARTNUM+"");
						Const.CARTPRICE=Const.CARTPRICE+Const.ADDPRICE;
						 DecimalFormat  df=new   DecimalFormat("0.00");
						String price=df.format(Const.CARTPRICE);
						food_all_price.setText(price+"");
						editor=CartSp.edit();
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
					} else if (mResult.getStatus().equals("0")) {
						Common.DisplayToast(SpeedShoppingDrinksActivity.this,mResult.getFail(),2);
					}
					break;
				case 7:
					// Case 7: cart summary. When the reply is empty or its status is not "1", the
					// previous Allnum and AllPrice are kept and are still written to Const and the
					// preferences.
					mCartList=(List<ShopCart>) msg.obj;
					if (mCartList!=null && mCartList.size()>0) {
						if(mCartList.get(0).getmResultView().getStatus().equals("1")){
							Allnum=mCartList.get(0).getAllnum();
							AllPrice=mCartList.get(0).getAllmoney();
						}
					}
					cart_count.setText(Allnum+"");
					food_all_price.setText(AllPrice+"");
					editor=CartSp.edit();
					Const.CARTNUM=Integer.parseInt(Allnum);
					Const.CARTPRICE=Float.parseFloat(AllPrice);
					editor.putInt("cart_num", Const.CARTNUM);
					editor.putFloat("cart_price", Const.CARTPRICE);
					editor.commit();
					break;
				// Case 8: a task got a null reply. A pending pull-to-refresh is ended so that
				// onTop can fire again.
				case 8:
					closeProgressDialog();
					if(mHeaderView.getVisibility()==View.VISIBLE){
						mHeaderView.setVisibility(View.GONE);
						isLoadmore=false;
					}
					Common.DisplayToast(SpeedShoppingDrinksActivity.this,"没有相关数据",1);
					break;
				}

			};
		};
	}
	
	private void InitLayout(){
		waterfall_scroll.getView();
        waterfall_scroll.setOnScrollListener(new LazyScrollView.OnScrollListener() { 
            @Override
            public void onScroll() {
            }  
            @Override
            public void onBottom() {
	            // Only one page load runs at a time, and only while pages remain: with currRefs 2
	            // and totalPages 3, page 3 is requested.
	            if(!isLoadmore && (currRefs < totalPages)){
	                isLoadmore=true;
	            	mFooterView .setVisibility(View.VISIBLE);
	            	pulldown_footer_loading.setVisibility(View.VISIBLE);
	            	final List<ShopToFoodView> baseList=mShoppingList;
	            	getNewStringnewpost(new Handler() {
	            		@Override
	            		public void handleMessage(Message msg) {
	            			// A reply for a list that has since been replaced is dropped.
	            			if(mShoppingList!=baseList){
	            				if(!isLoadmore){
	            					mFooterView.setVisibility(View.GONE);
	            					pulldown_footer_loading.setVisibility(View.GONE);
	            				}
	            				return;
	            			}
	            			currRefs=msg.arg1;
	            			// "emp" means no new page; anything else is the next page, which is
	            			// appended.
	            			if(!"emp".equals(msg.obj.toString())){
        	            		isLoadmore=false;
        	            		mShoppingList.addAll((List<ShopToFoodView>) msg.obj);
        	                    mFooterView.setVisibility(View.GONE);
        	                	pulldown_footer_loading.setVisibility(View.GONE);
        	            		adapter.notifyDataSetChanged();
        	                    threadcount=Integer.parseInt(mShoppingList.get(0).getThreadcount());
        	        			totalPages=Integer.parseInt(mShoppingList.get(0).getPagenum());
            				}else{
    	            			isLoadmore=false;
                				mFooterView.setVisibility(View.GONE);
                				pulldown_footer_loading.setVisibility(View.GONE);
    	            			// refLists is null only when the last attempted fetch returned
    	            			// null; a reply with no further page leaves it as it was.
    	            			if(refLists==null){
    	            				Common.DisplayToast(SpeedShoppingDrinksActivity.this, "请检查网络！", 1);
    	            			}
                			}
	            		}
	            	});
	            }	  
            }
            @Override
            public void onTop() {
            	 // Pull-to-refresh shows the header and reloads page one of the selected category;
            	 // the header is hidden again by case 5 or case 8.
            	 if (!isLoadmore) {
            		 isLoadmore=true;
 	                mHeaderView.setVisibility(View.VISIBLE);
 	                refuseInit();
                 }      
            }
        });
	}
	
	 /**
     * 线程加载获取更新信息；
     */
    public void getNewStringnewpost(final Handler handler){
    	// The page, list and category index are captured on the UI thread, so the worker keeps
    	// using them even if the user switches category while it runs.
    	final int page=currRefs+1;
    	final List<ShopToFoodView> baseList=mShoppingList;
    	final List<ClassView> classList=mClassList;
    	final int flags=isFlags;
    	new Thread(new Runnable() {
            public void run() {
                try {
                    // A fixed two-second pause comes before every page fetch, so the footer
                    // spinner is visible for at least that long.
                    Thread.sleep(2000);
                    int currentPage=0;
                    if(baseList!=null && baseList.size()>0){
                    	 int allnum=Integer.parseInt(baseList.get(0).getThreadcount());
                         int showitem = Integer.parseInt((baseList.get(0).getPagenum()));
     					 // The page count is a ceiling division: 45 items at 20 per page gives 2 +
     					 // 1 = 3 pages. A request for page 4 then gets "emp" with arg1 4, which
     					 // moves currRefs to 4.
     					 currentPage=allnum/showitem+(allnum%showitem>0 ? 1:0);
                    }
					if(currentPage>=page){
						List<ShopToFoodView> pageList=JsonProcessHelper.jsonProcess_getfoodlist("get_food_list",Const.ZONEID,pcate,
		                		classList.get(flags).getCate_id()+"","0","1",page+"",isself);
						refLists=pageList;
	                    if(pageList!=null){
	                        handler.obtainMessage(0, page, 0, pageList).sendToTarget();  
	                    }else{
	                    	 // The reply's arg1 becomes currRefs on the UI thread. It stays behind
	                    	 // on a failed fetch, so the next scroll to the bottom asks for the same
	                    	 // page again.
	                    	 handler.obtainMessage(0, page - 1, 0, "emp").sendToTarget(); 
	                    }
					}else{
						 handler.obtainMessage(0, page, 0, "emp").sendToTarget(); 
					}
                } catch (Exception e) {
                    // Clears the thread's interrupt flag before the failure reply is posted.
                    Thread.interrupted();
                    e.printStackTrace();
                    // Any failure, including a non-numeric count or a zero page size, answers
                    // "emp" with page - 1, so currRefs stays unchanged.
                    handler.obtainMessage(0, page - 1, 0, "emp").sendToTarget();
                }
            }
        }).start();
    }
    
    private void refuseInit(){
    	// Reloads page 1 of the selected category. When isFlags is outside mClassList, category
    	// "0" is used instead.
    	if(Common.isNetworkConnected(SpeedShoppingDrinksActivity.this)){
	    	showProgressDialog("正在加载中....");
			mClassAsyn = new ClassAsyncTask();
	    	mClassAsyn.execute("initfoodView",Const.ZONEID,pcate,(mClassList!=null && mClassList.size()>isFlags)?mClassList.get(isFlags).getCate_id():"0","0","1","1",isself);
    	} else{
    		mHeaderView.setVisibility(View.GONE);
    		isLoadmore=false;
			Common.DisplayToast(SpeedShoppingDrinksActivity.this, "通信失败,请检查网络!", 1);
		}
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen becomes visible, so cart changes made on another screen are
		// shown here.
		mClassAsyn = new ClassAsyncTask();
		mClassAsyn.execute("initcartView");
	}
	
	void initClassAndCityView(){
		// Without a connection, the retry panel is shown in place of the list; tapping it calls
		// this method again.
		if(Common.isNetworkConnected(SpeedShoppingDrinksActivity.this)){
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("initClassView");
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("initfoodView",Const.ZONEID,pcate,"0","0","1","1",isself);
			connect_error.setVisibility(View.GONE);
			deallist.setVisibility(View.VISIBLE);
		} else{
			closeProgressDialog();
			Common.DisplayToast(SpeedShoppingDrinksActivity.this, "通信失败,请检查网络!", 1);
			connect_error.setVisibility(View.VISIBLE);
			deallist.setVisibility(View.GONE);
			
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.cart_count:
		case R.id.cart_Settlement:
			// The cart screen opens only when the displayed count is non-empty and not "0";
			// Const.INTOSTART is set to 1 before it starts.
			if (cart_count.getText().toString().length() > 0
					&& !cart_count.getText().toString().equals("0")) {
				Intent intent = new Intent(SpeedShoppingDrinksActivity.this,
						MenuFragmentActivity.class);
				Const.INTOSTART=1;
				startActivity(intent);
			} else {
				Common.DisplayToast(SpeedShoppingDrinksActivity.this, "购物车为空",
						1);
			}
			break;  
		default:
			break;
		}
	}

	/**
	 * Static reference to this screen's handler. onDestroy clears it only while it still points to
	 * this instance's handler.
	 */
	public static Handler mHandler;
	private Handler mOwnHandler;
	@SuppressLint("NewApi")
	class ClassAsyncTask extends AsyncTask<String, String, String> {     
		private List<ShopToFoodView> foods;
		@Override
		protected String doInBackground(String... params) {
			// An unknown action name leaves res empty, so onPostExecute posts no message.
			String res="";
			if(params[0].equals("initClassView")){
				mClassList=new ArrayList<ClassView>();
				mClassList=JsonProcessHelper.jsonProcess_getcatepcate("get_cate_pcate",Const.ZONEID,pcate,isself);
				if(mClassList!=null){
					res="state_topFlash";
				} else{
					res="mi_error";
				}
			}else if(params[0].equals("initfoodView")){
				foods=JsonProcessHelper.jsonProcess_getfoodlist("get_food_list",params[1],params[2],params[3],params[4],params[5],params[6],params[7]);
				if(foods!=null){
					res="state_food";
				} else{
					res="mi_error";
				}
			}else if(params[0].equals("initAddCartView")){
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart",params[1],params[2],params[3]);
				if(mResult!=null){
					res="state_status";
				} else{
					res="mi_error";
				}
			}else if(params[0].equals("initcartView")){
				mCartList=new ArrayList<ShopCart>();
				mCartList=JsonProcessHelper.jsonProcess_getcartfood("getcart",Const.UID,Const.ZONEID);
				if (mCartList!=null) {
					res="state_cartview";
				}else {
					res="mi_error";
				}
			}
			
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// mOwnHandler is null after onDestroy, so results that arrive late are dropped here.
			if(mOwnHandler==null) {
				return;
			}
			if(result.equals("state_topFlash")){
		        Message msg=Message.obtain();
				msg.what=4;
				msg.obj=mClassList;
				mOwnHandler.sendMessage(msg);
			}else if(result.equals("state_food")){
				Message msg=Message.obtain();
				msg.what=5;
				msg.obj=foods;
				mOwnHandler.sendMessage(msg);
			}else if(result.equals("state_status")){
				Message msg=Message.obtain();
				msg.what=16;
				mOwnHandler.sendMessage(msg);
			}else if(result.equals("state_cartview")){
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
	public void GetAddFoodToCart1(String fid,float price) {
		showProgressDialog("正在加载中...");
		if(Common.isNetworkConnected(SpeedShoppingDrinksActivity.this)){
			Const.ADDPRICE=price;
			mClassAsyn = new ClassAsyncTask();
			mClassAsyn.execute("initAddCartView", Const.UID,fid,"1");
		} else {
			closeProgressDialog();
			Common.DisplayToast(SpeedShoppingDrinksActivity.this, "通信失败,请检查网络!", 1);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		// Drops queued handler messages so none are handled after the screen is destroyed.
		mOwnHandler.removeCallbacksAndMessages(null);
		if (mHandler == mOwnHandler) {
			mHandler = null;
		}
		mOwnHandler = null;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels only the task most recently stored in mClassAsyn; a task that is
        // cancelled this way gets onCancelled in place of onPostExecute, and earlier tasks keep
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK && mClassAsyn != null && mClassAsyn.getStatus() == AsyncTask.Status.RUNNING) {
        	mClassAsyn.cancel(true);
        }
        return super.onKeyDown(keyCode, event);
    }
}
