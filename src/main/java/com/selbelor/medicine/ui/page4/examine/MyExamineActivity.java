package com.selbelor.medicine.ui.page4.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.utils.WUtils;

/**
 * Describe:我的体检. One MyExamineFragment per status tab; the tab index is the fragment's
 * argument (0 all, 1 unpaid, 2 waiting for arrangement, 3 booked, 4 done).
 */
public class MyExamineActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private Fragment fragments[];

    public static void enterThis(Activity activity) {
        activity.startActivity(new Intent(activity, MyExamineActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("我的体检");
        String tabs[] = new String[]{"全部", "待支付", "待处理", "已预约", "已完成"};
        fragments = new Fragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            fragments[i] = MyExamineFragment.newInstance(i);
        }
        // All pages stay alive: a fragment whose view were rebuilt would run initView again and
        // request its list a second time.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    /**
     * ExamineDetailActivity (request code 300) answers RESULT_OK after the order changed (paid,
     * cancelled, signed, time confirmed); an order can move between tabs, so every list reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (300 == requestCode && resultCode == RESULT_OK && fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded() && fragment.getView() != null) {
                    ((MyExamineFragment) fragment).resetList();
                }
            }
        }
    }
}
