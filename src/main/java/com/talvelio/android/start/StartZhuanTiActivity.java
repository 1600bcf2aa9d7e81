/*
 * Loads the food list for one topic into a grid, lets the user add items to the cart, and keeps
 * the cart count and total in sync with the "cartnumprice" preferences and the global Const
 * fields. onCreate restores saved totals and login ids, reads the topic extras and starts a
 * background load. ZhuanTiAsyncTask runs one of three requests, chosen by its first argument, and
 * stores the result in activity fields. onPostExecute then maps the result string to a message
 * code for mOwnHandler, which updates the views on the main thread. The handler is assigned after
 * the first task starts; this works because onPostExecute only runs on the main thread after
 * onCreate returns.
 */
package com.talvelio.android.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.SpeedShoppingAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.view.ImageLoaderPicture;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StartZhuanTiActivity extends BaseActivity implements
		SpeedShoppingAdapter.AddFoodToCart, View.OnClickListener {

	/**
	 * Filled on the background thread by the topic request and read by handler case 4 to build the
	 * adapter.
	 */
	private List<ShopToFoodView> mShoppingList;
	private GridView ztGridview;
	/**
	 * Passed to the adapter as its mode flag and never changed here, so it stays 0.
	 */
	private int isDetails = 0;
	private ImageView top_back;
	private TextView title_name;
	private TextView cart_count;// 商品数量
	private TextView title_right_text;
	private ImageView top_img;
	SpeedShoppingAdapter adapter;
	String titleName = "",titleImg;
	String ztid = "";
	private LinearLayout cart_Settlement;
	SharedPreferences sp,CartSp;
	private ImageView zhuanti_img;
	SharedPreferences.Editor editor;
	/**
	 * Replaced by the add-to-cart request; case 16 reads its status and message text.
	 */
	private ResultView mResult = new ResultView();
	/**
	 * Replaced on each cart refresh; case 7 reads the totals only from the first entry.
	 */
	private List<ShopCart> mCartList = new ArrayList<ShopCart>();
	private TextView food_all_price;
	/**
	 * Kept as strings because case 7 shows them as text and then parses them into Const.
	 */
	private String Allnum = "0";
	private String AllPrice = "0.00";
	/**
	 * Static so code outside this instance can post to it; onDestroy clears it only while it still
	 * points at this instance's handler.
	 */
	public static Handler mHandler;
	/**
	 * Becomes null in onDestroy, and onPostExecute then drops any late results.
	 */
	private Handler mOwnHandler;
	/**
	 * Holds only the most recently started task, which is the one onKeyDown can cancel.
	 */
	ZhuanTiAsyncTask ztAsyn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.startzhuanti);
		// Restores the totals saved by cases 7 and 16 so Const holds the last known cart before
		// the network refresh.
		CartSp=getSharedPreferences("cartnumprice", Context.MODE_PRIVATE);
		Const.CARTPRICE = CartSp.getFloat("cart_price",0);
		Const.CARTNUM=CartSp.getInt("cart_num", 0);
		sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		Const.ZONEID = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid", "");
		cart_Settlement=(LinearLayout) findViewById(R.id.cart_Settlement);
		ztGridview = (GridView) findViewById(R.id.zt_gridview);
		zhuanti_img=(ImageView) findViewById(R.id.zhuanti_img);
		// Sets the header image to the full screen width; the height comes from the layout.
		ViewGroup.LayoutParams ps = zhuanti_img.getLayoutParams();
		ps.width =Const.screenWidth;
		zhuanti_img.setLayoutParams(ps);
		cart_count = (TextView) findViewById(R.id.cart_count);
		food_all_price = (TextView) findViewById(R.id.food_all_price);
		TopTitleinit();

		//设置监听
		cart_count.setOnClickListener(this);
		cart_Settlement.setOnClickListener(this);
		// The extras are titlename, ztid and titleimg; when there are none, these fields keep
		// their defaults.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			titleName = bundle.getString("titlename");
			title_name.setText(titleName);
			ztid = bundle.getString("ztid");
			titleImg = bundle.getString("titleimg");
			ImageLoader.getInstance().displayImage(titleImg, zhuanti_img, new ImageLoaderPicture(this).getOptions(), new SimpleImageLoadingListener());
		}
		showProgressDialog("正在加载中...");
		initClassAndCityView();//初始化美食
		// The codes 4, 8, 7 and 16 are sent only by ZhuanTiAsyncTask.onPostExecute.
		mHandler = mOwnHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 4:// 专题查询数据
					closeProgressDialog();
					adapter = new SpeedShoppingAdapter(StartZhuanTiActivity.this, isDetails,
							mShoppingList, R.layout.start_childs,
							options, imageLoader);
					// Registers this activity as the callback, so an item's add action reaches
					// GetAddFoodToCart.
					adapter.SetAddFoodToCart(StartZhuanTiActivity.this);
					ztGridview
							.setAdapter(adapter);
					break; 

				case 8:// 请求数据为空
					closeProgressDialog();
					Common.DisplayToast(StartZhuanTiActivity.this, "没有相关数据", 1);
					break;

				case 7:// 刷新购物车数量和总价
					// If the list is empty or the first entry's status is not "1", the previous
					// Allnum and AllPrice are shown and saved again.
					if(mCartList!=null&&mCartList.size()>0){
						if(mCartList.get(0).getmResultView().getStatus().equals("1")){
							Allnum=mCartList.get(0).getAllnum();
							AllPrice=mCartList.get(0).getAllmoney();
						}
					}
					cart_count.setText(Allnum + "");
					food_all_price.setText(AllPrice + "");
					editor = CartSp.edit();
					 // Allnum and AllPrice must be numeric strings, because they are parsed here
					 // before being saved.
					 Const.CARTNUM=Integer.parseInt(Allnum);
					 Const.CARTPRICE=Float.parseFloat(AllPrice);
					editor.putInt("cart_num", Const.CARTNUM);
					editor.putFloat("cart_price", Const.CARTPRICE);
					editor.commit();
					break;
				case 16:// 添加菜品进购物车
					closeProgressDialog();
					if(mResult.getStatus().equals("1")){
						// Adds one item locally to match the quantity "1" sent in the request. The
						// price grows by the value stored in GetAddFoodToCart: for example, 2.5
						// plus 3.0 gives 5.5.
						Const.CARTNUM++;
						Common.DisplayToast(StartZhuanTiActivity.this, mResult.getSucess(), 2);
						cart_count.setText(Const.CARTNUM + "");
						Const.CARTPRICE+=Const.ADDPRICE;	
						// The pattern forces two decimals, so 5.5 is shown as "5.50".
						DecimalFormat decimalFormat=new DecimalFormat("0.00");
						String price = decimalFormat.format(Const.CARTPRICE);
						food_all_price.setText(price + "");
						editor = CartSp.edit();
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
					}else if(mResult.getStatus().equals("0")){
						Common.DisplayToast(StartZhuanTiActivity.this, mResult.getFail(), 2);
					};
					break;

				default:
					break;
				}
			}
		};
	}
	/**
	 * 标题信息初始化
	 */
	private void TopTitleinit() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
					finish();	
			}
		});

	}
    //监听控件响应事件
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.cart_count://购物车图标
		case R.id.cart_Settlement://结算
			// Decides whether the cart is empty from the displayed count text, not from
			// Const.CARTNUM; an empty or "0" count shows the toast instead.
			if(cart_count.getText().toString().length()>0&&!cart_count.getText().toString().equals("0")){
				intent=new Intent(this, MenuFragmentActivity.class);
				Const.INTOSTART=1;
				startActivity(intent); 
			}else{
				Common.DisplayToast(this,"购物车为空", 1);
			}

			break;

		default:
			break;
		}

	}
	/**
	 * 添加菜品至购物车
	 */
	@Override
	public void GetAddFoodToCart(String fid,float price) {
		// The dialog is shown before the network check. The offline branch closes it at once;
		// otherwise handler case 16 or case 8 closes it.
		showProgressDialog("正在加载中...");
		if (Common.isNetworkConnected(this)) {
			// Stored globally before the request so that case 16 can add it to the total on
			// success.
			Const.ADDPRICE = price;
			ztAsyn=new ZhuanTiAsyncTask();
			// Argument order is action, user id, food id and quantity; doInBackground reads them
			// as params[1] to params[3].
			ztAsyn.execute("initAddCartView",Const.UID,fid,"1");
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}

	}
	/**
	 * 初始化
	 */
	void initClassAndCityView() {
		if (Common.isNetworkConnected(this)) {
			ztAsyn=new ZhuanTiAsyncTask();
			ztAsyn.execute("initztView");
		} else {
			closeProgressDialog();
			Common.DisplayToast(this, "通信失败,请检查网络!", 1);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the totals reload after
		// returning from the cart screen; there is no network check on this path.
		ztAsyn=new ZhuanTiAsyncTask();
		ztAsyn.execute("initcartView");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages and nulling the handler makes onPostExecute ignore tasks that
		// finish after this point.
		if (mOwnHandler != null) {
			mOwnHandler.removeCallbacksAndMessages(null);
			if (mHandler == mOwnHandler) {
				mHandler = null;
			}
			mOwnHandler = null;
		}
	}
	/**
	 * 专题异步
	 */
	class ZhuanTiAsyncTask extends
	AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			// An unknown action leaves res as the empty string, which onPostExecute matches with
			// no branch.
			if (params[0].equals("initztView")) {
				// Writes activity fields from the background thread; the handler reads them only
				// after onPostExecute posts a message.
				mShoppingList=new ArrayList<ShopToFoodView>();
				mShoppingList = JsonProcessHelper.jsonProcess_getztfood("get_zt_food",
						Const.ZONEID, ztid, "1");
				if (mShoppingList != null) {
					res = "state_topFlash";
				} else {
					// A null result from the helper means failure; all three actions share
					// "mi_error", which leads to case 8.
					res = "mi_error";
				}
			}else if (params[0].equals("initAddCartView")) {
				mResult=new ResultView();
				mResult= JsonProcessHelper.jsonProcess_getaddcart("addcart",
						params[1],params[2], params[3]);
				if (mResult!=null) {
					res = "state_status";
				} else {
					res = "mi_error";
				}
			}else if(params[0].equals("initcartView")){
				mCartList=new ArrayList<ShopCart>();
				mCartList=JsonProcessHelper.jsonProcess_getcartfood("getcart",Const.UID,Const.ZONEID); 
				if(mCartList!=null){
					res="state_cartview";
				}else{
					res = "mi_error";
				}
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Guards against results that arrive after onDestroy.
			if (mOwnHandler == null) {
				return;
			}
			if (result.equals("state_topFlash")) {
				Message msg = Message.obtain();
				msg.what = 4;
				mOwnHandler.sendMessage(msg);
			}else if(result.equals("state_status")){
				Message msg = Message.obtain();
				msg.what = 16;
				mOwnHandler.sendMessage(msg);

			} else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = 8;
				mOwnHandler.sendMessage(msg);

			}else if(result.equals("state_cartview")){
				Message msg = Message.obtain();
				msg.what = 7;
				mOwnHandler.sendMessage(msg);

			}

		}

	}
	/**
	 * 按键时取消正在运行的异步任务
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Cancels only a running task; a cancelled AsyncTask skips onPostExecute. The key still
		// goes to super, so back closes the activity.
		if(keyCode==KeyEvent.KEYCODE_BACK&&ztAsyn!=null&&ztAsyn.getStatus()==AsyncTask.Status.RUNNING){
			ztAsyn.cancel(true);
		}
		return super.onKeyDown(keyCode, event);

	}

	

}
