// Stand-in for the city picker wheel (com.lljjcoder citypickerview), which no registry serves: only the members this app calls.
package com.lljjcoder.style.citypickerview.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: five rows, the current item in the middle (full opacity) with two neighbours
 * above and below (faded). Dragging by one row height moves the current item by one; tapping a
 * neighbour row selects it. Each change is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;
    private static final int HALF = VISIBLE_ITEMS / 2;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private float downY;
    private float lastY;
    private float dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows this adapter's items; the current item is kept, or moved onto the last item if the new list is shorter. */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = adapter.getItemsCount();
        if (currentItem >= count) currentItem = Math.max(0, count - 1);
        removeAllViews();
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index and tells the listeners; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View row = adapter.getItem(currentItem - HALF + i, old, this);
            if (row != old) {
                if (old != null) removeViewAt(i);
                addView(row, i);
            }
            row.setAlpha(i == HALF ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return adapter != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        float rowHeight = (float) getHeight() / VISIBLE_ITEMS;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                if (rowHeight <= 0) return true;
                // Each full row height of drag steps the wheel by one item at once, with no smooth
                // scroll and no fling. The library's wheel scrolls smoothly, keeps moving after a
                // fling and snaps to an item when it stops.
                while (dragged >= rowHeight) {
                    dragged -= rowHeight;
                    if (currentItem + 1 < adapter.getItemsCount()) setCurrentItem(currentItem + 1);
                    else dragged = 0;
                }
                while (dragged <= -rowHeight) {
                    dragged += rowHeight;
                    if (currentItem > 0) setCurrentItem(currentItem - 1);
                    else dragged = 0;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (rowHeight > 0 && Math.abs(event.getY() - downY) < rowHeight / 2) {
                    int row = (int) (event.getY() / rowHeight);
                    setCurrentItem(currentItem + Math.min(Math.max(row, 0), VISIBLE_ITEMS - 1) - HALF);
                    performClick();
                }
                dragged = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                return true;
        }
        return true;
    }
}
