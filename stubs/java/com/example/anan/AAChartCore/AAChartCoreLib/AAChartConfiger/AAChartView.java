// Stand-in for AAChartCore's AAChartView (com.example.anan.AAChartCore), which no registry serves: only the members this app calls.
package com.example.anan.AAChartCore.AAChartCoreLib.AAChartConfiger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chart view that the app only binds as a field (from its layout) and never draws into, so it
 * is a plain empty view here.
 */
public class AAChartView extends View {

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
