/*
 * Fetches the bill list and passes it to the view's billLists. hide is called when loading ends.
 * Connection failures produce no message from this presenter.
 */
package com.selbelor.medicine.ui.page4.invoice;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.BillListsBean;

import java.util.List;

public class InvoicePresenter extends BasePresenter<InvoicePresenter.InvoiceContract> {

    public InvoicePresenter(InvoiceContract mView) {
        super(mView);
    }

    public void billLists() {
        addSubscription(mApiService.billLists(), new MySubscriber<List<BillListsBean>>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
            }

            @Override
            protected void onSuccess(List<BillListsBean> data) {
                mView.billLists(data);
            }
        });
    }

    public interface InvoiceContract extends BaseContract {
        /**
         * Receives the list exactly as returned by the request.
         */
        void billLists(List<BillListsBean> data);
    }
}
