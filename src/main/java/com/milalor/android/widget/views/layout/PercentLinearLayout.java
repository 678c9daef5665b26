/*
 * A LinearLayout with the same percentage support as the other percent layouts. It adds special
 * handling when its direct parent is a ScrollView. There the height spec is UNSPECIFIED, so the
 * helper is given the activity content height, or else the screen height, to resolve percentages
 * against. The layout's own measure always uses the incoming specs.
 */
package com.milalor.android.widget.views.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PercentLinearLayout extends LinearLayout {

    private PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // This rebuilds the spec from the same size and mode, so width equals widthMeasureSpec.
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
        int height = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        // Only an UNSPECIFIED height inside a ScrollView is replaced. Any other case keeps the
        // incoming spec.
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {

            if (getParent() != null && getParent() instanceof ScrollView) {

                Context context = getContext();
                int contentH = 0;
                // An Activity context uses the measured height of its content frame. That value is
                // 0 if the frame has not yet been measured.
                if (context instanceof Activity) {
                    //取根view高度
                    contentH = (((Activity) context).findViewById(android.R.id.content)).getMeasuredHeight();
                } else {
                    //取屏幕高度
                    contentH = getScreenHeight();
                }

                // The mode stays UNSPECIFIED and only the size changes, for example to 1920 on a
                // 1920-pixel-high screen.
                height = MeasureSpec.makeMeasureSpec(contentH, heightMode);
            }

        }
        // Only the helper sees the substituted height. super.onMeasure below still receives the
        // original specs.
        percentHelper.adjustChildren(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the default display's height in pixels, read from its metrics.
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children are placed, pairing with adjustChildren in onMeasure.
        percentHelper.restoreOriginalParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {

        private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Percentage info is parsed once, when the params are created from XML attributes.
            percentInfo = PercentLayoutHelper.parsePercentLayoutInfo(c, attrs);
        }


        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Width and height are read through the helper instead of the base class's attribute
            // read.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }

    }
}
