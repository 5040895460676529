/*
 * Fetches one page of appointments for a status key, using MyApp.perPage as the page size, and
 * hands the items to the view. The inherited page counter advances only after a successful load,
 * so a retried request asks for the same page again.
 */
package com.selbelor.medicine.ui.page4.appoint.my.fragment;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.MyAppointBean;

public class MyAppointPresenter extends BasePresenter<MyAppointContract> {

    MyAppointPresenter(MyAppointContract view) {
        super(view);
    }

    void getList(String status) {
        addSubscription(mApiService.myAppoint(status, page, MyApp.perPage), new MySubscriber<MyAppointBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(MyAppointBean myAppointBean) {
                mView.showList(myAppointBean.getData());
                page++;
            }
        });
    }
}
