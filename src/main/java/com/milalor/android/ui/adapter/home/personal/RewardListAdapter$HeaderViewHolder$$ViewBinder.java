/*
 * Binds the header holder's single balance text view by id when bind is called and clears it on
 * unbind. The InnerUnbinder keeps the holder only between these two calls.
 */
package com.milalor.android.ui.adapter.home.personal;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class RewardListAdapter$HeaderViewHolder$$ViewBinder<T extends RewardListAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RewardListAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTxtBalance = finder.findRequiredViewAsType(source, R.id.mTxtBalance, "field 'mTxtBalance'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Without this check a second unbind would fail with a NullPointerException on the holder;
      // this reports the real cause instead.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTxtBalance = null;

      this.target = null;
    }
  }
}
