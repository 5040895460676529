/*
 * Swaps two views with an animation: the outgoing view plays left_out, and when that ends it is
 * hidden, the incoming view is made visible and plays right_in. Both views are held through weak
 * references and the context is reduced to the application context, so the helper holds no strong
 * reference to the screen.
 */
package com.selbelor.medicine.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selbelor.medicine.R;

import java.lang.ref.WeakReference;

/**
 * 左出右进动画
 */
public class LeftOutRightInUtils {

    private Context mContext;

    private WeakReference<View> out;
    private WeakReference<View> in;

    public LeftOutRightInUtils(Context context,View out,View in){

        this.mContext = context.getApplicationContext();
        this.out = new WeakReference<>(out);
        this.in = new WeakReference<>(in);
    }
    public void startAnimation(){
        Animation outAnimation = AnimationUtils.loadAnimation(mContext,R.anim.left_out);
        out.get().startAnimation(outAnimation);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // get() returns null once a view has been collected, so callers must keep both
                // views alive until the outgoing animation ends.
                out.get().setVisibility(View.GONE);
                in.get().setVisibility(View.VISIBLE);

                Animation inAnimation = AnimationUtils.loadAnimation(mContext,R.anim.right_in);
                in.get().startAnimation(inAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
