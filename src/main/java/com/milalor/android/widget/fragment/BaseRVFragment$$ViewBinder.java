/*
 * Butter Knife's binder for BaseRVFragment. bind sets mRecyclerView from the view with id
 * recyclerview and returns an unbinder that clears that field again.
 */
package com.milalor.android.widget.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.recycleview.view.EasyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class BaseRVFragment$$ViewBinder<T extends BaseRVFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RVFragmentUnbinder<>(target, finder, source);
  }

  protected static class RVFragmentUnbinder<T extends BaseRVFragment> implements Unbinder {
    protected T target;

    protected RVFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The binding is required: if the layout has no recyclerview, or that view is not an
      // EasyRecyclerView, binding throws instead of leaving the field null.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
