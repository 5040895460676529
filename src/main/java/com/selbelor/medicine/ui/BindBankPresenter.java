/*
 * Presenter that sends a bank card number and phone number to the bindAccount API and reports back
 * through BindBankContract. Success is decided in onNext from the response code, while onSuccess
 * does nothing.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.AccountBean;

public class BindBankPresenter extends BasePresenter<BindBankContract> {
    public BindBankPresenter(BindBankContract view) {
        super(view);
    }


    /**
     * descrip:绑定银行卡
     */
    public void bindBank(String cardNumber, String phone) {
        // addSubscription runs the request with this subscriber, and the subscriber's callbacks
        // update the view.
        addSubscription(mApiService.bindAccount(3, cardNumber, phone), new MySubscriber<AccountBean>() {
            @Override
            protected void onSuccess(AccountBean accountBean) {

            }

            @Override
            public void hideLoading() {
                mView.hide();
            }

            // A network failure shows a fixed message and leaves the screen open.
            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            public void onNext(BaseResponse response) {
                // super.onNext keeps the base subscriber's handling. After it, only code 1 counts
                // as bound, and any other code gets no further handling here.
                super.onNext(response);

                if (1 == response.getCode()) {
                    mView.bindSuccess(response.getMsg());
                }

            }
        });
    }
}
