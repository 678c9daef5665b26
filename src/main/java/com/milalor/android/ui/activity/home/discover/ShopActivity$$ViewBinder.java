/*
 * Binds ShopActivity's web view by resource id into mWebView and clears that reference on unbind.
 * unbind may run only once, because a second call finds target already cleared and throws.
 */
package com.milalor.android.ui.activity.home.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.views.AdvancedWebView;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ShopActivity$$ViewBinder.ShopActivityUnbinder<>(target, finder, source);
  }

  protected static class ShopActivityUnbinder<T extends ShopActivity> implements Unbinder {
    protected T target;

    protected ShopActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup, so a layout without shop_webview as an AdvancedWebView fails at bind
      // time instead of later.
      target.mWebView = finder.findRequiredViewAsType(source, R.id.shop_webview, "field 'mWebView'", AdvancedWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;

      this.target = null;
    }
  }
}
