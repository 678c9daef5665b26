/*
 * Wires the add-address screen's views and click handlers to an AddAddressActivity and releases
 * them again. The binder's bind only builds an AddAddressUnbinder, whose constructor does all the
 * work: it looks up each view in the source by id, assigns it to the activity's field, and
 * attaches click listeners that forward to saveAddress, pickCity and cancel. The unbinder keeps
 * its own references to the three clickable views so unbind can detach their listeners after the
 * activity's fields are cleared.
 */
package com.milalor.android.ui.activity.home.discover;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AddAddressUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the clickable views between the constructor and a single unbind
   * call.
   */
  protected static class AddAddressUnbinder<T extends AddAddressActivity> implements Unbinder {
    protected T target;

    private View saveView;

    private View cityPickerView;

    private View cancelView;

    protected AddAddressUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, so a layout lacking any of these ids makes binding fail instead
      // of leaving a null field.
      target.mETName = finder.findRequiredViewAsType(source, R.id.mEtContactsName, "field 'mETName'", EditText.class);
      target.mETAddress = finder.findRequiredViewAsType(source, R.id.mEtContactsAddress, "field 'mETAddress'", EditText.class);
      target.mETPhone = finder.findRequiredViewAsType(source, R.id.mEtContactsPhone, "field 'mETPhone'", EditText.class);
      target.mTvArea = finder.findRequiredViewAsType(source, R.id.mEtContactsArea, "field 'mTvArea'", TextView.class);
      // The save button is looked up once and used twice: cast into the activity's field and kept
      // here so its listener can be removed later.
      view = finder.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave' and method 'saveAddress'");
      target.mBtnSave = finder.castView(view, R.id.mBtnSave, "field 'mBtnSave'");
      saveView = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
      // saveAddress once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.saveAddress();
        }
      });
      // The city-picker and cancel views are not stored on the activity; only this unbinder holds
      // them.
      view = finder.findRequiredView(source, R.id.add_address_city_picker, "method 'pickCity'");
      cityPickerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pickCity();
        }
      });
      view = finder.findRequiredView(source, R.id.mBtnCancel, "method 'cancel'");
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.cancel();
        }
      });
    }

    /**
     * Valid only once: a second call finds target already null and throws, since the view
     * references were nulled by the first.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mETName = null;
      target.mETAddress = null;
      target.mETPhone = null;
      target.mTvArea = null;
      target.mBtnSave = null;

      // Listeners are cleared before the references are dropped so the views no longer call into a
      // finished activity.
      saveView.setOnClickListener(null);
      saveView = null;
      cityPickerView.setOnClickListener(null);
      cityPickerView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }
}
