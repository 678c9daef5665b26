package com.milalor.android.utils.citypicker.wheel;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {

    /**
     * Called with the index the wheel left and the index it now shows in the centre.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
