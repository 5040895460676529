/*
 * Pager adapter over views built by the caller. instantiateItem puts the view for a position into
 * the container and returns that view itself as the page key. isViewFromObject matches by
 * identity, and destroyItem takes the view out again. A null list becomes an empty one, so the
 * pager then shows no pages.
 */
package com.selbelor.medicine.utils.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over ready-made page views, one page per view in the order given.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public MyPagerAdapter(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A page view can have only one parent; detach it from any earlier pager first.
        if (view.getParent() instanceof ViewGroup && view.getParent() != container) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Skipped when the view is already in this container, because adding a child that has a
        // parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
