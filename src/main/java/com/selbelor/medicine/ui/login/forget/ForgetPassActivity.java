/*
 * Asks for a phone number, requests a password-recovery code for it, then hands the number and the
 * returned auth to InputCodeActivity. It reuses the registration layout with its title changed. It
 * closes itself when InputCodeActivity returns RESULT_OK for Params.forResultCode, or when an
 * EventBus "loginSuccess" string arrives.
 */
package com.selbelor.medicine.ui.login.forget;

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

import com.selbelor.medicine.R;
import com.selbelor.medicine.api.TimeDataUpdate;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.ui.login.code.InputCodeActivity;
import com.selbelor.medicine.utils.LoginEditWatcher;
import com.selbelor.medicine.utils.Params;

import org.greenrobot.eventbus.Subscribe;

//忘记密码界面
public class ForgetPassActivity extends BaseActivity<ForgetPassPresenter> implements ForgetPassContract {

    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    protected ForgetPassPresenter createPresenter() {
        return new ForgetPassPresenter(this);
    }

    /**
     * EventBus subscriber; any other string message is ignored.
     */
    @Subscribe
    public void getMessage(String msg) {
        if ("loginSuccess".equals(msg))
            finish();
    }

    @Override
    public void initView() {
        tvTag.setText("找回密码");
        new LoginEditWatcher(etPhone, tvSend);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayout() {
        // Shares the registration screen's layout; initView relabels it.
        return R.layout.activity_register;
    }

    @OnClick({R.id.iv_clear, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_send:
                String phone = etPhone.getText().toString();
                // Only an empty field is rejected; any other text is saved to TimeDataUpdate and
                // sent as it is.
                if (TextUtils.isEmpty(phone)) {
                    toastS("请输入手机号");
                } else {
                    TimeDataUpdate.get().setPhone(phone).set();
                    mPresenter.getCode(phone);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InputCodeActivity sets RESULT_OK after a recovery code is verified, so this screen
        // closes as the flow moves on to setting the password.
        if (requestCode == Params.forResultCode && resultCode == RESULT_OK)
            finish();
    }

    @Override
    public void getCodeSuccess(String phone, AuthBean data) {
        // The code was already sent, so sendCode is false and the next screen only starts its
        // countdown. The returned auth goes into that screen's "data" extra and becomes the token
        // for verifyCode.
        InputCodeActivity.enterThis(mContext, "找回密码", phone, data.getAuth(), "", false);
        toastS("获取验证码成功");
    }
}
