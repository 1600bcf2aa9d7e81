/*
 * Shows one item's detail page in one of two modes chosen by Const.SPIKETOSALE (0 or 1), and lets
 * the user add the item to the cart or go on to ordering. onCreate loads saved cart totals and
 * login ids into Const, looks up the views, then starts a DetailAsyncTask that fetches the detail
 * off the main thread. The task turns its result into a key in onPostExecute, and the key becomes
 * a Message for mHandler, which fills the views on the main thread. onResume starts a cart-totals
 * task, and add-to-cart clicks start another; both write the count and price back to the
 * "cartnumprice" preferences. In mode 0 with stock left, a Timer posts a message every second that
 * updates the start or end countdown and the button label.
 */
package com.talvelio.android.start.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.android.data.MiaoShaDetailData;
import com.talvelio.android.data.MiaoShaDetailListData;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.Timebean;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.FoodShopToFoodActivity;
import com.talvelio.android.start.activity.adapter.MyImageGetter;
import com.talvelio.android.start.activity.adapter.SpikeDetailAdapter;
import com.talvelio.android.view.MyListView;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SpikeDetailActivity extends BaseActivity implements View.OnClickListener{
		
		private ImageView top_back, share;
		private TextView title_name;
		private MiaoShaDetailData detaildata;
		private ImageView detail_img;
		private TextView detail_name, detail_praice, detail_price1, detail_ms_time, 
						 detail_number;
		private TextView detail_webview;
		private LinearLayout layout_tvimg, layout02, layout03, layout_addcart;
		private TextView detail_count;
		private MyListView derail_listview;
		SpikeDetailAdapter spikeadapter;
		ArrayList<MiaoShaDetailListData> spikelist = new ArrayList<MiaoShaDetailListData>();
		private Button detail_submit;
		private ShopCart shopcart = new ShopCart();
		protected DisplayImageOptions options1;
		protected DisplayImageOptions options2;
		String stock;
		Timebean time,time1;
		/**
		 * Last countdown text. It starts at "00:00:00", and onClick treats that value as no
		 * running sale, so purchase clicks before the first timer tick (one second after load) do
		 * nothing.
		 */
		String ts = "00:00:00";
		Timer timer = null;
		private MemoryCache memoryCache;
		private TextView groupto;
		private RelativeLayout id_layout;
		/**
		 * Pixel height of the decoded default image, written on the background thread and read in
		 * MSG_DETAILVIEW. It stays 0 when there is no image, which picks the half-width layout.
		 */
		private int mHeight = 0;
		/**
		 * Item id from the launching Intent's "fid" extra, used for the fetch, the share link and
		 * the order. It stays "" when the Intent has no extras.
		 */
		String fid = "";
		//加入购物车
		ResultView mResult = new ResultView();
		private TextView cart_count,food_all_price;
		private LinearLayout cart_Settlement;
		SharedPreferences CartSp;
		SharedPreferences.Editor editor;
		SharedPreferences sp;
		private List<ShopCart> mCartList = new ArrayList<ShopCart>();
		/**
		 * Last cart totals from the server, kept between refreshes. A failed or empty cart reply
		 * therefore redisplays and re-saves the previous values, which are "0" and "0.00" at
		 * first.
		 */
		private String Allnum ="0";
		private String AllPrice = "0.00";
		private String shareContent ;//分享内容
		private String imgurl ;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.miaoshadetail);	
			
			options1 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shopname2)
			.showImageForEmptyUri(R.drawable.shopname2)
			.showImageOnFail(R.drawable.shopname2)
			.cacheInMemory(true) 
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			options2 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shopname3)
			.showImageForEmptyUri(R.drawable.shopname3)
			.showImageOnFail(R.drawable.shopname3)
			.cacheInMemory(true) 
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
			// Restores the saved cart totals into Const so the cart bar starts from them;
			// MSG_ADDCART later adds to these same values.
			CartSp = getSharedPreferences("cartnumprice",MODE_PRIVATE);
			Const.CARTNUM = CartSp.getInt("cart_num", 0);
			Const.CARTPRICE = CartSp.getFloat("cart_price", 0);
			 //登陆
			 sp = getSharedPreferences("loginInfo", 0);
			 Const.ZONEID = sp.getString("zoneid", "");
			 Const.UID = sp.getString("uid", "");
			 
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				fid = bundle.getString("fid");
			}
			
			// init1 must run before init2, because init2 starts the fetch. The fetch's handler
			// writes into views found in init1 and uses the memoryCache created in init2.
			init1();
			init2();	
		}
		private void init2() {
			// 1. 初始化购物车组件
			cart_count =(TextView)findViewById(R.id.cart_count);
			food_all_price =(TextView)findViewById(R.id.food_all_price);
			cart_Settlement =(LinearLayout)findViewById(R.id.cart_Settlement);
			cart_Settlement.setOnClickListener(this);
			cart_count.setOnClickListener(this);
			
			//加载图片
			if(memoryCache == null){
				memoryCache = new MemoryCache();
			}
			StartAsynTask();
		}
		private void init1() {
			top_back	= (ImageView) findViewById(R.id.top_back);
			title_name  = (TextView) findViewById(R.id.title_name);
			title_name.setText("活动详情");
			top_back.setOnClickListener(this);
			share	= (ImageView) findViewById(R.id.share);
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(this);
			
			detail_img = (ImageView) findViewById(R.id.detail_img);
			detail_name = (TextView) findViewById(R.id.detail_name);
			detail_praice = (TextView) findViewById(R.id.detail_price);
			detail_price1 = (TextView) findViewById(R.id.detail_price1);
			detail_ms_time = (TextView) findViewById(R.id.ms_detail_time);
			detail_number = (TextView) findViewById(R.id.detail_number);
			detail_submit = (Button) findViewById(R.id.detail_submit);
			groupto		= (TextView) findViewById(R.id.groupto);
			id_layout 	= (RelativeLayout) findViewById(R.id.id_layout);
			detail_webview = (TextView) findViewById(R.id.detail_webView);
			layout_tvimg = (LinearLayout) findViewById(R.id.layout_tvimg);
			detail_count = (TextView) findViewById(R.id.detail_count);
			derail_listview = (MyListView) findViewById(R.id.detail_listview);
			// OR-ing in the strike-through flag keeps the paint's other flags, so the market price
			// is shown crossed out next to the sale price.
			detail_price1.getPaint().setFlags(detail_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
			layout02	= (LinearLayout) findViewById(R.id.layout02);
			layout03    = (LinearLayout) findViewById(R.id.layout03);
			layout_addcart = (LinearLayout) findViewById(R.id.layout_addcart);
			// Mode 1 hides the countdown, the extra layouts and the add-to-cart row, and relabels
			// the button for ordering.
			if(Const.SPIKETOSALE == 1){
				title_name.setText("产品详情");
				detail_ms_time.setVisibility(View.GONE);
				layout02.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout_addcart.setVisibility(View.GONE);
				detail_submit.setText("立刻预定");
			}
			id_layout.setOnClickListener(this);
			detail_submit.setOnClickListener(this);
			// The timer is only scheduled later, in MSG_DETAILVIEW. Both onDestroy and the end of
			// the countdown cancel it and set it to null.
			if(timer == null){
				timer = new Timer();
			}
		}
		private void StartAsynTask() {
			showProgressDialog("正在加载中...");
			// When offline, no task starts and detaildata stays null, so the shop and share clicks
			// do nothing.
			if(Common.isNetworkConnected(SpikeDetailActivity.this)){
				mDetailAsyn = new DetailAsyncTask();
				mDetailAsyn.execute("initdetailView",fid);
			}else {
				closeProgressDialog();
				Common.DisplayToast(SpikeDetailActivity.this, "通信失败,请检查网络!",1);
			}
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_back:
				SpikeDetailActivity.this.finish();
				break;
			case R.id.share :
				// shareContent is set only once the detail is shown, so share does nothing until
				// loading completes. The link path depends on the mode.
				if(shareContent != null && !shareContent.equals("")){
					ShareSDK.initSDK(this);
					if(Const.SPIKETOSALE == 0){
						showShare_film(false, null,shareContent,imgurl , 
								"http://www.store.example/mobile//Miaosha/foodinfo?id="+fid);
					}else if(Const.SPIKETOSALE == 1){
						showShare_film(false, null,shareContent,imgurl, 
								"http://www.store.example/mobile/Yushou/foodinfo?id="+fid);
					}
				}
				break;
			case R.id.id_layout:
				if(detaildata != null){
					Intent intent = new Intent(SpikeDetailActivity.this,FoodShopToFoodActivity.class);
					intent.putExtra("titlename", detaildata.getShopmeview().getSite_name());
					intent.putExtra("siteid", detaildata.getShopmeview().getSite_id());
					startActivity(intent);
				}
				break;
			case R.id.cart_count:
			case R.id.cart_Settlement:
				 //登陆
				 Const.UID = sp.getString("uid", "");
				 if (Const.UID == null || Const.UID.equals("")) {
						Intent intent_1 = new Intent(SpikeDetailActivity.this,LoginActivity_.class);
						startActivity(intent_1);
				  }else{
					    // The cart opens only when the shown count is non-empty and not "0".
					    // Const.INTOSTART is set to 1 before MenuFragmentActivity starts.
					    if(cart_count.getText().toString().length() > 0 && !cart_count.getText().toString().equals("0")){
							Intent intent = new Intent(SpikeDetailActivity.this,MenuFragmentActivity.class);
							Const.INTOSTART = 1;
							startActivity(intent);
					    }else {
							Common.DisplayToast(SpikeDetailActivity.this, "购物车为空", 1);
					    }
				}	
				break;
			case R.id.detail_submit:
				  //登陆
				 Const.UID = sp.getString("uid", "");
				 if (Const.UID == null || Const.UID.equals("")) {
						Intent intent = new Intent(SpikeDetailActivity.this,LoginActivity_.class);
						startActivity(intent);
				 }else {
						if(Const.SPIKETOSALE == 1){
							// Mode 1 opens the order page only while stock is known and non-zero;
							// otherwise the click does nothing.
							if(detaildata != null && detaildata.getStock() != null && !detaildata.getStock().equals("0")){
								Intent intent = new Intent(SpikeDetailActivity.this,PinTOrderActivity.class);
								intent.putExtra("fid",fid);
								intent.putExtra("tuanid","tuanid");
								startActivity(intent);
							}
						}else if(Const.SPIKETOSALE == 0){
							// Buying in mode 0 needs a running countdown and a started sale. ts is
							// "00:00:00" before the first tick and after the end, and the label
							// holds the not-started text while the start time is still ahead.
							if(!ts.equals("00:00:00") && !detail_submit.getText().equals("活动未开始")){
								if(!detaildata.getStock().equals("0")){//有货
									showProgressDialog("正在加载中...");
									if(Common.isNetworkConnected(SpikeDetailActivity.this)){
										// ADDPRICE is stored before the request so MSG_ADDCART can
										// add this item's price to the cart total; the quantity
										// sent is "1".
										Const.ADDPRICE = Float.parseFloat(detaildata.getPrice().toString());
										mDetailAsyn = new DetailAsyncTask();
										mDetailAsyn.execute("initAddCartView",Const.UID,fid,"1");
									}else {
										closeProgressDialog();
										Common.DisplayToast(SpikeDetailActivity.this, "通信失败,请检查网络!",1);
									}
							    }
							}
						}
				 }
				break;
			default:
				break;
			}
		}
		/**
		 * params[0] selects the job: "initdetailView" with fid, "initAddCartView" with uid, fid
		 * and quantity, or "initcartView". doInBackground returns a result key that onPostExecute
		 * maps to a handler message or a toast.
		 */
		class DetailAsyncTask extends AsyncTask<String, String, String>{
			@Override
			protected String doInBackground(String... params) {
				String res = "";
				if(params[0].equals("initdetailView")){
					detaildata = new MiaoShaDetailData();
					if(Const.SPIKETOSALE == 0){
						detaildata = JsonProcessHelper.jsonProcess_getmiaoshafoodinfo("get_miaosha_foodinfo",fid);
					}else if(Const.SPIKETOSALE == 1){
						detaildata = JsonProcessHelper.jsonProcess_getmiaoshafoodinfo("get_yushou_foodinfo",fid);
					}
					
					if(detaildata != null){
						if(detaildata.getDefault_image() != null && !detaildata.getDefault_image().equals("") &&
							!detaildata.getDefault_image().equals("null")){
							// The bitmap is decoded here only to measure its height for the image
							// layout.
							Bitmap btp = getimg(detaildata.getDefault_image());
							mHeight = btp.getHeight();
						}
						res = "state_topFlash";
					}else {
						res = "mi_error";
					}
				} else if(params[0].equals("initAddCartView")){
					mResult = new ResultView();
					mResult = JsonProcessHelper.jsonProcess_getaddcart("addcart",params[1],params[2],params[3]);
					if(mResult != null){
						res = "state_status";
					}else {
						res = "add_error";
					}
				}else if(params[0].equals("initcartView")){
					mCartList = new ArrayList<ShopCart>();
					mCartList = JsonProcessHelper.jsonProcess_getcartfood("getcart",Const.UID,Const.ZONEID);
					// A null cart list returns "", which matches no branch in onPostExecute, so
					// nothing is shown.
					if(mCartList != null){
						res = "state_cartview";
					}else {
						res = "";
					}
				}
				return res;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread; each key sends a Message carrying the
				// field the background step just filled.
				if(result.equals("state_topFlash")){
					Message msg = Message.obtain();
					msg.what = MSG_DETAILVIEW;
					msg.obj = detaildata;
					mHandler.sendMessage(msg);
				}else if(result.equals("state_status")){
					Message msg = Message.obtain();
					msg.what = MSG_ADDCART;
					msg.obj = mResult;
					mHandler.sendMessage(msg);
				}else if(result.equals("state_cartview")){
					Message msg = Message.obtain();
					msg.what = MSG_CARTVIEW;
					msg.obj = mCartList;
					mHandler.sendMessage(msg);
				}else if(result.equals("state_order")){
					Message msg = Message.obtain();
					msg.what = MSG_ORDER;
					msg.obj = shopcart;
					mHandler.sendMessage(msg);
				}else if(result.equals("mi_error")){
					Message msg = Message.obtain();
					msg.what = MSG_ERROR;
					mHandler.sendMessage(msg);
				}else if(result.equals("add_error")){
					// A failed add-to-cart reply is handled here directly: the dialog opened in
					// onClick closes and a network toast appears.
					closeProgressDialog();
					Common.DisplayToast(SpikeDetailActivity.this, "通信失败,请检查网络!",1);
				}
			}
		}
		DetailAsyncTask mDetailAsyn;
		/**
		 * These codes only need to be distinct from each other within mHandler.
		 */
		private static final int MSG_DETAILVIEW = 4;
		private static final int MSG_ORDER = 9;
		private static final int MSG_COMPUTETIME = 11;
		private static final int MSG_ERROR = 8;
		private static final int MSG_ADDCART = 16;
		private static final int MSG_CARTVIEW = 7;
		/**
		 * Created during activity construction with the no-argument constructor, so it is bound to
		 * the main thread's Looper; ticks from the timer thread are handled here.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_DETAILVIEW:
					closeProgressDialog();
					detaildata = new MiaoShaDetailData();
					detaildata = (MiaoShaDetailData) msg.obj;
					if(detaildata != null){
						detail_name.setText(detaildata.getName());
						detail_praice.setText("￥"+detaildata.getPrice());
						detail_price1.setText("￥"+detaildata.getMarket_price());
						detail_number.setText("剩余"+detaildata.getStock()+"份");
						// The shop name replaces the layout's default text only when it is
						// non-empty.
						if(detaildata.getShopmeview().getSite_name().length()>0){
							groupto.setText(detaildata.getShopmeview().getSite_name());
						}
						if(Const.SPIKETOSALE == 0){
							detail_count.setText("已有"+detaildata.getSales()+"人秒杀成功");
						}else {
							detail_count.setText("已有"+detaildata.getSales()+"人购买成功");
						}
						
						if(imageLoader != null){
							ViewGroup.LayoutParams ps = detail_img.getLayoutParams();
							// Example: on a screen 1080 wide, an image 250 high gets a 540-high
							// view with the options2 placeholders. An image 300 or higher gets
							// 1080 with options1.
							if(mHeight < 300){
								ps.height = Const.screenWidth /2;
								detail_img.setLayoutParams(ps);
								imageLoader.displayImage(detaildata.getDefault_image(), detail_img, options2);
							}else {
								ps.height = Const.screenWidth ;
								detail_img.setLayoutParams(ps);
								imageLoader.displayImage(detaildata.getDefault_image(), detail_img, options1);
							}
						}
						// With stock "0" the button gets an inactive background and a sold-out
						// label for the current mode; onClick also refuses to add or order.
						if(detaildata.getStock().equals("0")){ //没货
								if(Const.SPIKETOSALE == 0){
									detail_submit.setText("抢完啦");
								}else {
									if(Const.SPIKETOSALE == 1){
										detail_submit.setText("已售光");
									}
								}
								detail_submit.setBackgroundResource(R.drawable.ms_detail_submit_bg1);
						}
						spikeadapter = new SpikeDetailAdapter(SpikeDetailActivity.this, 
															  detaildata.getDetaildata(),
															  R.layout.miaosha_detail_listitem);
						derail_listview.setAdapter(spikeadapter);
						// The countdown runs only in mode 0 with stock left. Dashes, spaces and
						// colons are stripped, so "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMddHHmmss"
						// for Timebean.
						if(Const.SPIKETOSALE == 0 && !detaildata.getStock().equals("0")){
							String date2 = detaildata.getEnddate().replaceAll("-", "").replaceAll(" ", "");
							time = new Timebean(date2.replaceAll(":",""));
							
							String mdate = detaildata.getStartdate();
							String mdate1 = mdate.replaceAll("-", "");
							String mdate2 = mdate1.replaceAll(" ", "");
							time1 = new Timebean(mdate2.replaceAll(":",""));
							// The first tick comes after 1000 ms, then one every 1000 ms.
							if(timer != null && task != null)
							  timer.schedule(task, 1000,1000);
						}
						String html = detaildata.getContent();
						if(!html.equals("") && html != null){
							if(html.contains(".jpg") || html.contains(".png") || html.contains("jpeg") || html.contains(".gif")){
								if(!(html.contains("http://") || html.contains("https://"))){
									layout_tvimg.setVisibility(View.GONE);
									// images without an absolute address are not rendered at all
									break;
								}else {
									html = html.replaceAll("\r", "");
									html = html.replaceAll("\n", "");
									html = html.replaceAll("\t", "");
									// The pattern drops any tag whose name starts with p or P, so
									// "<p class=a>Hi</p>" becomes "Hi". Removing line breaks first
									// keeps Html.fromHtml from seeing stray whitespace.
									html = html.replaceAll("</?[p|P][^>]*>","");
								}
							}else {
								html = html.replaceAll("\r", "");
								html = html.replaceAll("\n", "");
								html = html.replaceAll("\t", "");
								html = html.replaceAll("</?[p|P][^>]*>","");
							}
						}else {
							layout_tvimg.setVisibility(View.GONE);
						}
						// MyImageGetter is given the target TextView and memoryCache, so the
						// images it loads are the ones onDestroy later recycles.
						Spanned spanned = Html.fromHtml(html, new MyImageGetter(SpikeDetailActivity.this,
																				detail_webview,memoryCache), 
														null);
						detail_webview.setText(spanned);
						
						//分享
						shareContent = detaildata.getName() + "  \n来自#"+getString(R.string.app_name)+"Android客户端# "; 
						imgurl = detaildata.getDefault_image();
					}
					break;
				case MSG_COMPUTETIME:
					closeProgressDialog();
					Date curDate = new Date(System.currentTimeMillis());
					long cur = curDate.getTime();
					try {
						// t is the end time and t1 the start time in milliseconds. Example: with
						// the start 90 seconds ahead, t1 - cur is 90000, so the text counts down
						// to the start and the button stays inactive. Once the start has passed,
						// the countdown shows the time left until t.
						long t = time2milliseconds(time.time);
					    long t1 = time2milliseconds(time1.time);
					    if(t1 - cur > 0){
					    	ts = time2time(t1 - cur);
					        detail_ms_time.setText("距开始 "+ts);
					        detail_submit.setText("活动未开始");
					        detail_submit.setBackgroundResource(R.drawable.ms_detail_submit_bg1);
					    }else {
						    ts = time2time(t- cur);
						    detail_ms_time.setText("距结束 "+ts);
						    detail_submit.setText("立即抢购");
						    detail_submit.setBackgroundResource(R.drawable.ms_detail_submit_bg);
						    // When the end countdown reaches zero, the timer is cancelled and
						    // nulled so no more ticks arrive, and the button shows the ended
						    // label.
						    if(ts.equals("00:00:00")){
						    	timer.cancel();
						    	timer.purge();
						    	timer = null;
						    	detail_submit.setText("活动结束");
						    	detail_submit.setBackgroundResource(R.drawable.ms_detail_submit_bg1);
						    }
					    }
					} catch (ParseException e) {
						e.printStackTrace();
					}
					break;
				case MSG_ERROR:
					closeProgressDialog();
					Common.DisplayToast(SpikeDetailActivity.this, "没有相关数据", 1);
					// A failed detail load leaves nothing to show, so the page closes after the
					// toast.
					SpikeDetailActivity.this.finish();
					break;
				case MSG_CARTVIEW:
					closeProgressDialog();
					mCartList = (List<ShopCart>)msg.obj;
					if(mCartList != null && mCartList.size() > 0){
						// Totals are taken from the first entry only when its status is "1";
						// otherwise the previous Allnum and AllPrice stay.
						if(mCartList.get(0).getmResultView().getStatus().equals("1")){
							Allnum = mCartList.get(0).getAllnum();
							AllPrice = mCartList.get(0).getAllmoney();
						}
					}
					cart_count.setText(Allnum+"");
					food_all_price.setText(AllPrice+"");
					editor = CartSp.edit();//获取编辑器
					// Allnum must parse as an int and AllPrice as a float. They are saved so the
					// next onCreate starts from these totals.
					Const.CARTNUM = Integer.parseInt(Allnum);
					Const.CARTPRICE = Float.parseFloat(AllPrice);
					editor.putInt("cart_num", Const.CARTNUM);
					editor.putFloat("cart_price", Const.CARTPRICE);
					editor.commit();
					break;
				case MSG_ADDCART:
					closeProgressDialog();
					mResult = (ResultView) msg.obj;
					mResult.getStatus();
					if(mResult.getStatus() != null){
						if (mResult.getStatus().equals("1")){
							// The count grows by one per successful add, matching the quantity "1"
							// sent. Example: a total of 12.50 plus an ADDPRICE of 9.90 gives 22.4,
							// which the "0.00" format shows as "22.40".
							Const.CARTNUM += 1;
							closeProgressDialog();
							Common.DisplayToast(SpikeDetailActivity.this, mResult.getSucess(), 2);
							cart_count.setText(Const.CARTNUM+"");
							
							Const.CARTPRICE += Const.ADDPRICE;
							DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
							String price = decimalFormat.format(Const.CARTPRICE);
							food_all_price.setText(price+"");
							editor = CartSp.edit();//获取编辑器
							editor.putInt("cart_num", Const.CARTNUM);
							editor.putFloat("cart_price", Const.CARTPRICE);
							editor.commit();
							closeProgressDialog();
						}else if(mResult.getStatus().equals("0")){
							// Status "0" shows the server's failure text; any other status shows
							// nothing.
							Common.DisplayToast(SpikeDetailActivity.this, mResult.getFail(), 2);
						}
					}
					break;
				default:
					break;
				}
			}
		};
		/**
		 * run executes on the Timer's own thread, so it only posts a message; all view updates
		 * happen in mHandler.
		 */
		TimerTask task = new TimerTask(){  
	        @Override
	        public void run() {  
	            Message message = new Message();  
	            message.what = MSG_COMPUTETIME;  
	            mHandler.sendMessage(message);  
	        }  
	    };
	     
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// onResume also runs right after onCreate, so on first display this cart task is
	    	// queued beside the detail fetch. mDetailAsyn then refers to the cart task.
	    	mDetailAsyn = new DetailAsyncTask();
			mDetailAsyn.execute("initcartView");
	    }
	    @SuppressWarnings("deprecation")
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The timer is stopped here so no tick reaches the handler after the views are gone.
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			// Glide's clearMemory must be called on the main thread, hence the check.
			if(Util.isOnMainThread()){
				Glide.get(getApplicationContext()).clearMemory();
			}
			//清理图片
			Iterator<Map.Entry<String, Bitmap>> itercontext = memoryCache.cache.entrySet().iterator();
			while (itercontext.hasNext()) {
				Map.Entry<String,Bitmap> entry = itercontext.next();
				Bitmap bitmap = entry.getValue();
				itercontext.remove();
				if(bitmap != null) {
					if(!bitmap.isRecycled()){
						bitmap.recycle();
					}
				}
			}
			memoryCache.clear();
		}
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// A task cancelled with cancel(true) does not reach onPostExecute, so no message from
	    	// it reaches mHandler after a Back press.
	    	if (keyCode == KeyEvent.KEYCODE_BACK && mDetailAsyn != null && mDetailAsyn.getStatus() == AsyncTask.Status.RUNNING) { 
			mDetailAsyn.cancel(true); 
	    	} 
	    	// Returning the superclass result keeps the default Back handling, so the activity
	    	// still finishes after the cancel.
	    	return super.onKeyDown(keyCode, event);
	    }
}
