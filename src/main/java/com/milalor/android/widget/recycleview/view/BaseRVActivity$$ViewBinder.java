/*
 * Binds the list field of a BaseRVActivity. bind looks up the view with id recyclerview in source,
 * requires it to be present, casts it to EasyRecyclerView and stores it in mRecyclerView. unbind
 * sets that field to null and drops the target.
 */
package com.milalor.android.widget.recycleview.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

// Generated code from Butter Knife. Do not modify!
public class BaseRVActivity$$ViewBinder<T extends BaseRVActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseRVActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
