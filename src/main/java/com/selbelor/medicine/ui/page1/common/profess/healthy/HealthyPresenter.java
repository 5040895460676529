/*
 * Loads one page of a doctor's health list using the inherited page counter, and passes the items
 * to the view, which decides whether to replace its list or append to it.
 */
package com.selbelor.medicine.ui.page1.common.profess.healthy;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.HealthyBean;

public class HealthyPresenter extends BasePresenter<HealthyContract> {

    HealthyPresenter(HealthyContract contract) {
        super(contract);
    }

    void getInfo(String id){
        addSubscription(mApiService.getHealthyList(id,page), new MySubscriber<HealthyBean>() {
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
                mView.showInfo(bean.getData());
                // The page advances only after a success, so after a failed request the next
                // load-more asks for the same page again.
                page++;
            }
        });
    }

}
