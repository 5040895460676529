/*
 * Issues the order-detail requests for ExamineDetailActivity and hands each reply to the matching
 * view callback. getDetail is the central load: the screen calls it on every resume and after
 * confirming the time, and cancelOrder calls it after a successful cancel. getOrderInfo uses the
 * same detail request to build the payment data, so payment always starts from fresh server
 * values.
 */
package com.selbelor.medicine.ui.page4.examine;

import android.text.TextUtils;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.SignAddressBean;

/**
 * Presenter for the health-check order detail (orders2/*). Each request hides the loading state
 * when it finishes, whatever the outcome.
 */
public class ExamineDetailPresenter extends BasePresenter<ExamineDetailContract> {

    public ExamineDetailPresenter(ExamineDetailContract view) {
        super(view);
    }

    void getDetail(String id) {
        addSubscription(mApiService.examineDetail(id), new MySubscriber<ExamineDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // Only this load shows the retry view on a network failure. The action requests
                // show a message and leave the current detail in place.
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(ExamineDetailBean examineDetailBean) {
                mView.showDetail(examineDetailBean);
            }
        });
    }

    /**
     * Reads the order afresh before paying, so the payment screen gets the current number and
     * price. An order that is no longer waiting for payment is shown again instead.
     */
    void getOrderInfo(String id) {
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
            protected void onSuccess(ExamineDetailBean bean) {
                // For example, if the order was paid elsewhere and now has status "1", the screen
                // is redrawn with that state instead of opening payment.
                if (!"0".equals(bean.getStatus())) {
                    mView.showDetail(bean);
                    return;
                }
                // Only the id, number and price are copied into the payment bean.
                OrderInfoBean orderInfoBean = new OrderInfoBean();
                orderInfoBean.setId(bean.getId());
                orderInfoBean.setOrder_no(bean.getOrder_no());
                orderInfoBean.setPrice(bean.getPrice());
                mView.showOrderInfo(orderInfoBean);
            }
        });
    }

    void getSignAddress(String orderId) {
        addSubscription(mApiService.getExamineSignAddress(orderId), new MySubscriber<SignAddressBean>() {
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
                // The reply may still lack a URL; showSignAddress checks for that.
                mView.showSignAddress(signAddressBean);
            }
        });
    }

    void ensureTime(String id) {
        // The reply body is unused. Success alone triggers ensureTimeSuccess, which sets RESULT_OK
        // and reloads.
        addSubscription(mApiService.ensureExamineTime(id), new MySubscriber() {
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

    /**
     * A successful cancel reloads the order, tells the view its state changed and shows the server
     * message.
     */
    void cancelOrder(String id) {
        addSubscription(mApiService.cancelExamineOrder(id), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            // This is left empty because the success path is handled in onNext, which also needs
            // the reply's message.
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // super keeps the base handling; the code is then checked here directly.
                super.onNext(baseResponse);
                // Other codes were already reported by MySubscriber.
                if (1 == baseResponse.getCode()) {
                    // getDetail is asynchronous, so stateChanger and the message run before the
                    // reloaded order arrives.
                    getDetail(id);
                    mView.stateChanger();
                    if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                        // The server's message is shown through showError even though the cancel
                        // succeeded. An empty message shows nothing.
                        mView.showError(baseResponse.getMsg());
                    }
                }
            }
        });
    }
}
