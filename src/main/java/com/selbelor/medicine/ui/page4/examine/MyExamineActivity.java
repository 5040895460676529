/*
 * Hosts the "my examinations" tab pager: TabPagerActivity takes the title and tab labels from this
 * class and asks page(index) for each tab, which builds a MyExamineFragment from that index. When
 * a screen started with the shared request code returns RESULT_OK, every live fragment reloads its
 * list.
 */
package com.selbelor.medicine.ui.page4.examine;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.selbelor.medicine.base.TabPagerActivity;
import com.selbelor.medicine.utils.Params;

/**
 * Describe:我的体检. One MyExamineFragment per status tab; the tab index is the fragment's
 * argument (0 all, 1 unpaid, 2 waiting for arrangement, 3 booked, 4 done).
 */
public class MyExamineActivity extends TabPagerActivity {

    public static void enterThis(Activity activity) {
        activity.startActivity(new Intent(activity, MyExamineActivity.class));
    }

    @Override
    protected String title() {
        return "我的体检";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"全部", "待支付", "待处理", "已预约", "已完成"};
    }

    @Override
    protected Fragment page(int index) {
        return MyExamineFragment.newInstance(index);
    }

    /**
     * ExamineDetailActivity (request code 300) answers RESULT_OK after the order changed (paid,
     * cancelled, signed, time confirmed); an order can move between tabs, so every list reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only fragments that are attached and still have a view are reset. The cast relies on
        // page() building nothing but MyExamineFragment.
        if (Params.forResultCode == requestCode && resultCode == RESULT_OK && fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded() && fragment.getView() != null) {
                    ((MyExamineFragment) fragment).resetList();
                }
            }
        }
    }
}
