/*
 * Wires the three links of a GottenIntegral screen for Butter Knife. The constructor finds
 * mTxtGotoSignin, mTxtGotoFillInfo and mTxtGotoSuggest as required views and gives each one a
 * debounced listener that calls target.onClick. No activity fields are assigned, so unbind only
 * detaches and drops these three views and clears the target; a second unbind throws
 * IllegalStateException.
 */
package com.milalor.android.ui.activity.home.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class GottenIntegral$$ViewBinder<T extends GottenIntegral> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GottenIntegralUnbinder<>(target, finder, source);
  }

  protected static class GottenIntegralUnbinder<T extends GottenIntegral> implements Unbinder {
    protected T target;

    private View signinView;

    private View fillInfoView;

    private View suggestView;

    protected GottenIntegralUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The lookup text names only the method because the activity has no field for this view; a
      // missing id throws here with that text.
      view = finder.findRequiredView(source, R.id.mTxtGotoSignin, "method 'onClick'");
      signinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.mTxtGotoFillInfo, "method 'onClick'");
      fillInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.mTxtGotoSuggest, "method 'onClick'");
      suggestView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      signinView.setOnClickListener(null);
      signinView = null;
      fillInfoView.setOnClickListener(null);
      fillInfoView = null;
      suggestView.setOnClickListener(null);
      suggestView = null;

      this.target = null;
    }
  }
}
