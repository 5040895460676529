/*
 * Makes payment-related requests for an order through addSubscription and sends each result to the
 * PayContract view. Every subscriber hides the loading state through mView.hide() and shows an
 * error message when the network fails. getOrderInfo fetches the data needed to start a payment on
 * the chosen channel, and pay asks the server to confirm a payment.
 */
package com.selbelor.medicine.ui.page3.appoint.pay;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.PayInfoBean;
import com.selbelor.medicine.bean.PayResultBean;

class PayPresenter extends BasePresenter<PayContract> {
    PayPresenter(PayContract view) {
        super(view);
    }

    /**
     * Requests orderPay for the order and forwards the returned PayResultBean to paySuccess.
     */
    void pay(String orderId){
        addSubscription(mApiService.orderPay(orderId), new MySubscriber<PayResultBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(PayResultBean bean) {
                mView.paySuccess(bean);
            }
        });
    }

    /**
     * type is final so the anonymous subscriber can read it once the response arrives.
     */
    void getOrderInfo(String orderId, final String type) {
        addSubscription(mApiService.getPayInfo(orderId, type), new MySubscriber<PayInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(PayInfoBean payInfoBean) {
                // "1" passes only the Alipay string from getAli. Any other code, for example "2",
                // is treated as WeChat and passes the whole bean.
                if ("1".equals(type)){
                    mView.showAliOrderInfo(payInfoBean.getAli());
                } else {
                    mView.showWechatOrderInfo(payInfoBean);
                }
            }
        });

    }
}
