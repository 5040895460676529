/*
 * Screen for entering an Alipay account. It shows the user's real name, read from the stored
 * userInfo JSON, in a locked field and checks that an account was typed. It returns the account to
 * the caller as the data extra with RESULT_OK. No presenter or network request is involved; the
 * caller that started it with Params.forResultCode reads the result.
 */
package com.selbelor.medicine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

public class BindAliActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_ali)
    EditText etAli;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.tv_bind)
    TextView tvBind;

    public static void enterThis(Activity activity) {
        // The screen is started for a result, so the caller receives the entered account in
        // onActivityResult under Params.forResultCode.
        activity.startActivityForResult(new Intent(activity, BindAliActivity.class),Params.forResultCode);
    }

    @Override
    public void initView() {
        tvTitle.setText("绑定支付宝");
        // Expects the userInfo JSON to be saved before this screen opens; its real name fills the
        // account holder field.
        String stringJson = SpUtil.getInstance().getString("userInfo");
        Gson gson = new Gson();
        UserInfoBean userInfoBean = gson.fromJson(stringJson, UserInfoBean.class);
        etBankName.setText(userInfoBean.getReal_name());
        // The name comes from the stored profile and cannot be edited on this screen.
        etBankName.setEnabled(false);
        rightGogn();
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_ali;
    }

    @OnClick(R.id.tv_bind)
    public void onViewClicked() {
        String account = etAli.getText().toString();
        // Only an empty field is rejected; text made only of spaces passes and is returned exactly
        // as typed.
        if (account.isEmpty()) {
            toastS("请输入支付宝账号");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the account from the data extra.
        intent.putExtra("data",account);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
