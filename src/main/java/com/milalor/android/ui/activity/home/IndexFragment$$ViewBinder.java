/*
 * Butter Knife binder for IndexFragment: bind creates an IndexBinding, whose constructor looks up
 * each required view in source, stores the typed views in the fragment's fields and hooks four
 * debounced click listeners to the fragment's handlers. The binding keeps its own references to
 * the clickable views so unbind can detach their listeners and clear every field it set. unbind
 * belongs after bind and works only once.
 */
package com.milalor.android.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.youth.banner.Banner;

public class IndexFragment$$ViewBinder<T extends com.milalor.android.ui.activity.home.IndexFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IndexBinding<>(target, finder, source);
  }

  protected static class IndexBinding<T extends com.milalor.android.ui.activity.home.IndexFragment> implements Unbinder {
    protected T target;

    /**
     * The scan layout is held only here, never on the fragment, so unbind can still reach it to
     * remove its listener.
     */
    private View scanLayoutView;

    private View nearbyView;

    private View couponView;

    private View checkView;

    /**
     * Each description string is what Butter Knife puts in the error it raises when a required
     * view id is absent from source.
     */
    protected IndexBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCouponFlag = finder.findRequiredViewAsType(source, R.id.mCouponFlag, "field 'mCouponFlag'", ImageView.class);
      view = finder.findRequiredView(source, R.id.mItemNearby, "field 'mItemNearby' and method 'onClick'");
      target.mItemNearby = finder.castView(view, R.id.mItemNearby, "field 'mItemNearby'");
      nearbyView = view;
      // Butter Knife's DebouncingOnClickListener ignores a second click posted before the first
      // has been handled, so a double tap opens one screen.
      nearbyView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      view = finder.findRequiredView(source, R.id.mItemCoupon, "field 'mItemCoupon' and method 'onClickForCoupon'");
      target.mItemCoupon = finder.castView(view, R.id.mItemCoupon, "field 'mItemCoupon'");
      couponView = view;
      couponView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickForCoupon();
        }
      });
      view = finder.findRequiredView(source, R.id.mItemCheck, "field 'mItemCheck' and method 'gotoOrderList'");
      target.mItemCheck = finder.castView(view, R.id.mItemCheck, "field 'mItemCheck'");
      checkView = view;
      checkView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.gotoOrderList();
        }
      });
      target.mTxtNearByText = finder.findRequiredViewAsType(source, R.id.mTxtNearByText, "field 'mTxtNearByText'", TextView.class);
      target.mBanner = finder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
      target.mTxtAdress = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTxtAdress'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_index_scan_layout, "method 'scan'");
      scanLayoutView = view;
      scanLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.scan();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCouponFlag = null;
      target.mItemNearby = null;
      target.mItemCoupon = null;
      target.mItemCheck = null;
      target.mTxtNearByText = null;
      target.mBanner = null;
      target.mTxtAdress = null;


      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous classes that capture the fragment.
      nearbyView.setOnClickListener(null);
      nearbyView = null;

      couponView.setOnClickListener(null);
      couponView = null;

      checkView.setOnClickListener(null);
      checkView = null;

      scanLayoutView.setOnClickListener(null);
      scanLayoutView = null;

      this.target = null;
    }
  }
}
