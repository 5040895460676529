/*
 * Presenter for the patient management list, which loads patients and deletes them and reports
 * each result to the view. A successful delete first reports the removed position and then reloads
 * the whole list, so the view gets deleteSuccess before a fresh showList.
 */
package com.selbelor.medicine.ui.page4.patient.manage;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.PatientBean;

public class PersonManagePresenter extends BasePresenter<PersonManagerContract> {


    PersonManagePresenter(PersonManagerContract contract) {
        super(contract);
    }


    /**
     * pos is not sent to the server; it is only passed back to the view on success so that row can
     * be dropped.
     */
    void delete(String id, int pos) {
        addSubscription(mApiService.deletePatient(id), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object object) {
                mView.deleteSuccess(pos);
                // Reload after deleting so the shown list matches the server's current data.
                getList();
            }
        });
    }


    /**
     * 常用就诊人列表
     */
    void getList() {
        addSubscription(mApiService.patientList(), new MySubscriber<PatientBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // A failed list load shows the retry view instead of an error message, unlike a
                // failed delete.
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(PatientBean patientBean) {
                mView.showList(patientBean.getLists());
            }
        });
    }


}
