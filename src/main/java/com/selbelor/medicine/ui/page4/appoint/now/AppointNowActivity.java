/*
 * Booking page for a doctor. It loads the doctor's detail using the "id" extra and preselects the
 * first patient from the user's patient list. The user can pick another patient, pick an expected
 * date and accept the agreement. Tapping pay checks identity status, patient, agreement and date,
 * in that order, before submitting the booking, and the order info that comes back opens
 * PayActivity.
 */
package com.selbelor.medicine.ui.page4.appoint.now;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.PatientBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.page4.appoint.pay.PayActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.page4.patient.choose.ChoosePatientActivity;
import com.selbelor.medicine.ui.web.WebViewActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.ChooseTimeDialog;
import com.selbelor.medicine.views.dialog.SimpleDialog;

public class AppointNowActivity extends BaseActivity<AppointNowPresenter> implements AppointNowContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * The doctor id from the intent, or an empty string when the extra is missing or empty. It is
     * used for both the detail load and submitAppoint.
     */
    private String id;
    /**
     * The selected patient, set either by showPatient or by a JSON result in onActivityResult. It
     * stays null until one of them runs.
     */
    private PatientBean.ListsBean bean;

    @Override
    protected AppointNowPresenter createPresenter() {
        return new AppointNowPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_appoint_now;
    }

    @Override
    public void initView() {
        tvTitle.setText("立即预约");

        id = TextUtils.isEmpty(getIntent().getStringExtra("id")) ? "" : getIntent().getStringExtra("id");
        mPresenter.getDetail(id);

        // Retry only repeats the doctor detail load, not the patient list load.
        mStateView.setOnRetryClickListener(() -> mPresenter.getDetail(id));

        mPresenter.getPatient();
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

    @OnClick({R.id.ll_person, R.id.tv_agreement, R.id.tv_pay, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_person:
                ChoosePatientActivity.enterThis(mContext);
                break;
            case R.id.tv_agreement:
                WebViewActivity.enterThis(mContext, "医疗信息咨询须知协议", "https://app.example/v1/doc/doc/1");
                break;
            case R.id.ll_time:
                ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog(mContext, "选择预期时间");
                // The date parts are joined without zero padding, so a single-digit month or day
                // stays one digit. This text is sent as the time when the booking is submitted.
                chooseTimeDialog.setOnResultListener((year, month, day) -> tvTime.setText(year + "-" + month + "-" + day));
                chooseTimeDialog.show();
                break;
            case R.id.tv_pay:
                // The identity status comes from the user info JSON stored under "userInfo"; only
                // "1" lets the booking continue.
                String auth = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class).getAuth_status();
                if (!"1".equals(auth)) {
                    SimpleDialog simpleDialog = new SimpleDialog(mContext, "您还未进行过身份认证，是否现在去认证？", true);
                    simpleDialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(mContext, CertificationActivity.class);
                            startActivityForResult(intent, Params.forResultCode);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    simpleDialog.show();
                    // Returning here stops the booking for any status other than "1", after
                    // offering the certification page.
                    return;
                }

                if (null == bean) {
                    toastS("请选择就诊人");
                    return;
                }
                if (!cbAgree.isChecked()) {
                    toastS("请阅读并同意《医疗信息咨询协议书》");
                    return;
                }
                // Checks the shown patient name as well as the bean.
                if (TextUtils.isEmpty(tvPerson.getText().toString())) {
                    toastS("请选择就诊人");
                    return;
                }
                String time = tvTime.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    toastS("请选择预期预约时间");
                    return;
                }
                // Sends the doctor id, the selected patient's id and the date text; success comes
                // back through getOrderInfoSuccess.
                mPresenter.submitAppoint(id, bean.getId(), time);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Params.forResultCode == requestCode && resultCode == RESULT_OK) {
            // The returned patient arrives as JSON in the "data" extra and replaces any
            // preselected patient.
            if (data != null) {
                String jsonString = data.getStringExtra("data");
                LogUtil.d("获取的就诊人信息为" + jsonString);
                bean = new Gson().fromJson(jsonString, PatientBean.ListsBean.class);
                tvPerson.setText(bean.getName());
            }
        } else if (Params.forResultCode2 == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void showDetail(DoctorDetailBean bean) {
        Glide.with(mContext).load(bean.getAvatar()).apply(WUtils.headOptions).into(ivHead);
        tvName.setText(bean.getName());
        tvRoom.setText(bean.getTitle() + "/" + bean.getDepartment());
        tvHospital.setText(bean.getHospital());
        // Both price labels show the same doctor price.
        tvPrice.setText("¥ " + Utils.dealWithMoneyI(bean.getPrice()));
        tvPayPrice.setText("¥ " + Utils.dealWithMoneyI(bean.getPrice()));
    }

    @Override
    public void getOrderInfoSuccess(OrderInfoBean orderInfoBean) {
        PayActivity.enterThis(mContext, orderInfoBean, "appoint");
    }

    /**
     * Receives the first patient from the list, so a patient is preselected whenever the list is
     * not empty.
     */
    @Override
    public void showPatient(PatientBean.ListsBean bean) {
        this.bean = bean;
        tvPerson.setText(bean.getName());
    }
}
