// Stand-in for ParallaxBackLayout (com.github.anzewei.parallaxbacklayout), which no registry serves: only the members this app calls.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * Finds or puts the swipe-back layout around an activity's window content. Registered as
 * lifecycle callbacks by the app; since the app attaches layouts itself with
 * getParallaxBackLayout, and each layout lives and dies with its activity's views, the callbacks
 * have nothing to track.
 */
public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {

    private static final ParallaxHelper INSTANCE = new ParallaxHelper();

    public static ParallaxHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The activity's swipe-back layout. When there is none yet and create is true, a new one
     * takes the decor view's content root as its child; with create false, null is returned.
     */
    public static ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View root = decor.getChildAt(0);
        if (root instanceof ParallaxBackLayout) return (ParallaxBackLayout) root;
        if (!create) return null;
        ParallaxBackLayout layout = new ParallaxBackLayout(activity);
        if (root != null) {
            decor.removeView(root);
            layout.addView(root);
        }
        decor.addView(layout, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * These callbacks are empty here, unlike the library's helper, which keeps a list of the live
     * activities so it can draw the page behind one that is being slid away.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
