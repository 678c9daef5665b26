// Stand-in for the EasyAdapter library's RecyclerView holder (com.yuyh.easyadapter), which is not
// served here: a row holder with cached view lookups and short setters.
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Holds one row view and the child views looked up in it.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mItemView;

    public EasyRVHolder(Context context, int layoutId, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
    }

    /**
     * Finds the child view once and keeps it for later calls.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public View getItemView() {
        return mItemView;
    }

    public EasyRVHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyRVHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Loads the image at the url into the ImageView with Glide.
     */
    public EasyRVHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    public EasyRVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        mItemView.setOnClickListener(listener);
        return this;
    }
}
