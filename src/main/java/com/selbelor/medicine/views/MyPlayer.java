/*
 * A JzvdStd video player subclass that adds only a single-Context constructor.
 */
package com.selbelor.medicine.views;

import android.content.Context;

import cn.jzvd.JzvdStd;

public class MyPlayer extends JzvdStd {


    public MyPlayer(Context context) {
        super(context);
    }
}
