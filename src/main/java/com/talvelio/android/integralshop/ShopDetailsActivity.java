/*
 * Shows one points-shop item and lets the user exchange points for it. onCreate builds the views
 * and a Handler. initStartView, which onResume also runs, starts a StartAsyncTask that fetches the
 * item by jid off the main thread. onPostExecute turns the outcome into a Message with what 4, 8
 * or 16, and the Handler shows the item or reports the failure or the exchange result. The
 * exchange button goes through onClick, a login check and a confirm dialog before the same task
 * type submits the exchange.
 */
package com.talvelio.android.integralshop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.common.imageload.MemoryCache;
import com.talvelio.android.data.JFShopDetailData;
import com.talvelio.android.data.JFduihuanData;
import com.talvelio.android.myself.LoginActivity_;
import com.talvelio.android.start.activity.adapter.MyImageGetter;
import com.talvelio.frame.JFJsonProcessHelper;

import java.util.Iterator;
import java.util.Map;

public class ShopDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back,detail_foodimg;
	private TextView titleName,detail_foodname,detail_foodprice,detail_content;
	private Button detail_duihuan;
	private LinearLayout thread;
	private JFShopDetailData jfdata;
	private JFduihuanData duihuandata;
	/**
	 * Points the user would have left after paying this item's price; a negative value means too
	 * few points. It is set when the detail arrives and checked by onClick before an exchange.
	 */
	int jifenid;
	//网络图片加载配置
		protected DisplayImageOptions options1;
		/**
		 * Holds bitmaps that MyImageGetter loads for images inside the HTML description; onDestroy
		 * recycles them and empties the cache.
		 */
		private MemoryCache memoryCache;
	/**
	 * Item id sent with both the detail request and the exchange request, taken from the "jid"
	 * extra when extras are present.
	 */
	private String jid = "";
	SharedPreferences sp;
	/**
	 * 商品详情加载任务
	 */

	private StartAsyncTask startAsyncTask;

	/**
	 * Receives the task results on the main thread; it must be assigned before any StartAsyncTask
	 * finishes.
	 */
	public Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopdetail);

		options1 = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.shopname3)
		.showImageForEmptyUri(R.drawable.shopname3)
		.showImageOnFail(R.drawable.shopname3)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		back = (ImageView) findViewById(R.id.top_back);
		detail_foodimg = (ImageView) findViewById(R.id.detail_foodimg);
		// The height is set to the screen width, so the main image area is shown as a square
		// across the screen.
		ViewGroup.LayoutParams ps = detail_foodimg.getLayoutParams();
		ps.height = Const.screenWidth;
		detail_foodimg.setLayoutParams(ps);
		titleName = (TextView) findViewById(R.id.title_name);
		detail_foodname = (TextView) findViewById(R.id.detail_foodname);
		detail_foodprice = (TextView) findViewById(R.id.detail_foodprice);
		detail_content = (TextView) findViewById(R.id.detail_content);
		detail_duihuan = (Button) findViewById(R.id.detail_duihuan);
		thread = (LinearLayout) findViewById(R.id.thread);
		titleName.setText("商品详情");
		back.setOnClickListener(this);
		detail_duihuan.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        	jid = bundle.getString("jid");
        if(memoryCache == null){
    		memoryCache = new MemoryCache();
    	}
		showProgressDialog("正在加载中...");
		// The task started here posts to mHandler only from onPostExecute, which runs on the main
		// thread after onCreate has returned, so mHandler is assigned below before it is used.
		initStartView();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 4:// 商品详情
					closeProgressDialog();
					jfdata = new JFShopDetailData();
					jfdata = (JFShopDetailData) msg.obj;
					if (null != jfdata && !jfdata.equals("")) {

						if (imageLoader != null) {
							imageLoader.displayImage(
									jfdata.getDefault_image(),
									detail_foodimg, options1);
						}
						detail_foodname.setText(jfdata.getName());
		                detail_foodprice.setText(jfdata.getJifen());
		                // The raw content is shown first; when showHtml stays true, the rendered
		                // HTML below replaces it.
		                detail_content.setText(jfdata.getContent());
		                String html  = jfdata.getContent();
		                // Null content sets showHtml to false. Empty content keeps it true, so an
		                // empty Spanned replaces the text.
		                boolean showHtml = html != null;
		                if(html==null || html.equals("")) {
		                	thread.setVisibility(View.GONE);
		                }else if (html.contains(".jpg") ||html.contains(".png") ||html.contains("jpeg") ||html.contains(".gif")) {
		                	//加载网页中的图片
		                	thread.setVisibility(View.VISIBLE);
		                	// Such items skip the HTML rendering below, but the button text and
		                	// background below are still updated.
		                	if(!html.contains("http://") && !html.contains("https://")) {
		                		// 图片不是网络地址时不显示详情
		                		thread.setVisibility(View.GONE);
		                		showHtml = false;
		                	}
		                	String mP = "\r";
		                	String mPn = "\n";
		                	String mPt = "\t";
		                	// Removes every opening or closing tag whose name starts with p or P,
		                	// such as <p class="a"> and </P>, and keeps their inner text.
		                	String mPparagraph = "</?[p|P][^>]*>";
		                	html=html.replaceAll(mP, "").replaceAll(mPn, "").replaceAll(mPt, "").replaceAll(mPparagraph, "");
		                }else {
		                	String mP = "\r";
		                	String mPn = "\n";
		                	String mPt = "\t";
		                	String mPparagraph = "</?[p|P][^>]*>";
		                	// In this branch div tags are removed too, such as <div style="x"> and
		                	// </div>.
		                	String mPparagraph1 = "</?div\\b[^>]*>";
		                	html=html.replaceAll(mP, "").replaceAll(mPn, "").replaceAll(mPt, "").replaceAll(mPparagraph, "").replaceAll(mPparagraph1, "");
		                }
		                if (showHtml) {
		                // MyImageGetter is given detail_content and memoryCache to resolve the
		                // <img> tags in the description.
		                Spanned spanned = Html.fromHtml(html,
		                		new MyImageGetter(ShopDetailsActivity.this, detail_content,memoryCache),null);
		                detail_content.setText(spanned);
		                }
		                // Totaljifen is the balance held as a string by ShopStartActivity. For
		                // example, 500 points minus a price of 300 gives 200, which allows an
		                // exchange, while a price of 600 gives -100.
		                jifenid = Integer.parseInt(ShopStartActivity.Totaljifen) - Integer.parseInt(jfdata.getJifen());
		        		// Lack of points takes priority over lack of stock: the button says 库存不足
		        		// only when stock is zero or less and the points are enough. Every case
		        		// except the first uses the changbut background.
		        		if( Integer.parseInt(jfdata.getStock()) >0 && jifenid >= 0){
		        			detail_duihuan.setText("立即兑换");
		        		   detail_duihuan.setBackgroundResource(R.drawable.shopstart_duihuan);
		        		}else if(Integer.parseInt(jfdata.getStock()) > 0 && jifenid < 0){
		        			detail_duihuan.setText("积分不足");
		        			detail_duihuan.setBackgroundResource(R.drawable.changbut);
		        		}else if(Integer.parseInt(jfdata.getStock()) <= 0 && jifenid >= 0){
		        			detail_duihuan.setText("库存不足");
		        			detail_duihuan.setBackgroundResource(R.drawable.changbut);
		        		}else if(Integer.parseInt(jfdata.getStock()) <= 0 && jifenid < 0){
		        			detail_duihuan.setText("积分不足");
		        			detail_duihuan.setBackgroundResource(R.drawable.changbut);
		        		}
					}
					closeProgressDialog();
					break;
				case 8:// 系统异常或网络故障
					closeProgressDialog();
					Common.DisplayToast(ShopDetailsActivity.this,
							"获取数据失败", 2);
					break;
				case 16:// 兑换结果
					closeProgressDialog();
					duihuandata = new JFduihuanData();
					duihuandata = (JFduihuanData) msg.obj;
					if (null != duihuandata && duihuandata.getStatus().equals("1")) {
						Common.DisplayToast(ShopDetailsActivity.this,duihuandata.getInfo(), 2);
						// Deducts the price once more, so a second press on this screen is checked
						// as a further purchase. For example, a balance of 500 with a price of 300
						// gives 200, then -100, and onClick then does nothing.
						jifenid -= Integer.parseInt(jfdata.getJifen());
						Intent intent = null;
						intent = new Intent(ShopDetailsActivity.this, ChangeRecordActivity.class);
						startActivity(intent);
					}else{
						Common.DisplayToast(ShopDetailsActivity.this,duihuandata.getFail(), 2);
					}
					
				default:
					break;
				}
			}
		};	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.detail_duihuan:
			// Taps do nothing until the detail has loaded, or when stock is out or points are
			// short, which matches the non-exchange button texts set in the Handler.
			if(jfdata != null && Integer.parseInt(jfdata.getStock()) > 0 && jifenid >= 0){
			if (Common.isNetworkConnected(this)) {// 网络环境良好
				sp = getSharedPreferences("loginInfo", 0);
				// The uid saved under loginInfo is copied into the shared Const.UID, which the
				// exchange request later sends. An empty uid sends the user to the login screen
				// instead.
				Const.UID = sp.getString("uid", "");
				if (Const.UID != null && !Const.UID.equals("")) {
					showDialog();			
				}else{
					Intent intent = null;
		            intent = new Intent(ShopDetailsActivity.this,LoginActivity_.class);
		            startActivity(intent);
				}
			}else{
				closeProgressDialog();
				Common.DisplayToast(ShopDetailsActivity.this, "通信失败,请检查网络!",
						Toast.LENGTH_LONG);
		}
			}
			break;
		}
	}
	/**
	 * 显示弹出框
	 */
	private void showDialog(){		
		new AlertDialog.Builder(this)
		.setTitle("确定要兑换吗？")
		.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				Const.MJFFLAGS = 1;
				showProgressDialog("正在加载中...");
				// A new task is created for each submission because an AsyncTask instance can be
				// executed only once.
				new StartAsyncTask().execute("duihuan");
			}
			}).setNegativeButton("取消",new android.content.DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();      				
					dialog.dismiss();
				}
			}).create().show();				
	}
	/**
	 * 加载商品详情
	 */
	void initStartView() {
		if (Common.isNetworkConnected(this)) {// 网络环境良好
			startAsyncTask = new StartAsyncTask();
			startAsyncTask.execute("initTop");
		} else {
			closeProgressDialog();
			Common.DisplayToast(ShopDetailsActivity.this, "通信失败,请检查网络!",
					Toast.LENGTH_LONG);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Runs the detail load again each time the screen comes back, for example after
        // ChangeRecordActivity or the login screen, so stock and the button state are refreshed.
        // On first launch this follows the load already started in onCreate.
        initStartView();
   }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each entry is removed through the iterator before its bitmap is recycled, so the map
		// never keeps a recycled bitmap. Null or already recycled bitmaps are skipped.
		Iterator<Map.Entry<String, Bitmap>> itercontext = memoryCache.cache
				.entrySet().iterator();
		while (itercontext.hasNext()) {
			Map.Entry<String, Bitmap> entry = itercontext.next();
			Bitmap bitmap = entry.getValue();
			itercontext.remove();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		memoryCache.clear();
	}
	
	/**
	 * 加载商品详情或提交兑换
	 * 
	 */
	class StartAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Detail result of an initTop run, kept here so onPostExecute can attach it to the
		 * message.
		 */
		JFShopDetailData  mBannerList =null;		
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			if (params[0].equals("initTop")) {
				mBannerList = new JFShopDetailData();
				mBannerList = JFJsonProcessHelper
						.jsonProcess_getjifenfoodinfo("get_jifenfood_info",jid);
				if (null != mBannerList) {
					res = "state_topFlash";
				} else {
					res = "mi_error";
				}
			}else if(params[0].equals("duihuan")){
				duihuandata = new JFduihuanData();
				// The exchange result is written straight into the activity's duihuandata field,
				// which onPostExecute then sends as msg.obj.
				duihuandata = JFJsonProcessHelper
						.jsonProcess_getduihuan("duihuan",Const.UID,jid);
				if (null != duihuandata) {
					res = "state_duihuan";
				} else {
					res = "mi_error";
				}
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Maps each token to a Handler code: 4 for the detail, 8 for a failed request of
			// either kind and 16 for an exchange result.
			if (result.equals("state_topFlash")) {
				Message msg = Message.obtain();
				msg.what = 4;
				msg.obj = mBannerList;
				mHandler.sendMessage(msg);
			}else if (result.equals("mi_error")) {
				Message msg = Message.obtain();
				msg.what = 8;//获取数据失败
				mHandler.sendMessage(msg);
			}else if (result.equals("state_duihuan")) {
				Message msg = Message.obtain();
				msg.what = 16;
				msg.obj = duihuandata;
				mHandler.sendMessage(msg);
			}
		}
	}
}
