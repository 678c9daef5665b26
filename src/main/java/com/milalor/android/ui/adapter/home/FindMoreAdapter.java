/*
 * Binds each FindMoreEntity into an item_find_more row, showing a like counter styled by the
 * entity's awesome flag, a description and an image loaded from a path. Taps on the counter go to
 * one listener that the adapter holds and that is registered through the setter. Each tap reads
 * that field at the moment of the tap, so the listener can be set before or after rows are bound.
 */
package com.milalor.android.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.widget.recycleview.adapter.BaseViewHolder;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

public class FindMoreAdapter extends RecyclerArrayAdapter<FindMoreEntity> {


    /**
     * Read at tap time, so replacing it affects rows already bound. While it is null, taps on the
     * counter do nothing.
     */
    private OnDiscoverAwesomeClickListener mOnDiscoverAwesomeClickListener;

    public FindMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<FindMoreEntity>(parent, R.layout.item_find_more) {
            @Override
            public void setData(final FindMoreEntity item) {

                // Both branches set the same three attributes: text colour, background and left
                // icon. This way a holder that is bound again for another item never keeps the
                // look of the other state.
                if (!item.ismIsAwesomed()) {
                    Drawable nor_drawable = getContext().getResources().getDrawable(R.drawable.awesome_nor_bg);
                    Drawable left_drawable = getContext().getResources().getDrawable(R.drawable.awesome_nor);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // icon gets bounds from 0,0 to its minimum width and height.
                    left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
                    holder.setTextColor(R.id.findmore_awesome, getContext().getResources().getColor(R.color.colorCommonText));
                    TextView current_text_view = (TextView) holder.getItemView().findViewById(R.id.findmore_awesome);
                    current_text_view.setBackground(nor_drawable);
                    current_text_view.setCompoundDrawables(left_drawable, null, null, null);

                } else {
                    // The selected state takes its icon from a mipmap rather than a drawable
                    // resource, and sets its bounds the same way before attaching it.
                    Drawable sel_drawable = getContext().getResources().getDrawable(R.mipmap.awesome_sel);
                    sel_drawable.setBounds(0, 0, sel_drawable.getMinimumWidth(), sel_drawable.getMinimumHeight());
                    Drawable sel_bg_drawable = getContext().getResources().getDrawable(R.drawable.awesome_sel_bg);
                    holder.setTextColor(R.id.findmore_awesome, getContext().getResources().getColor(R.color.colorPrimary));
                    TextView current_text_view = (TextView) holder.getItemView().findViewById(R.id.findmore_awesome);
                    current_text_view.setBackground(sel_bg_drawable);
                    current_text_view.setCompoundDrawables(sel_drawable, null, null, null);
                }
                LogUtils.formatWithCaller("count: "+item.getmAwesomeCount());
                // Concatenating with an empty string turns the count into its decimal text, so 12
                // becomes "12" next to the icon chosen above.
                holder.setText(R.id.findmore_awesome,""+ item.getmAwesomeCount());

                holder.setText(R.id.mTxtGoodsDesc, item.getmDescription());
                holder.setImageUrl(R.id.discover_image, item.getmImagePath());
                // A new listener is attached on every bind and captures this call's item. A tap
                // therefore reports the entity currently shown, not one from an earlier binding.
                holder.setOnClickListener(R.id.findmore_awesome, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDiscoverAwesomeClickListener != null) {
                            mOnDiscoverAwesomeClickListener.onAwesomeClick(item);
                        }
                    }
                });

            }
        };
    }

    /**
     * Replaces any earlier listener, and passing null stops click reporting.
     */
    public void setOnDiscoverAwesomeClickListener(OnDiscoverAwesomeClickListener listener) {
        mOnDiscoverAwesomeClickListener = listener;
    }


    /**
     * The adapter never changes the flag or the count itself, so after this callback the caller
     * must update the entity and rebind to show the new state.
     */
    public interface OnDiscoverAwesomeClickListener {
        void onAwesomeClick(FindMoreEntity entity);
    }
}
