/*
 * Screen for entering a new phone number before the verification-code step. It reads code and auth
 * from its starting intent, checks that a number was typed, and opens InputCodeActivity with the
 * number and both values. When that step returns OK for the request code in Params.forResultCode,
 * it passes OK back to its own caller and closes.
 */
package com.selbelor.medicine.ui.page4.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.ui.login.code.InputCodeActivity;
import com.selbelor.medicine.utils.LoginEditWatcher;
import com.selbelor.medicine.utils.Params;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Passed through unchanged to InputCodeActivity, and null when the starting intent has no such
     * extra.
     */
    private String code;
    private String auth;
    private String phone;

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        tvTitle.setText("修改手机号");
        code = getIntent().getStringExtra("code");
        auth = getIntent().getStringExtra("auth");
        // LoginEditWatcher ties etPhone to tvCode, the view whose click starts the code step.
        new LoginEditWatcher(etPhone,tvCode);
    }

    @Override
    public void initEvent() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; those fields stay null until
        // this call.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_code)
    public void onViewClicked() {
        String phone = etPhone.getText().toString();
        // An empty number shows a toast and stops here, so the code step is never opened without a
        // number.
        if (TextUtils.isEmpty(phone)) {
            toastS("请输入手机号");
            return;
        }
        // Starts the code step with a fixed title, the typed number and the code and auth values
        // taken from the intent.
        InputCodeActivity.enterThis(mContext,"绑定新手机号",phone,code,auth,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 with an OK result closes this screen and reports OK to its caller.
        if (Params.forResultCode == requestCode && RESULT_OK == resultCode) {
            // The result has to be set before finish, or the caller would not receive OK.
            setResult(RESULT_OK);
            finish();
        }
    }
}
