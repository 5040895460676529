package com.selbelor.medicine.ui.page2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseFragment;
import com.selbelor.medicine.bean.ProfessionalBean;
import com.selbelor.medicine.ui.page1.common.profess.DoctorDetailActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.adapter.DoctorAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFragment<SecondPresenter> implements SecondContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DoctorAdapter adapter;
    private List<ProfessionalBean.DataBean> mData = new ArrayList<>();


    @Override
    protected SecondPresenter createPresenter() {
        return new SecondPresenter(this);
    }

    @Override
    public void initView(View view) {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("专家风采");

        adapter = new DoctorAdapter();
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            try {
                DoctorDetailActivity.enterThis(myContext, mData.get(position).getId(), mData.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(e.getLocalizedMessage());
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(myContext, 2));
        recyclerView.setAdapter(adapter);

        refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList());
        refresh.setOnRefreshListener(refreshLayout -> resetList());
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());
    }

    @Override
    public void resetList() {
        super.resetList();
        mData = new ArrayList<>();
        adapter.setNewData(new ArrayList<>());
        refresh.resetNoMoreData();
        if (refresh.getVisibility() == View.GONE) {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
        mPresenter.getList();
    }

    @Override
    protected void loadData() {
        mPresenter.getList();
    }


    @Override
    public void showList(List<ProfessionalBean.DataBean> data) {
        if (data.size() == 0) {
            if (mData.size() == 0) {
                refresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                refresh.finishLoadMoreWithNoMoreData();
                refresh.finishRefresh(true);
            }
        } else {
            refresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            if (mData.size() == 0) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            mData.addAll(data);
            refresh.finishLoadMore(true);
            refresh.finishRefresh(true);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_second;
    }

    @Override
    public void initEvent() {

    }
}
