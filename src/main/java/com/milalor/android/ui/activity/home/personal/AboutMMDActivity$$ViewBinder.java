/*
 * ButterKnife binder for AboutMMDActivity: bind creates an unbinder whose constructor looks up the
 * toolbar_title TextView in source and stores it in the activity's toolbarTitle field, and unbind
 * later clears that field and drops the target.
 */
package com.milalor.android.ui.activity.home.personal;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class AboutMMDActivity$$ViewBinder<T extends AboutMMDActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AboutMMDUnbinder<>(target, finder, source);
  }

  protected static class AboutMMDUnbinder<T extends AboutMMDActivity> implements Unbinder {
    protected T target;

    protected AboutMMDUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbarTitle = null;

      this.target = null;
    }
  }
}
