/*
 * Butter Knife binder for MoreFragment: it reuses the base RecyclerView fragment binding and adds
 * only the toolbar title, bound after the base fields and cleared after the base unbind.
 */
package com.milalor.android.ui.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.milalor.android.R;
import com.milalor.android.widget.fragment.BaseRVFragment$$ViewBinder;

public class MoreFragment$$ViewBinder<T extends com.milalor.android.ui.activity.home.MoreFragment> extends com.milalor.android.widget.fragment.BaseRVFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MoreBinding<>(target, finder, source);
  }

  protected static class MoreBinding<T extends com.milalor.android.ui.activity.home.MoreFragment> extends BaseRVFragment$$ViewBinder.RVFragmentUnbinder<T> {
    protected MoreBinding(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind() so toolbar_title can still be cleared whatever the
      // base does with its target field.
      T target = this.target;

      super.unbind();
      target.toolbar_title = null;
    }
  }
}
