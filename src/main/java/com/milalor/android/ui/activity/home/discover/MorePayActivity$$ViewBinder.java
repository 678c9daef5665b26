/*
 * Connects MorePayActivity's views to its fields and click methods by resource id, and undoes this
 * later. bind creates an unbinder whose constructor finds the title, price, image and tip views
 * and stores them in fields. It also attaches debounced click listeners that call showAgreement,
 * doEnterDetail and doRecharge. The clicked views are kept so unbind can detach their listeners
 * and drop every reference.
 */
package com.milalor.android.ui.activity.home.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class MorePayActivity$$ViewBinder<T extends MorePayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MorePayActivity$$ViewBinder.MorePayActivityUnbinder<>(target, finder, source);
  }

  protected static class MorePayActivityUnbinder<T extends MorePayActivity> implements Unbinder {
    protected T target;

    /**
     * Views that carry click listeners, held only so unbind can clear those listeners.
     */
    private View view2131689632;

    private View view2131689695;

    private View view2131689629;

    protected MorePayActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mGoodsTitle = finder.findRequiredViewAsType(source, R.id.mGoodsTitle, "field 'mGoodsTitle'", TextView.class);
      target.mGoodsPrice = finder.findRequiredViewAsType(source, R.id.mGoodsPrice, "field 'mGoodsPrice'", TextView.class);
      target.mGoodsImageView = finder.findRequiredViewAsType(source, R.id.mGoodsImage, "field 'mGoodsImageView'", ImageView.class);
      // mTxtTip is both a field and a click target, so a single lookup feeds both the cast into
      // the field and the listener.
      View view = finder.findRequiredView(source, R.id.mTxtTip, "field 'mTxtTip' and method 'showAgreement'");
      target.mTxtTip = finder.castView(view, R.id.mTxtTip, "field 'mTxtTip'");
      view2131689632 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showAgreement();
        }
      });
      // mBtnDetail and btnReward have no field on the activity; only their click methods are
      // bound.
      view = finder.findRequiredView(source, R.id.mBtnDetail, "method 'doEnterDetail'");
      view2131689695 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doEnterDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.btnReward, "method 'doRecharge'");
      view2131689629 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doRecharge();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGoodsTitle = null;
      target.mGoodsPrice = null;
      target.mGoodsImageView = null;
      target.mTxtTip = null;

      view2131689632.setOnClickListener(null);
      view2131689632 = null;
      view2131689695.setOnClickListener(null);
      view2131689695 = null;
      view2131689629.setOnClickListener(null);
      view2131689629 = null;

      this.target = null;
    }
  }
}
