/*
 * Loads one doctor's details for DoctorDetailContract. The API call is registered through
 * addSubscription. Hiding the loading state, a network failure and success map to hide,
 * showRetryView and showDetail on the view.
 */
package com.selbelor.medicine.ui.page1.common.profess.info;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.DoctorDetailBean;

public class DoctorDetailPresenter extends BasePresenter<DoctorDetailContract> {
    public DoctorDetailPresenter(DoctorDetailContract view) {
        super(view);
    }

    public void getDetail(String id) {
        // The returned observable is handed to the base class's addSubscription, together with a
        // subscriber that routes each outcome to the view.
        addSubscription(mApiService.getDoctorDetail(id), new MySubscriber<DoctorDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(DoctorDetailBean data) {
                mView.showDetail(data);
            }
        });
    }
}
