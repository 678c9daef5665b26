/*
 * Binds SuggestionActivity's toolbar button and two edit texts from a layout source, and clears
 * them again. The constructor looks up each required view and sends debounced clicks on the
 * toolbar button to the activity's onClick with the clicked view. It keeps that view so unbind can
 * remove its listener. unbind nulls the fields and throws if called a second time.
 */
package com.milalor.android.ui.activity.home.personal;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new SuggestionActivity$$ViewBinder.SuggestionUnbinder<>(target, finder, source);
  }

  protected static class SuggestionUnbinder<T extends SuggestionActivity> implements Unbinder {
    protected T target;

    private View toolbarRightBtnView;

    protected SuggestionUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The same view object becomes both the field and the listener's host, so onClick receives
      // it and its id matches R.id.toolbarRightBtn.
      View view = finder.findRequiredView(source, R.id.toolbarRightBtn, "field 'toolbarRightBtn' and method 'onClick'");
      target.toolbarRightBtn = finder.castView(view, R.id.toolbarRightBtn, "field 'toolbarRightBtn'");
      toolbarRightBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mEditTextForSuggest = finder.findRequiredViewAsType(source, R.id.mEditTextForSuggest, "field 'mEditTextForSuggest'", EditText.class);
      target.mEditTextForPhoneOrEmail = finder.findRequiredViewAsType(source, R.id.mEditTextForPhoneOrEmail, "field 'mEditTextForPhoneOrEmail'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbarRightBtn = null;
      target.mEditTextForSuggest = null;
      target.mEditTextForPhoneOrEmail = null;

      // Detaching the listener before dropping the reference stops later clicks from reaching a
      // cleared activity.
      toolbarRightBtnView.setOnClickListener(null);
      toolbarRightBtnView = null;
      this.target = null;
    }
  }
}
