/*
 * Loads a shop list for the zone saved in "loginInfo" and shows it in a list view. onCreate copies
 * zoneid into Const.ZONEID, builds the views, shows a progress dialog and calls
 * initClassAndCityView. That method starts ClassAsyncTask only when the network is up, and
 * otherwise shows a retry panel. The task fetches shops in the background and posts message 5 with
 * the list, or 8 when the fetch returns null, to mHandler. Message 2 starts a reload, and since
 * the handler is a public static field it can be reached from outside this activity.
 */
package com.talvelio.android.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.adapter.ShopAndCateAdapter;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.Shop;
import com.talvelio.android.view.LazyScrollView;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:品类商店列表展示界面<br>
 */

public class ShopAndCateActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_name,title_right_text,pulldown_header_text;
    private ImageView top_back,mSearch,top_img;
    private View nullview,bottomview,mHeaderView;
    private RelativeLayout connect_error;
    private LayoutInflater inflater;
    private MyListView foodlistview;
    private LinearLayout deallist;
    ClassAsyncTask mClassAsyn;
    SharedPreferences sp;
	String titleName = "";
	private List<Shop> mShoppingList = new ArrayList<Shop>(); 
	private  ShopAndCateAdapter adapter;
	LazyScrollView waterfall_scroll;
    /**
     * Static and reassigned by every onCreate, so messages go to the handler of the most recently
     * created instance.
     */
    public static Handler mHandler;
	@SuppressLint({ "ResourceAsColor", "NewApi" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodshopping);
        // Clears the value that SelDistrictAmapKey sets to 2 before opening the menu.
        Const.INTOSTART = 0;
        sp = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Defaults to an empty string when no zone was saved; ClassAsyncTask sends this value with
        // its request.
        Const.ZONEID = sp.getString("zoneid", "");
        inflater=getLayoutInflater();        
        title_name=(TextView) findViewById(R.id.title_name);
        title_right_text=(TextView) findViewById(R.id.title_right_text);
        top_back=(ImageView) findViewById(R.id.top_back);
        top_img=(ImageView) findViewById(R.id.top_img);
        top_img.setVisibility(View.GONE);
        mSearch=(ImageView) findViewById(R.id.share);
        mSearch.setVisibility(View.GONE);
        title_right_text.setVisibility(View.GONE);
        top_back.setVisibility(View.VISIBLE);
        Bundle bundle = this.getIntent().getExtras();
		 if(bundle != null)
		 {
			 titleName = bundle.getString("titlename");
			 title_name.setText(titleName);
		 }
		 waterfall_scroll = (LazyScrollView)findViewById(R.id.waterfall_scroll);
		 mHeaderView = findViewById(R.id.mHeaderView);
		 pulldown_header_text = (TextView)findViewById(R.id.pulldown_header_text);
		 pulldown_header_text.setText("刷新中...");
         foodlistview = (MyListView) findViewById(R.id.foodlistview);
         deallist=(LinearLayout) findViewById(R.id.deallist);
         
         connect_error=(RelativeLayout) findViewById(R.id.connect_error);
         nullview=inflater.inflate(R.layout.null_value, null);
         bottomview=inflater.inflate(R.layout.food_shop_bottom, null);
         // The footer is added here, before any adapter is set in message 5.
         foodlistview.addFooterView(bottomview);
         // The dialog is closed by message 5 or 8, or at once by the offline branch of
         // initClassAndCityView.
         showProgressDialog("正在加载中...");
         initClassAndCityView();
         // Tapping the error panel shows the dialog again and retries the same check and load.
         connect_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog("正在加载中...");
				initClassAndCityView();
			}
        });  
         top_back.setOnClickListener(this);

        // The first load starts above, but its onPostExecute runs on the main thread only after
        // onCreate returns, by which time this handler is assigned.
        mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2:
					initClassAndCityView();
					break;
				case 5:
					closeProgressDialog();
					mShoppingList = new ArrayList<Shop>();
					// The list comes from the task, which sends message 5 only when the list is
					// non-null, so even an empty list gets an adapter and the header is hidden.
					mShoppingList = (List<Shop>)msg.obj;
					if(mShoppingList != null && !mShoppingList.equals(""))
					 {
						 adapter = new ShopAndCateAdapter(ShopAndCateActivity.this,mShoppingList ,R.layout.foodshop_item,options,imageLoader);
						 foodlistview.setAdapter(adapter); 
						 mHeaderView.setVisibility(View.GONE);
					 }
					break;
				case 8:	
					// Message 8 means the fetch returned null; the rows already shown are left in
					// place.
					closeProgressDialog();
					Common.DisplayToast(ShopAndCateActivity.this, "没有相关数据", 1);
					break;
				}				
			}
		};
        
    }
 
    void initClassAndCityView(){
    	 // When offline no task starts; the retry panel replaces the list until the user taps it.
    	 if (Common.isNetworkConnected(ShopAndCateActivity.this)) 
	    	 {
	    		mClassAsyn = new ClassAsyncTask();
     			mClassAsyn.execute("foodView");
     		    connect_error.setVisibility(View.GONE);
     		    deallist.setVisibility(View.VISIBLE);
	    	 }
	    	 else
	    	 {
		    	 closeProgressDialog();
		    	 Common.DisplayToast(ShopAndCateActivity.this, "通信失败,请检查网络!", 1);
		    	 connect_error.setVisibility(View.VISIBLE);
		    	 deallist.setVisibility(View.GONE);
	    	 }
		
	}
    //返回按键
    @Override
    public void onBackPressed() {	
    	finish();
    }
    @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back:
			finish();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press cancels a running load. A cancelled AsyncTask never calls onPostExecute,
		// so no message is sent.
		if (keyCode == KeyEvent.KEYCODE_BACK && mClassAsyn != null && mClassAsyn.getStatus() == AsyncTask.Status.RUNNING) {
			mClassAsyn.cancel(true);
		}
		return super.onKeyDown(keyCode, event);
	}
	class ClassAsyncTask extends AsyncTask<String, String, String> { 	
		@Override
		protected String doInBackground(String... params) {
		    String res = "";
		    // Only the "foodView" key is handled; any other key returns "" and onPostExecute sends
		    // nothing.
		    if (params[0].equals("foodView")) {
		    	  mShoppingList = new ArrayList<Shop>();
				   // The request uses the zone read into Const.ZONEID in onCreate.
				   mShoppingList = JsonProcessHelper.jsonProcess_getshopAndcate("get_shop_by_market_fruit",Const.ZONEID);//获得水果
		    	  if(mShoppingList != null) 
		    	  {
		    		  res = "state_food";
		    	  }else{
		    		  res = "mi_error";
		    	  } 
		   }
		    return res;
		}
		@Override
		protected void onPostExecute(String result) {		
			super.onPostExecute(result);
			if(result.equals("state_food"))
			{
				Message msg = Message.obtain();
				msg.what=5;
				// Sends the same list object that doInBackground assigned to the field.
				msg.obj=mShoppingList;
		        mHandler.sendMessage(msg);	
			}else if(result.equals("mi_error")){
				Message msg = Message.obtain();
				msg.what=8;
		        mHandler.sendMessage(msg);
			}
		}
	}	
}
