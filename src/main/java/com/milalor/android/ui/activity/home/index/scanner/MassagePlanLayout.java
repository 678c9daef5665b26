/*
 * A LinearLayout subclass that adds nothing beyond the two-argument constructor used for XML
 * inflation.
 */
package com.milalor.android.ui.activity.home.index.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MassagePlanLayout extends LinearLayout {
    public MassagePlanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
