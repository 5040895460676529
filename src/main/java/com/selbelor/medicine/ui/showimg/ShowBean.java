/*
 * Shared holder for an image pager: the ViewPager, the current page position and one ShowImageView
 * for each page.
 */
package com.selbelor.medicine.ui.showimg;

import androidx.viewpager.widget.ViewPager;

public class ShowBean {
    private ViewPager viewPager;
    private int position;
    private ShowImageView[] sivArr;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Returns the view for the current position. It throws if sivArr is null or position is
     * outside the array, so set both first.
     */
    public ShowImageView getShowImageView() {
        return sivArr[position];
    }

    public ShowImageView[] getSivArr() {
        return sivArr;
    }

    public void setSivArr(ShowImageView[] sivArr) {
        this.sivArr = sivArr;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
