/*
 * Fetches one doctor's detail by id through the inherited API service and passes the result to the
 * view's showDetail. When the request finishes the view's loading indicator is hidden, and a
 * network failure shows the retry view instead.
 */
package com.selbelor.medicine.ui.page1.common.profess;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.DoctorDetailBean;

public class ProfessDetailPresenter extends BasePresenter<ProfessDetailContract> {


    ProfessDetailPresenter(ProfessDetailContract contract) {
        super(contract);
    }

    public void getDetail(String id){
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
