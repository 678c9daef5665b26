package com.milalor.android.utils.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the rows of a WheelView from a layout whose root is a TextView.
 */
public abstract class WheelTextAdapter {

    private final LayoutInflater inflater;
    private final int itemResource;

    public WheelTextAdapter(Context context, int itemResource) {
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Returns the row for index, reusing convertView when given. An index outside the items gives
     * an empty row.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView
                ? (TextView) convertView
                : (TextView) inflater.inflate(itemResource, parent, false);
        // A row made without a parent gets params, which TextView reads when its text changes.
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        return view;
    }
}
