/*
 * Binds PayActivty's layout views to its fields and click handlers, and later undoes that binding.
 * bind returns a PayActivtyUnbinder whose constructor looks up each view from source through
 * Finder, assigns eight fields on the target, and attaches debouncing listeners to three views
 * that call topup, pay and showCoupons. The unbinder keeps those three views so unbind can detach
 * their listeners, then it nulls every bound field. unbind may run only once per binding.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class PayActivty$$ViewBinder<T extends PayActivty> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the unbinder's constructor, so the returned object already holds
        // the target and the three clickable views.
        return new PayActivtyUnbinder<>(target, finder, source);
    }

    protected static class PayActivtyUnbinder<T extends PayActivty> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the click listener installed on it; payView and
         * couponView serve the same purpose.
         */
        private View topupView;

        private View payView;

        private View couponView;

        protected PayActivtyUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws, naming the quoted field, when the id is missing from
            // source or the view has another type, so every listed id must exist in the layout.
            target.mPackageName = finder.findRequiredViewAsType(source, R.id.mPackageName, "field 'mPackageName'", TextView.class);
            target.mPackageTime = finder.findRequiredViewAsType(source, R.id.mPackageTime, "field 'mPackageTime'", TextView.class);
            target.mTxtCountMoney = finder.findRequiredViewAsType(source, R.id.mTxtCountMoney, "field 'mTxtCountMoney'", TextView.class);
            target.mTxtBalance = finder.findRequiredViewAsType(source, R.id.mTxtBalance, "field 'mTxtBalance'", TextView.class);
            target.payDiscount1 = finder.findRequiredViewAsType(source, R.id.pay_discount1, "field 'payDiscount1'", TextView.class);
            target.payDiscount2 = finder.findRequiredViewAsType(source, R.id.pay_discount2, "field 'payDiscount2'", TextView.class);
            target.mTxtCouponValue = finder.findRequiredViewAsType(source, R.id.mTxtCouponValue, "field 'mTxtCouponValue'", TextView.class);
            target.mPayMobiSwitch = finder.findRequiredViewAsType(source, R.id.pay_mobi_switch, "field 'mPayMobiSwitch'", SwitchCompat.class);
            view = finder.findRequiredView(source, R.id.pay_topup, "method 'topup'");
            topupView = view;
            // DebouncingOnClickListener drops a second click that arrives before the first has
            // been handed off, so a rapid double tap does not run topup twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.topup();
                }
            });
            view = finder.findRequiredView(source, R.id.pay_btn, "method 'pay'");
            payView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.pay();
                }
            });
            view = finder.findRequiredView(source, R.id.pay_coupon_layout, "method 'showCoupons'");
            couponView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.showCoupons();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target also acts as the bound flag: the constructor sets it and the last step clears
            // it, so a second unbind throws instead of touching null views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mPackageName = null;
            target.mPackageTime = null;
            target.mTxtCountMoney = null;
            target.mTxtBalance = null;
            target.payDiscount1 = null;
            target.payDiscount2 = null;
            target.mTxtCouponValue = null;
            target.mPayMobiSwitch = null;

            // Listeners are removed before the references are dropped, so the views stop holding
            // the anonymous classes that point back at the target.
            topupView.setOnClickListener(null);
            topupView = null;
            payView.setOnClickListener(null);
            payView = null;
            couponView.setOnClickListener(null);
            couponView = null;

            this.target = null;
        }
    }
}
