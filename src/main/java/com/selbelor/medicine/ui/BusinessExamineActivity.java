/*
 * Screen for booking a precision physical exam: it shows the banner, intro and price from a
 * locally cached common config, lets the user pick a patient and an expected date, and then
 * submits the booking through the presenter. The presenter calls getOrderInfoSuccess with the
 * created order, which passes it on to the payment screen. The config is read from SpUtil under
 * "commonConfig". When that key is absent, a "getCommonConfig" bus message is posted, and a later
 * "refreshCommonConfig" message re-reads the config. The agreement link opens the config's
 * agreement page, or a fixed address if no config has been loaded yet.
 */
package com.selbelor.medicine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.CommonConfig;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * View fields are bound by ButterKnife. mPatientBean stays null until a patient result arrives and
 * must be set before a booking can be submitted.
 */
public class BusinessExamineActivity extends BaseActivity<BusinessExaminePresenter> implements
        BusinessExamineContract {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_consult)
    TextView tvConsult;


    // 就诊人信息
    private PatientBean.ListsBean mPatientBean;
    // 系统设置
    private CommonConfig commonBean;

    @Override
    protected BusinessExaminePresenter createPresenter() {
        return new BusinessExaminePresenter(this);
    }

    /**
     * 进入该页面
     */
    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, BusinessExamineActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 接收通知，刷新设置
     */
    @Subscribe
    public void getEvent(String msg) {
        // Only the "refreshCommonConfig" string triggers a reload; any other String event on the
        // bus is ignored here.
        if ("refreshCommonConfig".equals(msg)) {
            initCommonConfig();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_business_examine;
    }

    @Override
    public void initView() {
        tvTitle.setText("精准体检");

        // Fills the banner, intro and price now if a config is cached; otherwise they are left
        // unset until a refresh event re-runs this method.
        initCommonConfig();

        // The clickable agreement text is only set on API 23 and above; on older versions the
        // checkbox keeps the text from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String check = "我已阅并同意" + "《医疗精准体检协议书》";

            SpannableString spannableString = new SpannableString(check);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mainColor));
            // Offsets 6 to 17 cover just the title: the lead-in is 6 characters and the bracketed
            // title is 11, so 6 + 11 = 17 is the end of the string, and only the title gets the
            // colour and the click.
            spannableString.setSpan(foregroundColorSpan, 6, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AgreementClick(), 6, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps on the checkbox
            // text.
            cbAgree.setMovementMethod(LinkMovementMethod.getInstance());
            cbAgree.setText(spannableString);
        }
    }

    /**
     * 协议链接
     */
    public class AgreementClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // commonBean is null until initCommonConfig finds a cached config, so a fixed
            // agreement address is used as the fallback.
            if (commonBean != null) {
                WebViewActivity.enterThis(mContext, "《医疗精准体检协议书》", commonBean.getExamine_service_url());
            } else {
                WebViewActivity.enterThis(mContext, "《医疗精准体检协议书》", "https://app.medicine.example/v1/doc/doc/2");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips the default link colour and underline, so the
            // ForegroundColorSpan colour stays and no underline is drawn.
            ds.setUnderlineText(false);
        }
    }

    @OnClick({R.id.tv_pay, R.id.tv_time, R.id.tv_consult, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                // 选择就诊人
                ChoosePatientActivity.enterThis(mContext);
                break;
            case R.id.tv_consult:
                WUtils.onlineService(mContext);
                break;
            case R.id.tv_pay:
                // 去支付
                UserInfoBean userInfo = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
                // Only an auth_status of "1" counts as verified. Anything else, including null,
                // offers the certification screen and stops the submission.
                if (!"1".equals(userInfo.getAuth_status())) {
                    // 没有认证
                    SimpleDialog simpleDialog = new SimpleDialog(mContext, "您还未进行过身份认证，是否现在去认证？", true);
                    simpleDialog.setResultListener(new SimpleDialog.resultListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(mContext, CertificationActivity.class);
                            // Launched for a result with Params.forResultCode, the same request
                            // code that onActivityResult checks.
                            startActivityForResult(intent, Params.forResultCode);
                        }

                        @Override
                        public void onNoClick() {
                        }
                    });
                    simpleDialog.show();
                    return;
                }

                // The remaining checks run in order and stop at the first failure: a patient is
                // chosen, a date is filled in, and the agreement is ticked.
                if (mPatientBean == null) {
                    toastS("请选择就诊人");
                    return;
                }
                if (TextUtils.isEmpty(tvTime.getText().toString())) {
                    toastS("请选择预期预约时间");
                    return;
                }
                if (!cbAgree.isChecked()) {
                    toastS("请先阅读并同意《医疗信息咨询协议书》");
                    return;
                }
                // Sends the patient id and the date text exactly as displayed; the created order
                // comes back through getOrderInfoSuccess.
                mPresenter.submitExamine(mPatientBean.getId(), tvTime.getText().toString());
                break;
            case R.id.tv_time:
                ChooseTimeDialog dialog = new ChooseTimeDialog(mContext, "选择预期时间");
                // The three picked parts are joined with hyphens, so parts a, b, c show as
                // "a-b-c". This text is what the pay check tests for emptiness and what gets
                // submitted.
                dialog.setOnResultListener((part1, part2, part3) -> tvTime.setText(part1 + "-" + part2 + "-" + part3));
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; until this
        // runs, the view fields are null.
        ButterKnife.bind(this);
    }

    // 订单创建后
    @Override
    public void getOrderInfoSuccess(OrderInfoBean bean) {
        // Passes the created order, tagged "examine", to the payment screen.
        PayActivity.enterThis(mContext, bean, "examine");
    }

    /**
     * 初始化通用设置
     */
    private void initCommonConfig() {
        // A cached config is used directly. A missing key posts "getCommonConfig" on the bus
        // instead, and the "refreshCommonConfig" event later re-runs this method.
        if (SpUtil.getInstance().existKey("commonConfig")) {
            commonBean = (CommonConfig) SpUtil.getInstance().getObject("commonConfig");
            if (commonBean != null) {
                ivTop.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = ivTop.getLayoutParams();
                layoutParams.width = WUtils.getScreenWidth();
                // Keeps a 375:177 aspect ratio at full screen width; for example, a width of 1080
                // gives 1080 * 177 / 375 = 509 after integer division.
                layoutParams.height = layoutParams.width * 177 / 375;
                ivTop.setLayoutParams(layoutParams);
                Glide.with(mContext).load(commonBean.getExamine_banner()).into(ivTop);
                llIntro.setVisibility(View.VISIBLE);
                tvIntro.setText(commonBean.getExamine_intro());

                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("¥ " + Utils.dealWithMoneyI(commonBean.getExamine_price()));
            }
        } else {
            EventBus.getDefault().post("getCommonConfig");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result for Params.forResultCode. The "data" extra holds the
        // chosen patient as JSON, which becomes mPatientBean for the pay checks.
        if (Params.forResultCode == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String patientData = data.getStringExtra("data");
                LogUtil.d("获取的就诊人信息为" + patientData);
                mPatientBean = new Gson().fromJson(patientData, PatientBean.ListsBean.class);
                tvName.setText(mPatientBean.getName());
            }
        }
    }
}
