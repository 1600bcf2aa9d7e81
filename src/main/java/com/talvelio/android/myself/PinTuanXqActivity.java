/*
 * Shows one group-buy product: its fields are fetched in the background, then filled into the
 * price, stock, description, open-group and paid-user views, with a countdown for each open group.
 * The AsyncTask hands its result to mHandler as message 1 (data) or 0 (failure), and only then are
 * lists, diffs and the adapters built. lists and diffs stay index-aligned: diffs[i] holds the
 * milliseconds left for lists.get(i). A one-second Runnable lowers each diff, reformats the
 * remaining times and drops expired groups. onDestroy stops both handlers and empties the image
 * cache.
 */
package com.talvelio.android.myself;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.android.data.PintuanXq;
import com.talvelio.android.data.PintuserSucc;
import com.talvelio.android.data.Pintusering;
import com.talvelio.android.start.activity.PinTOrderActivity;
import com.talvelio.android.start.activity.adapter.MyImageGetter;
import com.talvelio.android.start.activity.adapter.PinTuXqUserAdapter;
import com.talvelio.android.start.activity.adapter.PinTuanXqAdapter;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 拼团详情
 */
@EActivity(R.layout.pintuanxqlay)
public class PinTuanXqActivity extends BaseActivity {
	
	@ViewById
	ImageView top_back,food_img;
	@ViewById
	MyListView orderlist,paylist;
	@ViewById
	LinearLayout opentuan,pintwflay;
	@ViewById
	TextView nowmoney,oldmoney,salecount,paycount,tuancount,
	pintu_but,pintu_lookmy,pintu_butmy,jxtuanlay,weblay,spname,title_name;
	private MemoryCache memoryCache;
	
	/**
	 * Product id from the launching Intent; sent with the info request and passed on to the order
	 * screen.
	 */
	private String fid = "";
	private PintuanXq xqdata;
	
	private PinTuXqUserAdapter listAdapter;
	private PinTuanXqAdapter paylistAdpt;//支付成功用户列表
	private ArrayList<Pintusering> lists;
	private ArrayList<PintuserSucc> succlist;
	
	/**
	 * Remaining milliseconds per entry of lists, same order and length; rebuilt whenever an entry
	 * is removed.
	 */
	private long[] diffs;
	/**
	 * Starts true, so opening a group stays allowed when the response has no stock value.
	 */
	private boolean isOpentuan=true;
	private Handler mHandler;
	
	private String pintwfurl="";
	private boolean destroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fid = getIntent().getStringExtra("fid");
		boolean isfrlist = getIntent().getBooleanExtra("nofrlist", false);
		if (!isfrlist) {
			isCleanimage = false;//nofrlist 为 false 时不清空图片缓存
		}
		showProgressDialog("数据加载中....");
		// The task starts before mHandler is assigned, but onPostExecute runs on the main looper
		// only after onCreate returns, so mHandler is set by then.
		new getAsyncTask().execute("getinfo");
		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					closeProgressDialog();
					Common.DisplayToast(PinTuanXqActivity.this, "通信失败,请检查网络!", 1);
					finish();
					break;
				case 1:
					closeProgressDialog();
					xqdata = (PintuanXq)msg.obj;
					if (xqdata.getStatus() != null && xqdata.getStatus().equals("1")) {
						//大图
						String url = xqdata.getDefault_image();
						pintwfurl = xqdata.getHelp_url();
						// Sets the image height to the screen width.
						ViewGroup.LayoutParams ps = food_img.getLayoutParams();
						ps.height =Const.screenWidth;
						food_img.setLayoutParams(ps);
						if (imageLoader != null) {
							imageLoader.displayImage(url, food_img);
						}	
						//商品名
						spname.setText(xqdata.getName());
						//现价
						nowmoney.setText("￥"+xqdata.getPrice());
						//原价
						oldmoney.setText("￥"+xqdata.getMarket_price());
						//累计销量
						salecount.setText("累计销量:"+xqdata.getSales()+"件");
						//几人团
						String pinum = xqdata.getPingnum();
						if (pinum != null && !pinum.equals("")) {
							// Shows the group size minus one, e.g. a pingnum of "3" shows "2".
							tuancount.setText(""+(Integer.parseInt(pinum)-1));
						}
						//销量
						paycount.setText(xqdata.getSales());
						//查看我的拼团价
						pintu_lookmy.setText("￥"+xqdata.getMarket_price());
						//我的拼团价
						pintu_butmy.setText("￥"+xqdata.getPrice());
						//是否可以开团因为库存
						String stock = xqdata.getStock();
						if (stock != null && !stock.equals("")) {
							int stockvalue = Integer.parseInt(stock);
							// A positive stock enables opening a group and shows the group size;
							// zero or less disables it and swaps in the unavailable background.
							if (stockvalue > 0) {
								isOpentuan = true;
								pintu_but.setText(""+pinum+"人团");
								opentuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.pintxq_tgj));
							}else {
								isOpentuan =false;
								pintu_but.setText("没货啦");
								opentuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.pintxq_tgjnot));
							}
						}
						String html  = xqdata.getContent();
						if (html != null && !html.equals("")) {
							//用正则表达式去掉除img外的所有标签
				    		html=html.replaceAll("\r", "");
				    		html=html.replaceAll("\n","");
				    		html=html.replaceAll("\t","");
				    		
				    		// Drops every tag whose text after '<' does not start with "img", e.g.
				    		// "<p><img src=a></p>" becomes "<img src=a>", so only images survive
				    		// into Html.fromHtml.
				    		String regex = "<(?!img).*?>"; 
				    		html = html.replaceAll(regex,""); 				
						}
						// MyImageGetter loads the img sources into weblay through memoryCache,
						// which initView creates.
						Spanned spanned =Html.fromHtml(html, 
								new MyImageGetter(PinTuanXqActivity.this, weblay, memoryCache), null);
						weblay.setText(spanned);

						lists = xqdata.getPinting();
						succlist = xqdata.getPintSucc();

						listAdapter = new PinTuXqUserAdapter(PinTuanXqActivity.this, 
								lists, imageLoader);
						orderlist.setAdapter(listAdapter);
						int size = 0;
						if (lists != null) {
							size = lists.size();
						}
						// Sized before setDiffss fills it, since setDiffss and the timer index it
						// by the position in lists.
						diffs = new long[size];
			    		setDiffss();
			    		if (size > 0) {
							jxtuanlay.setVisibility(View.VISIBLE);//有拼团用户时显示
						}else {
							jxtuanlay.setVisibility(View.GONE);//无拼团用户时隐藏
						}
						paylistAdpt = new PinTuanXqAdapter(PinTuanXqActivity.this, succlist, imageLoader);
						paylist.setAdapter(paylistAdpt);

					}else {	
						Common.DisplayToast(PinTuanXqActivity.this, xqdata.getMessage(), 1);
						finish();
					}
					break;
				}
			}
		};
	}
	
	@AfterViews
	void initView(){
		
		title_name.setText("拼团详情");
		oldmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldmoney.getPaint().setAntiAlias(true);//加上去除锯齿
		
		//新建图片缓存对象
		if (memoryCache == null) {
			// Created here because the response handler passes it to MyImageGetter and onDestroy
			// empties it.
			memoryCache = new MemoryCache();
		}
		
		food_img.setFocusable(true);
		food_img.setFocusableInTouchMode(true);
		food_img.requestFocus();
		
	}
	/**
	 * Converts each group's expiry string into milliseconds from now, formats them once, then
	 * starts the timer. If a date fails to parse, the remaining entries and the first formatting
	 * pass are skipped, but the timer still starts.
	 */
	public void setDiffss(){
		//计算时间差 毫秒
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date d1;
		try {
			int size = 0;
			if (lists != null) {
				size =lists.size();
			}
			for (int i = 0; i < size; i++) {
				d1 = df.parse(lists.get(i).getExpired());
				diffs[i] = (d1.getTime() - System.currentTimeMillis());
			}
			getHmsecd();
			
		} catch (Exception e) {
		}
		 handler.postDelayed(runnable, 1000);// 打开定时器，执行操作
	}
	Handler handler = new Handler();
	
	/**
	 * Each tick lowers every remaining time by 1000 ms without rereading the clock, then reformats
	 * and schedules itself again.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			int size = 0;
			if (lists != null) {
				size =lists.size();
			}
			for (int i = 0; i < size; i++) {
				diffs[i] -= 1000;
			}
			getHmsecd();
			handler.postDelayed(this, 1000);// 1000是延时时长
		}
	};

	/**
	 * Writes a countdown string into each entry and removes expired groups from lists and diffs
	 * together, so the two stay aligned.
	 */
	private void getHmsecd(){
		DateFormat dftime = new SimpleDateFormat("mm:ss");
		// Formats the difference as if it were a time since the epoch; GMT keeps the local offset
		// out of the minutes and seconds.
		dftime.setTimeZone(TimeZone.getTimeZone("GMT"));
        int count =0;
		if (lists != null) {
			count = lists.size();
		}
		ArrayList<String> removetuan = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			Pintusering ptobj = lists.get(i);
			if (diffs[i] > 0) {
				 long days = diffs[i] / (1000 * 60 * 60 * 24);
		         long hourstime=(diffs[i]-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
		         Date diffdate = new Date(diffs[i]);
		         String mmstr = dftime.format(diffdate);
		         // Shows total hours as 24*days+hours, e.g. 90,061,000 ms gives days=1,
		         // hourstime=1, mm:ss "01:01", so "25:01:01".
		         String djtime = (24*days+hourstime) +":"+mmstr;
		         ptobj.setShuyutime(djtime);
		         ptobj.setIsjin("1");
			}else {
				// Each expired tuan id is collected once, however many entries carry it.
				if (!removetuan.contains(ptobj.getTuan_id())) {
					removetuan.add(ptobj.getTuan_id());
				}
		        ptobj.setShuyutime("00:00:00");
		        ptobj.setIsjin("0");
			}
			lists.set(i, ptobj);
		}
		int removecount = 0;
		if (removetuan != null) {
			removecount = removetuan.size();
		}
		for (int j = 0; j < removecount; j++) {
			String tuanid = removetuan.get(j);
			for (int i = 0; i < count; i++) {
				Pintusering ptobj = lists.get(i);
				// Removes only the first entry carrying that id, plus its diffs slot, and then
				// breaks; other entries with that id are handled on later ticks.
				if (ptobj.getTuan_id() != null && ptobj.getTuan_id().equals(tuanid)) {
					//移除单组拼团
					 lists.remove(i);
					 int index = i;
					 long[] ary = new long[diffs.length -1];
					 System.arraycopy(diffs, 0, ary, 0, index);
					 // Copies the slots after index one place left, leaving diffs one shorter and
					 // matched to lists again.
					 System.arraycopy(diffs, index+1, ary, index, ary.length-index);
					 diffs = ary;
					 break;
				}
			}
		}
	     listAdapter.notifyDataSetChanged();
	}
	//返回
	@Click(R.id.top_back)
	void backClick(){
		finish();
	}
	@Click(R.id.pintwflay) 
	void toPintwanf(){
		// Opens the in-app browser on the help URL from the response; the URL stays empty until
		// the data has loaded.
		Intent browserIntent = new Intent(this, XyrrBrowserActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("wapUrl", pintwfurl);
		bundle.putString("wapTitle","拼团玩法");
		browserIntent.putExtras(bundle);
		startActivity(browserIntent);
	}
	//开团
	@Click(R.id.opentuan)
	void opentuanClick(){
		if (isOpentuan) {
			// A non-empty stored uid counts as logged in; otherwise the login screen opens.
			String  uid = getSharedPreferences("loginInfo", 0).getString("uid", "");
			if (uid != null && !uid.equals("")) {				
				Intent intent = new Intent(PinTuanXqActivity.this,PinTOrderActivity.class);
				intent.putExtra("fid", fid);
				// An empty tuanid asks the order screen to open a new group rather than join one.
				intent.putExtra("tuanid", "");
				startActivity(intent);
			}else {
				LoginActivity_.intent(PinTuanXqActivity.this).start();
			}	
		}
	}
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Lets a task that finishes later drop its result instead of updating a closed screen.
        destroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
 	    Iterator<Map.Entry<String, Bitmap>> itercontext = memoryCache.cache.entrySet().iterator();
	    while(itercontext.hasNext()){
	        Map.Entry<String, Bitmap> entry = itercontext.next();
	        Bitmap bitmap = entry.getValue();
	        // The entry is removed from the map before its bitmap is recycled.
	        itercontext.remove();
	     	if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}	
	    }
	    memoryCache.clear();
    } 
	
	class getAsyncTask extends AsyncTask<String, String, String> {

		private PintuanXq data;

		protected String doInBackground(String... params) {
			String res = "";
			// Only "getinfo" is handled; any other parameter returns "", and onPostExecute then
			// sends no message.
			if (params[0].equals("getinfo")) {
				data = JsonProcessHelper.jsonProcess_gettuaninfo("get_pintuan_foodinfo", fid);
				if (data != null) {
					res = "ok";

				} else {
					res = "error";
				}
			}
			return res;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, so checking destroyed here cannot overlap with onDestroy.
			if (destroyed) {
				return;
			}

			// 此方法在主线程执行，任务执行的结果作为此方法的参数返回
			if (result.equals("ok")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = data;
				mHandler.sendMessage(msg);
			} else if (result.equals("error")) {
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}

	}
	
}
