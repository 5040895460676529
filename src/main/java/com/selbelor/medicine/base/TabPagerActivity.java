/*
 * A subclass supplies the title, the tab labels and a fragment for each index. initView builds
 * every fragment up front, serves them through a FragmentPagerAdapter and links the TabLayout to
 * the pager. There is no presenter.
 */
package com.selbelor.medicine.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.selbelor.medicine.R;
import com.selbelor.medicine.utils.WUtils;

/**
 * A title over status tabs, one list fragment a tab (activity_tab_pager): my appointments and my
 * health checks.
 */
public abstract class TabPagerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index i holds the fragment for tab i; filled in initView.
     */
    protected Fragment fragments[];

    protected abstract String title();

    protected abstract String[] tabs();

    /** The list fragment of the tab at this index. */
    protected abstract Fragment page(int index);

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
        // Binds the @BindView fields to views of the content view; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(title());
        // Called once; its length fixes the page count, the fragment array size and the offscreen
        // limit.
        String tabs[] = tabs();
        fragments = new Fragment[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // page is asked exactly once per tab, so every fragment exists before the adapter is
            // attached.
            fragments[i] = page(i);
        }
        // All pages stay alive: a fragment whose view were rebuilt would run initView again and
        // request its list a second time.
        viewPager.setOffscreenPageLimit(tabs.length);
        // FragmentPagerAdapter calls getItem only when no fragment is already attached under its
        // tag. After a state restore it reuses the restored fragment, which may then differ from
        // fragments[position].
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
        // The tab labels come from getPageTitle, and tab clicks switch pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }
}
