/*
 * Keeps the current index plus a pixel scrollOffset. Drags and animations feed scrollBy, which
 * turns each full row of offset (rounded) into a currentItem change and fires the changing
 * listeners. onMeasure sizes every row from the current row. onDraw lays out and draws the cached
 * row views around the centre, shifted by the offset. ACTION_UP and ACTION_CANCEL animate the
 * offset back to 0. setCurrentItem animates through the same path only after measurement has set
 * itemHeight.
 */
package com.milalor.android.utils.citypicker.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.milalor.android.utils.citypicker.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems rows of a WheelTextAdapter centred on the current item,
 * which sits between two lines. A drag scrolls and settles on the nearest item; a tap reports the
 * tapped row to the clicking listeners.
 */
public class WheelView extends View {

    /**
     * Animation length in ms used by the two-argument setCurrentItem.
     */
    private static final int DEFAULT_DURATION = 400;
    /**
     * Length in ms of the settle back to zero offset after a gesture.
     */
    private static final int SETTLE_DURATION = 200;

    private WheelTextAdapter adapter;
    /**
     * Adapter index drawn in the centre; each setter clamps or wraps it into the adapter's range.
     */
    private int currentItem = 0;
    /**
     * Rows that fit the measured height; slotCount adds one spare row above and one below.
     */
    private int visibleItems = 5;
    /**
     * When true, indexes wrap modulo the count, so the row after the last item is item 0.
     */
    private boolean cyclic = false;
    /** Pixels the rows are shifted down from their rest position by a drag or an animation. */
    private int scrollOffset = 0;
    /**
     * Measured height of one row. It is 0 until onMeasure sees an adapter, and 0 disables
     * scrolling, drawing and touch.
     */
    private int itemHeight = 0;
    /** Row views, one per drawn slot: the visible rows plus one above and one below. */
    private View[] itemViews;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickListener> clickingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    /**
     * Distance in pixels a finger must move before the gesture counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private ValueAnimator animator;
    /**
     * downY is compared with the slop; lastY is the position up to which movement has already been
     * applied.
     */
    private float downY, lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFDDDDDD);
        // The stroke is one density unit wide, but never thinner than 1px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // Sized for the default 5 visible items: 2*(2+1)+1 = 7 slots.
        itemViews = new View[slotCount()];
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        // Clears the row views made by the previous adapter and clamps the current item to the new
        // count.
        invalidateWheel(true);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The slot count depends on visibleItems, so the cache is rebuilt; the height changes with
        // the row count.
        itemViews = new View[slotCount()];
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index, animated, DEFAULT_DURATION);
    }

    /**
     * Moves to index (wrapped when cyclic, clamped otherwise); animated over duration ms once the
     * rows have been measured.
     */
    public void setCurrentItem(int index, boolean animated, int duration) {
        int count = getItemsCount();
        if (count == 0)
            return;
        // With 5 items: cyclic -1 becomes ((-1%5)+5)%5 = 4, and non-cyclic 7 is clamped to 4.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        // Otherwise a running animation would keep adding its steps on top of the new move.
        stopAnimation();
        if (animated && itemHeight > 0) {
            // Scrolling by this distance leaves index in the centre with no offset.
            scrollAnimated((currentItem - index) * itemHeight - scrollOffset, duration);
        } else {
            // Without animation or measurement, the wheel jumps straight to the index and drops
            // any partial drag offset.
            scrollOffset = 0;
            changeCurrent(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Re-reads the adapter; clearCaches also drops the cached row views. The current item is
     * clamped to the new count.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches)
            itemViews = new View[slotCount()];
        int count = getItemsCount();
        // An empty adapter resets to 0; a current item of 9 with 4 items becomes 3.
        changeCurrent(count == 0 ? 0 : Math.min(currentItem, count - 1));
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int slotCount() {
        // Half the visible rows plus one on each side, plus the centre row: 5 visible gives 2*3+1
        // = 7, and 4 visible also gives 7.
        return 2 * (visibleItems / 2 + 1) + 1;
    }

    private View getRow(int slot, int index) {
        // Passing the slot's cached view lets the adapter reuse it. The parent is null, so the
        // adapter falls back to its own layout params.
        View row = adapter.getItem(index, itemViews[slot], null);
        itemViews[slot] = row;
        return row;
    }

    /** Top of the centre row when nothing is scrolled. */
    private int centreTop() {
        // With a height of 250, no padding and 50px rows, the centre row's top is 100.
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (inner - itemHeight) / 2;
    }

    private void changeCurrent(int index) {
        // Listeners are told only about real changes.
        if (index == currentItem)
            return;
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener may register further listeners during the call.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners))
            listener.onChanged(this, old, index);
    }

    /**
     * Shifts the rows down by delta pixels; the item nearest the centre becomes current. A
     * non-cyclic wheel stops at its ends, at most one row past them.
     */
    private void scrollBy(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0)
            return;
        scrollOffset += delta;
        // With itemHeight 50 and an offset of 80, 1.6 rounds to a shift of 2. From current 5 the
        // target is 3, and 100 comes off the offset, leaving -20, so item 3 stays where it was
        // drawn.
        int shift = Math.round((float) scrollOffset / itemHeight);
        int target = currentItem - shift;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            // Clamping the target recomputes shift, so only rows actually passed are taken out of
            // the offset.
            target = Math.max(0, Math.min(target, count - 1));
            shift = currentItem - target;
        }
        scrollOffset -= shift * itemHeight;
        // A non-cyclic wheel then caps the leftover at one row: dragging 300px down at item 0
        // leaves an offset of 50.
        if (!cyclic)
            scrollOffset = Math.max(-itemHeight, Math.min(scrollOffset, itemHeight));
        changeCurrent(target);
        invalidate();
    }

    private void scrollAnimated(int distance, int duration) {
        // Nothing to animate, for example on ACTION_UP when the offset is already 0.
        if (distance == 0)
            return;
        // The animator counts up the whole distance while the listener applies only the step since
        // the last frame. The applied steps therefore add up to exactly distance.
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Running total already passed to scrollBy by this animation.
            private int done = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                scrollBy(value - done);
                done = value;
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // After cancel, the offset stays where the last applied frame left it.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Reset so that, without an adapter, the view measures to its padding only.
        itemHeight = 0;
        if (adapter != null) {
            // Every row has the height of the current one.
            View row = getRow(0, currentItem);
            int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            // An unspecified width lets the row take its natural width; otherwise the row fills
            // the inner width exactly.
            row.measure(widthMode == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
            if (widthMode == MeasureSpec.UNSPECIFIED)
                width = row.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        }
        // With 50px rows, 5 visible and padding of 10 on top and bottom this gives 270, then
        // resolveSize fits it to the parent's spec.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0)
            return;
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int top = centreTop();
        // One extra row above and one below the visible ones, so rows sliding in during a scroll
        // are already drawn.
        int half = visibleItems / 2 + 1;
        canvas.save();
        // The clip keeps the extra rows out of the padding.
        canvas.clipRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom());
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Past the ends, a non-cyclic wheel leaves the slot empty instead of wrapping.
            if (cyclic)
                index = ((index % count) + count) % count;
            else if (index < 0 || index >= count)
                continue;
            // i + half maps -half..half onto slots 0..2*half, matching slotCount.
            View row = getRow(i + half, index);
            // Every row is forced to the shared itemHeight before drawing.
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i sits i rows from the centre, moved by the current offset.
            canvas.translate(left, top + i * itemHeight + scrollOffset);
            row.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        // The centre band marks the current item.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets other views take the event when there is nothing to scroll.
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                dragging = false;
                // Stops a scrolling parent from taking over the gesture mid-drag.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop)
                    dragging = true;
                if (dragging) {
                    // Only whole pixels are applied, and lastY moves by that amount, so fractions
                    // carry over to the next move.
                    int delta = (int) (event.getY() - lastY);
                    lastY += delta;
                    scrollBy(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Animating by -scrollOffset brings the current row back onto the centre band.
                scrollAnimated(-scrollOffset, SETTLE_DURATION);
                // A gesture that never passed the slop counts as a tap.
                if (!dragging)
                    onTap(event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollAnimated(-scrollOffset, SETTLE_DURATION);
                break;
        }
        return true;
    }

    private void onTap(float y) {
        // Row relative to the centre: with centreTop 100, offset 0 and 50px rows, a tap at y 170
        // gives floor(1.4) = 1, the item below the current one, and y 90 gives -1.
        int row = (int) Math.floor((y - centreTop() - scrollOffset) / itemHeight);
        int count = getItemsCount();
        int index = currentItem + row;
        // On a non-cyclic wheel, a tap on an empty slot past either end reports nothing.
        if (cyclic)
            index = ((index % count) + count) % count;
        else if (index < 0 || index >= count)
            return;
        // Iterates over a copy, as changeCurrent does for the changing listeners.
        for (OnWheelClickListener listener : new ArrayList<>(clickingListeners))
            listener.onItemClicked(this, index);
    }
}
