/*
 * Wires MassagingActivity's ViewPager to the view with id massaging_pager, looked up as a required
 * view of type ViewPager. The unbinder keeps the target so that unbind can null the pager field
 * and then drop the target. A second unbind finds no target and throws IllegalStateException.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class MassagingActivity$$ViewBinder<T extends MassagingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MassagingUnbinder<>(target, finder, source);
  }

  protected static class MassagingUnbinder<T extends MassagingActivity> implements Unbinder {
    protected T target;

    protected MassagingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mMassagingPager = finder.findRequiredViewAsType(source, R.id.massaging_pager, "field 'mMassagingPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMassagingPager = null;

      this.target = null;
    }
  }
}
