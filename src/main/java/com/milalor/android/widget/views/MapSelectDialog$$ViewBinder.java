/*
 * Wires the three clickable views of MapSelectDialog into its fields and sends their clicks to its
 * onClick, then undoes that wiring on unbind. bind does nothing itself: the DialogUnbinder
 * constructor performs every lookup and listener setup. The returned object both holds the view
 * references and is the only handle for releasing them.
 */
package com.milalor.android.widget.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class MapSelectDialog$$ViewBinder<T extends MapSelectDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new DialogUnbinder<T>(target, finder, source);
    }

    protected static class DialogUnbinder<T extends MapSelectDialog> implements Unbinder {
        /**
         * These are kept apart from the target's fields so that unbind can still reach each view
         * to clear its listener after the target's fields are nulled.
         */
        private View dismissView, gaodeView, baiduView;

        protected T target;

        protected DialogUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredView fails if the id is absent from source, and the text names the field
            // and method for that error message.
            View mIbtnDismissView = finder.findRequiredView(source, R.id.mIbtnDismiss, "field 'mIbtnDismiss' and method 'onClick'");
            target.mIbtnDismiss = finder.castView(mIbtnDismissView, R.id.mIbtnDismiss, "field 'mIbtnDismiss'");
            dismissView = mIbtnDismissView;
            // DebouncingOnClickListener drops a click that arrives before the previous one has
            // been handled, so a fast double tap reaches onClick once.
            mIbtnDismissView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            View mItemGaodeView = finder.findRequiredView(source, R.id.mItemGaode, "field 'mItemGaode' and method 'onClick'");
            target.mItemGaode = finder.castView(mItemGaodeView, R.id.mItemGaode, "field 'mItemGaode'");
            gaodeView = mItemGaodeView;
            mItemGaodeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            View mItemBaiduView = finder.findRequiredView(source, R.id.mItemBaidu, "field 'mItemBaidu' and method 'onClick'");
            target.mItemBaidu = finder.castView(mItemBaiduView, R.id.mItemBaidu, "field 'mItemBaidu'");
            baiduView = mItemBaiduView;
            mItemBaiduView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws, because target is set to null at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mIbtnDismiss = null;
            target.mItemGaode = null;
            target.mItemBaidu = null;

            // Clearing the listeners stops the views from holding the anonymous listeners, which
            // reference the target.
            dismissView.setOnClickListener(null);
            dismissView = null;
            gaodeView.setOnClickListener(null);
            gaodeView = null;
            baiduView.setOnClickListener(null);
            baiduView = null;

            this.target = null;
        }
    }
}
