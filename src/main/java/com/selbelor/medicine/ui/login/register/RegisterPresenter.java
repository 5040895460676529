/*
 * Requests a verification code for RegisterActivity and reports the result through
 * RegisterContract.
 */
package com.selbelor.medicine.ui.login.register;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AuthBean;

public class RegisterPresenter extends BasePresenter<RegisterContract>{


    public RegisterPresenter(RegisterContract view) {
        super(view);
    }

    public void getCode(final String phone){
        // phone is final so the anonymous subscriber can hand the same number back with the
        // response; failures only hide loading and show an error.
        addSubscription(mApiService.getCode(phone, ""), new MySubscriber<AuthBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(AuthBean baseEntity) {
                mView.getCodeSuccess(phone,baseEntity);
            }
        });
    }
}
