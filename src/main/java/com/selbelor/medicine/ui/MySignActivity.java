/*
 * Shows the signed contracts as a paged list with pull-to-refresh and load-more. initView loads
 * page one, and each load-more asks the presenter for the next page. showList appends each page to
 * mData, the list given to the adapter. Refresh clears mData and reloads. Tapping a row opens that
 * contract's sign_url in H5Activity.
 */
package com.selbelor.medicine.ui;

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
import com.selbelor.medicine.bean.MyContractBean;
import com.selbelor.medicine.esign.H5Activity;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.MySignAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MySignActivity extends BaseActivity<MySignPresenter> implements MySignContract {
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_text)
	TextView tvText;
	@BindView(R.id.rl_title)
	RelativeLayout rlTitle;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refresh)
	SmartRefreshLayout refresh;
	@BindView(R.id.ll_no_data)
	LinearLayout llNoData;
	
	private MySignAdapter mAdapter;
	private List<MyContractBean.DataBean> mData = new ArrayList<>();

	public static void enterThis(Activity activity) {
		activity.startActivity(new Intent(activity, MySignActivity.class));
	}

	@Override
	public int getLayout() {
		return R.layout.title_recy;
	}


	@Override
	protected MySignPresenter createPresenter() {
		return new MySignPresenter(this);
	}

	@Override
	public void initView() {
		tvTitle.setText("我的合同");
		llBack.setBackgroundResource(R.color.baseBg);
		mAdapter = new MySignAdapter(mData);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(mAdapter);
		// position indexes mData directly, so mData must stay in step with what the adapter shows.
		mAdapter.setOnItemClickListener((adapter, view, position) -> H5Activity.enterThis(mContext,mData.get(position).getSign_url()));
		mPresenter.getList();
		refresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getList());
		refresh.setOnRefreshListener(refreshLayout -> resetList());
	}

	@Override
	public void resetList() {
		super.resetList();
		refresh.resetNoMoreData();
		mData.clear();
		mAdapter.notifyDataSetChanged();
		mPresenter.getList();
	}

	@Override
	public void initEvent() {
		WUtils.setAndroidNativeLightStatusBar(mContext,false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void showError(String error) {
		super.showError(error);
		// Passing false ends both spinners as failed, so the layout is ready for another pull or
		// load-more.
		refresh.finishRefresh(false);
		refresh.finishLoadMore(false);
	}

	@Override
	public void showList(MyContractBean bean) {
		mData.addAll(bean.getData());

		// Checks the accumulated list, not just this page, so an empty later page never hides rows
		// already shown.
		if (mData.size() == 0) {
			refresh.setVisibility(View.GONE);
			llNoData.setVisibility(View.VISIBLE);
		} else {
			refresh.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
		refresh.finishRefresh();
		refresh.finishLoadMore();
		// With current_page 3 and last_page 3 the footer switches to no-more-data, and load-more
		// stays off until resetNoMoreData runs in resetList.
		if (bean.getCurrent_page() >= bean.getLast_page()) {
			refresh.finishLoadMoreWithNoMoreData();
		}
	}
}
