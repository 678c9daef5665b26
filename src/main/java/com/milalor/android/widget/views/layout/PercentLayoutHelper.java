package com.milalor.android.widget.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.android.R;

/**
 * Sizes the children of a percent layout from layout_widthPercent and layout_heightPercent,
 * fractions of the parent's measure spec sizes.
 */
public class PercentLayoutHelper {

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads layout_width and layout_height, which a percent child may leave out (0 then).
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array, int widthAttr, int heightAttr) {
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * Returns the child's percentages, or null when it declares none.
     */
    public static PercentLayoutInfo parsePercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = null;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        float widthPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        float heightPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        if (widthPercent != -1f || heightPercent != -1f) {
            info = new PercentLayoutInfo();
            info.widthPercent = widthPercent;
            info.heightPercent = heightPercent;
        }
        array.recycle();
        return info;
    }

    /**
     * Sets each percent child's width and height from the sizes of the given specs, keeping the
     * declared values for restoreOriginalParams.
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = getInfo(params);
            if (info != null)
                info.fillLayoutParams(params, widthHint, heightHint);
        }
    }

    /**
     * Gives a percent child measured too small its declared WRAP_CONTENT back. Returns true when
     * any child changed, so the host measures again.
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean needsSecondMeasure = false;
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            PercentLayoutInfo info = getInfo(params);
            if (info == null)
                continue;
            if (info.widthPercent >= 0 && info.originalWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                needsSecondMeasure = true;
            }
            if (info.heightPercent >= 0 && info.originalHeight == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                needsSecondMeasure = true;
            }
        }
        return needsSecondMeasure;
    }

    /**
     * Puts back the declared width and height of every percent child.
     */
    public void restoreOriginalParams() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = getInfo(params);
            if (info != null)
                info.restoreLayoutParams(params);
        }
    }

    private static PercentLayoutInfo getInfo(ViewGroup.LayoutParams params) {
        return params instanceof PercentLayoutParams ? ((PercentLayoutParams) params).getPercentLayoutInfo() : null;
    }

    /**
     * Layout params that carry percentages.
     */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /**
     * A child's width and height percentages (fractions, -1 when not set) and its declared size.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        private int originalWidth;
        private int originalHeight;
        /** True between fillLayoutParams and restoreLayoutParams, so repeated measures keep the declared size. */
        private boolean adjusted;

        void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            if (!adjusted) {
                originalWidth = params.width;
                originalHeight = params.height;
                adjusted = true;
            }
            params.width = widthPercent >= 0 ? (int) (widthHint * widthPercent) : originalWidth;
            params.height = heightPercent >= 0 ? (int) (heightHint * heightPercent) : originalHeight;
        }

        void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (adjusted) {
                params.width = originalWidth;
                params.height = originalHeight;
                adjusted = false;
            }
        }
    }
}
