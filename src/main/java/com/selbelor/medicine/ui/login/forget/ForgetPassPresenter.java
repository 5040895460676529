/*
 * Requests a password-recovery code (type "find_pwd") for a phone number and reports the result to
 * ForgetPassContract, using the shared view methods to show a network-error message or hide
 * loading.
 */
package com.selbelor.medicine.ui.login.forget;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AuthBean;

public class ForgetPassPresenter extends BasePresenter<ForgetPassContract> {
    public ForgetPassPresenter(ForgetPassContract view) {
        super(view);
    }

    public void getCode(String phone) {
        addSubscription(mApiService.getCode(phone, "find_pwd"), new MySubscriber<AuthBean>() {
            @Override
            protected void onSuccess(AuthBean responeBean) {
                // The phone argument is passed back so the view opens the next screen with the
                // number that was actually requested.
                mView.getCodeSuccess(phone, responeBean);
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            public void hideLoading() {
                mView.hide();
            }
        });
    }
}
