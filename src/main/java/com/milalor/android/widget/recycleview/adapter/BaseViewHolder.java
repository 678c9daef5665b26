package com.milalor.android.widget.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * A row of a RecyclerArrayAdapter, inflated from a layout. Subclasses fill the row in setData
 * through holder, which looks up and caches the row's views.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    protected EasyRVHolder holder;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        holder = new EasyRVHolder(parent.getContext(), layoutRes, itemView);
    }

    public abstract void setData(M data);

    protected Context getContext() {
        return itemView.getContext();
    }
}
