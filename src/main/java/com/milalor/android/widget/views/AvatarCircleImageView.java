/*
 * Draws its image as an anti-aliased circle with a ring border around it. Each way of setting the
 * image turns it into a Bitmap. updateShader wraps that bitmap in a BitmapShader, computes the
 * circle and ring radii from the view size and border width, and calls updateMatrix to centre-crop
 * the bitmap into the inner square. onDraw then only paints two circles with the prepared paints.
 * Size and border width changes rerun updateShader, a border colour change only recolours the
 * paint, and the scale type is fixed to CENTER_CROP.
 */
package com.milalor.android.widget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milalor.android.R;

/**
 * Circular ImageView
 *
 * 1.this class can display a circular image
 * 2.has border
 */
public class AvatarCircleImageView extends ImageView {

    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF borderRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Holds a colour resource id until the constructor resolves it into a colour int; from then on
     * it holds the colour given to the border paint.
     */
    private int borderColor = R.color.colorPrimary;
    private int borderWidth = 4;
    private int bitmapWidth;
    private int bitmapHeight;
    private float imageRadius;
    private float borderRadius;
    private BitmapShader shader;
    private Bitmap sourceBitmap;
    /**
     * updateShader can be reached before this constructor body runs, for example when the
     * superclass constructor applies an image. These two flags make such calls wait until the
     * border attributes have been read.
     */
    private boolean initialized;
    private boolean pendingUpdate;

    public AvatarCircleImageView(Context context) {
        this(context, null);
    }

    public AvatarCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(SCALE_TYPE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarCircleImageView, defStyleAttr, 0);

        // When an attribute is absent, the width keeps the field's value and the colour is the
        // one the field names, colorPrimary.
        borderWidth = a.getDimensionPixelSize(R.styleable.AvatarCircleImageView_border_width, borderWidth);
        borderColor = a.getColor(R.styleable.AvatarCircleImageView_border_color, ContextCompat.getColor(context, borderColor));
        a.recycle();
        initialized = true;
        // Runs the update that was skipped while the view was not yet initialized, now that the
        // border width and colour are known.
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other scale type is rejected so that the shader matrix, which centre-crops, matches
        // what getScaleType reports.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // The radii do not depend on colour, so updating the paint and redrawing is enough and no
        // shader rebuild is needed.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }


    /**
     * A BitmapDrawable is used as it is. A ColorDrawable is painted into a 1x1 bitmap, which the
     * shader scales over the whole circle. Any other drawable is rendered at its intrinsic size,
     * or at 60 pixels on a side whose intrinsic size is not positive. Running out of memory yields
     * null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap result = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                result = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        result = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    } else {
                        result = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 60,
                                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 60,
                                BITMAP_CONFIG);
                    }
                    Canvas canvas = new Canvas(result);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    result = null;
                }
            }
        }
        return result;
    }

    private void updateShader() {
        if (!initialized) {
            pendingUpdate = true;
            return;
        }

        if (sourceBitmap == null) {
            return;
        }

        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        // The ring's stroke is centred on borderRadius, so half the border width lies on each side
        // of it. For a 108x108 view with a 4 pixel border, borderRadius is 52 and the ring spans
        // 50 to 54. borderRect then spans 4 to 104, so imageRadius is 50 and the image meets the
        // ring's inner edge.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);
        borderRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        imageRadius = Math.min(borderRect.height() / 2, borderRect.width() / 2);

        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. A bitmap relatively wider than borderRect
        // is scaled to its height and shifted left to centre it; otherwise it is scaled to its
        // width and shifted up. For a 200x100 bitmap in a 100x100 rect, scale is 1 and dx is -50.
        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offset is rounded to whole pixels and shifted by borderWidth because borderRect
        // starts at borderWidth, not at zero.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }
}
