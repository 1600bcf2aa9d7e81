/*
 * Splash screen: the image fades in over one second, then after a further one-second delay the app
 * checks for a network. With a network, it compares the versionCode with the one saved under
 * "version_key". That saved value is 0 when absent, so a fresh install always counts as newer. A
 * newer version saves the new code and opens GuideActivity; otherwise isSelZone picks the next
 * screen. Without a network, a dialog offers only an OK button that closes the screen.
 */
package com.talvelio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.talvelio.android.common.Const;

import java.util.List;

public class StartMainActivity extends BaseActivity {

	private static final String Tag = "StartMainActivity";

	private final int delayMillis = 1000; // 1second;

	private Intent intent;
	private String result;

	AlphaAnimation aa;

	private ImageView imgs;

	private List<Bitmap> listimg;
	Bitmap tmpBitmap;

	/**
	 * Hides BaseActivity.mHandler: the delayed start-up runnable uses this handler, while setAlias
	 * still uses the base one.
	 */
	public Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_layout);
		imgs = (ImageView) findViewById(R.id.Adver_img);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Const.screenWidth = dm.widthPixels;
		Const.screenHeight = dm.heightPixels;

		// 监听Alpha动画的变化
		aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		imgs.startAnimation(aa);
		// The start-up check begins only after the fade ends, and the runnable then waits
		// delayMillis more.
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				deviceRegister();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});
	}

	private void deviceRegister() {
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {

				if (isNetworkConnected(StartMainActivity.this)) {
					PackageInfo info;
					try {
						info = getPackageManager().getPackageInfo(
								"com.talvelio.android", 0);
						// 当前版本的版本号
						int currentVersion = info.versionCode;
						// 获取上次保存的版本号
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(StartMainActivity.this);
						int lastVersion = prefs.getInt("version_key", 0);

						// The new code is saved before the guide starts, so the guide shows once
						// per newer versionCode. For example, with 5 stored and 6 installed the
						// guide shows; the next launch with 6 goes to isSelZone.
						if (currentVersion > lastVersion) {
							// 实现 新功能引导页面的跳转，
							prefs.edit().putInt("version_key", currentVersion)
									.commit();// 保存当前版本号
							Intent intent = new Intent(StartMainActivity.this, GuideActivity.class);
							StartMainActivity.this.startActivity(intent);
							StartMainActivity.this.finish();
						} else {
							// 非首次运行，根据区域信息进入对应页面。
							isSelZone();
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							StartMainActivity.this);
					alert.setTitle("提示")
							.setMessage("没有可用网络!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											StartMainActivity.this.finish();
										}
									}).create();
					alert.show();
				}
			}
		}, delayMillis);

	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * whether that network is available.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Drops decoded images from the shared loader's memory cache each time the splash resumes.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing pending callbacks stops the delayed start-up runnable from opening screens
		// after this activity is gone.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		// Recycles tmpBitmap only when it is set and not already recycled.
		if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
			tmpBitmap.recycle();
			tmpBitmap = null;
		}
		super.onDestroy();
	}
}
