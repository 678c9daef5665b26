/*
 * Binds ChairStatusActivity's views for ButterKnife. The unbinder's constructor looks up five
 * views by id, checks their types and stores them on the activity. It then finds the scan-again
 * text, stores it, and routes its debounced clicks to scanAgain. unbind nulls those six fields,
 * removes the click listener and drops the target, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class ChairStatusActivity$$ViewBinder<T extends ChairStatusActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ChairStatusUnbinder<>(target, finder, source);
  }

  protected static class ChairStatusUnbinder<T extends ChairStatusActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept apart from target.mTvScanAgain so the listener can be removed even though that field is
     * cleared first.
     */
    private View scanAgainView;

    protected ChairStatusUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
      // the given class, so a layout mismatch fails at bind time rather than at first use.
      target.mIvFailed = finder.findRequiredViewAsType(source, R.id.ivFail, "field 'mIvFailed'", ImageView.class);
      target.mTvContent = finder.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
      target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
      target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDesc'", TextView.class);
      target.layout = finder.findRequiredViewAsType(source, R.id.startup_description_layout, "field 'layout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tvScanAgain, "field 'mTvScanAgain' and method 'scanAgain'");
      target.mTvScanAgain = finder.castView(view, R.id.tvScanAgain, "field 'mTvScanAgain'");
      scanAgainView = view;
      // Debounced, so a rapid double tap starts the home screen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.scanAgain();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvFailed = null;
      target.mTvContent = null;
      target.mTvPhone = null;
      target.mTvDesc = null;
      target.layout = null;
      target.mTvScanAgain = null;

      scanAgainView.setOnClickListener(null);
      scanAgainView = null;

      // Clearing the target last makes the check at the top reject any further unbind call.
      this.target = null;
    }
  }
}
