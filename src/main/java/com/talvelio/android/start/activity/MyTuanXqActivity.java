/*
 * Shows the details of one of the user's group-buy orders. The group id, status and order id come
 * from the launching Intent. An AsyncTask loads the group data in the background and passes it
 * through mHandler, which fills the product info, member grids and status views. If the group is
 * still open, a one-second Runnable on a second Handler counts down to its expiry and settles it
 * as succeeded or failed when time runs out. The main button shares the group while it is open and
 * opens the order once it is settled; onDestroy stops both handlers and the share SDK.
 */
package com.talvelio.android.start.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.common.Const;
import com.talvelio.android.data.PintuanXq;
import com.talvelio.android.data.PintuserSucc;
import com.talvelio.android.myself.XyrrBrowserActivity;
import com.talvelio.android.order.MyOrderActivity;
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

/**
 * 拼团详情页
 *
 */
@EActivity(R.layout.mytuanxqlay)
public class MyTuanXqActivity extends BaseActivity {
	@ViewById
	LinearLayout djslay, pintwflay;

	@ViewById
	TextView title_name, hours, fenzhong, seconde, spname, tuancount, tuanmoney,
			countview, countviewhm, countviewqm;

	@ViewById
	MyGridView ren_gridview;

	@ViewById
	MyListView orderlist;
	
	@ViewById
	ImageView zoneimg,top_back,pintstat;

	@ViewById
	Button pintu_but;

	@ViewById
	LinearLayout countlayout;

	private PinTlookAdapter listAdapter;
	private PinTlookGridAdapter girdAdapter;
	/**
	 * gridlist holds the joined members plus one blank-headed placeholder per missing member for
	 * the avatar grid, while succlist holds only the joined members for the order list.
	 */
	private ArrayList<PintuserSucc> gridlist, succlist;

	private String shareurl = "";
	private String url = "", name = "";

	private String tuanid = "", orderid = "", ptstatus = "";
	/**
	 * Milliseconds left until the group expires; set by getDiff and lowered by 1000 on each timer
	 * tick.
	 */
	private long diff = 0L;
	private String lastnum = "", pinum = "";
	private String pintwfurl = "";

	private Handler mHandler;
	private PintuanXq xqdata;
	/**
	 * Set in onDestroy so a load that finishes after the screen is gone posts nothing to mHandler.
	 */
	private boolean destroyed = false;

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			diff = diff - 1000;
			getHmsecd();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ptstatus is "0" for an open group, "1" for a succeeded one, and anything else for a
		// failed one; it decides both the status views and what the main button does.
		tuanid = getIntent().getStringExtra("tuanid");// 拼团ID
		ptstatus = getIntent().getStringExtra("ptstatus");// 拼团状态
		orderid = getIntent().getStringExtra("orderid");// 订单ID

		shareurl = "http://www.pintuan-shop.example/mobile/Pintuan/tuaninfo?tuanid="
				+ tuanid;// 分享链接

		isCleanimage = false;
		showProgressDialog("数据加载中....");
		// The task's result reaches onPostExecute on the main thread only after onCreate returns,
		// so mHandler is already assigned by the time a message is sent to it.
		new getAsyncTask().execute("gettuan");

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Any load failure closes the screen after the toast rather than showing empty
				// views.
				case 0:// 错误
					closeProgressDialog();
					Common.DisplayToast(MyTuanXqActivity.this, "通信失败,请检查网络!",1);
					finish();
					break;
				case 1:// 加载数据成功
					closeProgressDialog();
					xqdata = (PintuanXq) msg.obj;
					String status = xqdata.getStatus();
					// The views are filled only when the server status is "1"; any other status
					// leaves the screen with its layout defaults.
					if (status != null && status.equals("1")) {
						url = xqdata.getDefault_image();// 图片路径
						if (url != null && !url.equals("")) {
							// Makes the product image as tall as the screen is wide.
							ViewGroup.LayoutParams ps = zoneimg
									.getLayoutParams();
							ps.height = Const.screenWidth;
							zoneimg.setLayoutParams(ps);

							if (imageLoader != null)
								imageLoader.displayImage(url, zoneimg);
						}

						name = xqdata.getName();// 商品名称
						spname.setText(name);
						pinum = xqdata.getSuccessnum();// 拼团人数
						tuancount.setText(pinum + "人团:");
						tuanmoney.setText("￥" + xqdata.getPrice() + "/件");// 单价

						lastnum=xqdata.getLastnum();
						countview.setText(lastnum);// 差人数
						pintwfurl = xqdata.getHelp_url();// 拼团玩法外连接
						// 拼团头像列表
						gridlist = new ArrayList<PintuserSucc>();
						succlist = xqdata.getPintSucc();
						if (succlist != null)
							gridlist.addAll(succlist);

						if (lastnum != null && !lastnum.equals("")) {
							// Pads the grid with empty slots for the people still needed, e.g.
							// three members and lastnum "2" give five cells, two of them with an
							// empty head.
							for (int i = 0; i < Integer.parseInt(lastnum); i++) {
								PintuserSucc ptSucc = new PintuserSucc();
								ptSucc.setHead("");
								gridlist.add(ptSucc);
							}
						}

						girdAdapter = new PinTlookGridAdapter(
								MyTuanXqActivity.this, gridlist, imageLoader);
						ren_gridview.setAdapter(girdAdapter);

						// 拼团人列表
						listAdapter = new PinTlookAdapter(
								MyTuanXqActivity.this, succlist, imageLoader);
						orderlist.setAdapter(listAdapter);

						if (ptstatus != null && !ptstatus.equals("")) {
							if (ptstatus.equals("0")) {//拼团中
								// Only an open group starts the countdown; settled groups hide the
								// countdown row instead.
								getDiff(xqdata.getExpired());//倒计时

								pintstat.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptinfo_wait));
								pintu_but.setText("邀人参团");
							} else if (ptstatus.equals("1")) {//拼团成功
								pintstat.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptinfo_suc));
								pintu_but.setText("查看订单");
								countviewqm.setVisibility(View.GONE);
								countview.setVisibility(View.GONE);
								countviewhm.setText(pinum + "人团已成团,棒棒哒~");
								djslay.setVisibility(View.GONE);
							} else {//拼团失败
								pintstat.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptinfo_fail));
								pintu_but.setText("查看订单");
								countviewqm.setVisibility(View.GONE);
								countview.setVisibility(View.GONE);
								countviewhm.setText("该团未成团,人数不足");
								djslay.setVisibility(View.GONE);
							}
						}

					}
					break;
				}
			};
		};
	}

	@AfterViews
	void initView() {
		title_name.setText("我的拼团");
	}

	/**
	* 获取两个时间差
	*/
	public void getDiff(String overtime) {
		// The expiry string must match this pattern; if parsing fails, diff keeps its earlier
		// value, but the timer is still scheduled.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date d1 = df.parse(overtime);
			diff = d1.getTime() - System.currentTimeMillis();

			getHmsecd();

		} catch (Exception e) {
		}

		handler.postDelayed(runnable, 1000);// 每秒执行一次runnable.
	}

	/**
	* 获取小时，分钟，秒
	*/
	private void getHmsecd() {
		if (diff > 0) {
			// Example: diff 90,061,000 ms gives days 1 and hourstime 1, so hours shows 25 and the
			// minute field shows 1501 % 60, printed as "01".
			long days = diff / (1000 * 60 * 60 * 24);
			long hourstime = (diff - (days * (1000 * 60 * 60 * 24)))
					/ (1000 * 60 * 60);
			// Minutes are taken from diff directly; seconds come from formatting diff as a Date and
			// keeping only the ss field.
			Date diffdate = new Date(diff);
			String mmstr = String.format("%02d", (diff / 60000) % 60);
			SimpleDateFormat ssdftime = new SimpleDateFormat("ss");
			String sstr = ssdftime.format(diffdate);
			// Days are folded into the hour count, so hours can go above 24 and is not
			// zero-padded.
			hours.setText(24 * days + hourstime + "");
			fenzhong.setText(mmstr);
			seconde.setText(sstr);
		} else {
			hours.setText("00");
			fenzhong.setText("00");
			seconde.setText("00");
			djslay.setVisibility(View.GONE);
			
			// On expiry, the outcome is taken from the last known shortfall: any missing member
			// means failure ("-1"), otherwise success ("1"). Changing ptstatus here makes the main
			// button open the order instead of sharing.
			if (lastnum != null && !lastnum.equals("")) {
				if (Integer.parseInt(lastnum) > 0) {//失败
					ptstatus="-1";
					pintu_but.setText("查看订单");
					pintstat.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptinfo_fail));
					countviewqm.setVisibility(View.GONE);
					countview.setVisibility(View.GONE);
					countviewhm.setText("该团未成团,人数不足");
				}else{
					ptstatus="1";
					pintu_but.setText("查看订单");
					pintstat.setBackgroundDrawable(getResources().getDrawable(R.drawable.ptinfo_suc));
					countviewqm.setVisibility(View.GONE);
					countview.setVisibility(View.GONE);
					countviewhm.setText(pinum + "人团已成团,棒棒哒~");
				}
			}
			
			handler.removeCallbacks(runnable);
		}
	}

	// 异步任务加载拼团数据
	class getAsyncTask extends AsyncTask<String, String, String> {
		private PintuanXq data;

		protected String doInBackground(String... params) {
			String result = "";

			// Only "gettuan" does any work; any other argument returns "", and onPostExecute then
			// sends no message at all.
			if (params[0].equals("gettuan")) {// 团数据刷新
				data = JsonProcessHelper.jsonProcess_gettuan("own_tuaninfo",
						tuanid);
				if (data != null)
					result = "ok";
				else
					result = "error";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Skips the handler once onDestroy has run, so the views of a finished Activity are
			// not touched.
			if (destroyed) {
				return;
			}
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

	/**
	* 分享
	*/
	private void showShare(boolean silent, String platform, String content) {
		final OnekeyShare oks = new OnekeyShare();
		// The shortfall line is added only while at least one member is still missing.
		if (lastnum != null && !lastnum.equals("")) {
			if (Integer.parseInt(lastnum)>0) {
				oks.setShowContentNum("还差"+lastnum+"人就能组团成功\n\n快邀请更多小伙伴们参团吧!");
			}
		}
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareurl);
		// text是分享文本
		oks.setText(content);
		// url is the product image loaded in the success branch; it stays "" if no image was
		// received.
		oks.setImageUrl(url);
		oks.setUrl(shareurl);
		// comment是我对这条分享的评论
		oks.setComment(getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareurl);

		// venueName是分享社区宣传的商户名称
		oks.setVenueName("Southeast in China");
		// venueDescription是分享社区宣传的商户简介
		oks.setVenueDescription("This is a beautiful place!");

		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.show(MyTuanXqActivity.this);
	}

	/**
	* 	团操作	 */
	@Click(R.id.pintu_but)
	void ptbutClick() {
		// An open group shares its link; any settled status opens the related order instead.
		if (ptstatus.equals("0")) {// 进行中
			// The SDK is initialised just before sharing and stopped in onDestroy.
			ShareSDK.initSDK(this);
			showShare(false, null, name + "  \n来自#" + getString(R.string.app_name)
					+ "Android客户端# " + shareurl);
		} else {//查看订单
			Intent ordtab = new Intent(this, MyOrderActivity.class);
			// Opens the order screen on this group's order, with fixed "0" values for status and
			// score_set.
			ordtab.putExtra("orderid", orderid);
			ordtab.putExtra("status", "0");
			ordtab.putExtra("score_set", "0");
			startActivity(ordtab);
		}
	}
	
	/**
	* 拼团玩法
	*/
	@Click(R.id.pintwflay)
	void toPintwanf() {
		// Tapping the how-it-works row does nothing when the server sent no help link.
		if(pintwfurl!=null && !pintwfurl.equals("")){
			Intent intent = new Intent(MyTuanXqActivity.this, XyrrBrowserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("wapUrl", pintwfurl);
			bundle.putString("wapTitle", "拼团玩法");
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	/**
	* 返回	*/
	@Click(R.id.top_back)
	void backClick(){
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Drops any queued load result and the pending countdown tick, so neither runs against the
		// destroyed views.
		mHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacks(runnable); // 停止计时器
		ShareSDK.stopSDK(this); // 停止ShareSDK
	}
}
