/*
 * Scales design sizes to the device. The single instance from getDimenUtils computes one ratio
 * from the system display metrics when it is created, and getDimen multiplies sizes by that ratio.
 * Because the ratio is computed only once, a later change of display metrics is not picked up.
 */
package com.selbelor.medicine.views;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配工具
 *
 * Scales pixel sizes from the design width to the current screen width. Layouts are written for a
 * screen 360dp wide; on a wider or narrower screen every size passed through getDimen grows or
 * shrinks by the same ratio, so a layout keeps its proportions.
 */
public class DimenUtils {

    /**
     * Width, in dp, of the screen the layouts are designed for.
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    private static DimenUtils instance;

    private final float scale;

    private DimenUtils() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The shorter side is used so that the ratio is the same in portrait and landscape.
        int widthPx = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Example: 1080 px at density 3.0 is 360 dp, giving scale 1.0; 1440 px at density 3.5 is
        // about 411 dp, giving about 1.14. A density of 0 falls back to the design width, and so
        // to scale 1.
        float widthDp = metrics.density > 0 ? widthPx / metrics.density : DESIGN_WIDTH_DP;
        scale = widthDp > 0 ? widthDp / DESIGN_WIDTH_DP : 1f;
    }

    /**
     * synchronized so that two threads asking at the same time share one instance.
     */
    public static synchronized DimenUtils getDimenUtils() {
        if (instance == null) {
            instance = new DimenUtils();
        }
        return instance;
    }

    /**
     * Returns px scaled to this screen, rounded to whole pixels. 0 stays 0, and a non-zero value
     * never rounds to 0, so a 1px divider does not disappear. The sign is kept (negative margins).
     */
    public int getDimen(int px) {
        if (px == 0) {
            return 0;
        }
        // Example: at scale 1.14, 10 px gives 11 and -10 gives -11; at scale 0.4, 1 px rounds to 0
        // and is raised to 1.
        int scaled = Math.round(Math.abs(px) * scale);
        if (scaled == 0) {
            scaled = 1;
        }
        return px < 0 ? -scaled : scaled;
    }
}
