/*
 * A RelativeLayout with percentage support for its children, driven by a PercentLayoutHelper in
 * the same order as the frame variant. The helper adjusts children before measuring and may
 * request a second measure pass. It is called again to restore parameters once layout has placed
 * the children.
 */
package com.milalor.android.widget.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    /**
     * There is one helper per layout, built with this layout so it can reach the children.
     */
    private final PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get this params type, so each parses its percentage attributes at
        // inflation.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A true result repeats the measure with the same specs.
        if (percentHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called only after the base RelativeLayout has positioned the children.
        percentHelper.restoreOriginalParams();
    }


    public static class LayoutParams extends RelativeLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {

        private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The percentage info is parsed once here, alongside the base relative rules.
            percentInfo = PercentLayoutHelper.parsePercentLayoutInfo(context, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttrId, int heightAttrId) {
            // Width and height attributes are read through the helper rather than by the base
            // class.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttrId, heightAttrId);
        }

    }
}
