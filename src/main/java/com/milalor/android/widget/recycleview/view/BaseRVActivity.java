package com.milalor.android.widget.recycleview.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.milalor.android.R;
import com.milalor.android.widget.activity.BaseActivity;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

import butterknife.BindView;

/**
 * A screen that shows a list: initAdapter makes the list's adapter; start counts the rows loaded
 * since the last refresh.
 */
public abstract class BaseRVActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, EasyRecyclerView.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    protected EasyRecyclerView mRecyclerView;

    protected RecyclerArrayAdapter<T> mAdapter;
    protected int start = 0;

    /**
     * Makes the adapter of the given class for this screen and shows it in the list.
     */
    protected void initAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean refreshable, boolean loadMoreable) {
        mAdapter = mRecyclerView.setUpAdapter(clazz, this, this, refreshable, loadMoreable);
    }

    @Override
    public void onRefresh() {
        start = 0;
    }

    @Override
    public void onLoadMore() {
    }
}
