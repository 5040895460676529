/*
 * Shows one appointment order. initView reads the order id from the launching intent and asks
 * AppointDetailPresenter to load it. The presenter calls back showDetail, which fills the step
 * tracker, doctor, patient, payment and case views and keeps the bean in mData. Clicks arrive
 * through onViewClicked, where the case link either opens CaseDetailActivity with the case
 * serialized as JSON or starts UploadInfoActivity for a result. A RESULT_OK from that upload, like
 * the retry button on the state view, calls getDetail again with the same id, so the whole screen
 * is redrawn from fresh data.
 */
package com.selbelor.medicine.ui.page3.appoint.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.ui.CaseDetailActivity;
import com.selbelor.medicine.ui.uploadinfo.UploadInfoActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.RoundImageView;

public class AppointDetailActivity extends BaseActivity<AppointDetailPresenter> implements AppointDetailContract {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_step1)
    ImageView ivStep1;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.iv_step3)
    ImageView ivStep3;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_patient)
    TextView tvPatient;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_info_desc)
    TextView tvInfoDesc;
    @BindView(R.id.tv_info_detail)
    TextView tvInfoDetail;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_remind)
    TextView tvPayRemind;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;

    /**
     * Order id taken from the "id" extra; kept so retries and post-upload reloads query the same
     * order.
     */
    private String id;
    /**
     * Most recent bean passed to showDetail; the case-link click reads it to choose between adding
     * and viewing a case.
     */
    private OrderDetailBean mData;

    @Override
    public int getLayout() {
        return R.layout.activity_appoint_detail;
    }

    @Override
    protected AppointDetailPresenter createPresenter() {
        return new AppointDetailPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("我的预约");
        id = getIntent().getStringExtra("id");
        mPresenter.getDetail(id);
        // Retry reloads with the id captured above rather than rereading the intent.
        mStateView.setOnRetryClickListener(() -> mPresenter.getDetail(id));
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }


    @Override
    public void showDetail(OrderDetailBean data) {
        mData = data;
        // Only statuses "1", "2" and "3" are handled; any other value leaves the three step views
        // as they were. Each later status marks one more step with waiting_resolve: "1" marks step
        // 1 only, "2" marks steps 1 and 2, and "3" marks all three, while unmarked steps use
        // resolved.
        switch (data.getStatus()) {
            case "1":
                //待处理
                tvStep1.setText("待处理");
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                tvStep2.setText("待处理");
                ivStep2.setImageResource(R.mipmap.resolved);
                tvStep3.setText("待处理");
                ivStep3.setImageResource(R.mipmap.resolved);
                // While the order is pending, the time row is labelled as the intended visit time;
                // statuses 2 and 3 relabel it as the visit time.
                tvShowTime.setText("意向就诊时间：");
                break;
            case "2":
                //已处理
                tvStep1.setText("已处理");
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                //已预约
                tvStep2.setText("已预约");
                ivStep2.setImageResource(R.mipmap.waiting_resolve);
                //待处理
                tvStep3.setText("待处理");
                ivStep3.setImageResource(R.mipmap.resolved);
                tvShowTime.setText("就诊时间：");
                break;
            case "3":
                //已处理
                tvStep1.setText("已处理");
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                //已预约
                tvStep2.setText("已预约");
                ivStep2.setImageResource(R.mipmap.waiting_resolve);
                //已完成
                tvStep3.setText("已完成");
                ivStep3.setImageResource(R.mipmap.waiting_resolve);
                tvShowTime.setText("就诊时间：");
                break;
        }

        tvName.setText(data.getDoctor_json().getName());
        // Title and department are joined with a slash, so title A and department B show as "A/B".
        tvRoom.setText(data.getDoctor_json().getTitle() + "/" + data.getDoctor_json().getDepartment());
        tvHospital.setText(data.getDoctor_json().getHospital());
        Glide.with(mContext).load(data.getDoctor_json().getAvatar()).apply(WUtils.headOptions).into(ivHead);
        tvPatient.setText(data.getPatient_json().getName());
        tvPhone.setText(data.getPatient_json().getMobile());
        tvAge.setText(data.getPatient_json().getAge() + "岁");
        // Gender code "1" maps to 男 and "2" to 女; any other code shows 未知.
        tvGender.setText(data.getPatient_json().getGender().equals("1") ? "男" : (data.getPatient_json().getGender().equals("2") ? "女" : "未知"));
        idCard.setText(data.getPatient_json().getId_number());
        tvVisitTime.setText(data.getEstimated_time());
        // The price is prefixed with the yuan sign and not otherwise formatted, so "50" shows as
        // ￥50.
        tvPrice.setText("￥" + data.getPrice());
        tvOrderNum.setText(data.getOrder_no());
        tvAppointTime.setText(data.getAppoint_time());
        tvPayTime.setText(data.getPay_time());
        // Pay type "1" and "2" map to the two payment names; because equals is called on the
        // literal, a null pay type falls to 未知.
        tvPayWay.setText("1".equals(data.getPay_type()) ? "支付宝" : ("2".equals(data.getPay_type()) ? "微信" : "未知"));
        // Pay status "1" reads 已支付; any other value is shown unchanged.
        tvPayRemind.setText("1".equals(data.getPay_finish()) ? "已支付" : data.getPay_finish());

        // A null case content shows the 添加病例 link; once a case is added it reads 查看详情.
        if (data.getPatient_case().getContent() != null) {
            tvInfoDesc.setText(data.getPatient_case().getContent());
            tvInfoDetail.setText("查看详情");
        } else {
            tvInfoDesc.setText("");
            tvInfoDetail.setText("添加病例");
            // Only this branch sets the link visible; the 查看详情 branch keeps whatever visibility
            // the link already has.
            tvInfoDetail.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // AppointDetailActivity_ViewBinding after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_copy, R.id.tv_info_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                CharSequence no = tvOrderNum.getText();
                // Skips the clipboard write while the order number is still empty, for instance
                // before the detail has loaded.
                if (!TextUtils.isEmpty(no)) {
                    WUtils.clipBoard(mContext, no.toString());
                }
                break;
            case R.id.tv_info_detail:
                // Uses the same null test as showDetail, so the action matches the label the link
                // shows.
                if (mData.getPatient_case().getContent() == null) {
                    Intent mIntent = new Intent(mContext, UploadInfoActivity.class);
                    mIntent.putExtra("tag", "add");
                    // Started for a result so that onActivityResult can reload the order after a
                    // case is added.
                    startActivityForResult(mIntent, Params.forResultCode);
                } else {
                    Intent mIntent = new Intent(mContext, CaseDetailActivity.class);
                    mIntent.putExtra("tag", "病例信息");
                    // The case object travels as a Gson JSON string under the "data" extra.
                    mIntent.putExtra("data", new Gson().toJson(mData.getPatient_case()));
                    startActivity(mIntent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the upload request triggers a reload; a cancelled upload keeps the
        // current screen.
        if (Params.forResultCode == requestCode) {
            if (RESULT_OK == resultCode) {
                mPresenter.getDetail(id);
            }
        }
    }
}
