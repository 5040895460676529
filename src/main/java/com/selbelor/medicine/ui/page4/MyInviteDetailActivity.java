/*
 * Shows the earnings details of one invited customer. enterThis puts the customer id under the
 * "data" extra, initView reads it back and asks the presenter for details, and the presenter calls
 * showDetail to fill the text views and decide whether the fans section appears.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.InviteDetailBean;
import com.selbelor.medicine.ui.page4.partner.MyInviteDetailContract;
import com.selbelor.medicine.ui.page4.partner.MyInviteDetailPresenter;
import com.selbelor.medicine.utils.WUtils;

public class MyInviteDetailActivity extends BaseActivity<MyInviteDetailPresenter> implements MyInviteDetailContract {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_fans_profit)
    TextView tvFansProfit;
    @BindView(R.id.tv_benefit)
    TextView tvBenefit;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;

    @Override
    protected MyInviteDetailPresenter createPresenter() {
        return new MyInviteDetailPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_details;
    }

    /**
     * The id goes under the key "data", which initView reads back; the two must stay in step.
     */
    public static void enterThis(Activity activity, String data) {
        Intent intent = new Intent(activity, MyInviteDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        tvTitle.setText("我邀请的客户");

        // Null if the screen was started without the extra; it is passed on to the presenter
        // unchanged.
        String data = getIntent().getStringExtra("data");
        mPresenter.getDetail(data);


    }

    @Override
    public void initEvent() {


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

    @Override
    public void showDetail(InviteDetailBean bean) {
        tvName.setText(bean.getName());
        // Only the phone and total lines get fixed Chinese labels; the other numbers are shown
        // bare because their labels come from the layout.
        tvPhone.setText("手机号：" + bean.getMobile());

        tvTotal.setText("总收益：¥" + bean.getTotal_share());
        // Concatenating with "" turns each value into a String, so the CharSequence form of
        // setText is used.
        tvMonth.setText(bean.getShare() + "");
        tvCount.setText(bean.getShare_orders() + "");
        // Builds the section heading from the customer's own name.
        tvFansProfit.setText(bean.getName() + "客户收益");
        tvBenefit.setText(bean.getChildren_share() + "");

        // Comparing from the literal side avoids a null check; any agency value other than "1" or
        // "2", null included, hides the fans section.
        if ("1".equals(bean.getAgency()) || "2".equals(bean.getAgency())) {
            llFans.setVisibility(View.VISIBLE);
        } else {
            llFans.setVisibility(View.GONE);
        }
    }
}
