/*
 * Loads one bill's details and submits invoice requests through the shared API service, reporting
 * back through InvoiceInfoContract. Both requests call hide when loading ends and show a
 * network-error message when the connection fails. On success they forward to billInfo or
 * submitSuccess.
 */
package com.selbelor.medicine.ui.page4.invoice;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.BillInfoBean;

public class InvoiceInfoPresenter extends BasePresenter<InvoiceInfoPresenter.InvoiceInfoContract> {

    public InvoiceInfoPresenter(InvoiceInfoContract mView) {
        super(mView);
    }

    public void billInfo(String billId) {
        // A billId of "0" returns before any request, so the view gets neither billInfo nor hide
        // for it.
        if ("0".equals(billId)) {
            return;
        }
        addSubscription(mApiService.billInfo(billId), new MySubscriber<BillInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // The message shown is Chinese for a network connection error.
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(BillInfoBean data) {
                mView.billInfo(data);
            }
        });
    }

    public void sendBill(String id, String orderId, String orderNo, String orderType, String title,
                         String taxNo, String bankName, String busiAddress, String price, String bankAccount, String attr) {
        // The response body is ignored. Any success just calls submitSuccess.
        addSubscription(mApiService.sendBill(id, orderId, orderNo, orderType, title, taxNo, bankName,
                busiAddress, price, bankAccount, attr), new MySubscriber() {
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
                mView.submitSuccess();
            }
        });
    }

    /**
     * View callbacks: billInfo receives the fetched bill, and submitSuccess follows a successful
     * sendBill.
     */
    public interface InvoiceInfoContract extends BaseContract {

        void submitSuccess();

        void billInfo(BillInfoBean data);
    }
}
