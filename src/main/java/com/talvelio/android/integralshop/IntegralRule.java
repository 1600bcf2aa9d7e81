/*
 * Shows a web page whose address comes from the "wapUrl" Intent extra, in a ProgressWebView with
 * JavaScript and zoom enabled. The title bar text follows the page's own title, and links open in
 * the same view. A load error shows the connect_error overlay, which reloads the failing address
 * when tapped. isSuccess keeps that overlay up until a load finishes without error. The back key
 * steps back through the page history before closing the screen.
 */
package com.talvelio.android.integralshop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;
import com.talvelio.android.view.ProgressWebView;

/**
 *   积分规则
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IntegralRule extends BaseActivity {
	private LinearLayout linear_back;
	Intent intent;
	private RelativeLayout nodataid;
	ImageView share;
	ProgressWebView wxxy_web_lay;
	TextView wap_title;
	final Activity activity = this;
	private ProgressDialog mProgress = null;
	/**
	 * Cleared by onReceivedError and set again by the retry tap; onPageFinished hides the error
	 * overlay only while it is true.
	 */
	private boolean isSuccess = true;
	private String wapUrl = "";
	private String wapTitle = "";
	int startX = 0;
	int endX = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyrr_browser_layout);
		intent = getIntent();
		// 完整的URL地址
		wapUrl = intent.getStringExtra("wapUrl");
		// 网页标题
		wapTitle = intent.getStringExtra("wapTitle");
		share = (ImageView) findViewById(R.id.share);
		share.setVisibility(View.GONE);
		nodataid = (RelativeLayout) findViewById(R.id.connect_error);
		wxxy_web_lay = (ProgressWebView) findViewById(R.id.wxxy_web_lay);
		wap_title = (TextView) findViewById(R.id.title_name);
		wxxy_web_lay.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		wxxy_web_lay.getSettings().setSupportZoom(true);
		wxxy_web_lay.getSettings().setPluginState(WebSettings.PluginState.ON);
		wxxy_web_lay.getSettings().setUseWideViewPort(true);
		wxxy_web_lay.getSettings().setLoadWithOverviewMode(true);
		wxxy_web_lay.getSettings().setBuiltInZoomControls(true);
		wxxy_web_lay.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle("Loading...");
				// WebView progress runs from 0 to 100, while Activity.setProgress expects 0 to
				// 10000, so 45 becomes 4500.
				activity.setProgress(progress * 100);

				// At full progress the window title goes back to the app name.
				if (progress == 100) {
					activity.setTitle(R.string.app_name);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) { // 获得网页标题
				super.onReceivedTitle(view, title);
				wap_title.setText(title);
			}
		});
		wxxy_web_lay.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, final String failingUrl) {
				closeProgress();
				isSuccess = false;
				Common.DisplayToast(IntegralRule.this, "通信失败,请检查网络!", 1);
				view.stopLoading();
				nodataid.setVisibility(View.VISIBLE);
				// The listener captures failingUrl, so a tap retries the address that failed
				// rather than the starting one.
				nodataid.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) { // 重新加载该地址
						wxxy_web_lay.loadUrl(failingUrl);
						isSuccess = true;
					}
				});
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps navigation inside the
				// activity instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 页面下载完成
				super.onPageFinished(view, url);
				closeProgress();
				try {
					// Only a page that finished without an error hides the overlay; after a
					// failure onPageFinished still runs but leaves the overlay shown.
					if (isSuccess) {
						nodataid.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
		});

		wxxy_web_lay.loadUrl(wapUrl);

		findViewById(R.id.top_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						wxxy_web_lay.stopLoading();
						finish();
					}
				});

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					Common.DisplayToast(IntegralRule.this, "分享", 1);
				}
			}
		});
	}

	/**
	 * Hides the waitlayout view and dismisses mProgress when one is set; any exception is printed
	 * and ignored.
	 */
	void closeProgress() {
		try {
			findViewById(R.id.waitlayout).setVisibility(View.GONE);
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 监听返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// While history exists, back goes to the previous page and the event is consumed.
			if (wxxy_web_lay.canGoBack()) {
				wxxy_web_lay.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			} else {
				// With no history, loading stops and the activity finishes, but the event still
				// reaches the default handler below.
				wxxy_web_lay.stopLoading();
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwarding pause and resume lets the WebView suspend and restart its work along with the
		// activity.
		wxxy_web_lay.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wxxy_web_lay.onResume();
	}

	@Override
	protected void onDestroy() {
		// The view is stopped and destroyed before the superclass teardown runs.
		wxxy_web_lay.stopLoading();
		wxxy_web_lay.destroy();
		super.onDestroy();
	}

}
