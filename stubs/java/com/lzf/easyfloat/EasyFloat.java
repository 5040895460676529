// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: only the members this app calls.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * Builds a floating view over one activity: the layout is inflated and added on top of the
 * activity's content (android.R.id.content) at the gravity, offset by margins. Every touch goes to
 * the callbacks; with dragging on, a move past the touch slop drags it, and with
 * SidePattern.RESULT_HORIZONTAL it settles against the nearer side edge when released.
 */
public class EasyFloat {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private int gravity;
        private int offsetX;
        private int offsetY;
        private SidePattern sidePattern;
        private OnFloatCallbacks callbacks;
        private boolean dragEnable = true;
        private Animator animator;
        private Class<?>[] filter = new Class<?>[0];

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** CURRENT_ACTIVITY, the only pattern: the float belongs to this activity's views. */
        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        /** Gravity in the content area, and the left/top margins from it in pixels. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /** Played on the float view when it shows; null for none. */
        public Builder setAnimator(Animator animator) {
            // The library's builder takes an OnFloatAnimator, which builds enter and exit
            // animations. This one takes a ready Animator and plays it only once, when the float
            // shows.
            this.animator = animator;
            return this;
        }

        /** Activities (by class) that get no float. */
        public Builder setFilter(Class<?>... activities) {
            this.filter = activities;
            return this;
        }

        public void show() {
            for (Class<?> c : filter) {
                if (c.isInstance(activity)) {
                    if (callbacks != null) callbacks.createdResult(false, "filtered: " + c.getName(), null);
                    return;
                }
            }
            ViewGroup parent = activity.findViewById(android.R.id.content);
            View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            lp.leftMargin = offsetX;
            lp.topMargin = offsetY;
            parent.addView(view, lp);
            view.setOnTouchListener(new Dragger(parent, lp));
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
            if (animator != null) {
                animator.setTarget(view);
                animator.start();
            }
        }

        private class Dragger implements View.OnTouchListener {
            private final ViewGroup parent;
            private final FrameLayout.LayoutParams lp;
            private final int touchSlop;
            private float lastX;
            private float lastY;
            private boolean dragging;

            Dragger(ViewGroup parent, FrameLayout.LayoutParams lp) {
                this.parent = parent;
                this.lp = lp;
                touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callbacks != null) callbacks.touchEvent(v, event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - lastX;
                        float dy = event.getRawY() - lastY;
                        if (!dragEnable || (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop)) break;
                        dragging = true;
                        // The margins are not clamped, so a drag can carry the float past the
                        // parent's edges. The library keeps a dragged float inside its bounds.
                        lp.leftMargin += (int) dx;
                        lp.topMargin += (int) dy;
                        v.setLayoutParams(lp);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        if (callbacks != null) callbacks.drag(v, event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) break;
                        dragging = false;
                        // The float jumps straight to the side edge here. The library animates it
                        // there.
                        if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                            boolean left = lp.leftMargin + v.getWidth() / 2 < parent.getWidth() / 2;
                            lp.leftMargin = left ? 0 : parent.getWidth() - v.getWidth();
                            v.setLayoutParams(lp);
                        }
                        if (callbacks != null) callbacks.dragEnd(v);
                        break;
                }
                return true;
            }
        }
    }
}
