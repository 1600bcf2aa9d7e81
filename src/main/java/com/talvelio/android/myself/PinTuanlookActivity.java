/*
 * Shows one group-buy detail page. onCreate reads the tuan id, starts a background fetch and
 * builds a handler that fills the views once the data arrives. The fetched record drives the
 * product info, a participant grid padded with empty slots for missing members, a participant
 * list, a countdown to expiry that a second handler ticks every second, and the share and join
 * buttons. Login state comes from the "loginInfo" preferences, and whether the user is the group
 * leader decides if the main button shares or opens ordering. onDestroy sets a flag and drops
 * pending messages and the timer, so a late result does nothing.
 */
package com.talvelio.android.myself;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PintuanXq;
import com.talvelio.android.data.PintuserSucc;
import com.talvelio.android.start.activity.PinTOrderActivity;
import com.talvelio.android.start.activity.PinTuanActivity;
import com.talvelio.android.start.activity.adapter.PinTlookAdapter;
import com.talvelio.android.start.activity.adapter.PinTlookGridAdapter;
import com.talvelio.android.view.MyGridView;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pintshowlay)
public class PinTuanlookActivity extends BaseActivity {
	
	@ViewById
	TextView title_name;
	@ViewById
	ImageView share,zoneimg;
	@ViewById
	ImageView top_back;
	@ViewById
	Button pintu_but,morepin_but;
	@ViewById
	TextView countviewqm,countviewhm,countview,hours,fenzhong,seconde;

	@ViewById
	MyListView orderlist;
	/**
	 * Receives fetch results on the main thread: what 0 means the fetch failed, and what 1 carries
	 * a PintuanXq in obj.
	 */
	private Handler mHandler;
	private SharedPreferences sp;
	private ArrayList<PintuserSucc> succlist;
	private PinTlookAdapter listAdapter;
	@ViewById
	LinearLayout countlayout;
	
	@ViewById
	MyGridView ren_gridview;
	private PinTlookGridAdapter girdAdapter;
	@ViewById
	TextView spname;
	@ViewById
	TextView tuanmoney;
	@ViewById
	TextView tuancount;
	private ArrayList<PintuserSucc> gridlist;
	
	private PintuanXq xqdata;
	private String shareurl="";
	
	private String url="",name="";
	/**
	 * Becomes false only when the stock parses to zero or less; ptbutClick ignores taps while it
	 * is false.
	 */
	private boolean isOpentuan=true;
	private String fid="",tuanid="";
	private long diff=0;//相差毫秒数
	private String lastnum="";//还差多少人 为0 表示组团成功
	private String istuanpay="";//是否组团成功后支付跳转
	
	private String tzuid="";//团长id
	/**
	 * Set in onDestroy and checked in onPostExecute, so a late result is not delivered to a
	 * finished screen.
	 */
	private boolean destroyed=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		tuanid=getIntent().getStringExtra("tuanid");
		istuanpay=getIntent().getStringExtra("istuanpay");
		
		shareurl="http://www.shop.example/mobile/Pintuan/tuaninfo?tuanid="+tuanid;
		isCleanimage=false;
		showProgressDialog("数据加载中....");
		// The task starts before mHandler is assigned. This works because onPostExecute runs on
		// the main thread, which only happens after onCreate has returned.
		new getAsyncTask().execute("gettuan");
		
		mHandler = new Handler(){

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					closeProgressDialog();
					Common.DisplayToast(PinTuanlookActivity.this, "通信失败,请检查网络!", Toast.LENGTH_LONG);
					finish();
					break;
				case 1:
					closeProgressDialog();
					
					xqdata=(PintuanXq) msg.obj;
					
					String status=xqdata.getStatus();
					
					// For any other status the screen keeps only the defaults set in initView.
					if(status!=null&&status.equals("1")){
						url =xqdata.getDefault_image(); 
						if(url!=null&&!url.equals("")){
							if(imageLoader!=null)
								imageLoader.displayImage(url, zoneimg);
						}
						
						fid=xqdata.getFid();
						name=xqdata.getName();
						spname.setText(name);
						String succnum=xqdata.getSuccessnum();
						tuancount.setText(succnum+"人团:");
						tuanmoney.setText("￥"+xqdata.getPrice()+"/件");
						
						lastnum=xqdata.getLastnum();
						countview.setText(lastnum);
						//剩余个数
						String stock=xqdata.getStock();
						// A missing stock value leaves the button text and isOpentuan unchanged.
						if(stock!=null&&!stock.equals("")){
							int stockvalue=Integer.parseInt(stock);
							if(stockvalue>0){
								isOpentuan=true;
								sp=getSharedPreferences("loginInfo",MODE_PRIVATE);
								String uid=sp.getString("uid", "");
								tzuid=xqdata.getTzuid();
								// The leader sees an invite label. In ptbutClick the same
								// comparison turns the tap into a share instead of an order.
								if(tzuid!=null&&tzuid.equals(uid)){
									pintu_but.setText("邀人参团");
								}else{
									pintu_but.setText("我也要参团");
								}
								pintu_but.setBackgroundDrawable(getResources().getDrawable(R.drawable.topint));
								
							}else{
								isOpentuan=false;
								pintu_but.setText("没货啦");
								pintu_but.setBackgroundDrawable(getResources().getDrawable(R.drawable.topint_not));
							}
						}
						succlist=xqdata.getPintSucc();
						gridlist=new ArrayList<PintuserSucc>();
						if(succlist!=null){
							gridlist.addAll(succlist);
						}
						// Pads the grid with one blank entry per missing member. For example, 2
						// joined and lastnum "3" give 5 cells, and the last 3 have an empty head.
						if(lastnum!=null&&!lastnum.equals("")){
							for(int i=0;i<Integer.parseInt(lastnum);i++){
								PintuserSucc ptSucc=new PintuserSucc();
								ptSucc.setHead("");
								gridlist.add(ptSucc);
							}
						}
						girdAdapter= new PinTlookGridAdapter(PinTuanlookActivity.this, gridlist, imageLoader); 
						ren_gridview.setAdapter(girdAdapter);
						listAdapter=new PinTlookAdapter(PinTuanlookActivity.this,succlist,imageLoader);
						orderlist.setAdapter(listAdapter);
						
						//获取时间差
						getDiff(xqdata.getExpired());
						
						
						//如果有差的人数,才开启分享需要一次分享的功能
						if(lastnum!=null&&!lastnum.equals("")){
							
							if(Integer.parseInt(lastnum)>0){
								
								// Coming back from payment with istuanpay set opens the share
								// panel at once while members are still missing.
								if(istuanpay!=null&&!istuanpay.equals(""))
									shareClick();
								pintu_but.setVisibility(View.VISIBLE);
								share.setVisibility(View.VISIBLE);
								
							}else{
								
								// A full group hides join and share and replaces the countdown
								// text with a success message.
								pintu_but.setVisibility(View.GONE);
								share.setVisibility(View.GONE);
								countviewqm.setVisibility(View.GONE);
								countview.setVisibility(View.GONE);
								
								countviewhm.setText("该团已成团,棒棒哒!");
							}
						}
					}
					break;

				}
			}

		};
		

	}

	@AfterViews
	void initView(){
		
		title_name.setText("拼团购");
		share.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Separate from mHandler; it only drives the one-second countdown runnable.
	 */
	Handler handler=new Handler();
	/**
	 * 获取时间差
	 * @param overtime
	 * 2012/7/23 20:16:00  格式 年/月/日  时/分/秒 时间
	 */
	public void getDiff(String overtime){
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date d1=df.parse(overtime);
			diff=d1.getTime()-System.currentTimeMillis();
			getHmsecd();
		} catch (Exception e) {
		}	
		 // This first post starts the tick chain, which the runnable keeps alive by reposting
		 // itself.
		 handler.postDelayed(runnable, 1000);
	}
	
	private void getHmsecd(){
		if(diff>0){
			// Example: diff 90061000 ms gives days 1 and hourstime 1, so hours shows 25, because
			// hours are not wrapped at a day. Minutes are (90061000/60000)%60 = 1, shown as "01".
			long days = diff / 86400000;
			long hourstime=(diff-days * 86400000)/3600000;
			Date diffdate=new Date(diff);
			String mmstr=String.format("%02d", (diff/60000)%60);
			DateFormat ssdftime = new SimpleDateFormat("ss");
			// The "ss" field of a Date built from diff equals diff/1000 mod 60, here 90061 mod 60,
			// shown as "01".
			String sstr=ssdftime.format(diffdate);
			hours.setText(""+(hourstime+24*days));
			fenzhong.setText(mmstr);
			seconde.setText(sstr);
		}else{
			// Once the deadline has passed, or if diff never became positive, all three fields
			// read 00.
			hours.setText("00");
			fenzhong.setText("00");
			seconde.setText("00");
		}
	}
	
	Runnable runnable = new Runnable() {
        @Override  
        public void run() {  
            // handler自带方法实现定时器  
            diff=diff-1000;
            getHmsecd();
            handler.postDelayed(this, 1000);  
        }  
    };  
	
    @Click(2131165215)
    void shareClick(){
    	// ShareSDK is initialised before each share and stopped in onDestroy.
    	ShareSDK.initSDK(PinTuanlookActivity.this);
		showShare(false, null,
				name+"  \n来自#"+getString(R.string.app_name)+"Android客户端# "+shareurl);
   }
    
    private void showShare(boolean silent, String platform,String content) {
		final OnekeyShare oks = new OnekeyShare();
		// The "still missing" line is added only when lastnum parses to a positive count.
		if(lastnum!=null&&!lastnum.equals("")&&Integer.parseInt(lastnum)>0){
			
			oks.setShowContentNum("还差"+lastnum+"人就能组团成功\n\n快邀请更多小伙伴们参团吧!");
		}
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(shareurl);
		oks.setText(content);
		oks.setImageUrl(url);
		oks.setUrl(shareurl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareurl);
		oks.setVenueName("Southeast in China");
		oks.setVenueDescription("This is a beautiful place!");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(this);
		
	}
	
	class getAsyncTask extends AsyncTask<String, String, String>{
		private PintuanXq data;
		/**
		 * Runs the network fetch off the main thread. Any first argument other than "gettuan"
		 * returns "", which onPostExecute ignores.
		 */
		@Override
		protected String doInBackground(String... params) {
			String res="";
			if(params[0].equals("gettuan")){
				data=JsonProcessHelper.jsonProcess_gettuan("tuaninfo", tuanid);
				if(data!=null)
					res="ok";
				else
					res="error";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(destroyed){
				return;
			}
			
			if(result.equals("ok")){
				Message msg=Message.obtain();
				msg.what=1;
				msg.obj=data;
				mHandler.sendMessage(msg);
			}else if(result.equals("error")){
				Message msg=Message.obtain();
				msg.what=0;
				mHandler.sendMessage(msg);
			}
		}

	}
	
    @Click(2131165491)
	void morepinClick(){
		Intent intent=new Intent(this,PinTuanActivity.class);
		startActivity(intent);
	}
	
	@Click(2131165427)
	void ptbutClick(){
		// While stock is out, taps do nothing.
		if(isOpentuan){
			String uid=getSharedPreferences("loginInfo",
					MODE_PRIVATE).getString("uid", ""); 
			// An empty uid means the user is not logged in, so the login screen opens instead.
			if(uid!=null&&!uid.equals("")){
				
				if(tzuid!=null&&tzuid.equals(uid)){
					ShareSDK.initSDK(PinTuanlookActivity.this);
					showShare(false, null,
							name+"  \n来自#"+getString(R.string.app_name)+"Android客户端# "+shareurl);
				}else{
				
					// Non-leaders go to ordering with the product fid and this tuanid.
					Intent intent=new Intent(PinTuanlookActivity.this,PinTOrderActivity.class);
					intent.putExtra("fid", fid);
					intent.putExtra("tuanid", tuanid);
					startActivity(intent);
				}
				
			}else{
				LoginActivity_.intent(this).start();
			}
		}
	}
	
	
	    
	@Click(2131165213)
	void backClick(){
		// After a payment flow ("1"), back starts MenuFragmentActivity and sets Const.INTOSTART to
		// 3 before finishing. onBackPressed does the same for the system back key.
		if(istuanpay!=null&&istuanpay.equals("1")){
			Intent intent=new Intent(this,MenuFragmentActivity.class);
			startActivity(intent);
			Const.INTOSTART=3;
		}
		
		this.finish();
	}
	

	@Override
	public void onBackPressed() {
		if(istuanpay!=null&&istuanpay.equals("1")){
			Intent intent=new Intent(this,MenuFragmentActivity.class);
			startActivity(intent);
			Const.INTOSTART=3;
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed=true;
		// Drops any queued fetch result and stops the countdown, so neither touches views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacks(runnable);
		ShareSDK.stopSDK(this);
	}

	
}
