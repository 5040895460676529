package com.selbelor.medicine.ui.page4.appoint.my;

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
import com.selbelor.medicine.ui.page4.appoint.my.fragment.MyAppointFragment;
import com.selbelor.medicine.utils.WUtils;

/**
 * Describe:我的预约. One MyAppointFragment per status tab; the tab index is the fragment's
 * argument (0 all, 1 unpaid, 2 waiting, 3 in progress, 4 done).
 */
public class MyAppointActivity extends BaseActivity {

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
        tvTitle.setText("我的预约");
        String tabs[] = new String[]{"全部", "待付款", "待接诊", "就诊中", "已完成"};
        fragments = new Fragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            fragments[i] = MyAppointFragment.newInstance(i);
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
}
