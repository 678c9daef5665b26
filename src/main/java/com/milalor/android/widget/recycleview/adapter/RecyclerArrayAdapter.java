/*
 * Adapter positions run headers first, then data rows, then footers. A header or footer is
 * identified by its view type, its list index added to 1000 or 2000, so creating and binding find
 * its ItemView from the type alone; every data row has type 0. Each change to the data or to the
 * headers and footers calls notifyDataSetChanged, and EasyRecyclerView's observer uses that to
 * stop refreshing and to show its empty view when getCount is 0.
 */
package com.milalor.android.widget.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a data list, with header and footer views around the rows. Positions given
 * to the click listeners and to getItem are data positions: headers are not counted.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are 1000, 1001 and so on; footer types are 2000, 2001 and so on. Data rows use
     * 0, which is below both.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    /**
     * A header or footer: its view is made once and bound each time it shows.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Makes the holder of one data row.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    /**
     * Appends the rows; a null collection adds nothing.
     */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        // This notifies even when the collection is null, so observers still run after a load that
        // returned nothing.
        notifyDataSetChanged();
    }

    public void remove(T object) {
        objects.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    public List<T> getAllData() {
        // Returns a copy, so changing the returned list does not change the adapter's rows.
        return new ArrayList<>(objects);
    }

    public boolean isNullOfData() {
        return objects.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        // Example with 2 headers and 5 rows: position 7 gives 0, which is footer 0 with type 2000.
        // Position 4 gives -3, which is a data row with type 0.
        int footer = position - headers.size() - objects.size();
        return footer >= 0 ? TYPE_FOOTER + footer : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            // A type of 2000 or more is a footer index plus 2000. Any other type of 1000 or more
            // is a header index plus 1000.
            ItemView itemView = viewType >= TYPE_FOOTER ? footers.get(viewType - TYPE_FOOTER) : headers.get(viewType - TYPE_HEADER);
            View view = itemView.onCreateView(parent);
            // A header or footer view with no layout params of its own is given full width and
            // wrap-content height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        final RecyclerView.ViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it stays correct after rows move. Subtracting the headers gives a data
                    // position: with 2 headers, adapter position 3 reports 1.
                    itemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, the long click returns false and is not consumed.
                return itemLongClickListener != null
                        && itemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headers.size());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type picks the branch. For a data row, position minus the header count
        // indexes objects.
        int type = holder.getItemViewType();
        if (type >= TYPE_FOOTER) {
            footers.get(type - TYPE_FOOTER).onBindView(holder.itemView);
        } else if (type >= TYPE_HEADER) {
            headers.get(type - TYPE_HEADER).onBindView(holder.itemView);
        } else {
            ((BaseViewHolder<T>) holder).setData(getItem(position - headers.size()));
        }
    }
}
