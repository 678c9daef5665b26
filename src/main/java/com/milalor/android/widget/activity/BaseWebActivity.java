/*
 * initData finds the web view, and configViews, which BaseActivity runs after it, picks the URL
 * and loads it. A title the page reports is passed to setTitle, which BaseActivity shows in
 * toolbar_title.
 */
package com.milalor.android.widget.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.milalor.android.R;
import com.milalor.android.widget.views.AdvancedWebView;

/**
 * Shows one web page: a bundled page under the "local" extra (a file:///android_asset/ URL) or a
 * remote one under "url". The page's title becomes the screen's title.
 */
public class BaseWebActivity extends BaseActivity {
    private AdvancedWebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mWebView = (AdvancedWebView) findViewById(R.id.order_detail_webview);
    }

    @Override
    public void configViews() {
        String url = getIntent().getStringExtra("local");
        // "local" wins when it is present and non-empty. "url" is used only otherwise, and with
        // neither extra nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the toolbar keeps its last title.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is left only when mWebView.onBackPressed returns true; otherwise it stays
        // open.
        if (mWebView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }
}
