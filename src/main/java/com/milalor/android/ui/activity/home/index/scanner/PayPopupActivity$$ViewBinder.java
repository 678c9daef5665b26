/*
 * Binds PayPopupActivity's annotated view fields and click handlers to the inflated layout, and
 * undoes that binding on request. bind creates an InnerUnbinder whose constructor does every
 * lookup in one pass: ten views are written into the activity's fields, and six views get
 * debounced click listeners that call the activity's handlers. The unbinder keeps its own
 * references to those six views so that unbind can detach their listeners, even though three of
 * them have no field on the activity. unbind may run only once; afterwards the activity's bound
 * fields are null.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class PayPopupActivity$$ViewBinder<T extends PayPopupActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups happen inside the constructor, so the layout must already be present in
        // source when bind is called; a missing required id fails here rather than later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PayPopupActivity> implements Unbinder {
        /**
         * Cleared to null by unbind, which is how a second unbind is detected.
         */
        protected T target;

        /**
         * Holds the cancel button only so unbind can remove its listener; the five View fields
         * below serve the same purpose for their views.
         */
        private View viewCancel;

        private View viewDefault;

        private View viewShowInfo;

        private View viewWeixin;

        private View viewZfb;

        private View viewEditAddress;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType finds the view and casts it to the given class; the string
            // names the field in the error raised when the id is missing or the type does not
            // match.
            target.popupPayMoney = finder.findRequiredViewAsType(source, R.id.popup_pay_money, "field 'popupPayMoney'", TextView.class);
            target.mItemAddAdress = finder.findRequiredViewAsType(source, R.id.mItemAddAdress, "field 'mItemAddAdress'", LinearLayout.class);
            // Views that are both a field and a click target are first found untyped, so the same
            // View can be kept for unbinding; castView then converts it to the field's declared
            // type, which is Button here.
            view = finder.findRequiredView(source, R.id.mBtnCancel, "field 'mBtnCancel' and method 'onClick'");
            target.mBtnCancel = finder.castView(view, R.id.mBtnCancel, "field 'mBtnCancel'");
            viewCancel = view;
            // The debouncing listener ignores a click that follows another one before the main
            // thread has moved on, so a quick double tap calls the handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
            target.mPriceHeaderLayout = finder.findRequiredViewAsType(source, R.id.popup_pay_header_layout, "field 'mPriceHeaderLayout'", LinearLayout.class);
            target.mTvAddress = finder.findRequiredViewAsType(source, R.id.popup_pay_address, "field 'mTvAddress'", TextView.class);
            target.mTvContactName = finder.findRequiredViewAsType(source, R.id.pay_popup_contact_name, "field 'mTvContactName'", TextView.class);
            target.mTvTelePhone = finder.findRequiredViewAsType(source, R.id.pay_popup_telephone, "field 'mTvTelePhone'", TextView.class);
            view = finder.findRequiredView(source, R.id.mLayoutDefault, "field 'mLayoutDefault' and method 'doAddAdress'");
            target.mLayoutDefault = finder.castView(view, R.id.mLayoutDefault, "field 'mLayoutDefault'");
            viewDefault = view;
            // The empty-address layout here and the shown-address layout below both lead to the
            // activity's address screen, each through its own handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.doAddAdress();
                }
            });
            view = finder.findRequiredView(source, R.id.mLayoutShowInfo, "field 'mLayoutShowInfo' and method 'editShownAddress'");
            target.mLayoutShowInfo = finder.castView(view, R.id.mLayoutShowInfo, "field 'mLayoutShowInfo'");
            viewShowInfo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.editShownAddress();
                }
            });
            target.mTxtError = finder.findRequiredViewAsType(source, R.id.mTxtError, "field 'mTxtError'", TextView.class);
            // The two payment buttons and the edit-address view have no field on the activity.
            // They are looked up only to attach listeners, which is why their description string
            // names just the method.
            view = finder.findRequiredView(source, R.id.popup_pay_weixin, "method 'weixinPay'");
            viewWeixin = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.weixinPay();
                }
            });
            view = finder.findRequiredView(source, R.id.popup_pay_zfb, "method 'zhifubaoPay'");
            viewZfb = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.zhifubaoPay();
                }
            });
            view = finder.findRequiredView(source, R.id.edit_address, "method 'editAddress'");
            viewEditAddress = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.editAddress();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails fast here instead of reaching the already-null views below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After this point the activity's view fields are null, so any activity code that
            // reads them after unbind sees null.
            target.popupPayMoney = null;
            target.mItemAddAdress = null;
            target.mBtnCancel = null;
            target.mPriceHeaderLayout = null;
            target.mTvAddress = null;
            target.mTvContactName = null;
            target.mTvTelePhone = null;
            target.mLayoutDefault = null;
            target.mLayoutShowInfo = null;
            target.mTxtError = null;

            // The anonymous listeners capture target, so removing them stops clicks from reaching
            // the activity after it is torn down.
            viewCancel.setOnClickListener(null);
            viewCancel = null;
            viewDefault.setOnClickListener(null);
            viewDefault = null;
            viewShowInfo.setOnClickListener(null);
            viewShowInfo = null;
            viewWeixin.setOnClickListener(null);
            viewWeixin = null;
            viewZfb.setOnClickListener(null);
            viewZfb = null;
            viewEditAddress.setOnClickListener(null);
            viewEditAddress = null;

            // Marks the binder as used up; this is the flag checked at the top.
            this.target = null;
        }
    }
}
