/*
 * Shows an order page in an AdvancedWebView and lets the page call back into the app. initData
 * takes the page address from the intent's "url" extra, and configViews sets up the web view and
 * loads it. The lifecycle and back-button callbacks are passed on to the web view. The page's
 * script calls massageAgain, which opens BalanceActivity or starts the scanner for request code 0;
 * onActivityResult sends a successful scan's result on to MassagePlanActivity.
 */
package com.milalor.android.ui.activity.home.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.index.scanner.MassagePlanActivity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.zxing.android.scanner.CaptureActivity;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.AdvancedWebView;

import org.json.JSONObject;

/**
 * 订单页面
 */
public class OrderDetail extends BaseActivity implements AdvancedWebView.Listener{

    @BindView(R.id.order_detail_webview)
    AdvancedWebView mWebView;

    @Override
    public void initToolBar() {
        setTitle(getString(R.string.str_my_orders));
    }

    /**
     * Replaced in initData by the intent's "url" extra, which is what configViews loads.
     */
    private String url = "http://app.example/log/record";

    @Override
    public void initData(Bundle savedInstanceState) {
        url= getIntent().getStringExtra("url");

    }

    @Override
    public void configViews() {

        mWebView.setListener(this, this);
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
            }
        });

        // JavaScript and the NativeFunction bridge are set up before loadUrl so the first page
        // load can already reach massageAgain.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new WebJsInterface(),"NativeFunction");

        mWebView.addHttpHeader("X-Requested-With", "");

        mWebView.loadUrl(url);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The web view sees every result first; request code 0 is the one massageAgain uses for
        // the scanner.
        mWebView.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 0 &&resultCode == RESULT_OK){
            //处理扫描结果
            String result = intent.getExtras().getString("result");
            Intent cIntent = new Intent(OrderDetail.this, MassagePlanActivity.class);
            cIntent.putExtra("result",result);
            startActivity(cIntent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();

    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own onDestroy runs.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the web view's onBackPressed returns true; on false it
        // stays open.
        if (mWebView.onBackPressed())
            super.onBackPressed();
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
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    class WebJsInterface{
        /**
         * Runs on a thread the WebView uses for bridge calls, not on the main thread. Example:
         * {"code":1001} opens BalanceActivity, {"code":2} opens the scanner, and {"code":"1001"}
         * fails the int cast. That failure is caught and ignored, as are bad JSON and a missing
         * code key; null content does nothing.
         */
        @JavascriptInterface
        public void massageAgain(String htmlContent){
            try {
                if(null != htmlContent){
                    JSONObject jsonObject = new JSONObject(htmlContent);
                    int code = (int) jsonObject.get("code");
                    if (code == 1001){
                        LogUtils.logInfo("XU", "htmlContent" + "：" +htmlContent);
                        enterNewActivity(OrderDetail.this,BalanceActivity.class);
                    }else {
                        LogUtils.logInfo("XU", "htmlContent" + "：" +htmlContent);
                        Intent openCameraIntent = new Intent(OrderDetail.this, CaptureActivity.class);
                        startActivityForResult(openCameraIntent, 0);
                    }
                }
            }catch (Exception e){

            }

        }
    }

}
