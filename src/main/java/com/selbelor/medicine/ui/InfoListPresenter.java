/*
 * Fetches one page of the healthy list per getList call and hands its data to the view; a network
 * failure switches the view to its retry state.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.HealthyBean;

public class InfoListPresenter extends BasePresenter<InfoListContract> {


    InfoListPresenter(InfoListContract view) {
        super(view);
    }

    void getList() {
        addSubscription(mApiService.getHealthyList("", page), new MySubscriber<HealthyBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(HealthyBean bean) {
                mView.showList(bean.getData());
                // Advanced only after success, so a retry after a failure asks for the same page
                // again.
                page++;
            }
        });
    }
}
