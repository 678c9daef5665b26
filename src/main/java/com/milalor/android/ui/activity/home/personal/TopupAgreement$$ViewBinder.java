/*
 * Binds TopupAgreement's AdvancedWebView from the view with id order_detail_webview, and clears it
 * again. The constructor fails if that view is missing or of another class. unbind nulls the
 * field, drops the target, and throws if called a second time.
 */
package com.milalor.android.ui.activity.home.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.views.AdvancedWebView;

public class TopupAgreement$$ViewBinder<T extends TopupAgreement> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new TopupAgreement$$ViewBinder.TopupAgreementUnbinder<>(target, finder, source);
  }

  protected static class TopupAgreementUnbinder<T extends TopupAgreement> implements Unbinder {
    protected T target;

    protected TopupAgreementUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.order_detail_webview, "field 'mWebView'", AdvancedWebView.class);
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
