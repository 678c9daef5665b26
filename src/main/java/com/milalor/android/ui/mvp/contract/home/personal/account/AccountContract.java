package com.milalor.android.ui.mvp.contract.home.personal.account;

import com.milalor.android.widget.mvp.MvpPresenter;
import com.milalor.android.widget.mvp.MvpView;

/**
 * Account contract for binding WeChat and Alipay. Each reply arrives as a plain string.
 */
public interface AccountContract {
    interface AccountPresenter<V> extends MvpPresenter<V> {
        void bindWechat(String code);

        void bindAlipay(String authCode);

        void authorizeAlipay();
    }

    interface AccountView extends MvpView {

        /**
         * 支付宝授权信息
         */
        void showAlipayAuthInfo(String authInfo);

        /**
         * 支付宝绑定成功
         */
        void showAlipayBound(String response);

        /**
         * 微信绑定成功
         */
        void showWechatBound(String response);
    }

}
