package com.milalor.android.widget.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.milalor.android.R;
import com.milalor.android.widget.mvp.BasePresenter;
import com.milalor.android.widget.mvp.MvpView;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;
import com.milalor.android.widget.recycleview.view.EasyRecyclerView;

import butterknife.BindView;

/**
 * A tab that shows a list: presenter is the one its initViews sets, attached to this tab
 * before initData; setupAdapter makes the list's adapter. page counts the rows loaded since the
 * last refresh, pageSize is the size of one request.
 */
public abstract class BaseRVFragment<P extends BasePresenter, T> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, EasyRecyclerView.OnLoadMoreListener,
        RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    protected EasyRecyclerView mRecyclerView;

    protected P presenter;
    protected RecyclerArrayAdapter<T> adapter;
    protected int page = 0;
    protected int pageSize = 10;

    @SuppressWarnings("unchecked")
    @Override
    public void attachPresenter() {
        if (presenter != null) {
            presenter.attachView((MvpView) this);
        }
    }

    /**
     * Makes the adapter of the given class for this tab's activity and shows it in the list.
     */
    protected void setupAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, boolean refreshable, boolean loadMoreable) {
        adapter = mRecyclerView.setUpAdapter(clazz, getActivity(), this, refreshable, loadMoreable);
    }

    @Override
    public void onRefresh() {
        page = 0;
    }

    @Override
    public void onLoadMore() {
    }
}
