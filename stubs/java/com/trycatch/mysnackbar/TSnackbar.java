// Stand-in for the TSnackbar library (com.trycatch.mysnackbar), which is not served here: a plain
// text bar shown at the top of the activity's content and removed after its duration.
package com.trycatch.mysnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar of white text at the top of the window content of the view's activity.
 */
public class TSnackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup mParent;
    private final TextView mBar;
    private final int mDuration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mBar = new TextView(parent.getContext());
        mBar.setText(text);
        mBar.setTextColor(Color.WHITE);
        mBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBar.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        mBar.setPadding(padding, padding, padding, padding);
        mBar.setBackgroundColor(0xFF323232);
    }

    /**
     * Makes a bar for the activity that holds the view; the bar goes into its
     * {@code android.R.id.content} frame.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        View content = view.getRootView().findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            throw new IllegalArgumentException("No content frame found from the given view.");
        }
        return new TSnackbar((ViewGroup) content, text, duration);
    }

    /**
     * Colours the bar by prompt: success green, error red, warning orange.
     */
    public TSnackbar setPromptThemBackground(Prompt prompt) {
        switch (prompt) {
            case SUCCESS:
                mBar.setBackgroundColor(0xFF4CAF50);
                break;
            case ERROR:
                mBar.setBackgroundColor(0xFFF44336);
                break;
            case WARNING:
                mBar.setBackgroundColor(0xFFFF9800);
                break;
        }
        return this;
    }

    /**
     * Adds the bar on top of the content and removes it after 1500 ms (short) or 2750 ms (long).
     */
    public void show() {
        mParent.addView(mBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mBar);
            }
        }, mDuration == LENGTH_LONG ? 2750 : 1500);
    }
}
