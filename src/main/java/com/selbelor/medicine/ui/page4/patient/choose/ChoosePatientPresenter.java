/*
 * Loads the user's common patients for the picker and hands them to the view; a network failure
 * switches the view to its retry state instead.
 */
package com.selbelor.medicine.ui.page4.patient.choose;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.PatientBean;

public class ChoosePatientPresenter extends BasePresenter<ChoosePatientContract> {

    ChoosePatientPresenter(ChoosePatientContract view) {
        super(view);
    }

    /**
     * 常用就诊人列表. The list is not paged; a failed load shows the retry view.
     */
    void getList() {
        addSubscription(mApiService.patientList(), new MySubscriber<PatientBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(PatientBean patientBean) {
                // getLists may be null; showPatientList treats that as an empty list.
                mView.showPatientList(patientBean.getLists());
            }
        });
    }
}
