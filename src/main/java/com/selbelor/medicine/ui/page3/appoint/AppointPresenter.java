/*
 * Requests one page of appointment reminders per getList call and passes the result, the loading
 * state and network failures to the view.
 */
package com.selbelor.medicine.ui.page3.appoint;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AppointBean;

public class AppointPresenter extends BasePresenter<AppointContract> {
    AppointPresenter(AppointContract view) {
        super(view);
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
                // The page counter advances only on success, so a failed request is retried with
                // the same page.
                page++;
            }
        });
    }


}
