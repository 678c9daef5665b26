/*
 * Shows one discover item's detail page in an AdvancedWebView, with a price, like and top-up bar.
 * initData requires a START_FROM_ACTIVITY extra and reads the item from the intent; configViews
 * uses both to decide whether the bottom bar is shown, fills it, and then loads the detail URL.
 * Like taps go to a LikePresenter, which answers through showFindMoreDetail or showMessage, and
 * the top-up and shop buttons open other activities with fields from the same item. Page-load
 * callbacks from the web view show and dismiss the loading dialog.
 */
package com.milalor.android.ui.activity.home.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalor.android.BaseApplication;
import com.milalor.android.R;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.mvp.contract.discover.FindMoreContract;
import com.milalor.android.ui.presenter.discover2.LikePresenter;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.views.AdvancedWebView;
import com.milalor.android.widget.views.loading.LoadingDialog2;
import com.trycatch.mysnackbar.Prompt;

import org.greenrobot.eventbus.EventBus;

public class MoreDetail extends BaseActivity implements FindMoreContract.FindMoreView, AdvancedWebView.Listener {

    @BindView(R.id.find_bottombar_layout)
    RelativeLayout mRlBottomBar;
    @BindView(R.id.mTxtPrice)
    TextView mTxtPrice;
    @BindView(R.id.mTxtAwesome)
    TextView mTxtAwesome;
    @BindView(R.id.find_topup_btn)
    Button findTopupBtn;
    @BindView(R.id.discover_webview)
    AdvancedWebView mWebView;
    /**
     * Set in initData and read by configViews, topup, goShop and loadDetailPage.
     */
    FindMoreEntity entity;

    private LikePresenter presenter = new LikePresenter();

    private String startFrom;


    @Override
    public void showMessage(int message) {
        // Only code 0 shows an error snackbar for a failed like; any other code is ignored.
        switch (message) {
            case 0:
                LoadingDialog2.showSnackbar(this, "点赞失败", Prompt.ERROR);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog when the screen returns to the foreground, including one that
        // was opened when a page load started.
        getLoadingDialog().dismiss();
    }

    @Override
    public void showFindMoreDetail(FindMoreEntity entity) {
        // Copies the new like state and count onto the held item and redraws the like icon and
        // count; the call is ignored if no item is held.
        if (this.entity != null) {
            this.entity.setmIsAwesomed(entity.ismIsAwesomed());
            this.entity.setmAwesomeCount(entity.getmAwesomeCount());
            Drawable drawable;
            if (this.entity.ismIsAwesomed()) {
                drawable = getResources().getDrawable(R.mipmap.awesome_sel);
            } else {
                drawable = getResources().getDrawable(R.mipmap.awesome_nor);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTxtAwesome.setCompoundDrawables(drawable, null, null, null);
            mTxtAwesome.setText(this.entity.getmAwesomeCount() + "");
            // Posts the entity the presenter passed in, not the updated held item.
            EventBus.getDefault().post(entity);
        }
    }

    @OnClick(R.id.find_topup_btn)
    void topup(){
        Intent intent  = new Intent(this,MorePayActivity.class);
        intent.putExtra("goods_image",entity.getmItemSmallImage());
        // The exchange price is treated as hundredths, e.g. 250 becomes 2.5, while the raw value
        // is also sent as price.
        intent.putExtra("rewardMoney",entity.getmExchangePrice()/100.0F);
        intent.putExtra("price",entity.getmExchangePrice());
        intent.putExtra("url",entity.getmDetailUrl());
        intent.putExtra("order_id",entity.getmId());
        intent.putExtra("goods_name",entity.getmGoodName());
        startActivity(intent);
    }

    @Override
    public void initToolBar() {
        setTitle("商品详情");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startFrom = getIntent().getStringExtra("START_FROM_ACTIVITY");
        // Starting this screen without the extra fails immediately, before any view is configured.
        if (TextUtils.isEmpty(startFrom)) {
            throw new RuntimeException("必须传 START_FROM_ACTIVITY 参数");
        }
        entity = getIntent().getExtras().getParcelable("DISCOVER_ENTITY_KEY");
    }

    @Override
    public void configViews() {
        setTranslucentStatus(true);
        presenter.attachView(this);
        // Only two start values are recognised; any other leaves the bar as the layout defines it
        // and still loads the page.
        if (startFrom.equals("ACTIVITY_BALANCE")) {
            mRlBottomBar.setVisibility(View.GONE);
        } else if (startFrom.equals("ACTIVITY_HOME")) {
            mRlBottomBar.setVisibility(View.VISIBLE);
            mTxtAwesome.setText(entity.getmAwesomeCount() + "");
            // Price is divided by 100 before formatting, e.g. 1999 becomes 19.99.
            mTxtPrice.setText(getString(R.string.str_RMB) + NumberFormatter.formatDecimal(entity.getmPrice() / 100f));
            // The cast truncates, e.g. 1999 becomes 19.99 and then 19.
            String format = String.format(getResources().getString(R.string.str_reward_to_get), (int) (entity.getMobi() / 100f));
            findTopupBtn.setText(format);
            Drawable drawable;
            if (entity.ismIsAwesomed()) {
                drawable = getResources().getDrawable(R.mipmap.awesome_sel);
            } else {
                drawable = getResources().getDrawable(R.mipmap.awesome_nor);
            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTxtAwesome.setCompoundDrawables(drawable, null, null, null);
            mTxtAwesome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result comes back through showFindMoreDetail on success or showMessage
                    // on failure.
                    presenter.likeFindMore(entity.getmId());
                }
            });
        }
        loadDetailPage();

    }

    @OnClick(R.id.find_goshop)
    void goShop() {
        // Does nothing when the item has no shop URL.
        if (!TextUtils.isEmpty(entity.getmShopUrl())) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("SHOP_URL_KEY", entity.getmShopUrl());
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_detail;
    }

    private void loadDetailPage() {
        // With no detail URL the web view is left unconfigured and nothing is loaded.
        if (!TextUtils.isEmpty(entity.getmDetailUrl())) {
            mWebView.setListener(this, this);
            mWebView.setGeolocationEnabled(false);
            mWebView.setMixedContentAllowed(false);
            mWebView.setCookiesEnabled(true);
            mWebView.setThirdPartyCookiesEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.formatWithCaller("onPageFinished");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    LogUtils.formatWithCaller("onReceivedError");

                }


            });
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);

                }

            });

            // The session token is appended only for a page on the API's own scheme and host.
            Uri api = Uri.parse(getString(R.string.api_base_url)), page = Uri.parse(entity.getmDetailUrl());
            // Authority compares host, port and user info together, so a page on the same host but
            // another port counts as a foreign page.
            boolean ownPage = TextUtils.equals(api.getScheme(), page.getScheme()) && TextUtils.equals(api.getAuthority(), page.getAuthority());
            // The token is concatenated directly onto the URL string with no separator added here;
            // a foreign page gets the bare URL.
            mWebView.loadUrl(entity.getmDetailUrl() + (ownPage ? BaseApplication.getInstance().getToken() : ""));
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Every page start shows the dialog, and either onPageFinished or onPageError closes it.
        showLoadingDialog();
    }

    @Override
    public void onPageFinished(String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        dismissLoadingDialog();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

}
