/*
 * Shows one appointment order, loaded by the id in the launching Intent, and offers actions that
 * depend on the order's status string. showDetail sets the status header, progress icons, code
 * row, bottom order info and action buttons for the statuses "-1", "0", "1", "2" and "3", then
 * fills the doctor, patient, payment and case fields. mData keeps the last loaded order for the
 * click handlers. onResume, ensureTimeSuccess and onActivityResult all reload the detail, and
 * several paths set RESULT_OK so that the caller can refresh its list.
 */
package com.selbelor.medicine.ui.page4.appoint.detail;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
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
import com.selbelor.medicine.views.RoundImageView;
import com.selbelor.medicine.views.dialog.SimpleDialog;

/**
 * Describe:预约详情
 */
public class AppointDetailActivity extends BaseActivity<AppointDetailPresenter> implements AppointDetailContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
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
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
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
    @BindView(R.id.tv_show_room)
    TextView tvShowRoom;
    @BindView(R.id.tv_visit_room)
    TextView tvVisitRoom;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_remind)
    TextView tvPayRemind;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_info_desc)
    TextView tvInfoDesc;
    @BindView(R.id.tv_info_detail)
    TextView tvInfoDetail;
    @BindView(R.id.ll_order_info_bottom)
    LinearLayout llOrderInfoBottom;
    @BindView(R.id.tv_option)
    TextView tvOption;
    /**
     * Order id from the Intent extra "id"; every presenter call and the case screens use it.
     */
    private String id;
    /**
     * Null until the first showDetail, and the case and option click handlers return early while
     * it is null.
     */
    private OrderDetailBean mData;


    @Override
    protected AppointDetailPresenter createPresenter() {
        return new AppointDetailPresenter(this);
    }


    @Override
    public void initView() {
        tvTitle.setText("我的预约");
        id = getIntent().getStringExtra("id");
        mPresenter.getDetail(id);
        // A failed load is retried with the same id through the state view.
        mStateView.setOnRetryClickListener(() -> {
            mPresenter.getDetail(id);
        });
        rightGogn();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public void showDetail(OrderDetailBean orderDetailBean) {
        mData = orderDetailBean;
        // A status outside these five cases leaves the header views as they were, but the shared
        // fields below are still filled.
        switch (orderDetailBean.getStatus()) {
            // Cancelled: the progress, code row, bottom info and both action buttons are hidden,
            // so the order can only be viewed.
            case "-1":
                tvState.setText("已取消");
                llProgress.setVisibility(View.GONE);
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                ivStep2.setImageResource(R.mipmap.resolved);
                ivStep3.setImageResource(R.mipmap.resolved);
                tvShowTime.setText("意向就诊时间：");
                tvRight.setVisibility(View.GONE);
                llCode.setVisibility(View.GONE);
                llOrderInfoBottom.setVisibility(View.GONE);
                tvOption.setVisibility(View.GONE);
                break;
            // Awaiting payment. This is the only case that shows tv_right, so cancelling is
            // offered only here, next to the pay button.
            case "0":
                tvState.setText("待支付");
                llProgress.setVisibility(View.GONE);
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                ivStep2.setImageResource(R.mipmap.resolved);
                ivStep3.setImageResource(R.mipmap.resolved);
                tvShowTime.setText("意向就诊时间：");
                tvOption.setText("立即支付");
                tvOption.setVisibility(View.VISIBLE);
                tvRight.setText("取消订单");
                tvRight.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                llOrderInfoBottom.setVisibility(View.GONE);
                break;
            // Awaiting processing. Across the statuses, the number of steps drawn with
            // waiting_resolve grows: one for "-1", "0" and "1", two for "2" and three for "3".
            case "1":
                tvState.setText("待处理");
                llProgress.setVisibility(View.VISIBLE);
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                ivStep2.setImageResource(R.mipmap.resolved);
                ivStep3.setImageResource(R.mipmap.resolved);
                tvShowTime.setText("意向就诊时间：");
                // Before booking, only the estimated time exists, so it is shown under the
                // intended-time label.
                tvVisitTime.setText(mData.getEstimated_time());
                tvOption.setVisibility(View.VISIBLE);
                // The action depends on the contract status. If it is not "2", the button offers
                // signing; if it is "2" and an appoint time is set, it offers time confirmation;
                // if it is "2" and no time is set, the button is hidden.
                if (!"2".equals(orderDetailBean.getContract().getStatus())) {
                    tvOption.setText("签署合同");
                } else {
                    if (!TextUtils.isEmpty(orderDetailBean.getAppoint_time())) {
                        tvOption.setText("确认时间");
                    } else {
                        tvOption.setVisibility(View.GONE);
                    }
                }

                tvRight.setVisibility(View.GONE);
                llCode.setVisibility(View.GONE);
                llOrderInfoBottom.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvState.setText("已预约");
                llProgress.setVisibility(View.VISIBLE);
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                ivStep2.setImageResource(R.mipmap.waiting_resolve);
                ivStep3.setImageResource(R.mipmap.resolved);
                tvShowTime.setText("就诊时间：");
                llCode.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                // Shows the booked range by joining start and end, for example "09:00" and "10:00"
                // give "09:00-10:00".
                tvVisitTime.setText(mData.getAppoint_time() + "-" + mData.getAppoint_time_end());
                llOrderInfoBottom.setVisibility(View.VISIBLE);
                tvOption.setVisibility(View.GONE);

                break;
            case "3":
                tvState.setText("已完成");
                llProgress.setVisibility(View.VISIBLE);
                ivStep1.setImageResource(R.mipmap.waiting_resolve);
                ivStep2.setImageResource(R.mipmap.waiting_resolve);
                ivStep3.setImageResource(R.mipmap.waiting_resolve);
                tvShowTime.setText("就诊时间：");
                llCode.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.GONE);
                tvOption.setVisibility(View.GONE);
                tvVisitTime.setText(mData.getAppoint_time() + "-" + mData.getAppoint_time_end());
                llOrderInfoBottom.setVisibility(View.VISIBLE);
                break;
        }
        // From here on, the fields are filled the same way for every status.
        tvCode.setText(mData.getUni_code());
        tvName.setText(mData.getDoctor_json().getName());
        tvRoom.setText(mData.getDoctor_json().getTitle() + "/" + mData.getDoctor_json().getDepartment());
        tvHospital.setText(mData.getDoctor_json().getHospital());
        Glide.with(mContext).load(mData.getDoctor_json().getAvatar()).apply(WUtils.headOptions).into(ivHead);

        tvPatient.setText(mData.getPatient_json().getName());
        tvPhone.setText(mData.getPatient_json().getMobile());
        tvAge.setText(mData.getPatient_json().getAge() + "岁");
        // Gender code "1" and "2" map to the two labels, and any other value leaves the field
        // blank.
        tvGender.setText(mData.getPatient_json().getGender().equals("1") ? "男" : mData.getPatient_json().getGender().equals("2") ? "女" : "");
        idCard.setText(mData.getPatient_json().getId_number());
        tvVisitRoom.setText(mData.getOffice_name());
        // The formatted price gets a "¥ " prefix.
        tvPrice.setText("¥ " + Utils.dealWithMoneyI(mData.getPrice()));
        tvOrderNum.setText(mData.getOrder_no());
        tvAppointTime.setText(mData.getAppoint_time());
        tvPayTime.setText(mData.getPay_time());
        // Pay type "1" and "2" map to the two payment labels, and any other value leaves the field
        // blank.
        tvPayWay.setText("1".equals(mData.getPay_type()) ? "支付宝" : "2".equals(mData.getPay_type()) ? "微信" : "");
        // Only pay_finish "1" counts as paid; every other value, null included, shows unpaid.
        tvPayRemind.setText("1".equals(mData.getPay_finish()) ? "已支付" : "未支付");

        // A null case content switches the link to adding a case. The click handler makes the same
        // null check, so the label always matches what the click does. Only the add branch sets
        // the link visible explicitly.
        if ((mData.getPatient_case().getContent()) != null) {
            tvInfoDesc.setText(mData.getPatient_case().getContent());
            tvInfoDesc.setVisibility(View.VISIBLE);
            tvInfoDetail.setText("查看详情");
        } else {
            tvInfoDesc.setText("");
            tvInfoDesc.setVisibility(View.GONE);
            tvInfoDetail.setText("添加病例");
            tvInfoDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads each time the screen returns to the foreground, so changes made in screens opened
     * from here show up even when they return no result. Any exception from the call is caught and
     * printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mPresenter.getDetail(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reply to getSignAddress, called when the contract is neither signed nor already given a sign
     * URL; it opens that URL in the web page.
     */
    @Override
    public void showSignAddress(SignAddressBean addressBean) {
        H5Activity.enterThis(mContext, addressBean.getSign_url());
    }

    /**
     * Reply to ensureTime after the user agrees in the dialog. RESULT_OK lets the caller refresh
     * its list, and the reload shows the new status.
     */
    @Override
    public void ensureTimeSuccess() {
        LogUtil.d("AppointDetailActivity触发了onActivityResult,从确认时间返回刷新并传递给列表页");
        setResult(RESULT_OK);
        mPresenter.getDetail(id);
    }

    /**
     * The screen is not reloaded here; the new status appears only on the next getDetail, for
     * example in onResume.
     */
    @Override
    public void cancelSuccess() {
        /** 取消成功,回传状态码 */
        setResult(RESULT_OK);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_appoint_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_copy, R.id.tv_option, R.id.tv_right, R.id.tv_info_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies the text shown in tvOrderNum, and does nothing while it is empty.
            case R.id.tv_copy:
                String order = tvOrderNum.getText().toString();
                if (!TextUtils.isEmpty(order)) {
                    WUtils.clipBoard(mContext, order);
                }
                break;
            case R.id.tv_info_detail:
                if (mData == null) return;
                // With no case content yet it opens the upload screen in "add" mode. Otherwise it
                // passes the case as JSON, together with the status and id, to the case detail
                // screen.
                if ((mData.getPatient_case().getContent()) == null) {
                    UploadInfoActivity.enterThis(mContext, id, "add");
                } else {
                    CaseDetailActivity.enterThis(mContext, "我的预约", new Gson().toJson(mData.getPatient_case()), mData.getStatus(), id);
                }
                break;
            case R.id.tv_option: {
                // The identity check comes first for every status, even before mData is loaded; an
                // uncertified user only gets the certification prompt.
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
                if (mData == null) return;
                // Only statuses "0" and "1" do anything here, and the button is hidden in every
                // other status that showDetail handles.
                switch (mData.getStatus()) {
                    case "0":
                        // Builds the payment request from the order's id, order number and price,
                        // with the source tag "appoint".
                        OrderInfoBean orderInfoBean = new OrderInfoBean();
                        orderInfoBean.setId(mData.getId());
                        orderInfoBean.setOrder_no(mData.getOrder_no());
                        orderInfoBean.setPrice(mData.getPrice());
                        PayActivity.enterThis(mContext, orderInfoBean, "appoint");
                        break;
                    case "1":
                        if (!"2".equals(mData.getContract().getStatus())) {
                            // Contract status "1" already has a sign URL, which opens directly;
                            // any other unsigned status first asks the presenter for an address,
                            // which arrives in showSignAddress.
                            if ("1".equals(mData.getContract().getStatus())) {
                                H5Activity.enterThis(mContext, mData.getContract().getSign_url());
                            } else {
                                mPresenter.getSignAddress(mData.getId());
                            }
                        } else {
                            /** 确认时间 */
                            SimpleDialog hintDialog = new SimpleDialog(mContext, "同意并确认预约时间，预约时间已经确认不可修改，假如在预约时间没有按时体检，平台不负任何责任。", true);
                            hintDialog.setShowTop("提示");
                            hintDialog.setYesStr("同意");
                            hintDialog.setNoStr("不同意");
                            hintDialog.setResultListener(new SimpleDialog.resultListener() {
                                @Override
                                public void onYesClick() {
                                    // The reply comes back through ensureTimeSuccess.
                                    mPresenter.ensureTime(id);
                                }

                                @Override
                                public void onNoClick() {
                                    hintDialog.dismiss();
                                }
                            });
                            hintDialog.show();
                        }
                        break;
                }
            }
            break;
            case R.id.tv_right: {
                /** 取消订单, 待支付订单专属 */
                SimpleDialog noticeDialog = new SimpleDialog(mContext, "确认取消订单?", true);
                noticeDialog.setResultListener(new SimpleDialog.resultListener() {
                    @Override
                    public void onYesClick() {
                        // Cancelling needs this confirmation first, and its success comes back
                        // through cancelSuccess.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every matched request reloads the detail. forResultCode4 reloads whatever the result
        // code is, while the others need RESULT_OK. Codes 3 and 2 also pass RESULT_OK on to this
        // screen's caller, and unmatched results are ignored.
        if (Params.forResultCode == requestCode && resultCode == RESULT_OK) {
            mPresenter.getDetail(id);
        } else if (Params.forResultCode4 == requestCode) {
            mPresenter.getDetail(id);
        } else if (Params.forResultCode5 == requestCode && resultCode == RESULT_OK) {
            mPresenter.getDetail(id);
        } else if (Params.forResultCode3 == requestCode && resultCode == RESULT_OK) {
            /** 来自签署合同 */
            LogUtil.d("AppointDetailActivity触发了onActivityResult,从签署合同页面返回刷新并传递给列表");
            mPresenter.getDetail(id);
            setResult(RESULT_OK);
        } else if (Params.forResultCode2 == requestCode && resultCode == RESULT_OK) {
            /** 来自支付 */
            LogUtil.d("AppointDetailActivity触发了onActivityResult,从支付页面返回刷新并传递给列表");
            mPresenter.getDetail(id);
            setResult(RESULT_OK);
        }
    }
}
