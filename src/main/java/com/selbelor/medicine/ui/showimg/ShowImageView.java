/*
 * Custom ImageView the user can drag with one finger and pinch-zoom with two, then springs back
 * inside a screen-sized box when the finger lifts. onTouchEvent snapshots the view's bounds and
 * the raw touch point on ACTION_DOWN and switches the shared touch mode to ZOOM when a second
 * pointer lands. It then routes every event to drag() or zoom() by that mode. Both work from the
 * down-time snapshot in rect, so offsets and zoom steps are measured from the gesture's start
 * rather than added up per move. ACTION_UP runs up(), which re-lays out the view and animates the
 * correction.
 */
package com.selbelor.medicine.ui.showimg;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ShowImageView extends ImageView {
    private Touch touch = Touch.DRAG;

    /**
     * Screen-sized box used by zoom() and up(); only the width/height constructor sets it.
     */
    private PixelBean screen = new PixelBean();
    private PixelBean down = new PixelBean();
    /**
     * Bounds captured at each ACTION_DOWN; drag and zoom both offset from it.
     */
    private Rect rect = new Rect();
    /**
     * Bounds at the first touch, kept as the frame zoom() restores when the user pinches smaller
     * than the screen. A bottom of 0 counts as not yet captured, so it is taken again on later
     * downs while that holds.
     */
    private Rect initRect = new Rect();
    /**
     * Finger spacing at the first accepted zoom move of a gesture; 0 means not yet measured, and
     * ACTION_DOWN resets it.
     */
    private double before = 0.0;

    public ShowImageView(Context context) {
        super(context);
    }

    public ShowImageView(Context context, int width, int height) {
        super(context);
        screen.setX(width);
        screen.setY(height);
        touch = Touch.DRAG;
    }

    public ShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so ACTION_POINTER_DOWN from any extra finger matches.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touch = Touch.DRAG;
                rect.left = super.getLeft();
                rect.top = super.getTop();
                rect.right = super.getRight();
                rect.bottom = super.getBottom();
                if (initRect.bottom == 0) {
                    initRect.left = super.getLeft();
                    initRect.top = super.getTop();
                    initRect.right = super.getRight();
                    initRect.bottom = super.getBottom();
                }
                down.setX(event.getRawX());
                down.setY(event.getRawY());
                before = 0.0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touch = Touch.ZOOM;
                break;
            case MotionEvent.ACTION_UP:
                up();
                break;
        }
        // Touch stays ZOOM after one finger lifts, so one-finger moves are ignored until the next
        // ACTION_DOWN.
        switch (touch) {
            case DRAG:
                drag(event);
                break;
            case ZOOM:
                zoom(event);
                break;
        }
        // Returning true consumes every event, starting with ACTION_DOWN, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    public void drag(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // The offset is the total raw-screen movement since ACTION_DOWN, applied to the
            // down-time rect. Raw coordinates are used because the view itself moves under the
            // finger.
            int xOffset = (int) event.getRawX() - down.getX();
            int yOffset = (int) event.getRawY() - down.getY();
            super.layout(rect.left + xOffset, rect.top + yOffset, rect.right + xOffset, rect.bottom + yOffset);
        }
    }

    public void zoom(MotionEvent event) {
        // Needs exactly two pointers; with a third finger down, zooming stops until one lifts.
        if (event.getPointerCount() != 2) return;
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            double after = spacing(event);
            // Spacings under 10 px are ignored. The first one that passes becomes the baseline and
            // changes nothing.
            if (after < 10) return;
            if (before == 0) {
                before = after;
                return;
            }
            double div = (after - before);
            if (Math.abs(div) < 20) return;
            // The cast binds before the division, so the step is quantised. A div of 37.5 becomes
            // 37, 37/10 = 3, so zpix = 150 px is added on every side; a div of -25 gives -2 and
            // zpix = -100.
            int zpix = (int) div / 10 * 50;
            int zwid = rect.right + zpix - (rect.left - zpix);
            int zhih = rect.bottom + zpix - (rect.top - zpix);
            // When shrinking would leave the view no larger than the screen in both directions, it
            // snaps to initRect instead. Example: rect 1200 wide and zpix -100 give zwid 1000,
            // which on a 1080 screen restores initRect.
            if (zpix < 0 && zwid <= screen.getX() && zhih <= screen.getY()) {
                super.setFrame(initRect.left, initRect.top, initRect.right, initRect.bottom);
            } else {
                super.setFrame(rect.left - zpix, rect.top - zpix, rect.right + zpix, rect.bottom + zpix);
            }
        }
    }

    // Moves the view back inside the screen bounds and animates the correction
    public void up() {
        // pixel records how far each axis was moved back, as old position minus new, so the
        // animation can start at the old spot and slide to 0.
        PixelBean pixel = new PixelBean();
        // A view at least as wide as the screen must cover it, so gaps at either edge are closed;
        // a narrower view must stay inside, so overhangs are pulled in. Example: width 1200,
        // screen 1080 and left -200 put right at 1000, so the view moves to left -120 and pixel.x
        // is -80.
        if (getWidth() >= screen.getX()) {
            if (getLeft() > 0) {
                pixel.setX(getLeft());
                layout(0, getTop(), getWidth(), getBottom());
            } else if (getRight() < screen.getX()) {
                pixel.setX(getWidth() - screen.getX() + getLeft());
                layout(screen.getX() - getWidth(), getTop(), screen.getX(), getBottom());
            }
        } else {
            if (getLeft() < 0) {
                pixel.setX(getLeft());
                layout(0, getTop(), getWidth(), getBottom());
            } else if (getRight() > screen.getX()) {
                pixel.setX(getWidth() - screen.getX() + getLeft());
                layout(screen.getX() - getWidth(), getTop(), screen.getX(), getBottom());
            }
        }
        // The vertical pass reads getLeft()/getRight() after the horizontal layout, so both
        // corrections are kept.
        if (getHeight() >= screen.getY()) {
            if (getTop() > 0) {
                pixel.setY(getTop());
                layout(getLeft(), 0, getRight(), 0 + getHeight());
            } else if (getBottom() < screen.getY()) {
                pixel.setY(getHeight() - screen.getY() + getTop());
                layout(getLeft(), screen.getY() - getHeight(), getRight(), screen.getY());
            }
        } else {
            if (getTop() < 0) {
                pixel.setY(getTop());
                layout(getLeft(), 0, getRight(), 0 + getHeight());
            } else if (getBottom() > screen.getY()) {
                pixel.setY(getHeight() - screen.getY() + getTop());
                layout(getLeft(), screen.getY() - getHeight(), getRight(), screen.getY());
            }
        }
        // Animates only if something moved, playing for 500 ms from the old offset back to the new
        // layout.
        if (pixel.getX() != 0 || pixel.getY() != 0) {
            TranslateAnimation ta = new TranslateAnimation(pixel.getX(), 0, pixel.getY(), 0);
            ta.setDuration(500);
            startAnimation(ta);
        }
    }

    /**
     * Straight-line distance between the first two pointers.
     */
    private double spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }
}
