/*
 * Shows the web page given by the "url" extra under a toolbar titled with the "title" extra, with
 * JavaScript and DOM storage enabled. Back first walks the page history, and the WebView is
 * destroyed when the activity is.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.huayinyin.R;

import x.lib.view.toolbar.XToolBar;

/** Shows the web page of the "url" extra under a title bar with the "title" extra. */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        // A missing title becomes an empty string rather than null.
        new XToolBar(this, R.id.web_toolbar).setTitle(title == null ? "" : title);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url, the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView releases its resources while the
        // activity is still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
