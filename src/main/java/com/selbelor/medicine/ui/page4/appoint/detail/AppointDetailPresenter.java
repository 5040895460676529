/*
 * Loads an appointment order's detail and sign address, and sends confirm-time and cancel
 * requests. Each request goes through addSubscription with a MySubscriber whose callbacks forward
 * to the AppointDetailContract view, and each one ends by calling mView.hide() in hideLoading. A
 * failed detail load shows the retry view, while a failed confirm or cancel shows a network error
 * message. A successful cancel reloads the detail, so the view shows the order's new state.
 */
package com.selbelor.medicine.ui.page4.appoint.detail;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.SignAddressBean;

public class AppointDetailPresenter extends BasePresenter<AppointDetailContract> {

    public AppointDetailPresenter(AppointDetailContract view) {
        super(view);
    }

    /**
     * Fetches the order by id, and on success passes the whole bean to showDetail.
     */
    void getDetail(String id) {
        addSubscription(mApiService.orderDetail(id), new MySubscriber<OrderDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(OrderDetailBean orderDetailBean) {
                mView.showDetail(orderDetailBean);
            }
        });
    }

    void getSignAddress(String orderId) {
        addSubscription(mApiService.getAppointSignAddress(orderId), new MySubscriber<SignAddressBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {

            }

            @Override
            protected void onSuccess(SignAddressBean signAddressBean) {
                mView.showSignAddress(signAddressBean);
            }
        });
    }

    /**
     * Asks the server to confirm the appointment time for order id. The response body is not read;
     * only success matters, and it triggers ensureTimeSuccess.
     */
    void ensureTime(String id) {
        addSubscription(mApiService.ensureAppointTime(id), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object o) {
                mView.ensureTimeSuccess();
            }
        });
    }

    void cancelOrder(String id) {
        addSubscription(mApiService.cancelAppointOrder(id), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object o) {

            }

            // Overrides onNext so it can read the response code itself. super.onNext still runs
            // first, which keeps the base subscriber's handling.
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // Code 1 counts as a successful cancel: getDetail(id) fetches the order again
                // before cancelSuccess tells the view.
                if (1 == baseResponse.getCode()) {
                    getDetail(id);
                    mView.cancelSuccess();
                }
                mView.showError(baseResponse.getMsg());
            }
        });
    }
}
