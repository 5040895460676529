/*
 * Shows a paged, pull-to-refresh list of health lecture items and opens the detail screen for a
 * tapped one. initEvent triggers the first load through resetList. The presenter's getList
 * delivers each page back through showList, and load-more calls getList again. Pages accumulate in
 * mData, which the click handler indexes to build the detail payload. An empty first page replaces
 * the list with the no-data view.
 */
package com.selbelor.medicine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.HealthyBean;
import com.selbelor.medicine.bean.InfoDetailBean;
import com.selbelor.medicine.ui.detail.InfoDetailActivity;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.InfoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InfoListActivity extends BaseActivity<InfoListPresenter> implements InfoListContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private InfoAdapter adapter;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Every item shown so far, in display order. Positions from the adapter's click callback index
     * into it, and its emptiness tells showList whether a page is the first.
     */
    private List<HealthyBean.DataBean> mData = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.title_recy;
    }

    @Override
    protected InfoListPresenter createPresenter() {
        return new InfoListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("健康讲座");
        adapter = new InfoAdapter(mContext);
        adapter.setOnItemClickListener(new InfoAdapter.itemClickListener() {
            @Override
            public void onClick(int position) {
                // Items without a video become type 0; items with one become type 1 and carry the
                // video address and cover. The bean goes to InfoDetailActivity as JSON, along with
                // the item's id and title.
                InfoDetailBean bean = new InfoDetailBean();
                bean.setUrl(mData.get(position).getUrl());
                if (TextUtils.isEmpty(mData.get(position).getVideo())) {
                    bean.setType(0);//图文
                } else {
                    bean.setType(1);//视频
                    bean.setVideoUrl(mData.get(position).getVideo());
                    bean.setVideoImage(mData.get(position).getVideo_cover());
                }

                InfoDetailActivity.start(mContext, mData.get(position).getId(), mData.get(position).getTitle(), new Gson().toJson(bean));
            }
        });
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);
        // Load-more asks the presenter again without clearing anything, while pull-to-refresh goes
        // through resetList, which clears first.
        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList());
        refresh.setOnRefreshListener(refreshLayout -> {
            resetList();
        });

    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);

        resetList();

    }

    @Override
    public void resetList() {
        super.resetList();
        mData = new ArrayList<>();
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        adapter.setHealthyData(new ArrayList<>());
        refresh.resetNoMoreData();
        mPresenter.getList();
    }

    @Override
    public void showList(List<HealthyBean.DataBean> list) {
        if (list.size() == 0) {
            //没有数据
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
        if (mData.size() == 0) {
            adapter.setHealthyData(list);
        } else {
            adapter.addHealthyData(list);
        }
        mData.addAll(list);
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
