/*
 * ButterKnife binder for BalanceActivity: the unbinder's constructor looks up three required views
 * in source (the toolbar title, the toolbar and the recycler view), casts each to its declared
 * type and stores it in the activity. Unbind nulls the same three fields and then drops the
 * target.
 */
package com.milalor.android.ui.activity.home.personal;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BalanceUnbinder<>(target, finder, source);
  }

  protected static class BalanceUnbinder<T extends BalanceActivity> implements Unbinder {
    protected T target;

    protected BalanceUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when an id is absent or its view has another type, so the
      // layout must contain all three ids with these view classes.
      target.mToolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbarTitle = null;
      target.toolbar = null;
      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
