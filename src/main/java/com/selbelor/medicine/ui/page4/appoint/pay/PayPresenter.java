/*
 * Requests payment data for appointment orders and forwards each outcome to the PayContract view.
 * Every method sends one request through addSubscription with a MySubscriber. That subscriber's
 * success handler calls the matching view method, a network failure shows a network error text,
 * and its hideLoading hook calls the view's hide. The two order-info methods differ only in the
 * endpoint, and both pick the Alipay or WeChat path from the same way code.
 */
package com.selbelor.medicine.ui.page4.appoint.pay;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.PayInfoBean;
import com.selbelor.medicine.bean.PayResultBean;

class PayPresenter extends BasePresenter<PayContract> {

    PayPresenter(PayContract baseView) {
        super(baseView);
    }

    /**
     * 预约下单
     *
     * @param way  支付方式
     */
    void pay(final String way) {
        // Sends way to orderPay and passes the whole PayResultBean to paySuccess without
        // inspecting it.
        addSubscription(mApiService.orderPay(way),
                new MySubscriber<PayResultBean>() {
                    @Override
                    protected void onSuccess(PayResultBean bean) {
                        mView.paySuccess(bean);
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
     * 支付
     *
     * @param way  支付的方式
     */
    void getOrderInfo(String appoint_id,final String way) {
        addSubscription(mApiService.getPayInfo(appoint_id,way),
                new MySubscriber<PayInfoBean>() {
                    @Override
                    protected void onSuccess(PayInfoBean bean) {
                        // Only the exact string "1" takes the Alipay branch, and only its getAli
                        // part reaches the view. Any other code, null included, sends the whole
                        // bean to the WeChat handler, because "1".equals(null) is false.
                        if("1".equals(way)) {
                            mView.showAliOrderInfo(bean.getAli());
                        } else {
                            mView.showWechatOrderInfo(bean);
                        }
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
     * 支付
     *
     * @param way  支付的方式
     */
    void getExamineOrderInfo(String appoint_id,final String way) {
        // Same handling as getOrderInfo, but the payment info comes from the examine endpoint.
        addSubscription(mApiService.getExaminePayInfo(appoint_id,way),
                new MySubscriber<PayInfoBean>() {
                    @Override
                    protected void onSuccess(PayInfoBean bean) {
                        if("1".equals(way)) {
                            mView.showAliOrderInfo(bean.getAli());
                        } else {
                            mView.showWechatOrderInfo(bean);
                        }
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
