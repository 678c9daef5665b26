/*
 * Binds the views of a CommonProblemActivity for Butter Knife. bind creates a
 * CommonProblemUnbinder, and its constructor looks up each required view in source, writes it into
 * the activity's package-visible fields, and attaches debounced click listeners that all forward
 * to target.onClick. The unbinder also keeps its own references to the twelve clickable views so
 * that unbind can detach their listeners later. unbind must run once per bind: it clears every
 * activity field it set, removes the listeners and drops the target, and a second call throws.
 */
package com.milalor.android.ui.activity.home.personal;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

/**
 * Implements the ViewBinder contract: Butter Knife calls bind with a finder that knows how to
 * search source and gets back the object used to undo the binding.
 */
public class CommonProblemActivity$$ViewBinder<T extends CommonProblemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a fresh unbinder, so every bind owns its own listener references and must be
    // matched by its own unbind.
    return new CommonProblemUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity and the clickable views between bind and unbind; the target field also
   * records whether unbind has already run.
   */
  protected static class CommonProblemUnbinder<T extends CommonProblemActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared to null as the last step of unbind, so null means the
     * bindings are gone.
     */
    protected T target;

    /**
     * This and the eleven private fields after it hold one row and one arrow button per question
     * section. They exist only so unbind can call setOnClickListener(null) on those views, and
     * they are kept apart from the activity's own fields, which unbind nulls separately.
     */
    private View itemHowToUseView;

    private View ibtnHowToUseView;

    private View itemScanCodeView;

    private View ibtnScanCodeView;

    private View itemPayView;

    private View ibtnPayView;

    private View itemOrderView;

    private View ibtnOrderView;

    private View itemAccountView;

    private View ibtnAccountView;

    private View itemCustomerServiceView;

    private View ibtnCustomerServiceView;

    /**
     * All binding work happens here. A view whose id is absent from source makes findRequiredView
     * throw with the quoted field text, and fields assigned before that point stay set on the
     * activity.
     */
    protected CommonProblemUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch slot reused for every clickable view: the view is fetched untyped, cast for the
      // activity field, then kept for its listener.
      View view;
      // The four divider views are fetched as plain View, so no cast is needed; only the HowToUse,
      // ScanCode, Pay and Order sections have one.
      target.itemProblemOfHowToUseLineView = finder.findRequiredView(source, R.id.itemProblemOfHowToUseLineView, "field 'itemProblemOfHowToUseLineView'");
      target.itemProblemOfScanCodeLineView = finder.findRequiredView(source, R.id.itemProblemOfScanCodeLineView, "field 'itemProblemOfScanCodeLineView'");
      target.itemProblemOfPayLineView = finder.findRequiredView(source, R.id.itemProblemOfPayLineView, "field 'itemProblemOfPayLineView'");
      target.itemProblemOfOrderLineView = finder.findRequiredView(source, R.id.itemProblemOfOrderLineView, "field 'itemProblemOfOrderLineView'");
      // This pattern repeats for every section. The lookup text names both the field and onClick,
      // and castView converts the view to the field's declared type: ImageButton for arrows and
      // RelativeLayout for rows.
      view = finder.findRequiredView(source, R.id.ibtnProblemOfHowToUse, "field 'ibtnProblemOfHowToUse' and method 'onClick'");
      target.ibtnProblemOfHowToUse = finder.castView(view, R.id.ibtnProblemOfHowToUse, "field 'ibtnProblemOfHowToUse'");
      ibtnHowToUseView = view;
      // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
      // re-enable it posts after a handled click, so a fast double tap does not open and shut a
      // section at once. Every listener here calls the same onClick, which tells the sources apart
      // by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemProblemOfHowToUse, "field 'itemProblemOfHowToUse' and method 'onClick'");
      target.itemProblemOfHowToUse = finder.castView(view, R.id.itemProblemOfHowToUse, "field 'itemProblemOfHowToUse'");
      itemHowToUseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Answer panels get no listener, so findRequiredViewAsType fetches and type-checks each
      // LinearLayout in one step.
      target.layoutProblemHowToUseAnswer = finder.findRequiredViewAsType(source, R.id.layoutProblemHowToUseAnswer, "field 'layoutProblemHowToUseAnswer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ibtnProblemOfScanCode, "field 'ibtnProblemOfScanCode' and method 'onClick'");
      target.ibtnProblemOfScanCode = finder.castView(view, R.id.ibtnProblemOfScanCode, "field 'ibtnProblemOfScanCode'");
      ibtnScanCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemProblemOfScanCode, "field 'itemProblemOfScanCode' and method 'onClick'");
      target.itemProblemOfScanCode = finder.castView(view, R.id.itemProblemOfScanCode, "field 'itemProblemOfScanCode'");
      itemScanCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.layoutProblemScanCodeUseAnswer = finder.findRequiredViewAsType(source, R.id.layoutProblemScanCodeUseAnswer, "field 'layoutProblemScanCodeUseAnswer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ibtnProblemOfPay, "field 'ibtnProblemOfPay' and method 'onClick'");
      target.ibtnProblemOfPay = finder.castView(view, R.id.ibtnProblemOfPay, "field 'ibtnProblemOfPay'");
      ibtnPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemProblemOfPay, "field 'itemProblemOfPay' and method 'onClick'");
      target.itemProblemOfPay = finder.castView(view, R.id.itemProblemOfPay, "field 'itemProblemOfPay'");
      itemPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.layoutProblemPayAnswer = finder.findRequiredViewAsType(source, R.id.layoutProblemPayAnswer, "field 'layoutProblemPayAnswer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ibtnProblemOfOrder, "field 'ibtnProblemOfOrder' and method 'onClick'");
      target.ibtnProblemOfOrder = finder.castView(view, R.id.ibtnProblemOfOrder, "field 'ibtnProblemOfOrder'");
      ibtnOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemProblemOfOrder, "field 'itemProblemOfOrder' and method 'onClick'");
      target.itemProblemOfOrder = finder.castView(view, R.id.itemProblemOfOrder, "field 'itemProblemOfOrder'");
      itemOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.layoutProblemOrderAnswer = finder.findRequiredViewAsType(source, R.id.layoutProblemOrderAnswer, "field 'layoutProblemOrderAnswer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ibtnProblemOfAccount, "field 'ibtnProblemOfAccount' and method 'onClick'");
      target.ibtnProblemOfAccount = finder.castView(view, R.id.ibtnProblemOfAccount, "field 'ibtnProblemOfAccount'");
      ibtnAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemProblemOfAccount, "field 'itemProblemOfAccount' and method 'onClick'");
      target.itemProblemOfAccount = finder.castView(view, R.id.itemProblemOfAccount, "field 'itemProblemOfAccount'");
      itemAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.layoutProblemAccountAnswer = finder.findRequiredViewAsType(source, R.id.layoutProblemAccountAnswer, "field 'layoutProblemAccountAnswer'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ibtnProblemOfCustomerService, "field 'ibtnProblemOfCustomerService' and method 'onClick'");
      target.ibtnProblemOfCustomerService = finder.castView(view, R.id.ibtnProblemOfCustomerService, "field 'ibtnProblemOfCustomerService'");
      ibtnCustomerServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemProblemOfCustomerService, "field 'itemProblemOfCustomerService' and method 'onClick'");
      target.itemProblemOfCustomerService = finder.castView(view, R.id.itemProblemOfCustomerService, "field 'itemProblemOfCustomerService'");
      itemCustomerServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.layoutProblemCustomerAnswer = finder.findRequiredViewAsType(source, R.id.layoutProblemCustomerAnswer, "field 'layoutProblemCustomerAnswer'", LinearLayout.class);
      // The root LinearLayout is bound under the activity_common_problem id, the only id here
      // written with underscores.
      target.activityCommonProblem = finder.findRequiredViewAsType(source, R.id.activity_common_problem, "field 'activityCommonProblem'", LinearLayout.class);
    }

    /**
     * Reverses the constructor and may run only once per bind.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws instead of touching views that have already
      // been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields releases its hold on the views. After this, any use of these
      // fields in the activity throws NullPointerException.
      target.itemProblemOfHowToUseLineView = null;
      target.itemProblemOfScanCodeLineView = null;
      target.itemProblemOfPayLineView = null;
      target.itemProblemOfOrderLineView = null;
      target.ibtnProblemOfHowToUse = null;
      target.itemProblemOfHowToUse = null;
      target.layoutProblemHowToUseAnswer = null;
      target.ibtnProblemOfScanCode = null;
      target.itemProblemOfScanCode = null;
      target.layoutProblemScanCodeUseAnswer = null;
      target.ibtnProblemOfPay = null;
      target.itemProblemOfPay = null;
      target.layoutProblemPayAnswer = null;
      target.ibtnProblemOfOrder = null;
      target.itemProblemOfOrder = null;
      target.layoutProblemOrderAnswer = null;
      target.ibtnProblemOfAccount = null;
      target.itemProblemOfAccount = null;
      target.layoutProblemAccountAnswer = null;
      target.ibtnProblemOfCustomerService = null;
      target.itemProblemOfCustomerService = null;
      target.layoutProblemCustomerAnswer = null;
      target.activityCommonProblem = null;

      // Each anonymous listener captures target, so detaching them here means a later click on a
      // still-existing view can no longer reach onClick on the released activity. Each listener is
      // removed before its reference is dropped.
      ibtnHowToUseView.setOnClickListener(null);
      ibtnHowToUseView = null;
      itemHowToUseView.setOnClickListener(null);
      itemHowToUseView = null;
      ibtnScanCodeView.setOnClickListener(null);
      ibtnScanCodeView = null;
      itemScanCodeView.setOnClickListener(null);
      itemScanCodeView = null;
      ibtnPayView.setOnClickListener(null);
      ibtnPayView = null;
      itemPayView.setOnClickListener(null);
      itemPayView = null;
      ibtnOrderView.setOnClickListener(null);
      ibtnOrderView = null;
      itemOrderView.setOnClickListener(null);
      itemOrderView = null;
      ibtnAccountView.setOnClickListener(null);
      ibtnAccountView = null;
      itemAccountView.setOnClickListener(null);
      itemAccountView = null;
      ibtnCustomerServiceView.setOnClickListener(null);
      ibtnCustomerServiceView = null;
      itemCustomerServiceView.setOnClickListener(null);
      itemCustomerServiceView = null;

      // Clearing target last marks this unbinder as spent, which is what the guard at the top of
      // unbind checks.
      this.target = null;
    }
  }
}
