package com.milalor.android.widget.mvp;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the requests started for it. When the activity that shows the view
 * (the view itself, or a fragment's host) is destroyed, the requests are unsubscribed and the view
 * is dropped, so no answer reaches a screen that is gone.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Activity host;

    @Override
    public void attachView(V view) {
        this.view = view;
        Activity activity = view instanceof Activity ? (Activity) view
                : view instanceof Fragment ? ((Fragment) view).getActivity() : null;
        if (activity != null && activity != host) {
            host = activity;
            activity.getApplication().registerActivityLifecycleCallbacks(new HostWatcher(activity));
        }
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Ends the running requests and forgets the view.
     */
    public void detachView() {
        subscriptions.clear();
        view = null;
        host = null;
    }

    private class HostWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;

        HostWatcher(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (host == activity) {
                    detachView();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
