/*
 * Binds NearbyMapActivity's annotated fields to views found in the source and routes btnGoMap
 * clicks to its onClick. bind builds a ViewUnbinder, which does every lookup in its constructor.
 * unbind clears the same fields and removes the click listener, and it may run only once.
 */
package com.milalor.android.ui.activity.home.index.nearby;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.milalor.android.R;

public class NearbyMapActivity$$ViewBinder<T extends NearbyMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends NearbyMapActivity> implements Unbinder {
    protected T target;

    private View btnGoMapView;

    /**
     * Each required lookup fails when its view id is missing, and the quoted text names the field
     * in that failure. The button view is kept so unbind can remove its listener.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMapView = finder.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btnGoMap, "field 'btnGoMap' and method 'onClick'");
      target.btnGoMap = finder.castView(view, R.id.btnGoMap, "field 'btnGoMap'");
      btnGoMapView = view;
      // The debouncing listener ignores rapid repeat clicks, so one tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mTxtLocation = finder.findRequiredViewAsType(source, R.id.mTxtLocation, "field 'mTxtLocation'", TextView.class);
      target.mTxtLocationDesc = finder.findRequiredViewAsType(source, R.id.mTxtLocationDesc, "field 'mTxtLocationDesc'", TextView.class);
      target.mTxtDistance = finder.findRequiredViewAsType(source, R.id.mTxtDistance, "field 'mTxtDistance'", TextView.class);
    }

    /**
     * A second call throws because target is set to null at the end of the first.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.btnGoMap = null;
      target.mTxtLocation = null;
      target.mTxtLocationDesc = null;
      target.mTxtDistance = null;

      btnGoMapView.setOnClickListener(null);
      btnGoMapView = null;

      this.target = null;
    }
  }
}
