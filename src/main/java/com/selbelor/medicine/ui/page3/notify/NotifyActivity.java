/*
 * Shows the system notices in a RecyclerView, with paging driven by the nested NotifyPresenter.
 * The presenter requests the current page, hands its items to showList, and only then moves the
 * page on. showList uses mData to decide whether a page replaces or extends the adapter, and when
 * to show the empty view or mark the end of the list. Pull to refresh clears the list and requests
 * again through resetList, while load-more and the retry view simply repeat getList.
 */
package com.selbelor.medicine.ui.page3.notify;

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
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.SystemNotifyBean;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.NotifyAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:系统通知. Paged list of system notices (msg/notices), pull to refresh, load more.
 */
public class NotifyActivity extends BaseActivity<NotifyActivity.NotifyPresenter> {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_text)
    TextView tvText;

    private NotifyAdapter adapter;
    /**
     * Mirrors the adapter; its size tells a first page (replace) from a later one (append).
     */
    private List<SystemNotifyBean.DataBean> mData = new ArrayList<>();

    @Override
    protected NotifyPresenter createPresenter() {
        return new NotifyPresenter(this);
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
    public void initView() {
        tvTitle.setText("系统通知");
        tvText.setText("暂无通知");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.baseBg));
        adapter = new NotifyAdapter();
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);

        mPresenter.getList();
        // Retry, load-more and the first load all call the same method; since the page advances
        // only on success, each of them asks for the page still missing.
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());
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
        // Clears the no-more-data mark set when a later page came back empty, so load-more works
        // again after a refresh.
        refresh.resetNoMoreData();
        // Brings the list back if an earlier empty first page had swapped it for the empty view.
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // A fresh empty list makes the next reply count as a first page, which showList hands to
        // setNewData.
        mData = new ArrayList<>();
        adapter.setNewData(null);
        mPresenter.getList();
    }

    /**
     * One page of notices. An empty page shows the empty view when nothing is loaded yet, and
     * otherwise marks the end of the list.
     */
    void showList(List<SystemNotifyBean.DataBean> data) {
        // A null page is handled exactly like an empty one.
        if (data == null) data = new ArrayList<>();
        if (data.size() == 0) {
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
            }
            // Refresh is finished on both empty paths, so the pull indicator never stays open.
            refresh.finishRefresh(true);
            return;
        }
        // Example: a first page of 10 items sets the adapter's data; a second page of 10 is
        // appended, and mData grows to 20.
        if (mData.size() == 0) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        mData.addAll(data);
        refresh.finishRefresh(true);
        // Both are finished because the same reply may answer either a refresh or a load-more.
        refresh.finishLoadMore(true);
    }

    /**
     * Loads the notices page by page; the page counter moves on only after a successful reply, so
     * a retry asks for the same page again.
     */
    static class NotifyPresenter extends BasePresenter<NotifyActivity> {

        NotifyPresenter(NotifyActivity view) {
            super(view);
        }

        void getList() {
            addSubscription(mApiService.systemNotify(page), new MySubscriber<SystemNotifyBean>() {
                @Override
                public void hideLoading() {
                    mView.hide();
                }

                @Override
                public void onNetFail() {
                    // The page counter is not raised on failure, and the retry view's listener
                    // calls getList again for the same page.
                    mView.showRetryView();
                }

                @Override
                protected void onSuccess(SystemNotifyBean bean) {
                    mView.showList(bean.getData());
                    // Raised after showList, even for an empty page, so any later request asks for
                    // the next page number.
                    page++;
                }
            });
        }
    }
}
