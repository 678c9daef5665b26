package com.milalor.android.widget.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that reports page start, finish, errors, downloads and links leaving the first page's
 * host to a Listener, sends extra HTTP headers with every loadUrl, and opens file choosers through
 * the hosting Activity. The screen's own clients keep receiving their callbacks.
 */
public class AdvancedWebView extends WebView {

    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    private Activity activity;
    private Listener listener;
    private WebViewClient customWebViewClient = new WebViewClient();
    private WebChromeClient customWebChromeClient = new WebChromeClient();
    private final Map<String, String> httpHeaders = new HashMap<>();
    /** Host of the first page loaded; links to other hosts are reported as external. */
    private String firstHost;
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setWebViewClient(new ReportingWebViewClient());
        super.setWebChromeClient(new ReportingWebChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (listener != null) {
                    String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    listener.onDownloadRequested(url, fileName, mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    /**
     * The activity starts file choosers; the listener gets the page events.
     */
    public void setListener(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed
                ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    /**
     * Adds a header sent with every later loadUrl.
     */
    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customWebViewClient = client != null ? client : new WebViewClient();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customWebChromeClient = client != null ? client : new WebChromeClient();
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, new HashMap<String, String>());
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (firstHost == null)
            firstHost = Uri.parse(url).getHost();
        Map<String, String> headers = new HashMap<>(httpHeaders);
        headers.putAll(additionalHttpHeaders);
        super.loadUrl(url, headers);
    }

    /**
     * Hands a file-chooser result to the page that asked for it; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }

    /**
     * Stops loading, detaches the view and frees it.
     */
    public void onDestroy() {
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        stopLoading();
        removeAllViews();
        destroy();
    }

    /**
     * Goes back in the history when it can and returns false; returns true when the screen should
     * handle the back press.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Reports page events to the listener and passes every call on to the screen's client. */
    private class ReportingWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null)
                listener.onPageStarted(url, favicon);
            customWebViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null)
                listener.onPageFinished(url);
            customWebViewClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (listener != null && request.isForMainFrame())
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            customWebViewClient.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String host = request.getUrl().getHost();
            if (listener != null && firstHost != null && host != null && !host.equalsIgnoreCase(firstHost))
                listener.onExternalPageRequest(request.getUrl().toString());
            return customWebViewClient.shouldOverrideUrlLoading(view, request);
        }
    }

    /** Opens file choosers through the activity and passes every call on to the screen's client. */
    private class ReportingWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            customWebChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            customWebChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (customWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams))
                return true;
            if (activity == null)
                return false;
            // Only one chooser is pending at a time; an older one gets no files.
            if (fileCallback != null)
                fileCallback.onReceiveValue(null);
            fileCallback = filePathCallback;
            activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_PICKER);
            return true;
        }
    }

    /**
     * Page events of an AdvancedWebView.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }
}
