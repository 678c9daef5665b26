/*
 * Binds the product-detail screen's views and its two click handlers to a MoreDetail activity and
 * releases them. The unbinder's constructor finds each required view by id, assigns the activity's
 * fields, and forwards debounced clicks on the top-up and shop views to topup and goShop. It keeps
 * those two clickable views itself so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.milalor.android.ui.activity.home.discover;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.views.AdvancedWebView;

public class MoreDetail$$ViewBinder<T extends MoreDetail> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MoreDetailUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity and both clickable views until unbind runs; it is good for one unbind
   * call.
   */
  protected static class MoreDetailUnbinder<T extends MoreDetail> implements Unbinder {
    protected T target;

    private View topupView;

    private View goShopView;

    protected MoreDetailUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRlBottomBar = finder.findRequiredViewAsType(source, R.id.find_bottombar_layout, "field 'mRlBottomBar'", RelativeLayout.class);
      target.mTxtPrice = finder.findRequiredViewAsType(source, R.id.mTxtPrice, "field 'mTxtPrice'", TextView.class);
      target.mTxtAwesome = finder.findRequiredViewAsType(source, R.id.mTxtAwesome, "field 'mTxtAwesome'", TextView.class);
      // The top-up button is cast into the activity's field and also kept here for listener
      // removal.
      view = finder.findRequiredView(source, R.id.find_topup_btn, "field 'findTopupBtn' and method 'topup'");
      target.findTopupBtn = finder.castView(view, R.id.find_topup_btn, "field 'findTopupBtn'");
      topupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.topup();
        }
      });
      target.mWebView = finder.findRequiredViewAsType(source, R.id.discover_webview, "field 'mWebView'", AdvancedWebView.class);
      // The shop view is held only by this unbinder, not by the activity.
      view = finder.findRequiredView(source, R.id.find_goshop, "method 'goShop'");
      goShopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goShop();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRlBottomBar = null;
      target.mTxtPrice = null;
      target.mTxtAwesome = null;
      target.findTopupBtn = null;
      target.mWebView = null;

      // Listeners are detached before the references are released so clicks can no longer reach
      // the activity.
      topupView.setOnClickListener(null);
      topupView = null;
      goShopView.setOnClickListener(null);
      goShopView = null;

      this.target = null;
    }
  }
}
