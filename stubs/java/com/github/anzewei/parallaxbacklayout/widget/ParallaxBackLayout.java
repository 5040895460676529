// Stand-in for ParallaxBackLayout (com.github.anzewei.parallaxbacklayout), which no registry serves: only the members this app calls.
package com.github.anzewei.parallaxbacklayout.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps an activity's window content and lets a horizontal drag slide it to the right; released
 * past a third of the width it slides out and finishes the activity, otherwise it slides back.
 * The slide callback hears the drag state (0 idle, 1 dragging, 2 settling) and the slid fraction.
 */
public class ParallaxBackLayout extends FrameLayout {

    public interface ParallaxSlideCallback {
        void onStateChanged(int state);

        void onPositionChanged(float percent);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_MODE_EDGE = 1;

    private final Activity activity;
    private final int touchSlop;
    private final int edgeSize;
    private int edgeMode;
    private int edgeFlag = EDGE_LEFT;
    private ParallaxSlideCallback slideCallback;
    private int state = STATE_IDLE;
    private boolean tracking;
    private float downX;
    private float downY;

    public ParallaxBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
    }

    /** 1: a drag must start within 20dp of the edge; any other value: anywhere on the page. */
    public void setEdgeMode(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    /** Bit flags of the edges a drag may start from; 1 is the left edge, the only one this layout slides from. */
    public void setEdgeFlag(int edgeFlag) {
        this.edgeFlag = edgeFlag;
    }

    /**
     * The slide style, and a view shown behind the content while it slides (null for none).
     * Every type slides the content the same way here.
     */
    public void setLayoutType(int layoutType, View behind) {
        if (behind != null && behind.getParent() == null) addView(behind, 0);
    }

    public void setSlideCallback(ParallaxSlideCallback slideCallback) {
        this.slideCallback = slideCallback;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (slideCallback != null) slideCallback.onStateChanged(newState);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            tracking = state == STATE_IDLE && (edgeFlag & EDGE_LEFT) != 0
                    && (edgeMode != EDGE_MODE_EDGE || downX <= edgeSize);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev)) {
            setState(STATE_DRAGGING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_DRAGGING) {
                    if (!startsDrag(ev)) return tracking;
                    setState(STATE_DRAGGING);
                }
                float offset = Math.max(0, ev.getX() - downX);
                // Only this activity's content moves. The library's layout also draws the previous
                // activity's page behind it, which this layout never does, so only a view passed
                // to setLayoutType shows there.
                content.setTranslationX(offset);
                if (slideCallback != null && getWidth() > 0) slideCallback.onPositionChanged(offset / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (state != STATE_DRAGGING) return false;
                setState(STATE_SETTLING);
                boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && content.getTranslationX() > getWidth() / 3f;
                content.animate().translationX(close ? getWidth() : 0).withEndAction(() -> {
                    setState(STATE_IDLE);
                    if (close) {
                        activity.finish();
                    }
                });
                return true;
        }
        return false;
    }
}
