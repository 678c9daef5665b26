/*
 * Wires the views of the person fragment's layout into PersonFragment's fields and routes taps on
 * twelve of them to its single onClick method, then undoes all of that on request. bind builds a
 * FragmentUnbinder, whose constructor does every lookup and listener setup against the given
 * source. The returned Unbinder holds the target and the twelve clickable views, so unbind can
 * later clear the target's seventeen view fields and detach each listener. bind must run once the
 * layout exists. unbind may be called only once per binding, since a second call finds target
 * already null and throws.
 */
package com.milalor.android.ui.activity.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;
import com.milalor.android.widget.views.AvatarCircleImageView;

// Generated code from Butter Knife. Do not modify!
public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ViewBinder<T> {
  /**
   * All binding happens in the FragmentUnbinder constructor, so the returned object is both the
   * result of binding and the handle for undoing it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PersonFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
  }

  /**
   * Holds what unbind needs: the target to clear and a private reference to each view that got a
   * click listener. These are kept apart from the target's fields because those fields are nulled
   * before the listeners are removed.
   */
  protected static class FragmentUnbinder<T extends PersonFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind; a null value is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each view* field keeps a clicked view so unbind can remove its listener; they are set during
     * construction and stay non-null until unbind.
     */
    private View viewAvatar;

    private View viewName;

    private View viewMyBalance;

    private View viewMyIntegral;

    private View viewMyCoupon;

    private View viewProblemCustomerAnswer;

    private View viewOrderRecord;

    private View viewMall;

    private View viewInviteFriend;

    private View viewCommonProblem;

    private View viewMySetting;

    private View viewPhone;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws an exception quoting the description string if the id is missing
      // from source, so every id listed here must exist in the layout. castView then converts to
      // the field's declared type, AvatarCircleImageView here, and fails the same way on a type
      // mismatch.
      view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
      target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
      viewAvatar = view;
      // The debouncing listener drops a repeat click that arrives before the previous one has been
      // handled, so one quick double tap does not run onClick twice. Every clickable view uses the
      // same pattern and calls the same target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The id is mTxtName while the field is txtName; the mapping comes from the field's
      // annotation, so renaming either side means updating that annotation too.
      view = finder.findRequiredView(source, R.id.mTxtName, "field 'txtName' and method 'onClick'");
      target.txtName = finder.castView(view, R.id.mTxtName, "field 'txtName'");
      viewName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemMyBalance, "field 'itemMyBalance' and method 'onClick'");
      target.itemMyBalance = finder.castView(view, R.id.itemMyBalance, "field 'itemMyBalance'");
      viewMyBalance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemMyIntegral, "field 'itemMyIntegral' and method 'onClick'");
      target.itemMyIntegral = finder.castView(view, R.id.itemMyIntegral, "field 'itemMyIntegral'");
      viewMyIntegral = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemMyCoupon, "field 'itemMyCoupon' and method 'onClick'");
      target.itemMyCoupon = finder.castView(view, R.id.itemMyCoupon, "field 'itemMyCoupon'");
      viewMyCoupon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // These two are only looked up and typed, with no listener, so they have no view* field and
      // unbind only nulls them on the target.
      target.ibtnProblemOfCustomerService = finder.findRequiredViewAsType(source, R.id.ibtnProblemOfCustomerService, "field 'ibtnProblemOfCustomerService'", ImageButton.class);
      target.itemProblemOfCustomerService = finder.findRequiredViewAsType(source, R.id.itemProblemOfCustomerService, "field 'itemProblemOfCustomerService'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.layoutProblemCustomerAnswer, "field 'layoutProblemCustomerAnswer' and method 'onClick'");
      target.layoutProblemCustomerAnswer = finder.castView(view, R.id.layoutProblemCustomerAnswer, "field 'layoutProblemCustomerAnswer'");
      viewProblemCustomerAnswer = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemOrderRecord, "field 'itemOrderRecord' and method 'onClick'");
      target.itemOrderRecord = finder.castView(view, R.id.itemOrderRecord, "field 'itemOrderRecord'");
      viewOrderRecord = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemMall, "field 'itemMall' and method 'onClick'");
      target.itemMall = finder.castView(view, R.id.itemMall, "field 'itemMall'");
      viewMall = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemInviteFriend, "field 'itemInviteFriend' and method 'onClick'");
      target.itemInviteFriend = finder.castView(view, R.id.itemInviteFriend, "field 'itemInviteFriend'");
      viewInviteFriend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemCommonProblem, "field 'itemCommonProblem' and method 'onClick'");
      target.itemCommonProblem = finder.castView(view, R.id.itemCommonProblem, "field 'itemCommonProblem'");
      viewCommonProblem = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.itemMySetting, "field 'itemMySetting' and method 'onClick'");
      target.itemMySetting = finder.castView(view, R.id.itemMySetting, "field 'itemMySetting'");
      viewMySetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // mTxtPhone shares its handling with layoutProblemCustomerAnswer; in the fragment both lead
      // to the same call-permission request.
      view = finder.findRequiredView(source, R.id.mTxtPhone, "field 'mTxtPhone' and method 'onClick'");
      target.mTxtPhone = finder.castView(view, R.id.mTxtPhone, "field 'mTxtPhone'");
      viewPhone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The three count labels are display-only and bound without listeners.
      target.mTxtBalance = finder.findRequiredViewAsType(source, R.id.mTxtBalance, "field 'mTxtBalance'", TextView.class);
      target.mTxtPoint = finder.findRequiredViewAsType(source, R.id.mTxtPoint, "field 'mTxtPoint'", TextView.class);
      target.mTxtCoupon = finder.findRequiredViewAsType(source, R.id.mTxtCoupon, "field 'mTxtCoupon'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind, because after the first call this.target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls all seventeen bound fields, so fragment code that touches them after unbind will see
      // null.
      target.ivAvatar = null;
      target.txtName = null;
      target.itemMyBalance = null;
      target.itemMyIntegral = null;
      target.itemMyCoupon = null;
      target.ibtnProblemOfCustomerService = null;
      target.itemProblemOfCustomerService = null;
      target.layoutProblemCustomerAnswer = null;
      target.itemOrderRecord = null;
      target.itemMall = null;
      target.itemInviteFriend = null;
      target.itemCommonProblem = null;
      target.itemMySetting = null;
      target.mTxtPhone = null;
      target.mTxtBalance = null;
      target.mTxtPoint = null;
      target.mTxtCoupon = null;

      // Listeners are detached through the saved views rather than the target's fields, which are
      // already null at this point; each saved reference is then dropped.
      viewAvatar.setOnClickListener(null);
      viewAvatar = null;
      viewName.setOnClickListener(null);
      viewName = null;
      viewMyBalance.setOnClickListener(null);
      viewMyBalance = null;
      viewMyIntegral.setOnClickListener(null);
      viewMyIntegral = null;
      viewMyCoupon.setOnClickListener(null);
      viewMyCoupon = null;
      viewProblemCustomerAnswer.setOnClickListener(null);
      viewProblemCustomerAnswer = null;
      viewOrderRecord.setOnClickListener(null);
      viewOrderRecord = null;
      viewMall.setOnClickListener(null);
      viewMall = null;
      viewInviteFriend.setOnClickListener(null);
      viewInviteFriend = null;
      viewCommonProblem.setOnClickListener(null);
      viewCommonProblem = null;
      viewMySetting.setOnClickListener(null);
      viewMySetting = null;
      viewPhone.setOnClickListener(null);
      viewPhone = null;

      // Cleared last, so if anything above throws, target stays set and the check at the top will
      // not report the bindings as cleared.
      this.target = null;
    }
  }
}
