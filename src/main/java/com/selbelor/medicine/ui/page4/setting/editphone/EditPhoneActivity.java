/*
 * Runs the first step of changing the phone number: request a code to the current number, check
 * the typed code, then continue to BindPhoneActivity. The two fields carry state between the
 * presenter's callbacks. getCodeSuccess stores the auth token that verifyCode needs, and the click
 * handler stores the typed code before verifyCodeSuccess hands it on. Calls must go in the order
 * get code, then next; next is refused while no token is held.
 */
package com.selbelor.medicine.ui.page4.setting.editphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.bean.VerifyBean;
import com.selbelor.medicine.ui.page4.bind.BindPhoneActivity;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.PhoneValidateUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

/**
 * Describe:修改手机号, step 1. A code is sent to the current phone and checked; the new number is
 * then entered in BindPhoneActivity, which gets the extras "code" (the code typed here) and "auth"
 * (the verified token). When the change succeeds this screen closes with RESULT_OK as well.
 */
public class EditPhoneActivity extends BaseActivity<EditPhonePresenter> implements EditPhoneContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Token of the last code sent; empty until a code was requested.
     */
    private String auth = "";
    /**
     * The code that passed the check, handed on to BindPhoneActivity.
     */
    private String code = "";

    @Override
    protected EditPhonePresenter createPresenter() {
        return new EditPhonePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        tvTitle.setText("修改手机号");
        String mobile = "";
        String userInfo = SpUtil.getInstance().getString("userInfo");
        if (!TextUtils.isEmpty(userInfo)) {
            try {
                UserInfoBean bean = new Gson().fromJson(userInfo, UserInfoBean.class);
                // A null mobile or an unparsable cache leaves mobile empty, so the prompt ends
                // right after the space.
                if (bean != null && bean.getMobile() != null) mobile = bean.getMobile();
            } catch (Exception e) {
                LogUtil.e(e.getLocalizedMessage());
            }
        }
        // Masks an 11-digit number the same way SettingActivity does: 13812345678 becomes
        // 138****5678, and any other length is shown in full.
        if (mobile.length() == 11) mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        tvPhone.setText("验证码将发送至当前手机号 " + mobile);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    @OnClick({R.id.tv_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // Each tap asks for a new code; getCodeSuccess then replaces auth, so only the
                // token of the latest code is kept.
                mPresenter.getCode();
                break;
            case R.id.tv_next:
                // Checked before the input, so a user who typed a code without requesting one is
                // told to request first.
                if (TextUtils.isEmpty(auth)) {
                    toastS("请先获取验证码");
                    return;
                }
                String input = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    toastS("请输入验证码");
                    return;
                }
                // Stored before the request so verifyCodeSuccess passes exactly the code that was
                // checked, even if the field changes meanwhile.
                code = input;
                mPresenter.verifyCode(auth, input);
                break;
        }
    }

    @Override
    public void getCodeSuccess(AuthBean bean) {
        auth = bean.getAuth();
        // Starts the resend countdown on the code button only after the server accepted the
        // request.
        PhoneValidateUtil.startTime(tvCode);
        toastS("获取验证码成功");
    }

    @Override
    public void verifyCodeSuccess(VerifyBean bean) {
        Intent intent = new Intent(mContext, BindPhoneActivity.class);
        intent.putExtra("code", code);
        // The token from the check response, not the one from sending the code, goes on to
        // BindPhoneActivity.
        intent.putExtra("auth", bean.getAuth());
        startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BindPhoneActivity answers OK only after the number was changed.
        if (Params.forResultCode == requestCode && RESULT_OK == resultCode) {
            // Passing RESULT_OK up lets SettingActivity reload the user.
            setResult(RESULT_OK);
            finish();
        }
    }
}
