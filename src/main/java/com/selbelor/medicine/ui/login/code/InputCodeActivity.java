/*
 * Collects an SMS verification code for three flows chosen by the tag extra: password recovery,
 * account registration and binding a new phone number. initView reads the launch extras, may
 * request a code through the presenter, and hooks up the code input and the SMS receiver. A typed
 * or received code is verified with the auth token held in authBean. The presenter answers through
 * the contract callbacks: verifyCodeSuccess either hands the new auth to SetLoginPassActivity or
 * submits the phone change, and reports RESULT_OK to the caller.
 */
package com.selbelor.medicine.ui.login.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.selbelor.medicine.bean.VerifyBean;
import com.selbelor.medicine.ui.page4.setting.loginpass.set.SetLoginPassActivity;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.PhoneValidateUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;
import com.selbelor.medicine.views.PasswordInputView;

//验证码界面
public class InputCodeActivity extends BaseActivity<InputCodePresenter> implements InputCodeContract {

    @BindView(R.id.input)
    PasswordInputView input;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private String phone;
    private String tag;
    /**
     * Holds the auth token sent with each verify call; it starts from the "data" extra and is
     * replaced whenever a code request succeeds.
     */
    private AuthBean authBean = new AuthBean();
    private String inputCode;
    private String verifyCode;
    private String verifyAuth;

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    protected InputCodePresenter createPresenter() {
        return new InputCodePresenter(this);
    }

    /**
     * Starts this screen for a result with Params.forResultCode, which ForgetPassActivity checks
     * to finish itself. initView reads "data" into authBean, and reads "code" into verifyCode and
     * "auth" into verifyAuth only for the bind-new-phone tag.
     */
    public static void enterThis(Activity activity, String tag, String phone, String auth, String code, Boolean isNeedSendCode) {
        Intent intent = new Intent(activity, InputCodeActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("phone", phone);
        intent.putExtra("data", auth);
        intent.putExtra("auth", code);
        intent.putExtra("code", auth); // "绑定新手机号": BindPhoneActivity passes its verified code here
        intent.putExtra("sendCode", isNeedSendCode);
        activity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    public void initView() {
        // Missing extras become empty strings, so the tag checks below fall through to the plain
        // phone flow and the phone line shows only the prefix.
        phone = TextUtils.isEmpty(getIntent().getStringExtra("phone")) ? "" : getIntent().getStringExtra("phone");
        tag = TextUtils.isEmpty(getIntent().getStringExtra("tag")) ? "" : getIntent().getStringExtra("tag");
        authBean.setAuth(TextUtils.isEmpty(getIntent().getStringExtra("data")) ? "" : getIntent().getStringExtra("data"));
        tvPhone.setText("+86  " + phone);
        TimeDataUpdate.get().setPhone(phone).set();
        // Binding a new phone requests the code by auth token rather than by number. The other
        // flows request one only when the caller asked, with type "find_pwd" for password recovery
        // and an empty type otherwise.
        if ("绑定新手机号".equals(tag)) {
            verifyCode = getIntent().getStringExtra("code");
            verifyAuth = getIntent().getStringExtra("auth");
            mPresenter.getCodeByAuth();
        } else {
            if (getIntent().getBooleanExtra("sendCode", false)) {
                if ("找回密码".equals(tag)) {
                    mPresenter.getCode(phone, "find_pwd");
                } else {
                    mPresenter.getCode(phone, "");
                }
            }
        }
        input.setInputListener((code) -> {
            // getCodeSuccess replaces authBean with the response object, so it is checked before
            // use; without a token no verify request is made.
            if (authBean == null)
                return;
            if (TextUtils.isEmpty(authBean.getAuth())) {
                toastS("请输入验证码");
            } else {
                inputCode = code;
                if ("绑定新手机号".equals(tag))
                    mPresenter.verifyCodeByAuth(code, authBean.getAuth());
                else
                    mPresenter.verifyCode(code, authBean.getAuth());
            }
        });
        // When the caller has already sent the code, the resend countdown starts at once instead
        // of after getCodeSuccess. ForgetPassActivity passes false after making its own request.
        if (!getIntent().getBooleanExtra("sendCode", false))
            PhoneValidateUtil.startTime(tvCode);
        ActivityCompat.requestPermissions(this, MyReceiver.purview, 1);
        // fill the received SMS code into the input
        MyReceiver.setRun(() -> {
            Log.e("UI", "sms = " + TimeDataUpdate.get().getSms());
            input.setText(TimeDataUpdate.get().getSms());
        });
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver's callback holds this screen's views.
        MyReceiver.setRun(null);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_inputcode;
    }

    @OnClick(R.id.tv_code)
    public void onViewClicked() {
        // Resending repeats the request chosen in initView, whatever the sendCode extra says.
        if ("绑定新手机号".equals(tag)) {
            mPresenter.getCodeByAuth();
        } else {
            if ("找回密码".equals(tag)) {
                mPresenter.getCode(phone, "find_pwd");
            } else {
                mPresenter.getCode(phone, "");
            }
        }
    }

    @Override
    public void verifyCodeSuccess(VerifyBean data) {
        // Recovery and registration report RESULT_OK, store the fresh auth under "auth" and
        // continue to SetLoginPassActivity. Binding a new phone instead submits the change with
        // verifyAuth and verifyCode from the launch extras. Any other tag leaves the screen open.
        if ("找回密码".equals(tag) || "注册帐号".equals(tag)) {
            setResult(RESULT_OK);
            Intent intent = new Intent(mContext, SetLoginPassActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("auth", data.getAuth());
            startActivity(intent);
            SpUtil.getInstance().putString("auth", data.getAuth());
            finish();
        } else if ("绑定新手机号".equals(tag)) {
            mPresenter.editPhone(verifyAuth, phone, verifyCode);
        }
    }


    @Override
    public void getCodeSuccess(AuthBean data) {
        authBean = data;
        PhoneValidateUtil.startTime(tvCode);
        toastS("获取验证码成功");
    }

    @Override
    public void editPhoneSuccess() {
        // RESULT_OK tells the launching screen that the phone change went through.
        setResult(RESULT_OK);
        toastS("修改手机号成功");
        finish();
    }
}
