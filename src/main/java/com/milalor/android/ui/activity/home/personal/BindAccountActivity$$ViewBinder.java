/*
 * Wires a BindAccountActivity's layout views into its fields and routes clicks on four of them to
 * its onClick. bind creates an ActivityUnbinder, whose constructor does every lookup at once. The
 * unbinder keeps the clickable views so that unbind can detach their listeners and null the
 * target's fields. unbind may run only once per bind.
 */
package com.milalor.android.ui.activity.home.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

// Generated code from Butter Knife. Do not modify!
public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ViewBinder<T> {

  /**
   * Each call makes a fresh unbinder. source is the object the finder searches, so it must hold
   * all of these ids.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindAccountActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends BindAccountActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here rather than read back from target, because unbind nulls
     * the target's fields first and still needs these to remove their listeners.
     */
    private View itemWeChatView;

    private View itemZfbView;

    private View wechatStateView;

    private View zfbStateView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails the bind if the id is missing from the layout. The description
      // names both the field and the onClick method, so such a failure points at the binding that
      // needs it.
      view = finder.findRequiredView(source, R.id.itemWeChat, "field 'itemWeChat' and method 'onClick'");
      target.itemWeChat = finder.castView(view, R.id.itemWeChat, "field 'itemWeChat'");
      itemWeChatView = view;
      // The same target.onClick handles all four clickable views and tells them apart by view id.
      // The debouncing wrapper drops a tap that arrives right after another.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemBindZFB, "field 'itemBindZFB' and method 'onClick'");
      target.itemBindZFB = finder.castView(view, R.id.itemBindZFB, "field 'itemBindZFB'");
      itemZfbView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Display-only views get no listener, so unbind needs no slot for them.
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.ibtnWeChat = finder.findRequiredViewAsType(source, R.id.ibtnWeChat, "field 'ibtnWeChat'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.mTxtBindStateForWeChat, "field 'mTxtBindStateForWeChat' and method 'onClick'");
      target.mTxtBindStateForWeChat = finder.castView(view, R.id.mTxtBindStateForWeChat, "field 'mTxtBindStateForWeChat'");
      wechatStateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ibtnZFB = finder.findRequiredViewAsType(source, R.id.ibtnZFB, "field 'ibtnZFB'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.mTxtBindStateForZFB, "field 'mTxtBindStateForZFB' and method 'onClick'");
      target.mTxtBindStateForZFB = finder.castView(view, R.id.mTxtBindStateForZFB, "field 'mTxtBindStateForZFB'");
      zfbStateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call throws, since target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.itemWeChat = null;
      target.itemBindZFB = null;
      target.toolbarTitle = null;
      target.ibtnWeChat = null;
      target.mTxtBindStateForWeChat = null;
      target.ibtnZFB = null;
      target.mTxtBindStateForZFB = null;

      // Removing the listeners drops the anonymous classes' captured reference to target, so the
      // views no longer keep the activity reachable.
      itemWeChatView.setOnClickListener(null);
      itemWeChatView = null;
      itemZfbView.setOnClickListener(null);
      itemZfbView = null;
      wechatStateView.setOnClickListener(null);
      wechatStateView = null;
      zfbStateView.setOnClickListener(null);
      zfbStateView = null;

      this.target = null;
    }
  }
}
