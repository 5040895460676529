package com.selbelor.medicine.ui.page4.invoice;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.BillInfoBean;

public class InvoiceInfoPresenter extends BasePresenter<InvoiceInfoPresenter.InvoiceInfoContract> {

    public InvoiceInfoPresenter(InvoiceInfoContract mView) {
        super(mView);
    }

    /**
     * An id of exactly "0" sends no request and triggers no view callback. Null is not "0", so it
     * is sent.
     */
    public void billInfo(String order_ids) {
        if ("0".equals(order_ids)) {
            return;
        }
        // On success the bean goes to the view unchanged. A network failure shows the connection
        // error text.
        addSubscription(mApiService.billInfo(order_ids), new MySubscriber<BillInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(BillInfoBean data) {
                mView.billInfo(data);
            }
        });
    }

    public void sendBill(String bill_name, String num, String bank, String account, String address,
                         String order_ids, String total_amount, String bill_subject, String bill_type, String email, String phone) {
        // The response body is ignored. Any success just calls submitExamineSuccess.
        addSubscription(mApiService.sendBill(bill_name, num, bank, account, address, order_ids, total_amount,
                bill_subject, bill_type, email, phone), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object data) {
                mView.submitExamineSuccess();
            }
        });
    }

    public interface InvoiceInfoContract extends BaseContract {

        void submitExamineSuccess();

        void billInfo(BillInfoBean data);
    }
}
