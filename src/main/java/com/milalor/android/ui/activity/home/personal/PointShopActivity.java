/*
 * Shows the points mall in a web view loaded from the static PersonFragment.shopsUrl, or an
 * empty-page layout in its place when that address is unusable; once loaded, the page's title
 * replaces the toolbar title.
 */
package com.milalor.android.ui.activity.home.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.AdvancedWebView;

/**
 * 积分商城页面
 */
public class PointShopActivity extends BaseActivity {

    @BindView(R.id.order_detail_webview)
    AdvancedWebView mWebView;

    @BindView(R.id.layoutNullPage)
    LinearLayout layoutNullPage;


    @Override
    public void initToolBar() {
        setTitle(getString(R.string.str_point_shop));

    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }
    @Override
    public void configViews() {

        // Example: null, "" or "abcd" (length 4) shows the empty layout, hides the web view and
        // returns before any web view setup or load; a length of 5 or more goes on.
        if(PersonFragment.shopsUrl == null || PersonFragment.shopsUrl.length() < 5){
            layoutNullPage.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);

            return;
        }
        layoutNullPage.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);


        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the toolbar keeps the str_point_shop title until
                // the page reports a real one.
                if (!TextUtils.isEmpty(title)){

                    setTitle(title);
                }

            }
        });


        mWebView.addHttpHeader("X-Requested-With", "");

        // The address is read again here rather than stored, so it is the value at the time
        // configViews runs.
        mWebView.loadUrl(PersonFragment.shopsUrl);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_pointshop;
    }


}
