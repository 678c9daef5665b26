// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which is not served here: a plain
// light view with no tiles that shows the info window's view and the user's location dot where the
// map status puts them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A plain map view; its {@link BaiduMap} keeps the status.
 */
public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
        setWillNotDraw(false);
        mDotPaint.setColor(0xFF2F80ED);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * The plain map has no zoom controls, so there is nothing to show or hide.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Releases the map. The plain map holds no tiles or render thread, only the info window's view.
     */
    public void onDestroy() {
        removeAllViews();
    }

    /**
     * Places the info window's view with its bottom centre at its point, moved by its y offset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = mMap.getInfoWindow();
        if (window == null) return;
        View view = window.mView;
        PointF offset = mMap.offsetFromCenter(window.mPosition.latitude, window.mPosition.longitude);
        int x = Math.round(getWidth() / 2f + offset.x - view.getMeasuredWidth() / 2f);
        int y = Math.round(getHeight() / 2f + offset.y + window.mYOffset - view.getMeasuredHeight());
        view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
    }

    /**
     * Draws the user's location as a dot when the location layer is on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData location = mMap.getShownLocation();
        if (location == null) return;
        PointF offset = mMap.offsetFromCenter(location.latitude, location.longitude);
        float radius = 8 * getResources().getDisplayMetrics().density;
        canvas.drawCircle(getWidth() / 2f + offset.x, getHeight() / 2f + offset.y, radius, mDotPaint);
    }
}
