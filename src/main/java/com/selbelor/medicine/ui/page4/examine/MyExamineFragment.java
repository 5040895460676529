/*
 * Shows one tab of a paged examination list and opens a detail screen when a row is tapped. The
 * tab index passed to newInstance is turned into a list type string once in initView, and every
 * request afterwards, whether first load, retry, load-more or pull-to-refresh, calls
 * MyExaminePresenter.getList with that string. Results come back through showList, which appends
 * them to both the adapter and mData. mData is the fragment's record of what is shown, and its
 * size decides whether a page is the first one. resetList starts over by emptying both before
 * fetching again.
 */
package com.selbelor.medicine.ui.page4.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.MyExamineBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.MyExamineAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyExamineFragment extends BaseFragment<MyExaminePresenter> implements MyExamineContract {

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_text)
    TextView tvText;
    private MyExamineAdapter adapter;
    /**
     * Holds every row shown so far, in adapter order, so a click position indexes the same item;
     * an empty list marks that the next page is the first.
     */
    private List<MyExamineBean.DataBean> mData = new ArrayList<>();
    /**
     * Starts as the tab index as text and is replaced by the server list type in initView.
     */
    private String type;


    /**
     * The tab position travels in the arguments under "data" so initView can read it back.
     */
    public static MyExamineFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("data", pos);
        MyExamineFragment fragment = new MyExamineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.recyclerview;
    }

    @Override
    protected MyExaminePresenter createPresenter() {
        return new MyExaminePresenter(this);
    }

    @Override
    public void initView(View view) {
        // Without arguments the tab falls back to "0", the "all" list; for example pos 3 becomes
        // "3" here and "doing" after the switch.
        type = getArguments()==null?"0":getArguments().getInt("data")+"";
        adapter=new MyExamineAdapter();
        adapter.setOnItemClickListener((adapter, itemView, position)->{
            // Reads the id from mData, not the adapter, so mData must stay in step with the
            // adapter rows.
            ExamineDetailActivity.enterThis(myContext,mData.get(position).getId());
        });
        refresh.setBackgroundResource(R.color.white);
        refresh.setPrimaryColorsId(R.color.textColor);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.baseBg));
        recyclerView.setLayoutManager(WUtils.verManager(myContext));

        recyclerView.setAdapter(adapter);
        // tab index -> list type requested from the server
        switch (type){
            case "0":
                type="all";
                break;
            case "1":
                type="unpay";
                break;
            case "2":
                type="wait";
                break;
            case "3":
                type="doing";
                break;
            case "4":
                type="done";
                break;
        }
        // type must be mapped before this first request, because the retry, load-more and refresh
        // listeners all reuse the same field.
        mPresenter.getList(type);
        // Retry, load-more and refresh all call back into the presenter with the already mapped
        // type.
        mStateView.setOnRetryClickListener(()->{
            mPresenter.getList(type);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getList(type);
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            resetList();
        });
    }

    @Override
    public void resetList() {
        super.resetList();
        // A fresh empty mData makes the next showList treat its page as the first and replace the
        // adapter contents.
        mData = new ArrayList<>();
        adapter.setNewData(null);
        // Undoes the empty state left by an earlier empty first page, so the list is visible again
        // while the new request runs.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        mPresenter.getList(type);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(myContext, false);
    }



    @Override
    public void showList(List<MyExamineBean.DataBean> data) {
        // A null page is handled the same as an empty one.
        if(data==null) data=new ArrayList<>();
        LogUtil.d("获取到的体检列表"+data.toString());
        // An empty page on a list that is still empty shows the no-data view; after earlier pages
        // it means the end of the list, so load-more is closed with no more data.
        if (data.size()==0){
            if(mData.size()==0){
                recyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
            return;
        }else{
            // The first page replaces the adapter data and later pages are appended; for example
            // 10 items, then 10 more, leaves 20 rows in both the adapter and mData.
            if(mData.size()==0){
                adapter.setNewData(data);
            }else{
                adapter.addData(data);
            }
            mData.addAll(data);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }

    }
}
