/*
 * Wires a MSettingActivity to its layout. The constructor finds each required view in the source,
 * stores it in the activity's matching field, and gives the seven clickable ones a debounced
 * listener that forwards to the activity's onClick(View). Those clickable views are also kept in
 * this binding's own fields so that unbind can detach their listeners. unbind then clears every
 * bound field on the activity and drops the target, and it may run only once.
 */
package com.milalor.android.ui.activity.home.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class MSettingActivity$$ViewBinder<T extends MSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh Binding; the caller keeps it and calls unbind when the views go
    // away.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends MSettingActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    protected T target;

    /**
     * Views holding click listeners, remembered only so unbind can remove those listeners.
     */
    private View itemBindView;

    private View txtCacheView;

    private View itemCleanCacheView;

    private View itemFeedbackView;

    private View itemSocreView;

    private View itemAboutView;

    private View btnExitView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Views with no click handler are fetched and cast in one step; a missing id makes the
      // lookup throw, with the quoted description in the message.
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.ibtnAccountSettingBind = finder.findRequiredViewAsType(source, R.id.ibtnAccountSettingBind, "field 'ibtnAccountSettingBind'", ImageButton.class);
      View view;
      // Clickable views take two steps: the raw View is fetched once and then cast for the field,
      // so one reference serves both the field and the listener setup. The description names both
      // the field and the onClick method.
      view = finder.findRequiredView(source, R.id.itemAccountSettingBind, "field 'itemAccountSettingBind' and method 'onClick'");
      target.itemAccountSettingBind = finder.castView(view, R.id.itemAccountSettingBind, "field 'itemAccountSettingBind'");
      itemBindView = view;
      // Every listener here calls the same target.onClick, which tells the views apart by id; the
      // debouncing listener ignores a tap that follows the previous one too closely.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // txtCache is clickable too and reaches the same clean-cache branch of onClick as
      // itemAccountSettingCleanCache.
      view = finder.findRequiredView(source, R.id.txtCache, "field 'txtCache' and method 'onClick'");
      target.txtCache = finder.castView(view, R.id.txtCache, "field 'txtCache'");
      txtCacheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemAccountSettingCleanCache, "field 'itemAccountSettingCleanCache' and method 'onClick'");
      target.itemAccountSettingCleanCache = finder.castView(view, R.id.itemAccountSettingCleanCache, "field 'itemAccountSettingCleanCache'");
      itemCleanCacheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ibtnAccountSettingFeedback = finder.findRequiredViewAsType(source, R.id.ibtnAccountSettingFeedback, "field 'ibtnAccountSettingFeedback'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.itemAccountSettingFeedback, "field 'itemAccountSettingFeedback' and method 'onClick'");
      target.itemAccountSettingFeedback = finder.castView(view, R.id.itemAccountSettingFeedback, "field 'itemAccountSettingFeedback'");
      itemFeedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ibtnAccountSettingSocreSoftware = finder.findRequiredViewAsType(source, R.id.ibtnAccountSettingSocreSoftware, "field 'ibtnAccountSettingSocreSoftware'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.itemAccountSettingSocreSoftware, "field 'itemAccountSettingSocreSoftware' and method 'onClick'");
      target.itemAccountSettingSocreSoftware = finder.castView(view, R.id.itemAccountSettingSocreSoftware, "field 'itemAccountSettingSocreSoftware'");
      itemSocreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ibtnAccountSettingAboutApp = finder.findRequiredViewAsType(source, R.id.ibtnAccountSettingAboutApp, "field 'ibtnAccountSettingAboutApp'", ImageButton.class);
      view = finder.findRequiredView(source, R.id.itemAccountSettingAboutApp, "field 'itemAccountSettingAboutApp' and method 'onClick'");
      target.itemAccountSettingAboutApp = finder.castView(view, R.id.itemAccountSettingAboutApp, "field 'itemAccountSettingAboutApp'");
      itemAboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btnExitLogin, "field 'btnExitLogin' and method 'onClick'");
      target.btnExitLogin = finder.castView(view, R.id.btnExitLogin, "field 'btnExitLogin'");
      btnExitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end, so a second unbind finds null here and throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every field the constructor set, so the activity no longer holds these views after
      // unbinding.
      target.toolbarTitle = null;
      target.ibtnAccountSettingBind = null;
      target.itemAccountSettingBind = null;
      target.txtCache = null;
      target.itemAccountSettingCleanCache = null;
      target.ibtnAccountSettingFeedback = null;
      target.itemAccountSettingFeedback = null;
      target.ibtnAccountSettingSocreSoftware = null;
      target.itemAccountSettingSocreSoftware = null;
      target.ibtnAccountSettingAboutApp = null;
      target.itemAccountSettingAboutApp = null;
      target.btnExitLogin = null;

      // Each listener is detached before its reference is dropped, so afterwards the views no
      // longer call back into the activity.
      itemBindView.setOnClickListener(null);
      itemBindView = null;
      txtCacheView.setOnClickListener(null);
      txtCacheView = null;
      itemCleanCacheView.setOnClickListener(null);
      itemCleanCacheView = null;
      itemFeedbackView.setOnClickListener(null);
      itemFeedbackView = null;
      itemSocreView.setOnClickListener(null);
      itemSocreView = null;
      itemAboutView.setOnClickListener(null);
      itemAboutView = null;
      btnExitView.setOnClickListener(null);
      btnExitView = null;

      this.target = null;
    }
  }
}
