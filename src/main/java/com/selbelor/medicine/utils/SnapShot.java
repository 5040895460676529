package com.selbelor.medicine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 截取View当前显示的内容为Bitmap（如邀请海报的WebView）
 */
public class SnapShot {

    private final View view;
    //输出图片相对View尺寸的缩放比例，1f为原尺寸
    private final float scale;

    public SnapShot(View view, float scale) {
        this.view = view;
        this.scale = scale;
    }

    /**
     * Draws the view at its laid-out size times scale on a white background. Returns null when
     * the view is null, not laid out yet (zero size), scale is not positive, or the bitmap cannot
     * be allocated. For a WebView this is the part on screen, not the whole page.
     */
    public Bitmap apply() {
        if (view == null || scale <= 0) return null;
        int width = (int) (view.getWidth() * scale);
        int height = (int) (view.getHeight() * scale);
        if (width <= 0 || height <= 0) {
            LogUtil.e("SnapShot---View尚未布局，无法截图");
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            LogUtil.e("SnapShot---内存不足 " + e.getLocalizedMessage());
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts would turn black once saved as JPEG.
        canvas.drawColor(Color.WHITE);
        canvas.scale(scale, scale);
        // A scrolled view draws its content shifted by the scroll offset; undo it so the visible
        // part lands at the bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
