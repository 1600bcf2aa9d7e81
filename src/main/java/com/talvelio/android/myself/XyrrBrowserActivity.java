/*
 * Shows one web page in an embedded ProgressWebView: onCreate reads the wapUrl extra, turns on
 * JavaScript, zoom and wide-viewport layout, installs a chrome client and a view client, then
 * loads wapUrl. The view client and the error panel share the isSuccess flag. A load error clears
 * the flag and shows the panel; tapping the panel reloads the failing URL and sets the flag again;
 * onPageFinished hides the panel only while the flag is set. The Back key walks the web history
 * before closing, and the lifecycle methods pass pause, resume and destroy on to the web view.
 */
package com.talvelio.android.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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

@SuppressLint("NewApi")
public class XyrrBrowserActivity extends BaseActivity{
	
	ProgressWebView wxxy_web_lay;
	/**
	 * Keeps a reference to this activity so the anonymous chrome client can call setTitle and
	 * setProgress on it.
	 */
	final Activity activity = this;
	private ProgressDialog mProgress = null;
	Intent intent;
	private boolean isSuccess = true;
	private String wapUrl = "";
	private String wapTitle = "";
	private RelativeLayout nodataid;
	ImageView share;
	TextView wap_title;
	private LinearLayout linear_back;
	int startX = 0;
	int endX = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyrr_browser_layout);
		intent = getIntent();
		wapUrl = intent.getStringExtra("wapUrl");
		wapTitle = intent.getStringExtra("wapTitle");
		share = (ImageView)findViewById(R.id.share);
		// The share button starts hidden; its click handler only shows a toast.
		share.setVisibility(View.GONE);
		nodataid = (RelativeLayout) findViewById(R.id.connect_error);
		wxxy_web_lay = (ProgressWebView) findViewById(R.id.wxxy_web_lay);
		wap_title = (TextView)findViewById(R.id.title_name);
		wxxy_web_lay.getSettings().setJavaScriptEnabled(true);
		wxxy_web_lay.getSettings().setSupportZoom(true);
		wxxy_web_lay.getSettings().setPluginState(WebSettings.PluginState.ON);
		wxxy_web_lay.getSettings().setUseWideViewPort(true);
		wxxy_web_lay.getSettings().setLoadWithOverviewMode(true);
		wxxy_web_lay.getSettings().setBuiltInZoomControls(true);
		
		wxxy_web_lay.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle("Loading...");
				// WebView reports progress as 0–100, while the activity progress bar runs 0–10000,
				// so 50 percent becomes 5000.
				activity.setProgress(progress * 100);
				// When loading completes, the window title goes back to the app name.
				if (progress == 100) {
					activity.setTitle(R.string.app_name);
				}
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {				
					super.onReceivedTitle(view, title);
					// The title of each loaded page replaces the text in the top title bar.
					wap_title.setText(title);
				}
			});
		
		wxxy_web_lay.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, final String failingUrl) {
				closeProgress();
				// Marks the current load as failed so the following onPageFinished leaves the
				// error panel visible.
				isSuccess = false;
				Common.DisplayToast(
						XyrrBrowserActivity.this,
						"通信失败,请检查网络!", 1);
				view.stopLoading();
				nodataid.setVisibility(View.VISIBLE);
				// Each error replaces the panel's listener, so a tap always retries the most
				// recent failing URL.
				nodataid.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						wxxy_web_lay.loadUrl(failingUrl);
						// Sets the flag again so the next onPageFinished hides the panel, unless
						// another error clears it first.
						isSuccess = true;
					}
				});
			};

			// Opens every link in this same web view, and returns true so the link is not handed
			// to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the wait layout on every finish, whether the load succeeded or failed.
				closeProgress();
				try {
					if (isSuccess)
						nodataid.setVisibility(View.GONE);
				} catch (Exception ex) {
				}
			}
		});
		wxxy_web_lay.loadUrl(wapUrl);
		
		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops any load in progress before closing the screen.
				wxxy_web_lay.stopLoading();
				XyrrBrowserActivity.this.finish();
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Common.DisplayToast(XyrrBrowserActivity.this, "分享", 1);
			}
		});
	}

	/**
	 * Hides the waitlayout view and dismisses mProgress if it is set. Any exception, for example
	 * from a missing waitlayout view, is printed rather than thrown, so the web callbacks that
	 * call this never crash.
	 */
	void closeProgress() {
		try {
			findViewById(R.id.waitlayout).setVisibility(View.GONE);
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// With web history, Back moves back one page and the key is consumed. Without history,
			// the page stops loading, the activity finishes, and the key still goes on to
			// super.onKeyDown.
			if(wxxy_web_lay.canGoBack()){ 
				wxxy_web_lay.goBack();// goBack()表示返回WebView的上一页面 
                return true; 
            }else{ 
            	wxxy_web_lay.stopLoading();
    			finish();
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Passes the pause to the web view so its page work pauses along with the activity.
		wxxy_web_lay.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		wxxy_web_lay.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops loading and destroys the web view before super.onDestroy; after destroy the view
		// must not be used.
		wxxy_web_lay.stopLoading();
		wxxy_web_lay.destroy();
		super.onDestroy();
	}


}
