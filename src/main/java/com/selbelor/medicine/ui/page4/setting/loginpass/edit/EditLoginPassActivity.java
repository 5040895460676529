/*
 * Change-password screen with a password field and a confirmation field, each with its own
 * show/hide toggle. Submit checks that both are non-empty and equal before passing them to the
 * presenter. The presenter reports back through editSuccess, which sets RESULT_OK and closes the
 * screen. LoginEditWatcher is given both fields and the submit button together.
 */
package com.selbelor.medicine.ui.page4.setting.loginpass.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.utils.LoginEditWatcher;
import com.selbelor.medicine.utils.WUtils;

import java.util.ArrayList;
import java.util.List;

public class EditLoginPassActivity extends BaseActivity<EditLoginPassPresenter> implements EditLoginPassContract {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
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
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected EditLoginPassPresenter createPresenter() {
        return new EditLoginPassPresenter(EditLoginPassActivity.this);
    }


    @Override
    public void initView() {
        tvTitle.setText("修改登录密码");

        List<EditText> list = new ArrayList<>();
        list.add(etPass);
        list.add(etPassPro);
        // The watcher instance is not stored in a field; the activity keeps no reference to it
        // after this line.
        new LoginEditWatcher(list, tvSubmit);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    public void editSuccess() {
        // setResult is called before finish so that the result is in place when the screen closes.
        setResult(RESULT_OK);
        toastS("提交成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_edit_login_pass;
    }


    @OnClick({R.id.iv_hide, R.id.iv_hide_pro, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide:
                // The field counts as plain text only when its method is the
                // HideReturnsTransformationMethod singleton; pressing then masks it and shows the
                // hide icon. Any other method, including the initial one, switches to plain text.
                // Setting the selection to the text length keeps the cursor at the end after the
                // method changes.
                if (HideReturnsTransformationMethod.getInstance() == etPass.getTransformationMethod()) {
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPass.setSelection(etPass.getText().length());
                    ivHide.setImageResource(R.mipmap.hide);
                } else {
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPass.setSelection(etPass.getText().length());
                    ivHide.setImageResource(R.mipmap.hide_not);
                }
                break;

            case R.id.iv_hide_pro:
                // Same toggle as above, applied to the confirmation field and its own icon.
                if (HideReturnsTransformationMethod.getInstance() == etPassPro.getTransformationMethod()) {
                    etPassPro.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassPro.setSelection(etPassPro.getText().length());
                    ivHidePro.setImageResource(R.mipmap.hide);
                } else {
                    etPassPro.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassPro.setSelection(etPassPro.getText().length());
                    ivHidePro.setImageResource(R.mipmap.hide_not);
                }
                break;

            case R.id.tv_submit:
                // Checks run in order: empty first field, then empty second field, then mismatch.
                // Each failure shows a toast and returns before the presenter is called. The two
                // empty checks share the same message, so the user is not told which field is
                // empty.
                String pass = etPass.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    toastS("请输入密码");
                    return;
                }

                String passPro = etPassPro.getText().toString();
                if (TextUtils.isEmpty(passPro)) {
                    toastS("请输入密码");
                    return;
                }

                if (!pass.equals(passPro)) {
                    toastS("两次密码输入不一致");
                    return;
                }

                // Both strings are passed, although they are equal by now, because editPass takes
                // a password and a confirmation.
                mPresenter.editPass(pass, passPro);
                break;
        }
    }


}
