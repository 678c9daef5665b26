/*
 * Wires SigninActivity's views and two click handlers from a layout source, and later undoes that
 * wiring. bind creates a SigninUnbinder. Its constructor looks up each view by id and stores it in
 * the activity's fields. It also attaches debounced click listeners to the sign-in button and the
 * point exchange text, which call doSignin and doExchange. The unbinder keeps those two views so
 * unbind can detach the listeners later. unbind nulls the activity's fields and works only once.
 */
package com.milalor.android.ui.activity.home.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class SigninActivity$$ViewBinder<T extends SigninActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens in the unbinder's constructor, so the returned object already holds the
    // live bindings and is the only handle for clearing them.
    return new SigninActivity$$ViewBinder.SigninUnbinder<>(target, finder, source);
  }

  protected static class SigninUnbinder<T extends SigninActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on the sign-in button.
     */
    private View signinView;

    private View exchangeView;

    protected SigninUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws an exception naming the field if the id is missing from
      // source or the view is not of the given class, so a missing view fails at bind time rather
      // than later.
      target.mSigninImage = finder.findRequiredViewAsType(source, R.id.mSigninImage, "field 'mSigninImage'", ImageView.class);
      target.mTxt1Day = finder.findRequiredViewAsType(source, R.id.mTxt1Day, "field 'mTxt1Day'", TextView.class);
      target.mLineView1day = finder.findRequiredView(source, R.id.mLineView1day, "field 'mLineView1day'");
      target.mTxt2Day = finder.findRequiredViewAsType(source, R.id.mTxt2Day, "field 'mTxt2Day'", TextView.class);
      target.mLineView2day = finder.findRequiredView(source, R.id.mLineView2day, "field 'mLineView2day'");
      target.mTxt3Day = finder.findRequiredViewAsType(source, R.id.mTxt3Day, "field 'mTxt3Day'", TextView.class);
      target.mLineView3day = finder.findRequiredView(source, R.id.mLineView3day, "field 'mLineView3day'");
      target.mTxtMoreDay = finder.findRequiredViewAsType(source, R.id.mTxtMoreDay, "field 'mTxtMoreDay'", TextView.class);
      // The button's view is fetched once and serves both the field and the click listener;
      // castView then casts it to the field's declared type.
      View view = finder.findRequiredView(source, R.id.mBtnSignin, "field 'mBtnSignin' and method 'doSignin'");
      target.mBtnSignin = finder.castView(view, R.id.mBtnSignin, "field 'mBtnSignin'");
      signinView = view;
      // A debouncing listener collapses rapid repeated taps, so doSignin is not run once for each
      // of them.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doSignin();
        }
      });
      target.mTxtRunningSiginin = finder.findRequiredViewAsType(source, R.id.mTxtRunningSiginin, "field 'mTxtRunningSiginin'", TextView.class);
      target.mTxtPointCount = finder.findRequiredViewAsType(source, R.id.mTxtPointCount, "field 'mTxtPointCount'", TextView.class);
      // The local view is reused for the exchange text only after signinView has kept the button
      // reference.
      view = finder.findRequiredView(source, R.id.mTxtPointExchange, "field 'mTxtPointExchange' and method 'doExchange'");
      target.mTxtPointExchange = finder.castView(view, R.id.mTxtPointExchange, "field 'mTxtPointExchange'");
      exchangeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doExchange();
        }
      });
      target.mTxt1DayDesc = finder.findRequiredViewAsType(source, R.id.mTxt1DayDesc, "field 'mTxt1DayDesc'", TextView.class);
      target.mTxt2DayDesc = finder.findRequiredViewAsType(source, R.id.mTxt2DayDesc, "field 'mTxt2DayDesc'", TextView.class);
      target.mTxt3DayDesc = finder.findRequiredViewAsType(source, R.id.mTxt3DayDesc, "field 'mTxt3DayDesc'", TextView.class);
      target.mTxtMoreDayDesc = finder.findRequiredViewAsType(source, R.id.mTxtMoreDayDesc, "field 'mTxtMoreDayDesc'", TextView.class);
      target.layoutView = finder.findRequiredViewAsType(source, R.id.layoutView, "field 'layoutView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSigninImage = null;
      target.mTxt1Day = null;
      target.mLineView1day = null;
      target.mTxt2Day = null;
      target.mLineView2day = null;
      target.mTxt3Day = null;
      target.mLineView3day = null;
      target.mTxtMoreDay = null;
      target.mBtnSignin = null;
      target.mTxtRunningSiginin = null;
      target.mTxtPointCount = null;
      target.mTxtPointExchange = null;
      target.mTxt1DayDesc = null;
      target.mTxt2DayDesc = null;
      target.mTxt3DayDesc = null;
      target.mTxtMoreDayDesc = null;
      target.layoutView = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // callbacks into the activity.
      signinView.setOnClickListener(null);
      signinView = null;
      exchangeView.setOnClickListener(null);
      exchangeView = null;
      this.target = null;
    }
  }
}
