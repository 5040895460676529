/*
 * Submits an exam booking through the shared API service and routes the outcome back to the view.
 * Success passes the created order to getOrderInfoSuccess, a network failure shows an error
 * message, and the loading indicator is hidden through mView.hide.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OrderInfoBean;

public class BusinessExaminePresenter extends BasePresenter<BusinessExamineContract> {

    public BusinessExaminePresenter(BusinessExamineContract view) {
        super(view);
    }

    /**
     * 提交预约
     */
    void submitExamine(String patientId, String time) {
        addSubscription(mApiService.submitExamine(patientId, time), new MySubscriber<OrderInfoBean>() {

            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OrderInfoBean data) {
                mView.getOrderInfoSuccess(data);
            }
        });
    }
}
