/*
 * ListView whose onMeasure replaces the height constraint with a near-unbounded AT_MOST spec
 * before handing measurement to ListView, so its measured height is the sum of all its rows. The
 * width constraint is passed on unchanged, and the constructors only forward to ListView.
 */
package com.selbelor.medicine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在ScrollView中使用的ListView
 *
 * Measures itself tall enough for all its rows, so the enclosing scroll view does the scrolling
 * and no row is cut off. It never scrolls by itself; keep the row count small.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry makes ListView measure every row
        // and take their total height. The two top bits hold the mode, hence the shift.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Any height the parent asked for is ignored, an exact one included.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
