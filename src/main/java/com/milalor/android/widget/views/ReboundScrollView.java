/*
 * A ScrollView whose first child can be dragged past either end and then springs back. onLayout
 * records the child's resting bounds. dispatchTouchEvent notes at touch down whether the content
 * is at the top or bottom, moves the child by half the finger's travel while it is pulled outward,
 * and on release animates it back and restores those bounds. Every touch is still passed on to the
 * normal ScrollView handling afterwards.
 */
package com.milalor.android.widget.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    private View contentView;
    /**
     * The child's laid-out position, refreshed after every layout. Pulled positions are offsets
     * from it.
     */
    private Rect originalRect = new Rect();
    private float startY;
    private boolean atTop = false;
    private boolean atBottom = false;
    private boolean isPulling = false;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked. With no child, contentView stays null and all touch
        // handling falls through to ScrollView.
        if (getChildCount() > 0)
            contentView = getChildAt(0);
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null)
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null)
            return super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                atTop = isAtTop();
                atBottom = isAtBottom();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the content is between its ends, the start point follows the finger. Once
                // an edge is reached, the pull distance is measured from there rather than from
                // the original touch.
                if (!atTop && !atBottom) {
                    startY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                    break;
                }
                int deltaY = (int) (ev.getY() - startY);
                // When both flags are set the content cannot scroll, so a drag in either direction
                // moves it.
                boolean shouldMove = (atTop && deltaY > 0) || (atBottom && deltaY < 0) || (atBottom && atTop);
                if (shouldMove) {
                    // Halving gives a resistive feel: a 100-pixel drag down at the top moves the
                    // child 50 pixels.
                    int offsetY = (int) (deltaY * 0.5f);
                    int top = offsetY + originalRect.top;
                    int bottom = offsetY + originalRect.bottom;
                    contentView.layout(originalRect.left, top, originalRect.right, bottom);
                    isPulling = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isPulling) {
                    // The layout is reset at once, while the animation draws the child sliding
                    // from its pulled top back to the resting top over 300 ms.
                    int fromYDelta = contentView.getTop(), toYDelta = originalRect.top;
                    TranslateAnimation anim = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
                    anim.setDuration(300);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    atTop = false;
                    atBottom = false;
                    isPulling = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断child是否没法在滚动了
     * 这里有两个条件：
     * 1、child的height小于该scrollview的screen height。
     * 2、 getScrollY()返回0
     */

    private boolean isAtTop()
    {
        // Example: a 3000-high child in a 1000-high view scrolled to 2000 gives 3000 < 3000, which
        // is false, so in that case only scrollY 0 counts as the top.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /** 判断是否已滚动到底部 */
    private boolean isAtBottom()
    {
        // With those sizes, scrollY 2000 gives 3000 <= 3000, which is true. A child no taller than
        // the view is at both ends at once.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

}
