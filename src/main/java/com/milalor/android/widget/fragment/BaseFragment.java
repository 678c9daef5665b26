/*
 * onCreateView is the only driver: it returns the inflated layout only after every subclass hook
 * has run on it. The two enterNewActivity overloads start screens from a given activity.
 */
package com.milalor.android.widget.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the home tabs: inflates the layout, binds the views, then runs initViews,
 * attachPresenter and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void attachPresenter();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initViews();
        // This runs after initViews, where a list tab sets its presenter, and before initData, so
        // requests start with a view already attached.
        attachPresenter();
        initData();
        return view;
    }

    public void enterNewActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void enterNewActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
