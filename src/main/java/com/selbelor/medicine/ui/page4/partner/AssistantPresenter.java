/*
 * Presenter for the assistant sales screens. Each public method starts one request from
 * mApiService through addSubscription and sends the answer to a matching callback of the
 * AssistantContract view. All six share the same callback shape: hideLoading calls mView.hide(),
 * onNetFail shows a fixed network error text through showError, and onSuccess hands the parsed
 * bean to the view. Parameters the view needs in order to read a result, such as the query type
 * and date or the page number, are captured as final and echoed back with it.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.Orderinfo2Bean;
import com.selbelor.medicine.bean.OrderlistsBean;
import com.selbelor.medicine.bean.SalelistsBean;
import com.selbelor.medicine.bean.SalesBean;
import com.selbelor.medicine.bean.SalesListBean;
import com.selbelor.medicine.bean.SalesproportionBean;

import java.util.List;

public class AssistantPresenter extends BasePresenter<AssistantPresenter.AssistantContract> {

    /**
     * Callbacks the presenter drives. salesList is overloaded: one form takes the filtered
     * summary, the other takes the plain list returned by sales().
     */
    public interface AssistantContract extends BaseContract {
        void salesList(SalesListBean bean, String type, String date);

        void salesList(List<SalesBean> list);

        void salesproportion(SalesproportionBean bean);

        void salelists(SalelistsBean bean, int pageNum);

        void orderlists(OrderlistsBean bean, int pageNum);

        void orderinfo(Orderinfo2Bean bean);
    }

    public AssistantPresenter(AssistantContract view) {
        super(view);
    }

    /**
     * type and date are echoed back with the result so the view can match it to the filter that
     * produced it. Both must be final to be read inside the anonymous subscriber.
     */
    public void salesList(final String type, final String date) {
        addSubscription(mApiService.salesList(type, date), new MySubscriber<SalesListBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(SalesListBean bean) {
                mView.salesList(bean, type, date);
            }
        });
    }

    public void salesproportion() {
        addSubscription(mApiService.salesproportion(), new MySubscriber<SalesproportionBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(SalesproportionBean bean) {
                mView.salesproportion(bean);
            }
        });
    }

    public void salelists(final int pageNum) {
        // pageNum becomes text by concatenation, so 3 becomes "3", and the page size is fixed at
        // "10". The view gets pageNum back so it knows which page the result belongs to.
        addSubscription(mApiService.salelists(pageNum + "", "10"), new MySubscriber<SalelistsBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(SalelistsBean bean) {
                mView.salelists(bean, pageNum);
            }
        });
    }

     public void orderlists(final String orderuid, final int pageNum) {
        // orderuid is passed through unchanged, with the same page text and fixed page size as
        // salelists.
        addSubscription(mApiService.orderlists(orderuid, pageNum + "", "10"), new
                MySubscriber<OrderlistsBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OrderlistsBean bean) {
                mView.orderlists(bean, pageNum);
            }
        });
    }

    /**
     * type and orderId only shape the request; the view receives the bean alone.
     */
    public void orderinfo(final String type, final String orderId) {
        addSubscription(mApiService.orderinfo(type, orderId), new MySubscriber<Orderinfo2Bean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Orderinfo2Bean bean) {
                mView.orderinfo(bean);
            }
        });
    }

    public void sales() {
        // The response is a bare list, delivered to the list overload of salesList rather than to
        // a method named after sales.
        addSubscription(mApiService.sales(), new MySubscriber<List<SalesBean>>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(List<SalesBean> bean) {
                mView.salesList(bean);
            }
        });
    }
}
