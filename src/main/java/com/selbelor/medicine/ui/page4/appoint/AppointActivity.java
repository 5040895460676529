/*
 * Shows a paged list of appointment reminders that AppointPresenter fetches and hands back through
 * showList. initView wires the adapter, the state view's retry, load-more and pull-to-refresh, and
 * every path ends in getList. Pull-to-refresh goes through resetList, which clears the local list
 * and the adapter before asking again. mData holds what the adapter shows, and its size tells
 * showList whether a page is the first or a later one.
 */
package com.selbelor.medicine.ui.page4.appoint;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:预约提醒
 */
public class AppointActivity extends BaseActivity<AppointPresenter> implements AppointContract {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private AppointAdapter adapter;

    /**
     * Grows with every non-empty page; resetList replaces it with an empty list so that the next
     * response counts as a first page.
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
        // Item clicks are registered but do nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);

        // Initial load; retry and load-more make the same call, so each call asks the presenter
        // for its current page.
        mPresenter.getList();

        mStateView.setOnRetryClickListener(() -> mPresenter.getList());

        refresh.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getList();
        });

        refresh.setOnRefreshListener(refreshLayout -> {
            resetList();
        });
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public void resetList() {
        super.resetList();
        refresh.resetNoMoreData();
        // Undoes the empty-state swap that showList makes when a first page comes back empty, so
        // the fresh results can be seen.
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        mData = new ArrayList<>();
        // Clears the adapter at the same moment as mData so that the two stay in step.
        adapter.setNewData(null);
        mPresenter.getList();
    }

    @Override
    public int getLayout() {
        return R.layout.title_recy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showList(List<AppointBean.DataBean> data) {
        // For example, if the first page has 10 items, setNewData shows them and mData becomes 10.
        // A later empty page keeps those 10 and marks no more data, while an empty first page
        // shows the no-data layout instead.
        if (data.size() == 0) {
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
        } else {
            if (mData.size() == 0) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            mData.addAll(data);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }
    }
}
