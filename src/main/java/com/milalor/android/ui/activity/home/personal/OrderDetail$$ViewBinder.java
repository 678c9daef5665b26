/*
 * Binds the web view of an OrderDetail activity to its mWebView field, throwing if the layout has
 * no order_detail_webview, and clears that field on unbind.
 */
package com.milalor.android.ui.activity.home.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.views.AdvancedWebView;

public class OrderDetail$$ViewBinder<T extends OrderDetail> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Returns a new Binding each time; its unbind undoes only that one binding.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends OrderDetail> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.order_detail_webview, "field 'mWebView'", AdvancedWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind sees the nulled target and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;

      this.target = null;
    }
  }
}
