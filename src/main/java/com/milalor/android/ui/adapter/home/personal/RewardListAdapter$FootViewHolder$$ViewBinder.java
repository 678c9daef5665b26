/*
 * Connects the reward list's footer holder to its layout. bind creates an InnerUnbinder, whose
 * constructor finds the reward button, the check image button, the tip text and the check layout
 * in the source and stores them in the holder. unbind clears those four fields and drops the
 * holder, so it may run only once per bind.
 */
package com.milalor.android.ui.adapter.home.personal;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class RewardListAdapter$FootViewHolder$$ViewBinder<T extends RewardListAdapter.FootViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RewardListAdapter.FootViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at once if the id is missing or the view has another type, and the
      // quoted text names the field in that error.
      target.btnReward = finder.findRequiredViewAsType(source, R.id.btnReward, "field 'btnReward'", Button.class);
      target.checkBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", ImageButton.class);
      target.mTxtTip = finder.findRequiredViewAsType(source, R.id.mTxtTip, "field 'mTxtTip'", TextView.class);
      target.mCheckLayout = finder.findRequiredViewAsType(source, R.id.checkLayout, "field 'mCheckLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnReward = null;
      target.checkBox = null;
      target.mTxtTip = null;
      target.mCheckLayout = null;

      this.target = null;
    }
  }
}
