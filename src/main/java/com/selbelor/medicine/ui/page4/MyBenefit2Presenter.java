/*
 * Fetches order lists and order details for MyBenefit2Activity and hands the results to the view
 * through the nested contract. Page numbers are sent as strings with a fixed page size of "10",
 * and the page number is passed back with each result so the view can tell the first page from
 * later ones. Both requests hide the loading indicator and show a network error message on
 * failure.
 */
package com.selbelor.medicine.ui.page4;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.Orderinfo2Bean;
import com.selbelor.medicine.bean.OrderlistsBean;

/**
 * 我的总收益
 */
public class MyBenefit2Presenter extends BasePresenter<MyBenefit2Presenter.MyBenefit2Contract> {


    public MyBenefit2Presenter(MyBenefit2Contract view) {
        super(view);
    }

    /**
     * pageNum is final so the anonymous subscriber can capture it and return it with the matching
     * response.
     */
    public void orderlists(final int pageNum) {
        addSubscription(mApiService.getUserOrderList(String.valueOf(pageNum), "10"), new MySubscriber<OrderlistsBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OrderlistsBean data) {
                mView.orderlists(data, pageNum);
            }
        });
    }

    public void orderinfo(String type_id, String id) {
        addSubscription(mApiService.orderinfo(type_id, id), new MySubscriber<Orderinfo2Bean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Orderinfo2Bean data) {
                mView.orderinfo(data);
            }
        });
    }


    /**
     * View side of this screen: receives a page of orders with its number, and the details of a
     * single order.
     */
    public interface MyBenefit2Contract extends BaseContract {

        void orderlists(OrderlistsBean orderlistsBean, int pageNum);

        void orderinfo(Orderinfo2Bean info);

    }
}
