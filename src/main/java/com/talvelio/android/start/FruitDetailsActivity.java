/*
 * Shows one product's details and lets a logged-in user add it to the cart, open its store, share
 * it or go to checkout. onCreate loads cached cart totals and login fields from SharedPreferences
 * into Const statics, reads the product id and title from the intent, binds views and starts the
 * detail load. DetailAsyncTask runs one of three jobs chosen by its first parameter (detail, add
 * to cart, cart refresh). onPostExecute turns the job's result string into a message code, and
 * mHandler updates the views and the stored cart totals. The fields detaildata, mResult and
 * mCartList are written on the background thread and read in the handler.
 */
package com.talvelio.android.start;

import android.app.Activity;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.MenuFragmentActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.android.data.ResultView;
import com.talvelio.android.data.ShopCart;
import com.talvelio.android.data.ShopToFoodView;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.activity.adapter.MyImageGetter;
import com.talvelio.frame.JsonProcessHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 水果详情
 */
public class FruitDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Null until a detail load returns data; the store and add-to-cart clicks do nothing while it
	 * is null.
	 */
	private ShopToFoodView detaildata; //详情数据
	private ImageView top_back, share; //返回按钮
	private ImageView detail_img; //商品图片
	private TextView detail_name; //商品名称
	private TextView detail_praice; //商品折扣价
	private TextView detail_price1; //市场价
	private TextView detail_number; //商品库存
	private Button detail_submit;
	private TextView groupto;
	private RelativeLayout id_layout;
	private TextView title_name; //标题
	private TextView detail_webview; //商品详情
	private LinearLayout cart_Settlement, layout_tvimg;
    private ShopCart shopcart = new ShopCart();
	SharedPreferences sp, CartSp;
	private TextView cart_count, food_all_price;
	String stock;
	SharedPreferences.Editor editor;
	DetailAsyncTask mDetailAsyn; // 详情加载异步
	private String shareContent; //分享内容
	private String imgurl; //分享图片
	String fid = ""; //商品id
	String titlename = "";
    protected DisplayImageOptions options1;
	private MemoryCache memoryCache;
	/**
	 * Holds the reply of the latest add-to-cart call; each call replaces it.
	 */
	ResultView mResult  = new ResultView(); //商品是否可以加入购物车
	private List<ShopCart> mCartList = new ArrayList<ShopCart>(); 
	/**
	 * Kept as strings because case 7 copies them from the server and parses them with
	 * Integer.parseInt and Float.parseFloat. They keep their previous values when the cart list is
	 * empty or its status is not "1".
	 */
	private String Allnum = "0"; //购物车数量
	private String AllPrice = "0.00"; //购物车总价

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuiguodetail);
        // The same placeholder covers loading, an empty URI and failure. RGB_565 stores 2 bytes
        // per pixel instead of the 4 of ARGB_8888.
        options1 = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.shopname3) 		// 设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.shopname3) 	// 设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.shopname3) 			// 设置图片加载或解码过程中发生错误显示的图片
        .cacheInMemory(true) 							// 设置下载的图片是否缓存在内存中
        .cacheOnDisc(true) 								// 设置下载的图片是否缓存在SD卡中
        .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
        .build(); // 创建配置过得DisplayImageOption对象

		// Seeds Const with the last saved totals before any network refresh; case 16 adds to these
		// values.
		CartSp = getSharedPreferences("cartnumprice",
				Activity.MODE_PRIVATE);

		Const.CARTNUM = CartSp.getInt("cart_num", 0);
		Const.CARTPRICE = CartSp.getFloat("cart_price", 0.00f);

		// An empty uid means no user is logged in.
		sp = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		Const.ZONEID = sp.getString("zoneid", "");
		Const.UID = sp.getString("uid", "");
		// Without extras, fid stays "" and titlename stays "".
		Bundle bundle = getIntent().getExtras(); //通过bundle传递数据
		if (bundle != null) {
			fid = bundle.getString("fid");
			titlename = bundle.getString("titlename");
		}
		init1();
		init2();
	}

	private void init2() {
		cart_count = (TextView) findViewById(R.id.cart_count);
		food_all_price = (TextView) findViewById(R.id.food_all_price);
		cart_Settlement = (LinearLayout) findViewById(R.id.cart_Settlement);
		cart_Settlement.setOnClickListener(this);
		cart_count.setOnClickListener(this);

		// Created only once; MyImageGetter fills it with detail images, and onDestroy recycles
		// them.
		if (memoryCache == null) {
            memoryCache = new MemoryCache();
        }

		StartAsynTask();

	}

	private void init1() {
		top_back = (ImageView) findViewById(R.id.top_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(titlename);
		top_back.setOnClickListener(this);

		detail_img = (ImageView) findViewById(R.id.detail_img);
		ViewGroup.LayoutParams ps = detail_img.getLayoutParams(); //动态控制高度
		// Keeps the image at a 2:1 ratio, e.g. a 1080 px wide screen gives a 540 px tall image.
		ps.height = Const.screenWidth / 2;
		detail_img.setLayoutParams(ps);

		detail_name = (TextView) findViewById(R.id.detail_name);
		detail_praice = (TextView) findViewById(R.id.detail_price);
		detail_price1 = (TextView) findViewById(R.id.detail_price1);
		detail_number = (TextView) findViewById(R.id.detail_number);
		detail_submit = (Button) findViewById(R.id.detail_submit);
		groupto = (TextView) findViewById(R.id.groupto);
		id_layout = (RelativeLayout) findViewById(R.id.id_layout);

		detail_webview = (TextView) findViewById(R.id.detail_webView);
		layout_tvimg = (LinearLayout) findViewById(R.id.layout_tvimg);

		// OR-ing keeps the existing paint flags and adds the strikethrough.
		detail_price1.getPaint().setFlags(detail_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线

		id_layout.setOnClickListener(this);
		detail_submit.setOnClickListener(this);
		share = (ImageView) findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// shareContent is set only in handler case 4, so sharing does nothing until
				// details have loaded. The shared link carries the product id.
				if (shareContent != null && !shareContent.equals("")) {
					ShareSDK.initSDK(FruitDetailsActivity.this);
					showShare_film(false, null, shareContent, imgurl,
							"http://www.fruitshop.example/Mobile/Food/index?id="+fid);
				}
			}
		});
	}

	private void StartAsynTask() {
		// The dialog is closed by the handler when a result arrives, or right here when there is
		// no network.
		showProgressDialog("正在加载中...");
		if (Common.isNetworkConnected(FruitDetailsActivity.this)) {
			mDetailAsyn = new DetailAsyncTask();
			// The first element selects the branch in doInBackground; the second is the product
			// id.
			mDetailAsyn.execute(new String[] { "initdetailView", fid }); //根据商品id显示详情项
		} else {
			closeProgressDialog();
			Common.DisplayToast(FruitDetailsActivity.this, "通信失败,请检查网络!", 1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.id_layout:  //进入店铺
			if (detaildata != null) {
				Intent intent = new Intent(FruitDetailsActivity.this,
						FoodShopToFoodActivity.class); //进入单店商品列表
				intent.putExtra("titlename", detaildata.getSite_name());
                intent.putExtra("siteid", detaildata.getSid()); //店铺id
				startActivity(intent);
			}
			break;
		// Both views lead to checkout. The login check comes first, then the cart is treated as
		// empty when the shown count is blank or "0".
		case R.id.cart_count:
		case R.id.cart_Settlement: // 去结算
			// The uid is read again at click time because the user may have logged in on another
			// screen since onCreate.
			Const.UID = sp.getString("uid", "");
			if (Const.UID == null || Const.UID.equals("")) { //Uid判断是否登录
				Intent intent = new Intent(FruitDetailsActivity.this, LoginActivity_.class);  //登录
				startActivity(intent);
			} else {
				if (cart_count.getText().toString().length() > 0
						&& !cart_count.getText().toString().equals("0")) {
					Intent intent = new Intent(FruitDetailsActivity.this,
							MenuFragmentActivity.class);
					Const.INTOSTART = 1;   //启动状态1
					startActivity(intent);
				} else {
					Common.DisplayToast(this, "购物车为空", 1);
				}
			}
			break;
		case R.id.detail_submit:  //提交订单-加入购物车
			Const.UID = sp.getString("uid", "");
			if (Const.UID == null || Const.UID.equals("")) { //Uid判断是否登录
				Intent intent = new Intent(FruitDetailsActivity.this, LoginActivity_.class);
				startActivity(intent);
			} else {
				// A null or "0" stock makes the click do nothing. The price is saved in
				// Const.ADDPRICE before the request so case 16 can add it to the local total. The
				// request parameters are the uid, the product id and a quantity of "1".
				if (detaildata != null && detaildata.getStock() != null
						&& !detaildata.getStock().equals("0")) { //库存不为0
					showProgressDialog("正在加载中...");
					if (Common.isNetworkConnected(FruitDetailsActivity.this)) {
						Const.ADDPRICE = Float.parseFloat(detaildata.getPrice()
								.toString());
						mDetailAsyn = new DetailAsyncTask();
						mDetailAsyn.execute(new String[] { "initAddCartView",
								Const.UID, fid, "1" }); // 单个商品加入购物车的id
					} else {
						closeProgressDialog();
						Common.DisplayToast(FruitDetailsActivity.this,
								"通信失败,请检查网络!", 1);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate and on return from login or checkout, so the
		// cart bar is refreshed each time. No dialog is shown and the network is not checked. The
		// task replaces mDetailAsyn, so onKeyDown can only cancel the newest task.
		mDetailAsyn = new DetailAsyncTask();
		mDetailAsyn.execute(new String[] { "initcartView" }); //更新购物车
	}

	/**
	 * Each instance runs once. params[0] chooses the job, and the returned string tells
	 * onPostExecute which message code to send.
	 */
	class DetailAsyncTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... params) {
			String res = "";
			
			// An unknown job name, or a null cart list, returns "". onPostExecute ignores "", so
			// nothing is updated.
			if (params[0].equals("initdetailView")) {  //商品详情项init
				detaildata = new ShopToFoodView();
				detaildata = JsonProcessHelper.jsonProcess_getfoodinfoince(
						"get_food_info_ince", fid);
				if (detaildata != null) {
					res = "state_topFlash";
				} else {
					res = "mi_error";
				}
			} else if (params[0].equals("initAddCartView")) { //加入购物车方法-加入购物车
				mResult = new ResultView();
				mResult = JsonProcessHelper.jsonProcess_getaddcart(
						"addcart", params[1], params[2], params[3]); //Uid-加入购物车fid-商品fid
				if (mResult != null) {
					res = "state_status";
				} else {
					res = "add_error";
				}
			} else if (params[0].equals("initcartView")) { //更新购物车列表
				mCartList = new ArrayList<ShopCart>();
				mCartList = JsonProcessHelper.jsonProcess_getcartfood("getcart", Const.UID, Const.ZONEID); //Uid- 购物车列表显示（uid判断是否登录，zoneid判断是否串城）
				if (mCartList != null) {
					res = "state_cartview";
				} else {
					res = "";
				}
			}
			return res;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Message codes: 4 fills the details, 16 handles the add-to-cart reply, 7 updates the
			// cart totals, and 8 reports missing data.
			if (result.equals("state_topFlash")) { //商品详情
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = detaildata;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_status")) {
				Message msg = Message.obtain();
				msg.what = 16;
				msg.obj = mResult;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_cartview")) {//判断购物车
				Message msg = Message.obtain();
				msg.what = 7;
				msg.obj = mCartList;
				mHandler.sendMessage(msg);
			} else if (result.equals("state_order")) {  //返回订单
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = shopcart;
				mHandler.sendMessage(msg);
			} else if (result.equals("mi_error")) {
				// A null detail result ends in case 8, which closes this screen.
				Message msg = Message.obtain();
				msg.what = 8;
				mHandler.sendMessage(msg);
			} else if (result.equals("add_error")) {
				closeProgressDialog();
				Common.DisplayToast(FruitDetailsActivity.this, "通信失败,请检查网络!", 1);
			}
		}
	}

	/**
	 * The Handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4: // 更新商品详情
				closeProgressDialog();
				detaildata = new ShopToFoodView();
				detaildata = (ShopToFoodView) msg.obj;
				if (detaildata != null) {
					detail_name.setText(detaildata.getName());
					detail_praice.setText("￥" + detaildata.getPrice());
					detail_price1.setText("￥" + detaildata.getMarket_price());
					detail_number.setText("剩余" + detaildata.getStock() + "份");
					// An empty store name leaves groupto with its layout text.
					if (detaildata.getSite_name().length() > 0) {
						groupto.setText(detaildata.getSite_name());
					}
					if (imageLoader != null) {
						imageLoader.displayImage(detaildata.getBig_image(), detail_img, options1); //商品图片
					}
					// A sold-out product gets a different button label and background; the click
					// handler's stock check also blocks adding it.
					if (detaildata.getStock().equals("0")) {
						detail_submit.setText("卖光了");
						detail_submit.setBackgroundResource(R.drawable.ms_detail_submit_bg1);
					}
					shareContent = detaildata.getName() + "  \n来自#"
							+ getString(R.string.app_name) + "Android客户端# "; //分享安卓APP
					imgurl = detaildata.getBig_image();

					// If the content names an image file but has no absolute http or https URL,
					// the detail block is hidden and the break leaves the case before setText.
					// Otherwise CR, LF and tabs are removed, along with every tag whose name
					// starts with p or P. For example, "<p>Sweet</p>\n" becomes "Sweet".
					String html = "";
					html = detaildata.getContent();
					if (html.equals("") || html == null) {
						layout_tvimg.setVisibility(View.GONE);
					} else {
						if (html.contains(".jpg") || html.contains(".png")
								|| html.contains("jpeg") || html.contains(".gif")) {
							if (html.contains("http://")
									|| html.contains("https://")) {

								html = html.replaceAll("\r", "");
								html = html.replaceAll("\n", "");
								html = html.replaceAll("\t", "");
								html = html.replaceAll("</?[p|P][^>]*>", "");
							} else {
								// 图片没有完整地址时不显示详情
								layout_tvimg.setVisibility(View.GONE);
								break;
							}
						} else {
							html = html.replaceAll("\r", "");
							html = html.replaceAll("\n", "");
							html = html.replaceAll("\t", "");
							html = html.replaceAll("</?[p|P][^>]*>", "");
						}

					}

					// MyImageGetter loads the img sources for the span, using the target TextView
					// and the shared memoryCache.
					Spanned sp = Html.fromHtml(html, new MyImageGetter(
							FruitDetailsActivity.this, detail_webview,memoryCache), null);//图文详情
					detail_webview.setText(sp);

				}
				break;
			case 7: // 更新购物车列表数据
				closeProgressDialog();
				mCartList = (List<ShopCart>) msg.obj;

				// Only the first entry's status and totals are read. For example, Allnum "3" and
				// AllPrice "25.50" become CARTNUM 3 and CARTPRICE 25.5.
				if (mCartList != null && mCartList.size() > 0) {

					if (mCartList.get(0).getmResultView().getStatus().equals("1")) {
						Allnum = mCartList.get(0).getAllnum();
						AllPrice = mCartList.get(0).getAllmoney();

					}

				}
				cart_count.setText(String.valueOf(Allnum));
				food_all_price.setText(String.valueOf(AllPrice));

				// Saves the totals so the next onCreate starts Const from them.
				editor = CartSp.edit(); // 将Editor传递到获取CartSp
				Const.CARTNUM = Integer.parseInt(Allnum);
				Const.CARTPRICE = Float.parseFloat(AllPrice);
				editor.putInt("cart_num", Const.CARTNUM);
				editor.putFloat("cart_price", Const.CARTPRICE);
				editor.commit();
				break;
			case 8: // 数据不存在
				closeProgressDialog();
				Common.DisplayToast(FruitDetailsActivity.this, "没有相关数据", 1);
				finish();
				break;
			// On status "1" the count goes up by one and the price by ADDPRICE, formatted to two
			// decimals; e.g. 12.5 + 3.8 shows "16.30". Status "0" shows the server's failure text.
			// Any other status changes nothing.
			case 16:// 更新加入购物车,如果失败,提示失败原因,成功时更新购物车(msg)大体用于异步加入购物车
				closeProgressDialog();
				mResult =  (ResultView) msg.obj;
				mResult.getStatus();
				if (mResult.getStatus() != null) {
					if (mResult.getStatus().equals("1")) {
						Const.CARTNUM += 1;
						closeProgressDialog();
						Common.DisplayToast(FruitDetailsActivity.this,
								mResult.getSucess(), 2);
						cart_count.setText(String.valueOf(Const.CARTNUM));
						
						Const.CARTPRICE += Const.ADDPRICE;//计算购物车总价
						DecimalFormat df = new DecimalFormat("0.00");
						String totalprice = df.format(Const.CARTPRICE);
						food_all_price.setText(String.valueOf(totalprice));
						
						editor = CartSp.edit(); 
						editor.putInt("cart_num", Const.CARTNUM);
						editor.putFloat("cart_price", Const.CARTPRICE);
						editor.commit();
						
						closeProgressDialog();
					} else if (mResult.getStatus().equals("0")) {
						Common.DisplayToast(FruitDetailsActivity.this,
								mResult.getFail(), 2);
					}
				}
				break;
			}
		}
	};

	/**
	 * Each entry is removed through the iterator before its bitmap is recycled, which avoids a
	 * ConcurrentModificationException, and then the cache is cleared.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Bitmap bitmap;
		Iterator<Map.Entry<String, Bitmap>> itercontext = memoryCache.cache
				.entrySet().iterator();
		while (itercontext.hasNext()) {
			Map.Entry<String, Bitmap> entry = itercontext
					.next();
			bitmap = entry.getValue();

			itercontext.remove();

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		memoryCache.clear();

	}
	
	/**
	 * Back cancels the running task with interruption. A cancelled AsyncTask gets onCancelled
	 * instead of onPostExecute, so no handler message follows. The default key handling then
	 * finishes the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && mDetailAsyn != null && mDetailAsyn.getStatus()==AsyncTask.Status.RUNNING) {
    		mDetailAsyn.cancel(true);
    	}
		return super.onKeyDown(keyCode, event);	
	}
}
