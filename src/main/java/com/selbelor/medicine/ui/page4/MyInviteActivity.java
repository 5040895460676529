/*
 * Shows a paged list of the customers the user invited. initView builds the adapter over the
 * shared mData list, asks the presenter for the first page, and wires pull-to-refresh and
 * load-more to further presenter requests. The presenter answers through showList, which appends
 * the page, switches between the list and the empty view, and ends the refresh or load-more state.
 * Tapping a row opens MyInviteDetailActivity with that row's id.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.InviteBean;
import com.selbelor.medicine.ui.page4.partner.MyInviteContract;
import com.selbelor.medicine.ui.page4.partner.MyInvitePresenter;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.MyInviteAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的邀请
 */
public class MyInviteActivity extends BaseActivity<MyInvitePresenter> implements MyInviteContract {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private MyInviteAdapter mAdapter;
    /**
     * The adapter is built over this same list, so adding to or clearing it and then calling
     * notifyDataSetChanged is how the rows change; the click handler also indexes into it.
     */
    private List<InviteBean.DataBean> mData = new ArrayList<>();


    @Override
    protected MyInvitePresenter createPresenter() {
        return new MyInvitePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_invite;
    }

    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, MyInviteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        tvTitle.setText("我邀请的客户");

        mAdapter = new MyInviteAdapter(mData);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // position indexes mData directly, which works only because the adapter shows exactly this
        // list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> MyInviteDetailActivity.enterThis(mContext, mData.get(position).getId()));

        // 请求数据
        mPresenter.getList();

        refresh.setOnRefreshListener(refreshLayout -> {
            // Old rows are dropped and the presenter's page is reset before requesting, so the new
            // first page is not appended after stale data.
            mData.clear();
            mPresenter.resetPage();
            mAdapter.notifyDataSetChanged();
            mPresenter.getList();
            // Clears an earlier no-more-data state so load-more works again after a refresh.
            refreshLayout.resetNoMoreData();
        });

        // No reset here: the presenter's own page tracking decides which page comes next.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getList();
        });
    }

    @Override
    public void initEvent() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showList(InviteBean inviteBean) {
        // An empty page leaves the list untouched but still falls through, so the empty view and
        // the refresh state are updated.
        if (inviteBean.getData().size() > 0) {
            mData.addAll(inviteBean.getData());
            mAdapter.notifyDataSetChanged();
        }

        // The empty view depends on all rows loaded so far, not on this page alone.
        if (mData.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Called on every response, including load-more ones, so the refresh spinner never stays
        // stuck.
        refresh.finishRefresh();
        // With current_page 3 and last_page 3, load-more is closed with no more data; with 2 of 3
        // it just ends the current load.
        if (inviteBean.getCurrent_page() >= inviteBean.getLast_page()) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore();
        }
    }
}
