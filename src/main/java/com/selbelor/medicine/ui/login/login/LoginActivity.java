/*
 * Login screen that checks the phone and password on the device, passes them to LoginPresenter,
 * and reacts when the presenter reports success through the LoginContract callback. initView
 * builds the tappable agreement text, connects the input watcher, and shows a notice when the
 * screen is launched with the kick-off tag. onViewClicked handles taps on the bound views. On
 * success the token goes into MyApp, two EventBus string events are posted, and AppControl closes
 * the other screens. The "loginSuccess" event is also what makes RegisterActivity finish itself.
 */
package com.selbelor.medicine.ui.login.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.api.TimeDataUpdate;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.ui.login.forget.ForgetPassActivity;
import com.selbelor.medicine.ui.login.register.RegisterActivity;
import com.selbelor.medicine.ui.web.WebViewActivity;
import com.selbelor.medicine.utils.AppControl;
import com.selbelor.medicine.utils.LoginEditWatcher;
import com.selbelor.medicine.views.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract{
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    /**
     * Must be checked before a login request is sent; otherwise the tap on tv_login is rejected
     * with a toast.
     */
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Starts this screen from any activity with no extras, so the kick-off dialog in initView is
     * not shown.
     */
    public static void enterThis(Activity activity){
        Intent intent=new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Boolean showFloat() {
        return false;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        // The text is 13 characters: range 0 to 6 (end exclusive) covers the first bracketed
        // title, index 6 is the connecting character, and 7 to 13 covers the second; each span
        // pair below uses exactly those ranges.
        SpannableString spannableString = new SpannableString("《服务协议》和《隐私政策》");
        // Spans are attached only on API 23 and above; on older devices the same text is set
        // without spans, so tapping it opens nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // false selects the service-agreement page and true the privacy page in
            // AgreementClick.onClick.
            spannableString.setSpan(new AgreementClick(false), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AgreementClick(true), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor)), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod passes taps on the TextView to its ClickableSpans; without it
        // AgreementClick.onClick would never run.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);

        left.setImageResource(R.mipmap.close);
        List<EditText> list=new ArrayList<>();
        list.add(etPhone);
        list.add(etPass);
        // LoginEditWatcher receives both input fields and the login button; no reference to it is
        // kept here.
        new LoginEditWatcher(list,tvLogin);

        // A caller that sets the extra "tag" to "kickOff" gets a dialog saying the account was
        // signed in on another device; equals is called on the literal, so a missing extra simply
        // skips it.
        if ("kickOff".equals(getIntent().getStringExtra("tag"))){

            new SimpleDialog(mContext,"您的账号在其他设备登录",false).show();

        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loginSuccess(RegisterBean registerBean) {

        // The access token is written to the static MyApp.token before any event is posted, so
        // subscribers handling "refreshToken" can already read it; "loginSuccess" follows, then
        // the remaining screens are closed through AppControl.
        MyApp.token=registerBean.getToken().getAccess_token();
        EventBus.getDefault().post("refreshToken");
        EventBus.getDefault().post("loginSuccess");
        AppControl.getInstance().finishAllButMain();
    }

    @OnClick({R.id.iv_clear, R.id.iv_hide, R.id.tv_login, R.id.tv_forget, R.id.tv_register,R.id.right, R.id.login_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.iv_hide:
                // Both transformation methods are singletons, so comparing identity tells whether
                // the password is currently shown in clear: if it is, it is masked again with the
                // hide icon, otherwise it is revealed with the hide_not icon.
                if (HideReturnsTransformationMethod.getInstance() == etPass.getTransformationMethod()) {
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the transformation changes.
                    etPass.setSelection(etPass.getText().length());
                    ivHide.setImageResource(R.mipmap.hide);
                } else {
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPass.setSelection(etPass.getText().length());
                    ivHide.setImageResource(R.mipmap.hide_not);
                }
                break;
            case R.id.tv_login:
                // Checks run in order and the first failure shows a toast and returns with no
                // request: agreement box, empty phone, empty password, then length.
                if (!cbAgree.isChecked()) {
                    toastS("请先同意用户协议和隐私政策");
                    return;
                }
                String phone = etPhone.getText().toString();
                String pass = etPass.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toastS("请输入您的账号");
                    return;
                }
                if (TextUtils.isEmpty(pass)) {
                    toastS("请输入密码");
                    return;
                }
                // Accepted length is 8 to 20 characters inclusive: 7 is rejected, 8 and 20 pass,
                // 21 is rejected; only the else branch does anything.
                if (pass.length() >= 8 && pass.length() <= 20) {
                } else {
                    toastS("密码长度为8-20个字符");
                    return;
                }
                // The phone is recorded through TimeDataUpdate before the network call, so it is
                // stored even if the login later fails.
                TimeDataUpdate.get().setPhone(phone).set();
                mPresenter.login(phone, pass);

                break;
            case R.id.tv_forget:
                Intent intent = new Intent(mContext, ForgetPassActivity.class);
                intent.putExtra("tag", "login");
                startActivity(intent);
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            // The title bar's right text and the register link both open RegisterActivity.
            case R.id.right:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    /**
     * Clickable span for one of the two agreement titles; the flag chosen in initView decides
     * which page WebViewActivity opens, with the matching title passed alongside the address.
     */
    public class AgreementClick extends ClickableSpan {
        private boolean privacy = false;

        public AgreementClick(boolean privacy) {
            this.privacy = privacy;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span only removes the underline and leaves the text
            // colour to the ForegroundColorSpan set in initView.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (privacy) {
                WebViewActivity.enterThis(mContext, "《隐私政策》", "https://app.docs.example/v1/doc/doc/1");
            } else {
                WebViewActivity.enterThis(mContext, "《服务协议》", "https://app.docs.example/v1/doc/doc/2");

            }


        }
    }

}
