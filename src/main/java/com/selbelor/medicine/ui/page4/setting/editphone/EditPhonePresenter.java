/*
 * Two-step code check used when changing the phone number. getCode requests a code and hands the
 * AuthBean to the view, and verifyCode then sends a code together with a token and reports the
 * VerifyBean. Network failures in both steps go to showError.
 */
package com.selbelor.medicine.ui.page4.setting.editphone;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.bean.VerifyBean;

public class EditPhonePresenter extends BasePresenter<EditPhoneContract> {
    public EditPhonePresenter(EditPhoneContract contract) {
        super(contract);
    }


    void getCode() {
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
            protected void onSuccess(AuthBean authBean) {
                mView.getCodeSuccess(authBean);
            }
        });
    }


    /**
     * This method takes the token first, but the API call takes the code first and the token
     * second; keep that order when editing.
     */
    void verifyCode(String token, String code) {
        addSubscription(mApiService.verifyCodeByAuth(code, token), new MySubscriber<VerifyBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(VerifyBean verifyBean) {
                mView.verifyCodeSuccess(verifyBean);
            }
        });
    }

}
