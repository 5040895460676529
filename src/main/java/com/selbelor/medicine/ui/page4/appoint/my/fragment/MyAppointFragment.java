/*
 * Shows one tab of the user's appointments as a paged list with pull-to-refresh. newInstance
 * stores the tab number in the arguments, and initView maps it to a status key and asks
 * MyAppointPresenter for the first page. Each page arrives in showList, which either appends it to
 * mData and the adapter or shows the empty view. Clicking an item opens AppointDetailActivity for
 * a result; an OK result makes every tab with a view call resetList, which clears its list and
 * fetches again.
 */
package com.selbelor.medicine.ui.page4.appoint.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.MyAppointBean;
import com.selbelor.medicine.ui.page4.appoint.detail.AppointDetailActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.MyAppointAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAppointFragment extends BaseFragment<MyAppointPresenter> implements MyAppointContract {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private String status;//0 全部 1待付款 2待接诊 3就诊中 4已完成

    private MyAppointAdapter adapter;

    /**
     * Holds the items loaded so far, in adapter order. Item clicks read ids from it by position,
     * and its size tells showList whether a page is the first one.
     */
    private List<MyAppointBean.DataBean> mData = new ArrayList<>();

    /**
     * Stores the tab number under "data"; initView reads it back and uses 0 when there are no
     * arguments.
     */
    public static MyAppointFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("data", pos);
        MyAppointFragment fragment = new MyAppointFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.recyclerview;
    }

    @Override
    protected MyAppointPresenter createPresenter() {
        return new MyAppointPresenter(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView(View view) {
        int index = 0;
        status = String.valueOf(null == getArguments() ? 0 : getArguments().getInt("data"));

        adapter = new MyAppointAdapter();
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            Intent intent = new Intent(myContext, AppointDetailActivity.class);
            intent.putExtra("id", mData.get(position).getId());
            // Params.forResultCode is the request code that lets onActivityResult recognise the
            // detail page's answer.
            startActivityForResult(intent, Params.forResultCode);
        });

        refresh.setBackgroundResource(R.color.white);
        refresh.setPrimaryColorsId(R.color.textColor);


        recyclerView.setBackgroundColor(getResources().getColor(R.color.baseBg));
        recyclerView.setLayoutManager(WUtils.verManager(myContext));
        recyclerView.setAdapter(adapter);

        // Two steps map the tab number to a status key: 0 all, 1 unpay, 2 wait, 3 doing, 4 done.
        // Any other number leaves status as the number's own text.
        switch (status) {
            case "0":
                index = 0;
                break;
            case "1":
                index = 1;
                break;
            case "2":
                index = 2;
                break;
            case "3":
                index = 3;
                break;
            case "4":
                index = 4;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            case 0:
                status = "all";
                break;
            case 1:
                status = "unpay";
                break;
            case 2:
                status = "wait";
                break;
            case 3:
                status = "doing";
                break;
            case 4:
                status = "done";
                break;
        }
        mPresenter.getList(status);

        // Retry, load-more and the first load all pass the same status key, so the presenter's
        // page counter decides which page comes next.
        mStateView.setOnRetryClickListener(() -> mPresenter.getList(status));
        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList(status));
        // Pull-to-refresh starts over through resetList instead of loading the next page.
        refresh.setOnRefreshListener(refreshLayout -> resetList());
    }

    @Override
    protected void loadData() {

    }

    /**
     * AppointDetailActivity answers RESULT_OK after the order changed; it may move between tabs,
     * so every tab reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Params.forResultCode == requestCode && resultCode == Activity.RESULT_OK) {
            for (Fragment f : getParentFragmentManager().getFragments()) {
                if (f instanceof MyAppointFragment && f.getView() != null) ((MyAppointFragment) f).resetList();
            }
        }
    }

    @Override
    public void resetList() {
        super.resetList();
        // Replacing mData with a new empty list makes the next showList treat its data as the
        // first page and replace the adapter contents.
        mData = new ArrayList<>();
        adapter.setNewData(null);
        // Brings the list back in case the last load had swapped it for the no-data view.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        mPresenter.getList(status);
    }

    @Override
    public void showList(List<MyAppointBean.DataBean> data) {
        if (null == data)
            data = new ArrayList<>();
        // An empty page means one of two things. If mData is also empty, there is nothing at all
        // and the no-data view replaces the list. Otherwise paging has reached the end, and
        // load-more is closed with no more data.
        if (data.size() == 0) {
            if (mData.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
        } else {
            // The first page replaces the adapter data, and later pages are appended to it.
            if (mData.size() == 0)
                adapter.setNewData(data);
            else
                adapter.addData(data);
            mData.addAll(data);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }
    }


}
