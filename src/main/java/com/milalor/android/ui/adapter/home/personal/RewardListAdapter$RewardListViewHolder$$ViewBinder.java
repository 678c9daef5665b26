/*
 * Binds the reward row holder's ItemArrayView by id and keeps the holder in an InnerUnbinder until
 * unbind clears that field and the reference. After that, any further unbind throws.
 */
package com.milalor.android.ui.adapter.home.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.views.ItemArrayView;

public class RewardListAdapter$RewardListViewHolder$$ViewBinder<T extends RewardListAdapter.RewardListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RewardListAdapter.RewardListViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The view must be an ItemArrayView, since the adapter calls setDataSource and
      // setItemClickListener on it; a missing or different view fails here, with the field named
      // in the message.
      target.mItemArrayView = finder.findRequiredViewAsType(source, R.id.mItemArrayView, "field 'mItemArrayView'", ItemArrayView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mItemArrayView = null;

      this.target = null;
    }
  }
}
