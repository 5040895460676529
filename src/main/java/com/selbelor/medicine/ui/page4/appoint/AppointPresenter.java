/*
 * Loads appointment reminders one page at a time for the list view, using the inherited page
 * counter. On success it passes the data to the view and then advances page, and a network failure
 * shows the retry view.
 */
package com.selbelor.medicine.ui.page4.appoint;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AppointBean;

public class AppointPresenter extends BasePresenter<AppointContract> {

    AppointPresenter(AppointContract mView) {
        super(mView);
    }

    void getList() {

        addSubscription(mApiService.appointNotify(page), new MySubscriber<AppointBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(AppointBean bean) {
                mView.showList(bean.getData());
                // The page is incremented only after a success, so a failed request is retried for
                // the same page.
                page++;
            }
        });
    }

}
