/*
 * Wires the coupon screen's two toolbar buttons for ButterKnife. The unbinder's constructor first
 * lets the base recycler-view binder bind its own views. It then looks up the right and left
 * toolbar buttons, stores them on the activity, and attaches debounced click listeners that call
 * onClick and noUseAndBack. unbind reverses this: it clears the base bindings, the two fields and
 * both listeners. The unbinder keeps its own view references so the listeners can still be removed
 * after the activity fields are nulled.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.milalor.android.R;
import com.milalor.android.widget.recycleview.view.BaseRVActivity$$ViewBinder;

public class AvailableCouponActivity$$ViewBinder<T extends AvailableCouponActivity> extends BaseRVActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CouponActivityUnbinder<>(target, finder, source);
  }

  protected static class CouponActivityUnbinder<T extends AvailableCouponActivity> extends BaseRVActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held here rather than read from the activity, so unbind can still detach the listener after
     * target.toolbarRightBtn is set to null.
     */
    private View rightBtnView;

    private View leftBtnView;

    protected CouponActivityUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView throws if the layout has no view with this id; the quoted text only names
      // the field and method in that error.
      view = finder.findRequiredView(source, R.id.toolbarRightBtn, "field 'toolbarRightBtn' and method 'onClick'");
      target.toolbarRightBtn = finder.castView(view, R.id.toolbarRightBtn, "field 'toolbarRightBtn'");
      rightBtnView = view;
      // ButterKnife's debouncing listener ignores a second click that arrives before the first has
      // been handled, so one quick double tap opens the explain screen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      view = finder.findRequiredView(source, R.id.toolbarLeftBtn, "field 'toolbarLeftBtn' and method 'noUseAndBack'");
      target.toolbarLeftBtn = finder.castView(view, R.id.toolbarLeftBtn, "field 'toolbarLeftBtn'");
      leftBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.noUseAndBack();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local before the base class unbinds, so the two fields below are
      // cleared on the same activity.
      T target = this.target;

      super.unbind();
      target.toolbarRightBtn = null;
      target.toolbarLeftBtn = null;

      // Listeners are removed before the references are dropped; once nulled, these views cannot
      // be reached again for a later unbind.
      rightBtnView.setOnClickListener(null);
      rightBtnView = null;
      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
    }
  }
}
