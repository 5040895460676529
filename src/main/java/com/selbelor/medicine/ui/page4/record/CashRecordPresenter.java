/*
 * Fetches cash records one page at a time, starting at page 1, and passes each page to the view.
 * The page counter moves forward only after a successful response, so a failed request asks for
 * the same page again next time.
 */
package com.selbelor.medicine.ui.page4.record;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.CashRecordBean;

public class CashRecordPresenter extends BasePresenter<CashRecordContract> {

    /**
     * Next page to request; it starts at 1 and goes up after each success, including an empty last
     * page.
     */
    private int mCurrentPage = 1;


    public CashRecordPresenter(CashRecordContract contract) {
        super(contract);
    }

    void getRecord() {
        addSubscription(mApiService.cashRecord(mCurrentPage), new MySubscriber<CashRecordBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(CashRecordBean cashRecordBean) {
                mView.showRecord(cashRecordBean);
                // Incremented after showRecord; for example, after pages 1 and 2 load, the next
                // request asks for page 3.
                mCurrentPage++;
            }
        });
    }


}
