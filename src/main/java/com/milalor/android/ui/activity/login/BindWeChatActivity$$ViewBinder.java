/*
 * Wires two click targets of the WeChat binding screen to the activity. bind builds a binding
 * object that looks up the bind button and the skip text and routes their debounced clicks to
 * doBinder and doIgnore. It keeps both views so unbind can detach the listeners and drop every
 * reference.
 */
package com.milalor.android.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class BindWeChatActivity$$ViewBinder<T extends BindWeChatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindWeChatBinding<>(target, finder, source);
  }

  protected static class BindWeChatBinding<T extends BindWeChatActivity> implements Unbinder {
    protected T target;

    private View btnBindView;

    private View ignoreView;

    protected BindWeChatBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description is what the finder reports if the layout lacks this id, so a
      // missing view fails at bind time rather than on the first click.
      view = finder.findRequiredView(source, R.id.btnBind, "method 'doBinder'");
      btnBindView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doBinder();
        }
      });
      view = finder.findRequiredView(source, R.id.mTxtIgnore, "method 'doIgnore'");
      ignoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doIgnore();
        }
      });
    }

    @Override public void unbind() {
      // A second unbind call fails here, because the first call ends by nulling target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      btnBindView.setOnClickListener(null);
      btnBindView = null;
      ignoreView.setOnClickListener(null);
      ignoreView = null;

      this.target = null;
    }
  }
}
