/*
 * ScrollView whose onInterceptTouchEvent records where a gesture began. On each move it declines
 * to intercept once horizontal travel exceeds both the touch slop and the vertical travel;
 * otherwise ScrollView's own intercept logic decides. The down point is kept in fields between the
 * events of one gesture.
 */
package com.selbelor.medicine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 可嵌套图表、列表的ScrollView
 *
 * A ScrollView that only takes over a gesture when it is mainly vertical. Sideways drags stay with
 * the child under the finger (a chart being panned, for instance), which a plain ScrollView would
 * steal as soon as the finger also moved a little up or down.
 */
public class MyScrollView extends ScrollView {

    /**
     * System touch slop in pixels for this context; sideways moves no longer than this still leave
     * the decision to ScrollView.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Saved at the start of every gesture, since each move is measured from the down
                // point, not from the previous move.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A drag that has gone further sideways than up or down belongs to the child.
                if (dx > touchSlop && dx > dy) {
                    // Example: with a slop of 24 px and the finger 40 px right and 10 px down, 40
                    // > 24 and 40 > 10, so the child keeps the gesture.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
