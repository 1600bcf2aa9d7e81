/*
 * Base for the app's screens: onCreate removes the title bar, records the screen size in static
 * fields, sets up the shared image loader and its display options, and creates a handler that sets
 * the push alias. Subclasses must call super.onCreate before setContentView, and must call
 * setAlias only after onCreate, because mHandler exists only from then on. The other methods are
 * helpers for subclasses: progress dialogs, a share sheet, time conversions, bitmap download and
 * routing by saved zone. onDestroy clears the image caches unless isCleanimage is false, and
 * onPause/onResume pass the lifecycle on to the push and analytics libraries.
 */
package com.talvelio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.talvelio.android.common.BaseControl;
import com.talvelio.android.common.Const;
import com.talvelio.android.receiver.ExampleUtil;
import com.talvelio.android.start.SelDistrictAmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Set;

public class BaseActivity extends Activity {
	private String Tag = "BaseActivity";
	/**
	 * Shared by every subclass instance; init assigns it the same singleton again on each
	 * onCreate.
	 */
	public static ImageLoader imageLoader = null;
	protected DisplayImageOptions options;
	/**
	 * When true (the default), destroying this activity wipes the shared memory and disk caches,
	 * so images loaded by any other screen must be fetched again.
	 */
	public boolean isCleanimage = true;
	protected boolean isAddActivity = true;
	/**
	 * Defaults only; onCreate replaces both with the pixel size of the default display.
	 */
	public static int pwidth = 480;
	public static int pheigth = 854;

	/**
	 * Holds the dialog shown last by either show method, so setProgressDialogMessage and
	 * closeProgressDialog act on that one.
	 */
	private ProgressDialog baseProgressDialog = null;
	Intent intent;

	public Handler mHandler;

	// 计算屏幕的宽度和高度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call, which is why subclasses set their layout after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		pwidth = dm.widthPixels;
		pheigth = dm.heightPixels;
		// One placeholder drawable covers loading, an empty URI and failure. RGB_565 uses 2 bytes
		// per pixel instead of 4, which halves bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shopname1)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.shopname1)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.shopname1)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		init();

		// 处理极光推送的别名设置。
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1001:
					JPushInterface.setAliasAndTags(getApplicationContext(),(String) msg.obj, null,
							mAliasCallback);
					break;
				default:
				}
			}
		};
	}

	private void init() {
		WindowManager mWM = this.getWindowManager();
		Display display = mWM.getDefaultDisplay();
		BaseControl.windowsWidth = display.getWidth();
		BaseControl.windowsHight = display.getHeight();
		// When the reported height is at least 1280, the two values are swapped: a 720×1280
		// display is stored as width 1280 and height 720.
		if(BaseControl.windowsHight >= 1280){
			BaseControl.windowsWidth = display.getHeight();
			BaseControl.windowsHight = display.getWidth();
		}
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// 获取与设置屏幕的宽高
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Const.screenWidth = dm.widthPixels;
		Const.screenHeight = dm.heightPixels;

	}

	// 根据保存的区域信息来决定是进入下单页面，还是进入地址选择页面。
	public void isSelZone() {
		// Both zoneid and seladdr must be empty to send the user to district selection; if either
		// one is set, the main menu opens. Both branches call finish() so this screen leaves the
		// back stack.
		SharedPreferences sp = this.getSharedPreferences("loginInfo",
				Activity.MODE_PRIVATE);
		String zoneid = sp.getString("zoneid", "");
		String seladdr = sp.getString("seladdr", "");

		if (zoneid.equals("") && seladdr.equals("")) {
			intent = new Intent(this, SelDistrictAmap.class);
			this.startActivity(intent);
			this.finish();
		} else {
			intent = new Intent(this, MenuFragmentActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}

	// 设置离开时清除所有缓存
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the memory and disk caches of the static loader, which every screen shares.
		if (imageLoader != null && isCleanimage) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}

	// 退出确认对话框
	public void ExitDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("您确认退出吗？");
		alert.setTitle("确定退出");
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.create().show();
	}

	/**
	 * 显示ProgressDialog
	 * 
	 * @param str
	 *            提示信息
	 */
	public void showProgressDialog(String str) {
		baseProgressDialog = new ProgressDialog(this);
		baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		baseProgressDialog.setIndeterminate(false);
		baseProgressDialog.setMessage(str);
		baseProgressDialog.setCancelable(true);
		baseProgressDialog.show();
	}

	/**
	 * Same as showProgressDialog except setCancelable(false): the back key cannot dismiss it, so
	 * the caller must end it with closeProgressDialog.
	 */
	public void showProgressDiaNo(String str){
		baseProgressDialog = new ProgressDialog(this);
		baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		baseProgressDialog.setIndeterminate(false);
		baseProgressDialog.setMessage(str);
		baseProgressDialog.setCancelable(false);
		baseProgressDialog.show();
	}

	/**
	 * 修改ProgressDialog内容
	 * 
	 * @param str
	 *            提示信息
	 */
	public void setProgressDialogMessage(String str) {
		if (baseProgressDialog != null) {
			baseProgressDialog.setMessage(str);
		}
	}

	/**
	 * 关闭ProgressDialog
	 */
	public void closeProgressDialog() {
		// Setting the field to null makes later setProgressDialogMessage and closeProgressDialog
		// calls do nothing until a new dialog is shown.
		if (baseProgressDialog != null) {
			baseProgressDialog.dismiss();
			baseProgressDialog = null;
		}
	}

	/**
	 * 实现对话分享的方法。
	 * 
	 * @param silent
	 *            是否直接分享
	 * @param platform
	 *            分享平台的名称
	 * @param content
	 *            分享的内容
	 * @param imageurl
	 *            分享的图片网址
	 * @param urlpath
	 *            分享内容缺省的网址
	 */
	protected void showShare_film(boolean silent, String platform,
			String content, String imageurl, String urlpath) {
		// Title URL, content URL and site URL all reuse urlpath. When platform is null, no single
		// platform is set and the share sheet lists the platforms for the user to pick.
		OnekeyShare oks = new OnekeyShare();
		// 标题
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(urlpath);
		// text是分享文本
		oks.setText(content);
		// imageUrl是图片的网址
		oks.setImageUrl(imageurl);
		// url是分享内容的网址
		oks.setUrl(urlpath);
		// comment是对这条分享的评论
		oks.setComment(getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(urlpath);
		// venueName是分享社区名称
		oks.setVenueName("Southeast in China");
		// venueDescription是分享社区描述
		oks.setVenueDescription("This is a beautiful place!");
		// setSilent设置是否直接分享
		oks.setSilent(silent);
		// 平台的名字英文的。
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 将毫秒数转换成时:分:秒格式，不大于0时返回00:00:00。
	 * 
	 */
	public String time2time(long millionseconds) {

		String str = "";
		if (millionseconds <= 0) {
			str = "00:00:00";
			return str;
		} else {
			// Hours do not wrap at 24, and %02d only pads to two digits. For example, 3 725 000 ms
			// is 3725 s, giving second 5, minute 62 % 60 = 2 and hour 1, so "01:02:05"; 100 hours
			// prints as "100:00:00".
			long milliseconds = millionseconds % 1000;
			long second = millionseconds / 1000 % 60;
			long minute = millionseconds / 1000 / 60 % 60;
			long hour = millionseconds / 1000 / 60 / 60;
			str = String.format("%02d", hour) + ":"
					+ String.format("%02d", minute) + ":"
					+ String.format("%02d", second);
			return str;
		}
	}

	/**
	 * 将特定格式的时间转换成毫秒数。
	 * 
	 * @param dateasstring
	 *            特别格式的时间字符串
	 * @return
	 * @throws ParseException
	 */
	public long time2milliseconds(String dateasstring) throws ParseException {
		// 注：SimpleDateFormat构造函数的样式与strDate的样式必须相符
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Parses in the device's default time zone. Text that does not match the 14-digit pattern
		// throws ParseException to the caller.
		long millionSeconds = sdf.parse(dateasstring).getTime();
		return millionSeconds;
	}

	/**
	 * 根据图片的网址得到图片的BITMAP
	 * 
	 * @param url
	 *            网址
	 * @return bitmap
	 */
	public Bitmap getimg(String url) {
		// Reads from the network on the calling thread, so it must run off the main thread.
		// Returns null when the URL is malformed, the stream fails or the data cannot be decoded.
		// inSampleSize 1 decodes at full size, and the finally block closes the stream on every
		// path.
		Bitmap bm = null;
		InputStream is = null;
		try {
			URL iconUrl = new URL(url);
			iconUrl.openConnection();
			is = iconUrl.openStream();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 1;
			bm = BitmapFactory.decodeStream(is, null, opt);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bm;
	}

	// set alias
	public void setAlias(String userid) {

		// An invalid id gets a toast and no alias request. The alias is posted to mHandler rather
		// than set directly, so the library call runs on the thread that owns the handler.
		if (!ExampleUtil.isValidTagAndAlias(userid)) {
			Toast.makeText(this, R.string.error_tag_gs_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}

		mHandler.sendMessage(mHandler.obtainMessage(1001, userid));
	}

	/**
	 * A retry happens only for code 6002 and only while a network is connected; code 0 and every
	 * other code end the attempt.
	 */
	public final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success:" + alias;
				break;
			case 6002:
				// 超时后60秒再重试
				if (ExampleUtil.isConnected(getApplicationContext())) {
					// Posting message 1001 again with the same alias sends it back through
					// handleMessage, which calls setAliasAndTags again after 60 000 ms. Without a
					// network, nothing is scheduled.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(1001,
							alias), 1000 * 60);
				} else {
					Log.v("sd", "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
			}

		}

	};

	@Override
	public void onPause() {
		super.onPause();
		// Both libraries get the pause here and the matching resume in onResume, for every
		// subclass.
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	};
}
