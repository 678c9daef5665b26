/*
 * Binds the views of an APPStatusDialog. Constructing a DialogUnbinder looks up the image, the
 * status text and the two buttons through the Finder, stores them in the dialog's fields, and
 * routes clicks on both buttons to the dialog's onClick. Calling unbind afterwards clears those
 * fields and listeners, and a second unbind throws.
 */
package com.milalor.android.widget.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class APPStatusDialog$$ViewBinder<T extends APPStatusDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }

  protected static class DialogUnbinder<T extends APPStatusDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installed; the dialog's own field is
     * cleared separately.
     */
    private View leftButtonView;

    private View rightButtonView;

    protected DialogUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mDialogImage = finder.findRequiredViewAsType(source, R.id.mDialogImage, "field 'mDialogImage'", ImageView.class);
      target.mDialogStatus = finder.findRequiredViewAsType(source, R.id.mDialogStatus, "field 'mDialogStatus'", TextView.class);
      // The button is fetched once as a plain View and then cast for the field, so the same view
      // gets both the field assignment and the debounced click listener.
      leftButtonView = finder.findRequiredView(source, R.id.mLeftBtn, "field 'mLeftBtn' and method 'onClick'");
      target.mLeftBtn = finder.castView(leftButtonView, R.id.mLeftBtn, "field 'mLeftBtn'");
      leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      rightButtonView = finder.findRequiredView(source, R.id.mRightBtn, "field 'mRightBtn' and method 'onClick'");
      target.mRightBtn = finder.castView(rightButtonView, R.id.mRightBtn, "field 'mRightBtn'");
      rightButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDialogImage = null;
      target.mDialogStatus = null;
      target.mLeftBtn = null;
      target.mRightBtn = null;

      leftButtonView.setOnClickListener(null);
      leftButtonView = null;
      rightButtonView.setOnClickListener(null);
      rightButtonView = null;

      this.target = null;
    }
  }
}
