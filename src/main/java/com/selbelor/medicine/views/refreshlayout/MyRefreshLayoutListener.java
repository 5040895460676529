/*
 * Declares two callbacks, refresh and load-more, each given the layout View.
 */
package com.selbelor.medicine.views.refreshlayout;

import android.view.View;

public interface MyRefreshLayoutListener {
    void onRefresh(View mLayout);

    void onLoadMore(View mLayout);
}
