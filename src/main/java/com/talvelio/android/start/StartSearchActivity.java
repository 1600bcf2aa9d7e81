/*
 * Shows product search results for a keyword passed in the launching intent, lets the user add
 * items to the cart, and keeps a bottom bar with the cart's item count and total price. Each
 * server call runs in a ClassAsyncTask, whose first argument picks the request. The task stores
 * its result in an activity field and posts a message code to the activity's own handler. That
 * handler updates the views and writes the count and price both to the "cartnumprice" preferences
 * and to the Const statics. onCreate starts the search, each onResume refreshes the cart, and
 * onDestroy detaches the handler so late results are dropped.
 */
package com.talvelio.android.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.ShoppingMarkAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StartSearchActivity extends BaseActivity  implements ShoppingMarkAdapter.AddFoodToCart1, View.OnClickListener{
	private List<ShopToFoodView> mShoppingList = new ArrayList<ShopToFoodView>();
	private List<ShopCart> mCartList = new ArrayList<ShopCart>();
	private GridView mGridView;
	/**
	 * Static so other code can post to this screen; onDestroy clears it only while it still points
	 * at this instance's handler.
	 */
	public static Handler mHandler = null;
	private Handler mOwnHandler;
	ClassAsyncTask mClassAsyn;
	private ShoppingMarkAdapter adapter;
	private ImageView top_back,top_img;
	private TextView title_name,title_right_text;
	private LinearLayout cart_Settlement;
	private TextView cart_count,food_all_price;
	ResultView mResult;
	SharedPreferences sp,CartSp;
	SharedPreferences.Editor editor;
	/**
	 * Defaults kept when a cart fetch returns no usable entry; message 7 parses them with
	 * Integer.parseInt and Float.parseFloat, so they must stay numeric.
	 */
	private String Allnum = "0";
	private String AllPrice = "0.00";
	TextView submit_tv;
	String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startsearchlist);
		mGridView = (GridView) findViewById(R.id.myGridview);

		CartSp = getSharedPreferences("cartnumprice", MODE_PRIVATE);
		sp = getSharedPreferences("loginInfo",MODE_PRIVATE);
		// Set before any task starts, because the background requests read Const.ZONEID and
		// Const.UID.
		Const.ZONEID = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid","");
		
		//底部按钮
		submit_tv=(TextView)findViewById(R.id.submit_tv);
		cart_Settlement=(LinearLayout)findViewById(R.id.cart_Settlement);
		cart_count=(TextView)findViewById(R.id.cart_count);
		food_all_price=(TextView)findViewById(R.id.food_all_price);
		cart_count.setText(CartSp.getInt("cart_num", 0)+"");
		food_all_price.setText(CartSp.getFloat("cart_price", 0.0f)+"");
		cart_Settlement.setOnClickListener(this);
		cart_count.setOnClickListener(this);
		
		
		//标题控件
		title_name = (TextView)findViewById(R.id.title_name);
		title_right_text = (TextView)findViewById(R.id.title_right_text);
		top_back = (ImageView)findViewById(R.id.top_back);
		top_img = (ImageView)findViewById(R.id.top_img);
		
		title_name.setText("商品搜索"); //标题
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);//右边
		top_back.setVisibility(View.VISIBLE);//返回
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The search starts only when extras are present; without them, only the cart refresh from
		// onResume runs.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			keyword = bundle.getString("keyword");
			showProgressDialog("正在加载中...");
			initSearchView();
		}
		// onPostExecute runs on the main thread, so it cannot run before onCreate has assigned
		// mOwnHandler. Codes: 4 means the search finished, 7 the cart loaded, 8 an error, and 16
		// an add-to-cart reply. Code 7 does not close the progress dialog.
		mHandler = mOwnHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8:
					closeProgressDialog();
					Common.DisplayToast(StartSearchActivity.this,"接口发生错误", 1);
					break;
				case 16:
					closeProgressDialog();
					// mResult was filled by the background task before this message was posted.
					if (mResult.getStatus().equals("1"))  
					{
						Const.CARTNUM++;
						Common.DisplayToast(StartSearchActivity.this,mResult.getSucess(), 2);
						cart_count.setText(Const.CARTNUM+"");
						// Adds the price saved in GetAddFoodToCart1 only after the server
						// confirms; for example, 10.5 plus 3.2 gives 13.7, shown as "13.70".
						Const.CARTPRICE+=Const.ADDPRICE;
						DecimalFormat decimalFormat = new DecimalFormat("0.00");
						String price = decimalFormat.format(Const.CARTPRICE);
						food_all_price.setText(price+"");
						editor = CartSp.edit();
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
					}else if (mResult.getStatus().equals("0"))  
					{
						Common.DisplayToast(StartSearchActivity.this,mResult.getFail(), 2);
					}
					break;
				case 7:
					// If the list is empty or its first status is not "1", the previous Allnum and
					// AllPrice (initially "0" and "0.00") are shown and stored again.
					if (mCartList != null
							&& mCartList.size() > 0
							&& mCartList.get(0).getmResultView().getStatus().equals("1")) 
					{
						Allnum = mCartList.get(0).getAllnum();
						AllPrice = mCartList.get(0).getAllmoney();
					}
							cart_count.setText(Allnum+"");
							food_all_price.setText(AllPrice+"");
							editor = CartSp.edit();
							Const.CARTNUM = Integer.parseInt(Allnum);
							Const.CARTPRICE = Float.parseFloat(AllPrice);
							editor.putInt("cart_num", Const.CARTNUM);
							editor.putFloat("cart_price", Const.CARTPRICE);
							editor.commit();
					break;
				case 4:
					closeProgressDialog();
					// A result of "0" on the first entry is treated as a failed search: its fail
					// message is shown and the screen closes.
					if (mShoppingList.get(0).getResult().equals("0"))
					{
						Common.DisplayToast(StartSearchActivity.this,
								mShoppingList.get(0).getFail(),
								1);
						StartSearchActivity.this.finish();
					}else
					{
						adapter = new ShoppingMarkAdapter(StartSearchActivity.this, 0, mShoppingList,R.layout.start_childs, options,imageLoader);
						adapter.SetAddFoodToCart1(StartSearchActivity.this);
						mGridView.setAdapter(adapter);
					}	
					break;
				}
			}
		};		
	}
	@Override 
	protected void onResume() 
	{
		super.onResume();
		// Runs on every resume, so the totals are fetched again after returning from the cart or
		// login screens.
		mClassAsyn = new ClassAsyncTask();
		mClassAsyn.execute("initcartView");
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Another instance may have replaced the static handler; only our own reference is
		// cleared. Nulling mOwnHandler makes onPostExecute of tasks that finish later return
		// early.
		if (mHandler == mOwnHandler)
		{
			mHandler = null;
		}
		mOwnHandler.removeCallbacksAndMessages(null);
		mOwnHandler = null;
	}
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.cart_count:
		case R.id.cart_Settlement:
			Const.UID = sp.getString("uid","");
			// An empty stored uid sends the user to login instead of the cart.
			if (Const.UID!=null&&!Const.UID.equals(""))
			{
				// Goes by the count shown in the bar: empty text or "0" shows a toast instead of
				// opening the cart.
				if (cart_count.getText().toString().length()>0&&!cart_count.getText().toString().equals("0"))
				{
					Intent it = new Intent(StartSearchActivity
							.this, MenuFragmentActivity.class);
					Const.INTOSTART = 1;
					StartSearchActivity.this.startActivity(it);
				}else
				{
					Common.DisplayToast(StartSearchActivity.this,"9元起送", 1);
				}
			}else
			{
				Intent it = new Intent(StartSearchActivity
						.this, LoginActivity_.class);
				StartSearchActivity.this.startActivity(it);
			}
				
			
			
			break;
		
		}
	}
	
	// 搜索
		void initSearchView() {

			if (Common.isNetworkConnected(this)) {
				mClassAsyn = new ClassAsyncTask();
				mClassAsyn.execute("initsearch");
			} else {
				closeProgressDialog();
				Common.DisplayToast(StartSearchActivity.this, "通信失败,请检查网络!",
						1);
			}
		}
		@Override
		public void GetAddFoodToCart1(String foodID, float price) 
		{
			showProgressDialog("正在加载中...");
			if (Common.isNetworkConnected(this)) {
				// The price is kept in Const.ADDPRICE for message 16; the quantity sent is always
				// "1".
				Const.ADDPRICE = price;
				mClassAsyn = new ClassAsyncTask();
				mClassAsyn.execute("initAddCartView",Const.UID,foodID,"1");
			} else {
				closeProgressDialog();
				Common.DisplayToast(StartSearchActivity.this, "通信失败,请检查网络!",
						1);
			}
		}
		/**
		 * For "initAddCartView", arguments 1 to 3 are uid, food id and quantity. Results go into
		 * activity fields on the worker thread and are read by the handler only after the message
		 * is posted.
		 */
		class ClassAsyncTask extends AsyncTask<String, String, String> {
			@Override
			protected String doInBackground(String... arg0) {
				String res = "";
				if (arg0[0].equals("initsearch")) {
					// The fresh list is replaced at once by the helper's result; a null result
					// becomes "mi_error".
					mShoppingList = new ArrayList<ShopToFoodView>();
					mShoppingList = JsonProcessHelper.jsonProcess_getsearchlist(
							"search_list", keyword, Const.ZONEID);
					if (mShoppingList != null) 
					{
						res = "state_topFlash";
					} else {
						res = "mi_error";
					}
				} else if (arg0[0].equals("initAddCartView")) 
				{
					mResult = new ResultView();
					mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart",arg0[1],arg0[2],arg0[3]);
					if (mResult != null) {
						res = "state_status";
					} else {
						res = "mi_error";
					}
				}else if (arg0[0].equals("initcartView"))
				{
					mCartList = new ArrayList<ShopCart>();
					mCartList = JsonProcessHelper.jsonProcess_getcartfood("getcart",Const.UID,Const.ZONEID);
					if (mCartList != null) 
					{
						res = "state_cartview";
					} else {
						res = "mi_error";
					}
				}
				// An unknown request name returns "", which matches no branch in onPostExecute, so
				// no message is sent.
				return res;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// mOwnHandler is null only after onDestroy, so results from a destroyed screen are
				// ignored.
				if (mOwnHandler == null) {
					return;
				}
				if (result.equals("state_topFlash")) 
				{
					Message msg = Message.obtain();
					msg.what = 4;
					mOwnHandler.sendMessage(msg);
				} else if (result.equals("mi_error")) {
					Message msg = Message.obtain();
					msg.what = 8;
					mOwnHandler.sendMessage(msg);
				}else if (result.equals("state_status")) {
					Message msg = Message.obtain();
					msg.what = 16;
					mOwnHandler.sendMessage(msg);
				}else if (result.equals("state_cartview")) 
				{
					Message msg = Message.obtain();
					msg.what = 7;
					mOwnHandler.sendMessage(msg);
				}
			}
		}
		/**
		 * A back press cancels only the most recently started task. A cancelled AsyncTask skips
		 * onPostExecute, so its handler message is never sent.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && mClassAsyn != null
					&& mClassAsyn.getStatus() == AsyncTask.Status.RUNNING) {
				mClassAsyn.cancel(true);
			}
			// The key event is always passed on to super, whether or not a task was cancelled.
			return super.onKeyDown(keyCode, event);
		}
}
