/*
 * Registration screen that takes a phone number, asks RegisterPresenter for a verification code,
 * and on success opens InputCodeActivity with the returned auth value. It closes itself either
 * when a result matching Params.forResultCode comes back with RESULT_OK, or when the
 * "loginSuccess" string event posted by LoginActivity arrives.
 */
package com.selbelor.medicine.ui.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.api.MyReceiver;
import com.selbelor.medicine.api.TimeDataUpdate;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.ui.login.code.InputCodeActivity;
import com.selbelor.medicine.utils.LoginEditWatcher;
import com.selbelor.medicine.utils.Params;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract{
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_send)
    TextView tvSend;

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void initView() {

        // Only the phone field is watched, with tv_send as the button tied to it.
        new LoginEditWatcher(etPhone,tvSend);
        // Requests the permissions listed in MyReceiver.purview, with request code 1, as soon as
        // the view is set up.
        ActivityCompat.requestPermissions(this, MyReceiver.purview,1);
    }



    @Override
    public void initEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_clear, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_send:
                String phone = etPhone.getText().toString();

                // Only emptiness is checked before the request; any non-empty text is sent as is.
                if (TextUtils.isEmpty(phone)){
                    toastS("请输入手机号");
                    return;
                }
                // As on the login screen, the phone is recorded before the code request is made.
                TimeDataUpdate.get().setPhone(phone).set();
                mPresenter.getCode(phone);

                break;
        }
    }

    @Override
    public void getCodeSuccess(String phone,AuthBean authBean) {
        // Passes the screen title, the phone, the auth value from the response, an empty string
        // and false to InputCodeActivity, then shows a toast saying the code was obtained.
        InputCodeActivity.enterThis(mContext,"注册帐号",phone,authBean.getAuth(),"",false);
        toastS("获取验证码成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled or unrelated result leaves
        // this screen open.
        if (Params.forResultCode==requestCode&&resultCode==RESULT_OK){
            finish();
        }
    }

    @Subscribe
    public void getMessage(String tag){
        if ("loginSuccess".equals(tag))
        finish();
    }
}
