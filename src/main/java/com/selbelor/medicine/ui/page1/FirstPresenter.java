/*
 * Requests the home payload once through the inherited API service and hands each section to its
 * own view method: hot rooms, doctors, lectures and ads. When the request ends both the loading
 * and retry-loading indicators are hidden, and a network failure shows the retry view instead of
 * the content.
 */
package com.selbelor.medicine.ui.page1;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.HomeBean;
import com.selbelor.medicine.utils.Log;

public class FirstPresenter extends BasePresenter<FirstContract> {

    FirstPresenter(FirstContract contract) {
        super(contract);
    }

    void getHome(){
        addSubscription(mApiService.getHome(), new MySubscriber<HomeBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
                mView.hideRetryLoading();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(HomeBean bean) {
                Log.e("onSuccess");
                mView.showRoom(bean.getHot());
                mView.showProfessional(bean.getDoctors());
                mView.showInfo(bean.getLectures());
                mView.showBanner(bean.getAds());
            }
        }, false);
    }

}
