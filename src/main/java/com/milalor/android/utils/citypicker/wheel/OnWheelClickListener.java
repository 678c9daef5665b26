package com.milalor.android.utils.citypicker.wheel;

/**
 * Told when a row of a WheelView is tapped.
 */
public interface OnWheelClickListener {

    /**
     * Called with the adapter index of the tapped row.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
