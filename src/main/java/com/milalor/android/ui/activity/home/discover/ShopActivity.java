/*
 * Shows a shop page in a web view, loading the URL passed under SHOP_URL_KEY. initData stores the
 * URL and configViews loads it, so loadShop needs initData to have run first. With an empty or
 * missing URL, nothing is configured or loaded.
 */
package com.milalor.android.ui.activity.home.discover;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.AdvancedWebView;

public class ShopActivity extends BaseActivity implements AdvancedWebView.Listener {

    private String shopUrl;

    @BindView(R.id.shop_webview)
    AdvancedWebView mWebView;

    @Override
    public void initToolBar() {

        setTitle("商品");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        shopUrl = getIntent().getStringExtra("SHOP_URL_KEY");
    }

    @Override
    public void configViews() {

        loadShop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }


    private void loadShop() {
        if (!TextUtils.isEmpty(shopUrl)) {

            // DOM storage and JavaScript are enabled before the page loads, so pages that use them
            // work from the first request.
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setJavaScriptEnabled(true);

            // Registers this activity for AdvancedWebView events; the callbacks at the end of the
            // class do nothing.
            mWebView.setListener(this, this);
            mWebView.setGeolocationEnabled(false);
            mWebView.setMixedContentAllowed(true);
            mWebView.setCookiesEnabled(true);
            mWebView.setThirdPartyCookiesEnabled(true);

            // This client keeps the default URL handling, logs when a page finishes, and ignores
            // load errors.
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return super.shouldOverrideUrlLoading(view, url);
                }


                /**
                 *   在页面加载结束时调用
                 *
                 * @param view
                 * @param url
                 */
                @Override
                public void onPageFinished(WebView view, String url) {

                    LogUtils.formatWithCaller("onPageFinished");

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                }
            });


            //WebChromeClient浏览器处理辅助
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {


                    super.onReceivedTitle(view, title);
                }
            });

            // Loading starts only after every setting and client is in place.
            mWebView.loadUrl(shopUrl);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                    long contentLength, String contentDisposition, String userAgent) {
    }
}
