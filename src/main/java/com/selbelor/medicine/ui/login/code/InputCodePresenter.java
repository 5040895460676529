/*
 * Issues the verification-code requests for InputCodeActivity through mApiService and sends each
 * response back through the InputCodeContract callbacks. Every method registers its call with
 * addSubscription and a MySubscriber. That subscriber forwards success to the view, shows a fixed
 * network-error message on onNetFail, and hides the view's loading state in hideLoading.
 */
package com.selbelor.medicine.ui.login.code;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.bean.VerifyBean;

public class InputCodePresenter extends BasePresenter<InputCodeContract> {
    public InputCodePresenter(InputCodeContract view) {
        super(view);
    }

    /**
     * Verifies a code typed for recovery or registration; the returned VerifyBean carries the auth
     * that the activity passes on.
     */
    void verifyCode(String code, String auth) {
        addSubscription(mApiService.verifyCode(code, auth), new MySubscriber<VerifyBean>() {
            @Override
            protected void onSuccess(VerifyBean responeBean) {
                mView.verifyCodeSuccess(responeBean);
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

    /**
     * Variant for binding a new phone. It reports to the same verifyCodeSuccess, so the activity's
     * tag alone decides what follows.
     */
    void verifyCodeByAuth(String code, String auth) {
        addSubscription(mApiService.verifyCodeByAuth(code, auth), new MySubscriber<VerifyBean>() {
            @Override
            protected void onSuccess(VerifyBean responeBean) {
                mView.verifyCodeSuccess(responeBean);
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

    /**
     * The tag is the request type: the activity sends "find_pwd" for password recovery and an
     * empty string otherwise.
     */
    void getCode(String phone, String tag) {
        addSubscription(mApiService.getCode(phone, tag), new MySubscriber<AuthBean>() {
            @Override
            protected void onSuccess(AuthBean responeBean) {
                mView.getCodeSuccess(responeBean);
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

    /**
     * Takes no phone number and, like getCode, hands the returned AuthBean to getCodeSuccess.
     */
    void getCodeByAuth() {
        addSubscription(mApiService.getCodeByAuth(), new MySubscriber<AuthBean>() {
            @Override
            protected void onSuccess(AuthBean responeBean) {
                mView.getCodeSuccess(responeBean);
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

    /**
     * The response body is ignored; a success only triggers editPhoneSuccess.
     */
    void editPhone(String auth, String phone, String code) {
        addSubscription(mApiService.editPhone(auth, phone, code), new MySubscriber<Object>() {
            @Override
            protected void onSuccess(Object data) {
                mView.editPhoneSuccess();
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
