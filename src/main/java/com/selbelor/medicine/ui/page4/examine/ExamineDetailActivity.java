/*
 * Shows one health-check order and offers the action its status allows. The order id comes from
 * the intent. Each resume reloads the order through ExamineDetailPresenter, and showDetail stores
 * it in mData and sets every section from it. Clicks read mData to choose between paying, signing
 * the contract, confirming the arranged time, cancelling, and adding or viewing the case. Whenever
 * the order changes here or on a screen opened from here, the activity sets RESULT_OK for the
 * screen that started it.
 */
package com.selbelor.medicine.ui.page4.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.SignAddressBean;
import com.selbelor.medicine.esign.H5Activity;
import com.selbelor.medicine.ui.CaseDetailActivity;
import com.selbelor.medicine.ui.page4.appoint.pay.PayActivity;
import com.selbelor.medicine.ui.page4.certi.CertificationActivity;
import com.selbelor.medicine.ui.uploadinfo.UploadInfoActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.Utils;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.dialog.SimpleDialog;

/**
 * Describe:体检详情. A health-check order: pay it, cancel it while unpaid, sign the contract and
 * confirm the arranged time once paid, add or view the case material.
 */
public class ExamineDetailActivity extends BaseActivity<ExamineDetailPresenter> implements ExamineDetailContract {

    /**
     * Used as the title and also passed as the tag argument to the upload and case-detail screens.
     */
    private static final String TAG_EXAMINE = "我的体检";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.iv_step1)
    ImageView ivStep1;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.iv_step3)
    ImageView ivStep3;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_patient)
    TextView tvPatient;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_info_desc)
    TextView tvInfoDesc;
    @BindView(R.id.tv_info_detail)
    TextView tvInfoDetail;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_pay_remind)
    TextView tvPayRemind;
    @BindView(R.id.ll_order_info_bottom)
    LinearLayout llOrderInfoBottom;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_option)
    TextView tvOption;

    /**
     * Order id from the "id" extra; every request of this screen uses it.
     */
    private String id;
    /**
     * Null until the first showDetail; the click handlers wait for it.
     */
    private ExamineDetailBean mData;

    /**
     * The screen starts for a result, so the RESULT_OK set after payment, cancelling, signing or
     * confirming reaches the caller.
     */
    public static void enterThis(Activity activity, String orderId) {
        Intent intent = new Intent(activity, ExamineDetailActivity.class);
        intent.putExtra("id", orderId);
        activity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected ExamineDetailPresenter createPresenter() {
        return new ExamineDetailPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_examine_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText(TAG_EXAMINE);
        id = getIntent().getStringExtra("id");
        // A failed load shows the retry view through the presenter's onNetFail, and retrying
        // repeats the same load.
        mStateView.setOnRetryClickListener(() -> mPresenter.getDetail(id));
    }

    /**
     * Runs on every resume (the first one included), so changes made on the screens opened from
     * here (payment, contract, case) show on return.
     */
    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
        mPresenter.getDetail(id);
    }

    @Override
    public void showDetail(ExamineDetailBean bean) {
        // mData is stored before the switch because showIntendedTime, isContractSigned and hasCase
        // read mData rather than the parameter.
        mData = bean;
        // A null status falls to the default branch, which hides all actions.
        String status = bean.getStatus() == null ? "" : bean.getStatus();
        // "-1" cancelled, "0" waiting for payment, "1" paid and being arranged, "2" booked,
        // "3" done.
        switch (status) {
            // No actions and no code row are shown, but the intended time stays visible.
            case "-1":
                tvState.setText("已取消");
                llProgress.setVisibility(View.GONE);
                showIntendedTime();
                tvRight.setVisibility(View.GONE);
                llCode.setVisibility(View.GONE);
                llOrderInfoBottom.setVisibility(View.GONE);
                tvOption.setVisibility(View.GONE);
                break;
            // tvRight becomes the cancel button only here; its click handler assumes this state.
            case "0":
                tvState.setText("待支付");
                llProgress.setVisibility(View.GONE);
                showIntendedTime();
                tvOption.setText("立即支付");
                tvOption.setVisibility(View.VISIBLE);
                tvRight.setText("取消订单");
                tvRight.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                llOrderInfoBottom.setVisibility(View.GONE);
                break;
            case "1":
                tvState.setText("待处理");
                llProgress.setVisibility(View.VISIBLE);
                setSteps(1);
                showIntendedTime();
                // Same branching as the tv_option click: sign first, then confirm the arranged
                // time; with a signed contract and no time yet there is nothing to do.
                tvOption.setVisibility(View.VISIBLE);
                if (!isContractSigned()) {
                    tvOption.setText("签署合同");
                } else if (!TextUtils.isEmpty(bean.getAppoint_time())) {
                    tvOption.setText("确认时间");
                } else {
                    tvOption.setVisibility(View.GONE);
                }
                tvRight.setVisibility(View.GONE);
                llCode.setVisibility(View.GONE);
                llOrderInfoBottom.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "3":
                // Booked and done share one layout and differ only in label and step count. The
                // arranged start and end times replace the intended time.
                tvState.setText("2".equals(status) ? "已预约" : "已完成");
                llProgress.setVisibility(View.VISIBLE);
                setSteps("2".equals(status) ? 2 : 3);
                tvShowTime.setText("体检时间：");
                tvVisitTime.setText(bean.getAppoint_time() + "-" + bean.getAppoint_time_end());
                tvRight.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                llOrderInfoBottom.setVisibility(View.VISIBLE);
                tvOption.setVisibility(View.GONE);
                break;
            // tvShowTime, tvVisitTime and llOrderInfoBottom are not touched here, so they keep
            // what the layout or the previous load set.
            default:
                tvState.setText("");
                llProgress.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
                llCode.setVisibility(View.GONE);
                tvOption.setVisibility(View.GONE);
                break;
        }
        // This is set for every status, though its row is visible only for "2" and "3".
        tvCode.setText(bean.getUni_code());

        OrderDetailBean.PatientJsonBean patient = bean.getPatient_json();
        // Without patient data, the patient rows keep their previous text.
        if (patient != null) {
            tvPatient.setText(patient.getName());
            tvPhone.setText(patient.getMobile());
            // For example, age "35" shows 35岁, and an empty or null age shows nothing.
            tvAge.setText(TextUtils.isEmpty(patient.getAge()) ? "" : patient.getAge() + "岁");
            // "1" male, "2" female, anything else blank.
            tvGender.setText("1".equals(patient.getGender()) ? "男" : "2".equals(patient.getGender()) ? "女" : "");
            idCard.setText(patient.getId_number());
        }

        tvPrice.setText("¥ " + Utils.dealWithMoneyI(bean.getPrice()));
        tvOrderNum.setText(bean.getOrder_no());
        tvPayTime.setText(bean.getPay_time());
        // pay_type "1" Alipay, "2" WeChat.
        tvPayWay.setText("1".equals(bean.getPay_type()) ? "支付宝" : "2".equals(bean.getPay_type()) ? "微信" : "");
        // The payment flag is read separately from status: "1" shows 已支付, and anything else, null
        // included, shows 未支付.
        tvPayRemind.setText("1".equals(bean.getPay_finish()) ? "已支付" : "未支付");

        // Without case content the link adds one; the click handler tests the same condition.
        if (hasCase()) {
            tvInfoDesc.setText(bean.getPatient_case().getContent());
            tvInfoDesc.setVisibility(View.VISIBLE);
            tvInfoDetail.setText("查看详情");
        } else {
            tvInfoDesc.setText("");
            tvInfoDesc.setVisibility(View.GONE);
            tvInfoDetail.setText("添加病例");
        }
        // A cancelled order takes no new case material.
        tvInfoDetail.setVisibility(!hasCase() && "-1".equals(status) ? View.GONE : View.VISIBLE);
    }

    /**
     * This reads mData, so it is only called from showDetail after mData is set.
     */
    private void showIntendedTime() {
        tvShowTime.setText("意向体检时间：");
        tvVisitTime.setText(mData.getEstimated_time());
    }

    /**
     * Steps up to done use waiting_resolve, the rest resolved.
     */
    private void setSteps(int done) {
        // For example, setSteps(2) gives steps 1 and 2 waiting_resolve and step 3 resolved.
        ivStep1.setImageResource(done >= 1 ? R.mipmap.waiting_resolve : R.mipmap.resolved);
        ivStep2.setImageResource(done >= 2 ? R.mipmap.waiting_resolve : R.mipmap.resolved);
        ivStep3.setImageResource(done >= 3 ? R.mipmap.waiting_resolve : R.mipmap.resolved);
    }

    private boolean isContractSigned() {
        // Contract status "2" counts as signed, and a missing contract counts as unsigned. mData
        // must not be null.
        return mData.getContract() != null && "2".equals(mData.getContract().getStatus());
    }

    private boolean hasCase() {
        // A case object with empty content counts as no case, so the screen offers to add one.
        return mData.getPatient_case() != null && !TextUtils.isEmpty(mData.getPatient_case().getContent());
    }

    @Override
    public void showSignAddress(SignAddressBean signAddressBean) {
        // A reply without a URL is treated as a failure and nothing is opened.
        if (signAddressBean == null || TextUtils.isEmpty(signAddressBean.getSign_url())) {
            toastS("获取签署地址失败");
            return;
        }
        H5Activity.enterThis(mContext, signAddressBean.getSign_url());
    }

    @Override
    public void ensureTimeSuccess() {
        // Lets the list screen know to refresh once this screen closes.
        setResult(RESULT_OK);
        // The reload makes the status and button reflect the confirmation.
        mPresenter.getDetail(id);
    }

    /**
     * The order was cancelled; the presenter reloads it.
     */
    @Override
    public void stateChanger() {
        // There is no reload here, because cancelOrder has already called getDetail before this.
        setResult(RESULT_OK);
    }

    @Override
    public void showOrderInfo(OrderInfoBean orderInfoBean) {
        // Passes "examine" along with the number and price built by the presenter.
        PayActivity.enterThis(mContext, orderInfoBean, "examine");
    }

    @OnClick({R.id.tv_copy, R.id.tv_option, R.id.tv_right, R.id.tv_info_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy: {
                // This copies the number as shown, so nothing is copied before the first load
                // fills it.
                String order = tvOrderNum.getText().toString();
                if (!TextUtils.isEmpty(order)) {
                    WUtils.clipBoard(mContext, order);
                }
            }
            break;
            case R.id.tv_info_detail:
                // Clicks before the first load are ignored.
                if (mData == null) return;
                // hasCase picks the target the same way showDetail picked the label, so the link
                // text and its destination agree.
                if (!hasCase()) {
                    UploadInfoActivity.enterThis(mContext, id, TAG_EXAMINE);
                } else {
                    // The case is handed over as JSON, together with the order status and id.
                    CaseDetailActivity.enterThis(mContext, TAG_EXAMINE, new Gson().toJson(mData.getPatient_case()), mData.getStatus(), id);
                }
                break;
            case R.id.tv_option:
                if (mData == null) return;
                // Paying and signing are done under the user's real name.
                if (!WUtils.isCertificated()) {
                    SimpleDialog certiDialog = new SimpleDialog(mContext, "您还未进行过身份认证，是否现在去认证？", true);
                    certiDialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            CertificationActivity.enterThis(mContext);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    certiDialog.show();
                    return;
                }
                // For status "0", the presenter fetches the order again and opens payment only if
                // the order is still unpaid.
                if ("0".equals(mData.getStatus())) {
                    mPresenter.getOrderInfo(id);
                } else if ("1".equals(mData.getStatus())) {
                    if (!isContractSigned()) {
                        // A contract waiting for signature already has its address.
                        if (mData.getContract() != null && "1".equals(mData.getContract().getStatus())
                                && !TextUtils.isEmpty(mData.getContract().getSign_url())) {
                            H5Activity.enterThis(mContext, mData.getContract().getSign_url());
                        } else {
                            mPresenter.getSignAddress(id);
                        }
                    } else {
                        // This is reached only once the contract is signed; agreeing confirms the
                        // arranged time on the server.
                        SimpleDialog hintDialog = new SimpleDialog(mContext, "同意并确认预约时间，预约时间已经确认不可修改，假如在预约时间没有按时体检，平台不负任何责任。", true);
                        hintDialog.setShowTop("提示");
                        hintDialog.setYesStr("同意");
                        hintDialog.setNoStr("不同意");
                        hintDialog.setResultListener(new SimpleDialog.resultListener() {
                            @Override
                            public void onYesClick() {
                                mPresenter.ensureTime(id);
                            }

                            @Override
                            public void onNoClick() {
                                // Declining only dismisses the dialog, and no request is sent.
                                hintDialog.dismiss();
                            }
                        });
                        hintDialog.show();
                    }
                }
                break;
            case R.id.tv_right: {
                // Only shown for an order waiting for payment.
                SimpleDialog noticeDialog = new SimpleDialog(mContext, "确认取消订单?", true);
                noticeDialog.setResultListener(new SimpleDialog.resultListener() {
                    @Override
                    public void onYesClick() {
                        mPresenter.cancelOrder(id);
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                noticeDialog.show();
            }
            break;
        }
    }

    /**
     * The order itself is reloaded in onResume; payment (301) and contract signing (302) also
     * pass RESULT_OK on to the list screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a return without RESULT_OK, leave the result unchanged.
        if ((Params.forResultCode2 == requestCode || Params.forResultCode3 == requestCode) && resultCode == RESULT_OK) {
            LogUtil.d("ExamineDetailActivity从支付/签署合同返回, requestCode = " + requestCode);
            setResult(RESULT_OK);
        }
    }
}
