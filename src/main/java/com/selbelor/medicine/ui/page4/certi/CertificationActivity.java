/*
 * Identity check screen for a real name and ID card number. It loads the cached user info to
 * choose between a read-only panel for an already verified user and an input form. The form checks
 * both fields, validates the number, records name and number through TimeDataUpdate, and asks the
 * presenter to submit. A successful submit opens CertificationCodeActivity with the ids from the
 * response, and any later OK result closes this screen with OK as well.
 */
package com.selbelor.medicine.ui.page4.certi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selbelor.medicine.R;
import com.selbelor.medicine.api.TimeDataUpdate;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.bean.CertificationBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.LoginEditWatcher;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 认证页面
 */
public class CertificationActivity extends BaseActivity<CertificationPresenter> implements CertificationContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_not)
    LinearLayout llNot;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    /**
     * Set on each submit click and reused by submitSuccess, so the code screen gets exactly the
     * values that were submitted.
     */
    private String name;
    private String idCard;

    /**
     * Opens this screen with plain startActivity, without requesting a result.
     */
    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected CertificationPresenter createPresenter() {
        return new CertificationPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_certification;
    }

    @Override
    public void initView() {
        tvTitle.setText("身份认证");
        List<EditText> editTextList = new ArrayList<>();
        editTextList.add(etName);
        editTextList.add(etIdcard);
        // Both fields are given to LoginEditWatcher together with tvSubmit, the submit button.
        new LoginEditWatcher(editTextList,tvSubmit);

        // Reads the JSON cached under "userInfo", the same key CertificationPresenter writes after
        // a successful submit.
        String userInfoJson = SpUtil.getInstance().getString("userInfo");
        UserInfoBean bean = new Gson().fromJson(userInfoJson,UserInfoBean.class);

        // Only auth_status "1" counts as verified and shows the stored name and ID number. Any
        // other value, null included, shows the input form.
        if ("1".equals(bean.getAuth_status())) {
            llPass.setVisibility(View.VISIBLE);
            llNot.setVisibility(View.GONE);
            tvName.setText(bean.getReal_name());
            tvIdcard.setText(bean.getId_number());
        } else {
            llNot.setVisibility(View.VISIBLE);
            llPass.setVisibility(View.GONE);
            // Waits for the first layout pass so etName is laid out before the keyboard is
            // requested for it.
            etName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    WUtils.showKeyboard(etName);
                    // Removing the listener makes it run once; otherwise every later layout pass
                    // would open the keyboard again.
                    etName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so an OK result from the code screen closes this one and passes
        // OK on.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that initView may have opened for etName.
        WUtils.hideKeyboard(etName);
    }

    @Override
    public void initEvent() {
        WUtils.setAndroidNativeLightStatusBar(mContext,false);
    }

    @Override
    public void submitSuccess(CertificationBean bean) {
        // Forwards the account and flow ids from the response with the name and number kept from
        // the click.
        CertificationCodeActivity.enterThis(mContext,bean.getAccount_id(),bean.getFlow_id(),name,idCard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checks run in this order: name, then number, then number format. The first failure shows
        // a toast and stops without sending any request.
        name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toastS("请输入姓名");
            return;
        }

        idCard = etIdcard.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            toastS("请输入身份证号");
            return;
        }
        // A number whose birth date can't be parsed is refused like any other wrong number.
        try {
            boolean legal = WUtils.IDCardValidate(idCard);
            if (!legal) {
                toastS("请输入正确的身份证号");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e(e.getLocalizedMessage());
            toastS("请输入正确的身份证号");
            return;
        }
        // Name and number are recorded through TimeDataUpdate only after every check passes, right
        // before the request is sent.
        TimeDataUpdate.get().setName(name).setIdCode(idCard).set();
        mPresenter.submit(name,idCard);
    }
}
