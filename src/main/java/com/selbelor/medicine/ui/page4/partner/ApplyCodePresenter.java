/*
 * Runs the last step of a partner application: request a verification code, verify what the user
 * typed, then submit the application. getCode stores the server's auth token in auth_code.
 * verifyCode will not send anything until that token exists, and on successful verification it
 * calls apply with auth_code as auth_key. The required order is therefore getCode, then
 * verifyCode. Every request reports through hide, showError on connection failure, and a success
 * callback on the contract.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.text.TextUtils;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ApplyCodePresenter extends BasePresenter<ApplyCodeContract> {

    /**
     * Set only by a successful getCode and replaced by each later one; it stays null until the
     * first success.
     */
    private String auth_code;//验证码验证标识码

    public ApplyCodePresenter(ApplyCodeContract mView) {
        super(mView);
    }

    public void getCode() {
        addSubscription(mApiService.getCodeByAuth(), new MySubscriber<AuthBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(AuthBean data) {
                auth_code = data.getAuth();
                mView.getCodeSuccess();
            }
        });
    }

    public void verifyCode(String code, String type, String name, String bank_card, String bank_name, String credit, String id_card, String id_face, String id_back, String credit_code, String license) {
        // A null or empty auth_code means no code has been issued yet, so the user is asked to
        // request one and nothing is sent.
        if (TextUtils.isEmpty(auth_code)) {
            mView.showError("请先获取验证码");
            return;
        }
        addSubscription(mApiService.verifyCodeByAuth(code, auth_code), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object data) {
                // Submission happens only after verification succeeds, and reuses the same
                // auth_code that was just verified as auth_key.
                apply(type, name, bank_card, bank_name, credit, id_card, id_face, id_back, credit_code, license, auth_code);
            }
        });
    }

    /**
     * 提交申请合伙人
     */
    public void apply(String type, String name, String bank_card,
                      String bank_name, String credit, String id_card,
                      String id_face, String id_back, String credit_code,
                      String license, String auth_key) {

        // Concatenating with "" turns a null argument into the text "null", so every key is always
        // present in the map.
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("name", "" + name);
        params.put("bank_card", "" + bank_card);
        params.put("bank_name", "" + bank_name);
        params.put("credential_img", "" + credit);
        // Type "1" sends the identity-card fields; any other value, including null, sends
        // credit_code and license_img instead. For example, type "2" yields credit_code and no
        // id_card.
        if ("1".equals(type)) {//个人
            params.put("id_card", "" + id_card);
            params.put("id_face", "" + id_face);
            params.put("id_back", "" + id_back);
        } else {//企业
            params.put("credit_code", "" + credit_code);
            params.put("license_img", "" + license);
        }
        params.put("auth_key", "" + auth_key);
        // Logs only the key names, not the submitted values.
        LogUtil.d("发送代理的map=" + params.keySet());

        addSubscription(mApiService.applyPartner(params), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object data) {
                mView.applySuccess();
            }
        });
    }


}
