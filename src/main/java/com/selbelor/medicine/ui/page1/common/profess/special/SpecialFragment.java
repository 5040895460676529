/*
 * Paged list screen for one id. Each onResume and each pull-to-refresh goes through resetList.
 * resetList is limited to one accepted call per second; it clears the list and requests a page.
 * Load-more requests the next page with the same id, and the presenter advances its page counter
 * after each success. showList appends non-empty pages. An empty page shows the no-data layout if
 * the list is empty, or marks the end of data if it is not. Tapping an item opens
 * InfoDetailActivity with a type-0 InfoDetailBean that carries the item's URL as JSON.
 */
package com.selbelor.medicine.ui.page1.common.profess.special;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.InfoDetailBean;
import com.selbelor.medicine.bean.SpecialBean;
import com.selbelor.medicine.ui.detail.InfoDetailActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.SpecialAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每一个专题订阅的Fragment
 */
public class SpecialFragment extends BaseFragment<SpecialPresenter> implements SpecialContract {

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String id;
    /**
     * Backing list shared with the adapter. It is cleared in resetList and appended to in
     * showList.
     */
    private List<SpecialBean.DataBean> mData = new ArrayList<>();
    private SpecialAdapter adapter;
    /**
     * Time in milliseconds of the last accepted reset. It starts at 0, so the first reset always
     * goes through.
     */
    private long mRequestTime;

    /**
     * The argument is stored under "id" and used as the doctor id for every page request.
     */
    public static SpecialFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.recyclerview;
    }

    @Override
    public void onResume() {
        LogUtil.d("专题,触发了onResume");
        super.onResume();
        // The list is reloaded every time the fragment resumes, subject to the one-second limit in
        // resetList.
        resetList();
    }

    @Override
    protected SpecialPresenter createPresenter() {
        return new SpecialPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        adapter = new SpecialAdapter(mData);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Any exception while building or starting the detail screen is caught and logged, so
            // a bad item does not crash the list.
            try {
                InfoDetailBean bean = new InfoDetailBean();
                bean.setType(0);
                bean.setUrl(mData.get(position).getUrl());
                InfoDetailActivity.start(myContext, mData.get(position).getId(), mData.get(position).getTitle(),
                        new Gson().toJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getLocalizedMessage());
            }
        });
        recyclerView.setLayoutManager(WUtils.verManager(myContext));
        recyclerView.setAdapter(adapter);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Load-more reuses the same id; the presenter supplies the next page number.
        refresh.setOnLoadMoreListener((refreshLayout) -> mPresenter.getList(id));
        refresh.setOnRefreshListener((refreshLayout) -> resetList());
    }

    @Override
    protected void loadData() {

    }

    /**
     * 重置数据
     */
    @Override
    public void resetList() {
        //防止频繁切换
        if (System.currentTimeMillis() - mRequestTime < 1000) {
            // A reset within 1000 ms of the last accepted one only stops the refresh indicator.
            // For example, with the last reset at t=5000, a reset at t=5600 (a gap of 600) is
            // skipped, while one at t=6100 goes ahead.
            refresh.finishRefresh();
            return;
        }
        super.resetList();
        mRequestTime = System.currentTimeMillis();
        // Old items are removed and the adapter is notified before the new page is requested.
        mData.clear();
        adapter.notifyDataSetChanged();
        // If the no-data layout was showing, the list view is brought back before reloading.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        mPresenter.getList(id);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showList(List<SpecialBean.DataBean> data) {
        // An empty page on an empty list means there is no data at all. On a non-empty list it
        // means every page has been loaded.
        if (data.size() == 0) {
            if (mData.size() == 0) {
                //第一页没有数据
                recyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
            return;
        }
        // A non-empty page is appended after the existing items, and both the load-more and
        // refresh indicators are finished.
        mData.addAll(data);
        adapter.notifyDataSetChanged();
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }
}
