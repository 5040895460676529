/*
 * Shows the user's saved patients as a pull-to-refresh list and lets the caller pick one. initView
 * sets up the adapter and the refresh hooks, then requests the list through
 * ChoosePatientPresenter, which calls back showPatientList or shows the retry view.
 * Pull-to-refresh, retry and a return from the add screen all repeat that same request. The picked
 * row leaves as JSON in the result intent.
 */
package com.selbelor.medicine.ui.page4.patient.choose;

import android.app.Activity;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.PatientBean;
import com.selbelor.medicine.ui.page4.patient.add.AddPatientActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.PatientAdapter;

import java.util.List;

/**
 * Describe:选择就诊人. A tap on a patient closes the screen with RESULT_OK and the extra "data",
 * the JSON of that PatientBean.ListsBean (read by AppointNowActivity and BusinessExamineActivity
 * for request code 300). With no patients the empty view opens the add-patient screen.
 */
public class ChoosePatientActivity extends BaseActivity<ChoosePatientPresenter> implements ChoosePatientContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Holds the rows from the latest load; the click handler reads positions from its data, so it
     * must be the list that showPatientList last set.
     */
    private PatientAdapter adapter;

    /**
     * Opens the picker with request code 300; the caller reads the pick in onActivityResult.
     */
    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, ChoosePatientActivity.class);
        // Started for result so the calling activity, not this one, receives the pick.
        activity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected ChoosePatientPresenter createPresenter() {
        return new ChoosePatientPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_patient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("选择就诊人");
        adapter = new PatientAdapter();
        recyclerView.setLayoutManager(WUtils.verManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent();
            // The bean is serialized with Gson so the caller can rebuild it with fromJson;
            // position indexes the adapter's current data.
            intent.putExtra("data", new Gson().toJson(adapter.getData().get(position)));
            setResult(RESULT_OK, intent);
            finish();
        });

        // Loading more is switched off because getList returns the whole list at once.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> mPresenter.getList());
        mStateView.setOnRetryClickListener(() -> mPresenter.getList());

        mPresenter.getList();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    @Override
    public void showPatientList(List<PatientBean.ListsBean> lists) {
        // Ends the refresh spinner first, so it stops even when the list comes back empty.
        refresh.finishRefresh(true);
        adapter.setNewData(lists);
        // A null list counts as empty: the empty view with its add button replaces the whole
        // refresh layout, so pull-to-refresh can't be reached until a later load, for example
        // after adding a patient, returns rows.
        boolean empty = lists == null || lists.isEmpty();
        llNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        refresh.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Passing null opens the add screen with no patient to edit.
        AddPatientActivity.enterThis(mContext, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A patient was added: reload so it can be picked.
        if (Params.forResultCode == requestCode && RESULT_OK == resultCode) {
            mPresenter.getList();
        }
    }
}
