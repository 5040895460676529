/*
 * Pages through the user's feedback with pull-to-refresh and load-more. MyFeedbackPresenter keeps
 * the page number and calls showList once per page. The activity keeps mData as a running copy of
 * all loaded rows, and its size decides whether a page starts the list or is appended. resetList
 * restarts from the first page, and a delete reported by the detail screen is applied locally
 * through openedPosition without reloading.
 */
package com.selbelor.medicine.ui.page4.setting.feedback.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.FeedbackBean;
import com.selbelor.medicine.ui.page4.setting.feedback.detail.FeedbackDetailActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的反馈. Paged list of the user's feedback; a row opens FeedbackDetailActivity with the
 * row's JSON under "data". When the detail screen reports a delete (RESULT_OK) the row is taken
 * off the list.
 */
public class MyFeedbackActivity extends BaseActivity<MyFeedbackPresenter> implements MyFeedbackContract {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Shows the same rows as mData; onActivityResult removes from both so they stay alike.
     */
    private FeedbackAdapter adapter;
    /**
     * What has been loaded so far; empty means the next page is a first page.
     */
    private List<FeedbackBean.DataBean> mData = new ArrayList<>();
    /**
     * Row whose detail screen is open, so a delete there can remove it.
     */
    private int openedPosition = -1;

    @Override
    protected MyFeedbackPresenter createPresenter() {
        return new MyFeedbackPresenter(this);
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
        tvTitle.setText("我的反馈");
        tvText.setText("暂无反馈");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.baseBg));
        adapter = new FeedbackAdapter();
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Remembered before starting the detail screen, because onActivityResult gets no row
            // index back.
            openedPosition = position;
            Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
            intent.putExtra("data", new Gson().toJson(adapter.getData().get(position)));
            startActivityForResult(intent, Params.forResultCode);
        });

        // Only the first load comes from here; later pages come from load-more, and a restart
        // comes from pull-to-refresh.
        mPresenter.getList();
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
        // Clears the no-more-data state left by the last page, so load-more works again after the
        // restart.
        refresh.resetNoMoreData();
        // Shows the list area again when the previous load ended empty, so the new first page has
        // somewhere to appear.
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // mData is emptied before the request so showList treats the next page as the first.
        mData = new ArrayList<>();
        adapter.setNewData(null);
        mPresenter.getList();
    }

    @Override
    public void showList(List<FeedbackBean.DataBean> data) {
        // A null page is handled like an empty one.
        if (data == null) data = new ArrayList<>();
        if (data.size() == 0) {
            // Nothing at all: the empty view; after earlier pages: the end of the list.
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
            // Both branches end the refresh spinner; a pull-to-refresh that finds nothing would
            // otherwise keep spinning.
            refresh.finishRefresh(true);
        } else {
            if (mData.size() == 0) {
                // A copy is set, so the adapter's list and mData are separate lists holding the
                // same beans.
                adapter.setNewData(new ArrayList<>(data));
            } else {
                adapter.addData(data);
            }
            // For example, pages of 10 and 4 rows leave mData at 14, and a third, empty page then
            // marks the list finished.
            mData.addAll(data);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Params.forResultCode == requestCode && RESULT_OK == resultCode
                && openedPosition >= 0 && openedPosition < adapter.getData().size()) {
            // remove(Object) finds the same bean in mData because both lists hold the same
            // objects; keeping mData's size right makes a later page append rather than restart
            // the list.
            FeedbackBean.DataBean removed = adapter.getData().remove(openedPosition);
            mData.remove(removed);
            adapter.notifyItemRemoved(openedPosition);
            // Cleared so a later OK result cannot remove a second row.
            openedPosition = -1;
            // Deleting the last row switches to the empty view.
            if (adapter.getData().isEmpty()) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One feedback row: time, reply state and the text.
     */
    static class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean.DataBean, BaseViewHolder> {
        FeedbackAdapter() {
            super(R.layout.item_my_feedback);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedbackBean.DataBean item) {
            helper.setText(R.id.time, item.getCreate_time());
            // Only the string "1" reads as replied; any other value, null included, shows as
            // waiting.
            helper.setText(R.id.status, "1".equals(item.getIs_reply()) ? "已回复" : "待回复");
            helper.setText(R.id.content, item.getContent());
        }
    }
}
