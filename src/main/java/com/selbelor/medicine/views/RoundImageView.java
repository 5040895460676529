/*
 * Draws the ImageView's own content into an offscreen layer, then erases everything outside a
 * circle of diameter min(width, height) centred in the view. onSizeChanged rebuilds that circular
 * path whenever the size changes, and onDraw relies on it being current. init gives the paint the
 * PorterDuff CLEAR mode and the path an inverse fill type, so drawing the path erases the area
 * outside the circle rather than inside it.
 */
package com.selbelor.medicine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）
 *
 * Draws its image cut to the largest circle that fits the view, centred; the corners outside the
 * circle stay transparent. The image itself is drawn by ImageView, so scaleType, Glide loading and
 * placeholders work as usual.
 */
public class RoundImageView extends ImageView {

    private final Path maskPath = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Everything the inverse path covers, i.e. the area outside the circle, is cleared.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        // Radius is half the shorter side, so for a 200 by 120 view the circle is centred at (100,
        // 60) with radius 60 and the 40-pixel strips at left and right become transparent.
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no area there is nothing to mask, and the offscreen layer would have zero size, so
        // the plain ImageView drawing is used.
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The image is drawn into an offscreen layer so that clearing the corners leaves them
        // transparent instead of punching through whatever is behind the view.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        // Restoring to the saved count composites the masked layer back onto the view's canvas;
        // the order image, then mask, then restore is what makes the clear act only on the image.
        canvas.restoreToCount(save);
    }
}
