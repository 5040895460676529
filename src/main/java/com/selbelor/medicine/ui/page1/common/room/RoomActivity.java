/*
 * Shows a paged list of doctors for one department, whose id and display name arrive as Intent
 * extras set by enterThis. initView binds the adapter, requests the first page through
 * RoomPresenter, and wires pull-to-refresh to resetList and load-more to another getList call. The
 * presenter answers each request through showList. showList either replaces or extends the adapter
 * contents and keeps mData in step, so the position of a clicked row indexes mData to find the
 * doctor id. When a department has no doctors at all, the refresh layout is swapped for the
 * no-data view.
 */
package com.selbelor.medicine.ui.page1.common.room;

import android.content.Context;
import android.content.Intent;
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

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.ProfessionalBean;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.SearchResultAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomActivity extends BaseActivity<RoomPresenter> implements RoomContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    private SearchResultAdapter adapter;
    /**
     * Mirrors the adapter contents in the same order. resetList swaps in a fresh empty list, and
     * that empty list is how showList recognises the next batch as a first page.
     */
    private List<ProfessionalBean.DataBean> mData = new ArrayList<>();
    /**
     * Department id taken from the "id" extra, or "" if it is absent; it is sent with every list
     * request.
     */
    private String id;


    /**
     * Besides starting the screen, this reports a "Departments" analytics event carrying the same
     * id and name.
     */
    public static void enterThis(Context mContext, String id,String name) {
        Intent intent = new Intent(mContext, RoomActivity.class);
        intent.putExtra("tag", name);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
        Map<String, Object> map = new HashMap<>();
        map.put("department_id", id);
        map.put("name", name);
        MobclickAgent.onEventObject(mContext, "Departments", map);
    }

    @Override
    protected RoomPresenter createPresenter() {
        return new RoomPresenter(this);
    }

    @Override
    public void initView() {
        String tag;
        // Absent and empty extras both become "", so the title and the request never receive null.
        if (TextUtils.isEmpty(getIntent().getStringExtra("tag"))) {
            tag = "";
        }else {
            tag = getIntent().getStringExtra("tag");
        }
        if (TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            id = "";
        }else {
            id = getIntent().getStringExtra("id");
        }
        tvTitle.setText(tag);
        adapter = new SearchResultAdapter();
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);
        // The position maps into mData because every batch is added to mData in the same order the
        // adapter shows it.
        adapter.setOnItemClickListener((adapter, view, position) -> DoctorDetailActivity.enterThis(mContext, mData.get(position).getId(), ""));
        // The message text embeds the department name taken from the tag extra.
        tvText.setText("您所要了解国内优质"+tag+"科室的专家未能逐一展示，如您有需求，请联系客服经理或留下您的联系方式，我们会第一时间和您联系。谢谢！");
        tvText.setTextColor(getResources().getColor(R.color.mainColor));
        mPresenter.getList("",id);
        refresh.setOnRefreshListener(refreshLayout -> resetList());
        // Load-more repeats the same request, and the presenter advances its page only after a
        // successful response.
        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList("", id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public void resetList() {
        super.resetList();
        // A new empty list makes showList treat the next batch as the first one, so it calls
        // setNewData instead of addData.
        mData = new ArrayList<>();
        adapter.setNewData(null);
        // Restores the list if an earlier empty first page had switched the screen to the no-data
        // view.
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        // Re-enables load-more after finishLoadMoreWithNoMoreData ended paging.
        refresh.resetNoMoreData();
        mPresenter.getList("", id);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void showList(List<ProfessionalBean.DataBean> data) {
        // An empty batch means an empty department when nothing is loaded yet, and the end of
        // paging otherwise. For example, pages of 10, then 4, then 0 items leave 14 rows in mData
        // and stop load-more.
        if (data.size() == 0) {
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }else {
                refresh.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
        }else {
            // The first batch replaces the adapter's data and later batches are appended to it.
            if (mData.size() == 0) {
                adapter.setNewData(data);
            }else {
                adapter.addData(data);
            }
            mData.addAll(data);
            refresh.finishRefresh(true);
            refresh.finishLoadMore(true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.title_recy;
    }
}
