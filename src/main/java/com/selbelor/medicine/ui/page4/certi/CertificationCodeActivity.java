/*
 * Second screen of identity verification: it shows the masked phone number the SMS code went to,
 * checks the typed code through CertificationCodePresenter and can request a fresh code. The
 * account and flow ids arrive as extras and are replaced whenever a new code is sent, so submit
 * always sends the ids of the latest flow. When the code is accepted it returns RESULT_OK to its
 * caller and closes.
 */
package com.selbelor.medicine.ui.page4.certi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.CertificationBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.Params;
import com.selbelor.medicine.utils.PhoneValidateUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

/**
 * 身份认证第二步: step 1 has sent an SMS code to the user's phone; the code is checked together
 * with the account and flow ids from step 1. Started for result; RESULT_OK closes
 * CertificationActivity too.
 */
public class CertificationCodeActivity extends BaseActivity<CertificationCodePresenter> implements CertificationCodeContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private String accountId;
    private String flowId;
    /**
     * Kept to send step 1 again when the user asks for a new code.
     */
    private String name;
    private String idCard;

    /**
     * The caller must pass the ids returned by step 1. name and idCard are needed only if the user
     * asks for another code. The screen starts with Params.forResultCode so the caller receives
     * its result.
     */
    public static void enterThis(Activity activity, String accountId, String flowId, String name, String idCard) {
        Intent intent = new Intent(activity, CertificationCodeActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("flowId", flowId);
        intent.putExtra("name", name);
        intent.putExtra("idCard", idCard);
        activity.startActivityForResult(intent, Params.forResultCode);
    }

    @Override
    protected CertificationCodePresenter createPresenter() {
        return new CertificationCodePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_certification_code;
    }

    @Override
    public void initView() {
        tvTitle.setText("身份认证");
        accountId = getIntent().getStringExtra("accountId");
        flowId = getIntent().getStringExtra("flowId");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");

        // The phone comes from the cached user JSON rather than the intent. With nothing cached,
        // Gson returns null and an empty number is shown.
        UserInfoBean bean = new Gson().fromJson(SpUtil.getInstance().getString("userInfo"), UserInfoBean.class);
        String phone = bean == null ? "" : bean.getMobile();
        // 中间四位隐藏: 13812345678 shows as 138****5678.
        if (phone != null && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        tvPhone.setText(phone);
        // Step 1 has just sent the code, so only the resend countdown starts here.
        PhoneValidateUtil.startTime(tvCode);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext, false);
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The new code's ids come back through submitSuccess, which also restarts the
                // countdown.
                mPresenter.resend(name, idCard);
                break;
            case R.id.tv_submit:
                // Only emptiness is checked here; the format of the code is left to the server.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toastS("请输入验证码");
                    return;
                }
                WUtils.hideKeyboard(etCode);
                mPresenter.submit(accountId, flowId, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void submitSuccess(CertificationBean bean) {
        // A new flow: the code just sent belongs to these ids.
        accountId = bean.getAccount_id();
        flowId = bean.getFlow_id();
        // The countdown restarts only once the new code is confirmed sent.
        PhoneValidateUtil.startTime(tvCode);
        toastS("获取验证码成功");
    }

    @Override
    public void certifySuccess() {
        toastS("认证成功");
        // By this point the presenter has tried to refresh the cached user. When that refresh
        // succeeded, a caller reading the cache sees the new status.
        setResult(RESULT_OK);
        finish();
    }
}
