package com.milalor.android.widget.recycleview.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView with pull to refresh, loading more at the end of the list, a divider between
 * rows, and an empty view shown once a load has left the list without rows.
 */
public class EasyRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private RecyclerView.ItemDecoration divider;
    private OnLoadMoreListener loadMoreListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && loadMoreListener != null && !view.canScrollVertically(1)) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes an adapter of the given class (with a Context constructor) and shows it as a vertical
     * list: row clicks go to the host, and so do pull to refresh and loading more when turned on.
     */
    public <T, H extends SwipeRefreshLayout.OnRefreshListener & OnLoadMoreListener & RecyclerArrayAdapter.OnItemClickListener>
    RecyclerArrayAdapter<T> setUpAdapter(Class<? extends RecyclerArrayAdapter<T>> clazz, Context context, H host,
                                         boolean refreshable, boolean loadMoreable) {
        RecyclerArrayAdapter<T> adapter;
        try {
            adapter = clazz.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a (Context) constructor", e);
        }
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        adapter.setOnItemClickListener(host);
        if (refreshable) {
            setRefreshListener(host);
        }
        if (loadMoreable) {
            setLoadMoreListener(host);
        }
        return adapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setRefreshing(false);
                int rows = adapter instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
                emptyView.setVisibility(rows == 0 ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Turns on pull to refresh with this listener.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Called when the list is scrolled to its end.
     */
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Hides the empty view once rows have arrived.
     */
    public void dismissError() {
        emptyView.setVisibility(GONE);
    }

    /**
     * Removes the row divider; the list adds no other decoration.
     */
    public void removeAllItemDecoration() {
        if (divider != null) {
            recyclerView.removeItemDecoration(divider);
            divider = null;
        }
    }
}
