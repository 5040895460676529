/*
 * Gives TabPagerActivity the title, the five tab labels and a MyAppointFragment for each index.
 */
package com.selbelor.medicine.ui.page4.appoint.my;

import androidx.fragment.app.Fragment;

import com.selbelor.medicine.base.TabPagerActivity;
import com.selbelor.medicine.ui.page4.appoint.my.fragment.MyAppointFragment;

/**
 * Describe:我的预约. One MyAppointFragment per status tab; the tab index is the fragment's
 * argument (0 all, 1 unpaid, 2 waiting, 3 in progress, 4 done).
 */
public class MyAppointActivity extends TabPagerActivity {

    @Override
    protected String title() {
        return "我的预约";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"全部", "待付款", "待接诊", "就诊中", "已完成"};
    }

    @Override
    protected Fragment page(int index) {
        // A new fragment is built on each call, and the index passed equals the label's position
        // in tabs().
        return MyAppointFragment.newInstance(index);
    }
}
