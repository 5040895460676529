/*
 * Bank card binding screen. It shows the user's real name, read from the stored userInfo JSON, in
 * a locked field and checks that the card number and the bank's reserved phone number are filled
 * in. It then sends both through BindBankPresenter. When the presenter calls bindSuccess, the
 * screen shows the server message and finishes with RESULT_OK and no data, for the caller that
 * used Params.forResultCode5.
 */
package com.selbelor.medicine.ui;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

public class BindBankActivity extends BaseActivity<BindBankPresenter> implements BindBankContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_phone)
    EditText etPhone;

    public static void enterThis(Activity activity) {
        // The screen is started for a result. The caller learns of success only from RESULT_OK,
        // because no extras are returned.
        activity.startActivityForResult(new Intent(activity, BindBankActivity.class), Params.forResultCode5);
    }

    @Override
    protected BindBankPresenter createPresenter() {
        return new BindBankPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_bank;
    }

    @Override
    public void initView() {
        tvTitle.setText("绑定银行卡");
        // Expects the userInfo JSON to be stored already; its real name fills the cardholder
        // field, which is then locked.
        String stringJson = SpUtil.getInstance().getString("userInfo");
        Gson gson = new Gson();
        UserInfoBean userInfoBean = gson.fromJson(stringJson, UserInfoBean.class);
        etBankName.setText(userInfoBean.getReal_name());
        etBankName.setEnabled(false);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick(R.id.tv_bind)
    public void onViewClicked() {
        // The checks run in order, card number first, so only the first missing field is reported.
        String cardNumber = etBankNum.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            toastS("请输入银行卡号");
            return;
        }

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toastS("请输入银行预留手机号");
            return;
        }

        // Nothing else happens here; the screen closes only when the presenter calls bindSuccess.
        mPresenter.bindBank(cardNumber, phone);
    }


    /**
     * The presenter calls this when the server answers with code 1, and msg is the server's text.
     */
    @Override
    public void bindSuccess(String msg) {
        toastS(msg);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
