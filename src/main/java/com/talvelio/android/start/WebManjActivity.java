/*
 * Shows a web page given by the intent's wapUrl and wapTitle in a WebView, with a script bridge
 * named "xyrrManj" that lets the page open FoodShopToFoodActivity. The client keeps every link
 * inside the view and hides the wait layout when a page finishes or fails. It also shows or hides
 * the no-data view based on the isSuccess flag. An error clears that flag and makes a tap on the
 * no-data view reload the failing URL. Back walks the page history before leaving.
 */
package com.talvelio.android.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvelio.android.BaseActivity;
import com.talvelio.android.R;
import com.talvelio.android.common.Common;

public class WebManjActivity extends BaseActivity {
    private WebView myWebView;
    Intent intent;
    private String web_url;
    private RelativeLayout nodataid;
    /**
     * Set to false by onReceivedError and back to true when retry is tapped; onPageFinished reads
     * it to toggle nodataid.
     */
    private boolean isSuccess = true;
    private TextView title_text;
    private ImageView back;
    private String wapTitle = "";

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.xyrr_web_layout, null);
        setContentView(view);
        intent = getIntent();
        web_url = intent.getStringExtra("wapUrl");
        wapTitle =  intent.getStringExtra("wapTitle");
        back = (ImageView) findViewById(R.id.top_back);
        title_text = (TextView) findViewById(R.id.title_name);
        title_text.setText(wapTitle);
        nodataid = (RelativeLayout) findViewById(R.id.nodataid);
        myWebView = (WebView) findViewById(R.id.wxxy_web_lay);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Page script calls the bridge through the global name "xyrrManj"; only methods marked
        // @JavascriptInterface are reachable.
        myWebView.addJavascriptInterface(new MyJavascriptInterface(this), "xyrrManj");
        myWebView.loadUrl(web_url);
        myWebView.requestFocus();
        myWebView.setWebViewClient(new myWebViewClient());
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myWebView.stopLoading();
                finish();

            }
        });
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // While there is history, back returns true and consumes the key; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
            myWebView.goBack();

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the WebView before the activity's own teardown.
        myWebView.stopLoading();
        myWebView.destroy();
        super.onDestroy();
    }

    private class myWebViewClient extends WebViewClient {
        /**
         * Loads every link in the same WebView; returning true stops the system from handing the
         * URL to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Compares only the first three characters, so URLs such as "tel:123" skip the default
            // handling.
            if (url != null && !"tel".equals(url.substring(0, 3))) {
                super.onPageStarted(view, url, favicon);
            }
        }

        public void onPageFinished(WebView view, String url) {
            if (url != null && !"tel".equals(url.substring(0, 3))) {
                super.onPageFinished(view, url);
                closeProgress();
                // After an error, isSuccess stays false, so the finished page leaves nodataid
                // visible until retry is tapped.
                if (isSuccess) {
                    nodataid.setVisibility(View.GONE);
                } else {
                    nodataid.setVisibility(View.VISIBLE);
                }
            }
        }

        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // Closes the progress for every error; the flag, toast and retry listener apply only
            // to URLs that do not start with "tel".
            closeProgress();
            if (failingUrl != null && !"tel".equals(failingUrl.substring(0, 3))) {
                isSuccess = false;
                Common.DisplayToast(WebManjActivity.this, "通信失败,请检查网络!", 1);
                view.stopLoading();
                nodataid.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The listener captures failingUrl. The flag is reset as the reload
                        // starts, so the next onPageFinished hides the overlay unless another
                        // error arrives first.
                        myWebView.loadUrl(failingUrl);
                        isSuccess = true;
                    }
                });
            }
        }
    }

    void closeProgress() {
        // Any exception from hiding the wait layout or closing the dialog is printed and
        // swallowed, so the WebView callbacks keep running.
        try {
            findViewById(R.id.waitlayout).setVisibility(View.GONE);
            closeProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyJavascriptInterface {
        private Context context;
        public MyJavascriptInterface(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void toAndrapp(String id,String name) {

            Intent intent = new Intent(WebManjActivity.this, FoodShopToFoodActivity.class);
            intent.putExtra("siteid", id);
            intent.putExtra("titlename",name);
            startActivity(intent);

        }

    }

}
