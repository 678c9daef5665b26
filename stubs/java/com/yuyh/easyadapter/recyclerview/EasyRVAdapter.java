// Stand-in for the EasyAdapter library's RecyclerView adapter (com.yuyh.easyadapter), which is not
// served here: inflates the row layout and hands each item to onBindData.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter whose rows are the first of the given layouts.
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutIds[0], parent, false);
        return new EasyRVHolder(mContext, layoutIds[0], itemView);
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected abstract void onBindData(EasyRVHolder viewHolder, int position, T item);
}
