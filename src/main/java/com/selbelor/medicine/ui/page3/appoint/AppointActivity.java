/*
 * Shows a list of appointment reminders that supports pull-to-refresh and load-more. initView
 * starts the first request through the presenter. Each response arrives in showList, which starts
 * the list, appends to it, or marks the end. Pull-to-refresh goes through resetList, which empties
 * the local copy and requests again, while load-more and the retry button call getList directly.
 */
package com.selbelor.medicine.ui.page3.appoint;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AppointBean;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.AppointAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AppointActivity extends BaseActivity<AppointPresenter> implements AppointContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private AppointAdapter adapter;
    /**
     * Every item loaded so far. Its size decides whether a response starts the list or extends it,
     * and whether an empty response means no data at all or the end of the list.
     */
    private List<AppointBean.DataBean> mData = new ArrayList<>();

    @Override
    protected AppointPresenter createPresenter() {
        return new AppointPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("预约提醒");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.baseBg));
        adapter = new AppointAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);

        mPresenter.getList();
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());
        //刷新加载
        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList());
        refresh.setOnRefreshListener(refreshLayout -> resetList());
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public void resetList() {
        super.resetList();
        // Re-enables load-more after an earlier response marked the end of the list.
        refresh.resetNoMoreData();
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // With mData empty, the next showList replaces the adapter's data instead of appending to
        // it.
        mData = new ArrayList<>();
        adapter.setNewData(null);
        mPresenter.getList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showList(List<AppointBean.DataBean> bean) {
        if (bean.size() == 0) {
            // Example: a first page of 10 items is shown; if the next page returns 0 items, mData
            // still has 10, so the list stays visible and load-more is closed with no more data.
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
            return;
        }
        if (mData.size() == 0)
            adapter.setNewData(bean);
        else
            adapter.addData(bean);
        mData.addAll(bean);
        // Both finish calls run so that whichever gesture started the request stops its indicator.
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }

    @Override
    public int getLayout() {
        return R.layout.title_recy;
    }
}
