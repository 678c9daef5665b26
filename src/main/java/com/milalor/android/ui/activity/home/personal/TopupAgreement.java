/*
 * Shows an agreement page in an AdvancedWebView. configViews sets up the web view, lets the page's
 * own title replace the toolbar title, and loads agreementUrl. The lifecycle methods pass resume,
 * pause, destroy, back presses and activity results on to the web view. The
 * AdvancedWebView.Listener callbacks are left empty.
 */
package com.milalor.android.ui.activity.home.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.index.scanner.MassagePlanActivity;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.AdvancedWebView;

public class TopupAgreement
    extends BaseActivity
    implements AdvancedWebView.Listener
{
    @BindView(R.id.order_detail_webview)
    AdvancedWebView mWebView;
    private final int requestCode = 0;
    private String agreementUrl = "http://app.example/log/explain";

    @Override
    public void initToolBar()
    {
        setTitle("充值返现（物）活动协议");
    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    @Override
    public void configViews()
    {
        // The activity is passed as both the host and the listener, so page events reach the empty
        // callbacks below.
        mWebView.setListener(this, this);
        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) {}
        });
        // The title set in initToolBar stays only until the page reports a non-empty title.
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    TopupAgreement.this.setTitle(title);
                }
            }
        });
        // The header is registered before loadUrl, so it is in place for the page request.
        mWebView.addHttpHeader("X-Requested-With", "");
        mWebView.loadUrl(agreementUrl);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // The web view is paused before the activity's own onPause, and in onDestroy it is
        // destroyed before super.onDestroy, so it is torn down while the activity is still intact.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // The activity closes only when mWebView.onBackPressed() returns true; a false return
        // keeps the user on this screen.
        if (mWebView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {}

    @Override
    public void onPageFinished(String url) {}

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {}

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {}

    @Override
    public void onExternalPageRequest(String url) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Every result goes to the web view first, whatever its request or result code.
        mWebView.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 0 opens MassagePlanActivity.
        if ((requestCode == 0) && (resultCode == RESULT_OK))
        {
            intent.getExtras().getString("result");
            Intent i = new Intent(this, MassagePlanActivity.class);
            startActivity(i);
        }
    }
}
