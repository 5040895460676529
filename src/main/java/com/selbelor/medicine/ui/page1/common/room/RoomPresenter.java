/*
 * Fetches one page of doctors filtered by name and department id, hands the result to the view and
 * advances the inherited page counter.
 */
package com.selbelor.medicine.ui.page1.common.room;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.ProfessionalBean;

public class RoomPresenter extends BasePresenter<RoomContract> {
    RoomPresenter(RoomContract view) {
        super(view);
    }
    void getList(String name, String departmentId) {
        // The request uses the current page, and page++ runs only in onSuccess. A failed request
        // therefore retries the same page, while an empty page still advances it.
        addSubscription(mApiService.getDoctorList(page,name, departmentId), new MySubscriber<ProfessionalBean>(){
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(ProfessionalBean data) {
                mView.showList(data.getData());
                page++;
            }
        });
    }
}
