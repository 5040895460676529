/*
 * Final step of registration or password recovery. initView reads the flow tag and the
 * verification token from the intent and shows the invite-code field only when registering. submit
 * checks both password entries locally and then calls SetLoginPassPresenter, which answers through
 * registerSuccess or resetSuccess. tag and auth are filled only in initView, so submit relies on
 * initView having run first.
 */
package com.selbelor.medicine.ui.page4.setting.loginpass.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.utils.AppControl;
import com.selbelor.medicine.utils.WUtils;

/**
 * Describe:设置登录密码, the step after InputCodeActivity. The extra "tag" says which flow it is:
 * "注册帐号" registers the number (an invite code may be added) and logs the user in; "找回密码" sets
 * a new password for a forgotten one. "auth" is the token of the verified SMS code.
 */
public class SetLoginPassActivity extends BaseActivity<SetLoginPassPresenter> implements SetLoginPassContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.et_pass_pro)
    EditText etPassPro;
    @BindView(R.id.iv_hide_pro)
    ImageView ivHidePro;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.et_share)
    EditText etShare;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Flow name from the intent; it is "" when absent, so isRegister is false and the screen acts
     * as a reset.
     */
    private String tag;
    /**
     * Token of the verified code; it is "" when absent, and submit refuses "" before it calls the
     * presenter.
     */
    private String auth;

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    protected SetLoginPassPresenter createPresenter() {
        return new SetLoginPassPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_login_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // An absent or empty extra becomes "", so the later equals and isEmpty checks never meet
        // null.
        tag = TextUtils.isEmpty(getIntent().getStringExtra("tag")) ? "" : getIntent().getStringExtra("tag");
        auth = TextUtils.isEmpty(getIntent().getStringExtra("auth")) ? "" : getIntent().getStringExtra("auth");
        // Only registration can carry an invite code, so llShare is hidden in the reset flow.
        if (isRegister()) {
            tvTitle.setText("设置登录密码");
            llShare.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("重置登录密码");
            llShare.setVisibility(View.GONE);
        }
    }

    private boolean isRegister() {
        // Any tag other than exactly "注册帐号" counts as the reset flow, including "" and "找回密码".
        return "注册帐号".equals(tag);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, true);
    }

    @OnClick({R.id.iv_hide, R.id.iv_hide_pro, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                // Each eye icon toggles only its own field, so the two entries can be shown or
                // masked independently.
                toggle(etPass, ivHide);
                break;
            case R.id.iv_hide_pro:
                toggle(etPassPro, ivHidePro);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Shows a masked field or masks a shown one, keeping the cursor at the end.
     */
    private void toggle(EditText editText, ImageView icon) {
        // The field counts as shown only when it uses HideReturnsTransformationMethod; any other
        // transformation counts as masked, and the tap shows the field.
        if (HideReturnsTransformationMethod.getInstance() == editText.getTransformationMethod()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            icon.setImageResource(R.mipmap.hide);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            icon.setImageResource(R.mipmap.hide_not);
        }
        // The cursor goes after the last character; for example, a 10-character entry gets
        // selection 10.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Checks in order: first field, second field, length (8 to 20, as at login), match.
     */
    private void submit() {
        String pass = etPass.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            toastS("请输入密码");
            return;
        }
        String passPro = etPassPro.getText().toString();
        if (TextUtils.isEmpty(passPro)) {
            toastS("请再次输入密码");
            return;
        }
        // Only the first entry is length-checked, because the next check requires the second to
        // equal it. For example, 7 or 21 characters fail here, while 8 and 20 pass.
        if (pass.length() < 8 || pass.length() > 20) {
            toastS("密码长度为8-20个字符");
            return;
        }
        if (!pass.equals(passPro)) {
            toastS("两次密码输入不一致");
            return;
        }
        // This check comes last, so a missing token is reported only after both passwords have
        // passed their checks.
        if (TextUtils.isEmpty(auth)) {
            toastS("验证信息已失效，请重新获取验证码");
            return;
        }
        if (isRegister()) {
            // SetLoginPassPresenter.register takes (password, auth, share code).
            mPresenter.register(pass, auth, etShare.getText().toString().trim());
        } else {
            // forgetPass takes the token first and then both entries, an order different from
            // register.
            mPresenter.forgetPass(auth, pass, passPro);
        }
    }

    /**
     * The presenter has stored the token and posted "refreshToken" and "loginSuccess"; as after a
     * login, every screen but the main one closes.
     */
    @Override
    public void registerSuccess() {
        toastS("注册成功");
        AppControl.getInstance().finishAllButMain();
    }

    @Override
    public void resetSuccess() {
        // Only this screen closes, and the toast tells the user to log in with the new password.
        toastS("密码修改成功，请登录");
        finish();
    }
}
