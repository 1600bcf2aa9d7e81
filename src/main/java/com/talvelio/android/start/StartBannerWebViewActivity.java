/*
 * Shows a web page inside the app, taking its address from the "titleimg" extra and its title from
 * "titlename"; links followed from that page open in the same WebView.
 */
package com.talvelio.android.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelio.android.R;

public class StartBannerWebViewActivity extends Activity {
	private TextView title_name, title_right_text;
	private ImageView top_back, top_img;
	private WebView webview;
	String titleName = "";
	/**
	 * Holds the address to load; it stays null when the intent has no extras.
	 */
	String titleImg ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_banner_webview);
		webview = (WebView) findViewById(R.id.webview);
		title_name = (TextView) findViewById(R.id.title_name);
		title_right_text = (TextView) findViewById(R.id.title_right_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_img = (ImageView) findViewById(R.id.top_img);
		top_img.setVisibility(View.GONE);
		title_right_text.setVisibility(View.GONE);
		top_back.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			titleName = bundle.getString("titlename");
			title_name.setText(titleName);
			titleImg = bundle.getString("titleimg");
		}
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The page is loaded before the client is set; links followed afterwards go through the
		// client and stay in this view.
		webview.loadUrl(titleImg); // 加载需要显示的网页 
		webview.setWebViewClient(new WebViewClient() {  
		      @Override
		      public boolean shouldOverrideUrlLoading(WebView view, String url) {  // 在当前WebView内打开链接
		                // Loading the address here and returning true keeps each link inside this
		                // WebView instead of handing it to another app.
		                view.loadUrl(url);
		                return true;
		       }
		        
		}); 
	}

	@Override
	protected void onDestroy() {
		// The load is stopped and the view destroyed before super.onDestroy so that the WebView
		// releases its resources.
		webview.stopLoading();
		webview.destroy();
		super.onDestroy();
	}
}
