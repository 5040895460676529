/*
 * Lists one doctor's health articles with pull-to-refresh and load-more. resetList empties the
 * list and asks the presenter for data; the presenter's callback showInfo converts each item to
 * the lecture bean the shared adapter expects, then either replaces or appends. Load-more asks for
 * the next page without clearing. Every resume also resets the list, and a one-second throttle
 * stops back-to-back resets from sending duplicate requests. Tapping a row opens the detail
 * screen, flagged as video when the item has a video URL.
 */
package com.selbelor.medicine.ui.page1.common.profess.healthy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.HealthyBean;
import com.selbelor.medicine.bean.HomeBean;
import com.selbelor.medicine.bean.InfoDetailBean;
import com.selbelor.medicine.ui.detail.InfoDetailActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.InfoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthyFragment extends BaseFragment<HealthyPresenter> implements HealthyContract {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_text)
    TextView tvText;

    private InfoAdapter adapter;
    /**
     * Raw items in adapter order; click positions index into this list, so it must grow in step
     * with the adapter's data.
     */
    private List<HealthyBean.DataBean> mData = new ArrayList<>();
    private String id;
    /**
     * Time in ms of the last reset that was carried out; it starts at zero, so the first reset
     * always passes the throttle.
     */
    private long mRequestTime;

    /**
     * 新建一个fragment对象
     */
    public static HealthyFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        HealthyFragment fragment = new HealthyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        LogUtil.d("健康,触发了onResume");
        super.onResume();
        resetList();
    }

    @Override
    protected HealthyPresenter createPresenter() {
        return new HealthyPresenter(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View rootView) {
        adapter = new InfoAdapter(myContext);
        // Type 0 is a plain article and type 1 a video with its cover; the bean reaches the detail
        // screen as JSON. An exception, such as a position past the end of mData, is logged rather
        // than thrown.
        adapter.setOnItemClickListener(position -> {
            try {
                InfoDetailBean bean = new InfoDetailBean();
                bean.setUrl(mData.get(position).getUrl());
                if (TextUtils.isEmpty(mData.get(position).getVideo())) {
                    bean.setType(0);
                } else {
                    bean.setType(1);
                    bean.setVideoUrl(mData.get(position).getVideo());
                    bean.setVideoImage(mData.get(position).getVideo_cover());
                }
                InfoDetailActivity.start(myContext, mData.get(position).getId(), mData.get(position).getTitle()
                        , new Gson().toJson(bean));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getLocalizedMessage());
            }
        });
        recyclerView.setLayoutManager(WUtils.verManager(myContext));
        recyclerView.setAdapter(adapter);

        // If the arguments are missing, id stays null and null is what gets passed to the request.
        if (getArguments() != null)
            id = getArguments().getString("id");

        refresh.setOnRefreshListener(refreshLayout -> {
            resetList();
        });
        // Load-more does not clear the list; it depends on the presenter's page counter having
        // advanced after the previous success.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.getInfo(id);
        });
    }

    @Override
    public void resetList() {
        // Calls within 1000 ms of the last accepted one are dropped, the page kept and the pull
        // ended.
        if (System.currentTimeMillis() - mRequestTime < 1000) {
            refresh.finishRefresh();
            return;
        }
        super.resetList();
        mRequestTime = System.currentTimeMillis();
        // The list is emptied before the request so that showInfo finds mData empty and replaces
        // the adapter data instead of appending to it.
        mData.clear();
        adapter.notifyDataSetChanged();
        // Brings the list back if an earlier empty result had swapped it for the empty-state view.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        mPresenter.getInfo(id);
    }


    @Override
    public int getLayout() {
        return R.layout.recyclerview;
    }

    @Override
    public void showInfo(List<HealthyBean.DataBean> list) {
        // An empty page with nothing shown yet means there is no data, so the empty-state view
        // replaces the list; with items already shown it means the end was reached, and load-more
        // is closed as having no more data.
        if (list.size() == 0) {
            if (mData.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                return;
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
                return;
            }
        }
        //转换为适配器使用的LecturesBean
        List<HomeBean.LecturesBean> lectures = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HomeBean.LecturesBean bean = new HomeBean.LecturesBean();
            bean.setContent(list.get(i).getContent());
            bean.setCover(list.get(i).getCover());
            bean.setTitle(list.get(i).getTitle());
            bean.setId(list.get(i).getId());
            bean.setDepartment_id(list.get(i).getDepartment_id());
            bean.setDepartment(list.get(i).getDepartment());
            bean.setVideo(list.get(i).getVideo());
            bean.setVideo_cover(list.get(i).getVideo_cover());
            bean.setVisit_count(list.get(i).getVisit_count());
            bean.setDoctor_id(list.get(i).getDoctor_id());
            bean.setDoctor_name(list.get(i).getDoctor_name());

            lectures.add(bean);
        }
        // Empty mData marks the first page after a reset. Example: a reset followed by two pages
        // of 10 calls setData with 10, then addData with 10, leaving mData with 20.
        if (mData.size() == 0)
            adapter.setData(lectures);
        else
            adapter.addData(lectures);
        mData.addAll(list);
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
