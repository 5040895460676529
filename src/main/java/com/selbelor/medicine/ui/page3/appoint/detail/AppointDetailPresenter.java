/*
 * Loads one order for the detail screen and routes the outcome back through AppointDetailContract.
 */
package com.selbelor.medicine.ui.page3.appoint.detail;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OrderDetailBean;

public class AppointDetailPresenter extends BasePresenter<AppointDetailContract> {
    public AppointDetailPresenter(AppointDetailContract view) {
        super(view);
    }

    void getDetail(String id) {
        // On success the bean goes to showDetail, and hideLoading calls hide on the view. A
        // network failure shows the retry view, whose button calls getDetail again.
        addSubscription(mApiService.orderDetail(id), new MySubscriber<OrderDetailBean>() {
            @Override
            protected void onSuccess(OrderDetailBean data) {
                mView.showDetail(data);
            }

            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }
        });
    }
}
