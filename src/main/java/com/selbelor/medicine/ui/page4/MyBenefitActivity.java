/*
 * Shows income for a chosen agent type and month, together with overall profit. initView sets the
 * query to the current year and month, requests both the month's data and the total, and attaches
 * an adapter that wraps the mData list directly. showData appends into that list and notifies the
 * adapter. Picking another type or month clears the list and requests again, because results are
 * always appended and would otherwise mix with the previous query.
 */
package com.selbelor.medicine.ui.page4;

import android.content.Context;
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
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.BenefitBean;
import com.selbelor.medicine.ui.page4.partner.MyBenefitContract;
import com.selbelor.medicine.ui.page4.partner.MyBenefitPresenter;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.utils.adapter.BenefitAdapter;
import com.selbelor.medicine.views.dialog.ChooseAgentDialog;
import com.selbelor.medicine.views.dialog.ChooseMonthDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的总收益
 */

public class MyBenefitActivity extends BaseActivity<MyBenefitPresenter> implements MyBenefitContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_total_profit)
    TextView tvTotalProfit;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private BenefitAdapter mAdapter;
    /**
     * Agent type sent with each query: 0 at start, then whatever ChooseAgentDialog returns.
     */
    private int type = 0;
    /**
     * Used only to split the current date into a four-digit year and a two-digit month, so March
     * becomes "03".
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private String year = "";
    private String month = "";
    /**
     * Owned by this activity and shared with the adapter, so clearing or appending here changes
     * what the list shows once the adapter is notified.
     */
    private List<BenefitBean.ListsBean> mData = new ArrayList<>();

    public static void enterThis(Context context) {
        context.startActivity(new Intent(context, MyBenefitActivity.class));
    }

    @Override
    protected MyBenefitPresenter createPresenter() {
        return new MyBenefitPresenter(this);
    }

    @Override
    public void initView() {
        ivRight.setImageResource(R.drawable.img_benefit_right);
        // With the icon hidden, its click branch that opens the agent dialog cannot be reached.
        ivRight.setVisibility(View.GONE);
        tvTitle.setText("我的总收益");
        Date date = new Date();
        year = yearFormat.format(date);
        month = monthFormat.format(date);
        mData.clear();
        mPresenter.getData(type,year,month);
        mPresenter.getTotal();
        tvMonth.setText(year+"年"+month+"月");
        mAdapter = new BenefitAdapter(mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_right, R.id.ll_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                ChooseAgentDialog dialog = new ChooseAgentDialog(mContext);
                // The lambda's type parameter shadows the field, so this.type is needed to store
                // the choice. The year and month already selected are kept.
                dialog.setOnResultListener((agentName, type) -> {
                    this.type = type;
                    mPresenter.getData(this.type,year,month);
                    mData.clear();
                });
                dialog.show();
                break;

            case R.id.ll_select:
                ChooseMonthDialog chooseMonthDialog = new ChooseMonthDialog(mContext, "选择时间");
                // The lambda's year and month shadow the fields, so the chosen values are stored
                // through this and then shown in both labels before a new query.
                chooseMonthDialog.setOnResultListener((year, month) -> {
                    String time = year + "年" + month + "月";
                    this.year = year;
                    this.month = month;
                    tvSelect.setText(time);
                    tvMonth.setText(time);
                    mData.clear();
                    mPresenter.getData(type,this.year,this.month);

                });
                chooseMonthDialog.show();
                break;


        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_benefit;
    }

    @Override
    public void initEvent() {

    }


    /**
     * The income is prefixed with "¥ " after Utils.dealWithMoneyI formats it. The list or the
     * no-data view is shown depending on whether mData has any rows after the append.
     */
    @Override
    public void showData(BenefitBean benefitBean) {
        tvTotal.setText("¥ " + Utils.dealWithMoneyI(benefitBean.getIncome()));
        mData.addAll(benefitBean.getLists());
        mAdapter.notifyDataSetChanged();
        if (mData.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showTotal(String income) {
        tvTotalProfit.setText("¥ " + Utils.dealWithMoneyI(income));
    }
}
