package com.talvelio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top while a page loads.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	private final ProgressBar mBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		addView(mBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		setWebChromeClient(new WebChromeClient());
	}

	/**
	 * The bar follows the progress, then the given client gets the progress and the title (the
	 * two calls that callers' clients take).
	 */
	@Override
	public void setWebChromeClient(final WebChromeClient client) {
		super.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				mBar.setProgress(progress);
				mBar.setVisibility(progress < 100 ? VISIBLE : GONE);
				client.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				client.onReceivedTitle(view, title);
			}
		});
	}
}
