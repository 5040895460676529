/*
 * Holds four independent loaders, each one request through mApiService with the same handling:
 * hideLoading closes the view's loading state, a network failure shows the same message, and
 * success hands the bean to one view method. The two signing-address loaders differ only in
 * endpoint, and both end in showSignAddress, so the view cannot tell which kind answered.
 */
package com.selbelor.medicine.ui.pay;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.SignAddressBean;

/**
 * Loads the paid order for PayResultActivity (consultation: orders/*, health check: orders2/*)
 * and fetches the contract signing address of either kind.
 */
public class PayResultPresenter extends BasePresenter<PayResultContract> {

    public PayResultPresenter(PayResultContract view) {
        super(view);
    }

    /**
     * Consultation order: the OrderDetailBean goes to showDetail.
     */
    void getDetail(String id) {
        addSubscription(mApiService.orderDetail(id), new MySubscriber<OrderDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // Every loader shows this same text, so the view cannot tell which request failed.
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OrderDetailBean orderDetailBean) {
                mView.showDetail(orderDetailBean);
            }
        });
    }

    /**
     * Health-check order: the result goes to showExamineDetail, a view method separate from
     * showDetail.
     */
    void getExamineDetail(String id) {
        addSubscription(mApiService.examineDetail(id), new MySubscriber<ExamineDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(ExamineDetailBean examineDetailBean) {
                mView.showExamineDetail(examineDetailBean);
            }
        });
    }

    /**
     * Signing address of a consultation order, fetched through the appointment endpoint.
     */
    void getSignAddress(String id) {
        addSubscription(mApiService.getAppointSignAddress(id), new MySubscriber<SignAddressBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(SignAddressBean signAddressBean) {
                mView.showSignAddress(signAddressBean);
            }
        });
    }

    /**
     * Works like getSignAddress through the health-check endpoint, and its result reaches the view
     * through the same showSignAddress.
     */
    void getExamineSignAddress(String id) {
        addSubscription(mApiService.getExamineSignAddress(id), new MySubscriber<SignAddressBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(SignAddressBean signAddressBean) {
                mView.showSignAddress(signAddressBean);
            }
        });
    }
}
