/*
 * Connects the login screen's views to the activity. bind builds a binding that fills the
 * activity's seven view fields from the layout and attaches debounced click handlers to the code
 * button, the login button and the agreement link. The three clickable views are also kept
 * privately, so unbind can remove their handlers after it has nulled the activity's fields.
 */
package com.milalor.android.ui.activity.login;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class UserLoginActivity$$ViewBinder<T extends UserLoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UserLoginBinding<>(target, finder, source);
  }

  protected static class UserLoginBinding<T extends UserLoginActivity> implements Unbinder {
    protected T target;

    private View txtGetVerCodeView;

    private View btnLoginView;

    private View agreementView;

    /**
     * target is final so the anonymous listeners below can call back into the activity.
     */
    protected UserLoginBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etUserName = finder.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
      target.layoutPhoneInfo = finder.findRequiredViewAsType(source, R.id.layoutPhoneInfo, "field 'layoutPhoneInfo'", LinearLayout.class);
      target.etUserVerCode = finder.findRequiredViewAsType(source, R.id.etUserVerCode, "field 'etUserVerCode'", EditText.class);
      // Looked up once for two uses: it is cast into the txtGetVerCode field and given the handler
      // that calls requestTelCode.
      view = finder.findRequiredView(source, R.id.txtGetVerCode, "field 'txtGetVerCode' and method 'requestTelCode'");
      // castView checks the found view against the field's declared type, so a layout that puts a
      // different widget at this id fails here with the quoted description.
      target.txtGetVerCode = finder.castView(view, R.id.txtGetVerCode, "field 'txtGetVerCode'");
      txtGetVerCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.requestTelCode();
        }
      });
      target.loginContainer = finder.findRequiredViewAsType(source, R.id.login_container, "field 'loginContainer'", AppBarLayout.class);
      view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onLogin'");
      target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view is passed through because onLogin takes a View parameter.
          target.onLogin(v);
        }
      });
      target.checkBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", ImageButton.class);
      // The agreement link has no field in the activity; only its click is bound, so the binding's
      // own reference is the one unbind clears.
      view = finder.findRequiredView(source, R.id.login_agreement, "method 'checkAgreement'");
      agreementView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.checkAgreement();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call fails here, because the first call ends by nulling this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etUserName = null;
      target.layoutPhoneInfo = null;
      target.etUserVerCode = null;
      target.txtGetVerCode = null;
      target.loginContainer = null;
      target.btnLogin = null;
      target.checkBox = null;

      txtGetVerCodeView.setOnClickListener(null);
      txtGetVerCodeView = null;
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      agreementView.setOnClickListener(null);
      agreementView = null;

      this.target = null;
    }
  }
}
