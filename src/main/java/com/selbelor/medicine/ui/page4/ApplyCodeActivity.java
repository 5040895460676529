/*
 * Shows the user's masked phone number and asks ApplyCodePresenter for an SMS code, once on entry
 * and again on each tap. On submit it hands the code and every field of the passed form to
 * verifyCode. The presenter calls back getCodeSuccess once a code has been sent, and applySuccess
 * once the application has gone through; applySuccess sets the result and closes the screen.
 */
package com.selbelor.medicine.ui.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.ui.page4.partner.ApplyCodeContract;
import com.selbelor.medicine.ui.page4.partner.ApplyCodePresenter;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.PhoneValidateUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

/**
 * Last step of the partner application: an SMS code goes to the user's own phone, is verified,
 * and the form from ApplyPartnerActivity is submitted with it. Started for result 300; RESULT_OK
 * closes ApplyPartnerActivity too.
 */
public class ApplyCodeActivity extends BaseActivity<ApplyCodePresenter> implements ApplyCodeContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * The application form built by ApplyPartnerPresenter.apply: type, name, bank_card, bank_name,
     * credential_img, then id_card/id_face/id_back (type "1") or credit_code/license_img.
     */
    private Bundle form;

    public static void enterThis(Activity activity, Bundle form) {
        Intent intent = new Intent(activity, ApplyCodeActivity.class);
        intent.putExtra("data", form);
        activity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected ApplyCodePresenter createPresenter() {
        return new ApplyCodePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_apply_code;
    }

    @Override
    public void initView() {
        tvTitle.setText("短信验证");
        // A missing extra becomes an empty Bundle, so each form.getString below returns null
        // instead of failing.
        form = getIntent().getBundleExtra("data");
        if (form == null) form = new Bundle();
        // The number comes from the stored userInfo json; when nothing is stored, Gson gives null
        // and an empty string is shown.
        UserInfoBean bean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
        String phone = bean == null ? "" : bean.getMobile();
        // 中间四位隐藏: 13812345678 shows as 138****5678.
        if (phone != null && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        tvPhone.setText(phone);
        // A code is requested as soon as the screen opens, without waiting for a tap.
        mPresenter.getCode();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                mPresenter.getCode();
                break;
            case R.id.tv_submit:
                String code = etCode.getText().toString().trim();
                // An empty code is refused on the device, and nothing is sent.
                if (TextUtils.isEmpty(code)) {
                    toastS("请输入验证码");
                    return;
                }
                WUtils.hideKeyboard(etCode);
                // Fields that belong to the other form type are absent from the Bundle and go as
                // null, for example credit_code for type "1".
                mPresenter.verifyCode(code, form.getString("type"), form.getString("name"),
                        form.getString("bank_card"), form.getString("bank_name"),
                        form.getString("credential_img"), form.getString("id_card"),
                        form.getString("id_face"), form.getString("id_back"),
                        form.getString("credit_code"), form.getString("license_img"));
                break;
            default:
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
        // The code button is handed over only after a send has succeeded, so a failed request
        // leaves it untouched.
        PhoneValidateUtil.startTime(tvCode);
        toastS("获取验证码成功");
    }

    @Override
    public void applySuccess() {
        toastS("提交成功，请耐心等待审核");
        // The result is set before finish so the caller receives it in onActivityResult.
        setResult(RESULT_OK);
        finish();
    }
}
