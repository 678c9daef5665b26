/*
 * Attaches debounced click listeners on two views in the layout to StartUpFailActivity's
 * doTakePhone and doReScan, and detaches them on unbind. No activity fields are written, so the
 * unbinder keeps the two views itself in order to clear their listeners. unbind may run once; a
 * second call throws.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class StartUpFailActivity$$ViewBinder<T extends StartUpFailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StartUpFailActivity> implements Unbinder {
        protected T target;

        private View viewPhone;

        private View viewRescan;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A missing tvPhone or startup_description_layout id makes this lookup fail during
            // binding.
            view = finder.findRequiredView(source, R.id.tvPhone, "method 'doTakePhone'");
            viewPhone = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.doTakePhone();
                }
            });
            view = finder.findRequiredView(source, R.id.startup_description_layout, "method 'doReScan'");
            viewRescan = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.doReScan();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // The listeners hold target, so removing them stops clicks from reaching the activity
            // after unbind.
            viewPhone.setOnClickListener(null);
            viewPhone = null;
            viewRescan.setOnClickListener(null);
            viewRescan = null;

            this.target = null;
        }
    }
}
