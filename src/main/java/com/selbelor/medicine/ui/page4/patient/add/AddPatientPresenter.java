/*
 * Sends the add-or-edit patient request for the add-patient screen and turns its outcome into view
 * calls. The loading indicator is hidden when the request ends, a network failure shows an error
 * text, and success tells the view the submit is done.
 */
package com.selbelor.medicine.ui.page4.patient.add;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;

public class AddPatientPresenter extends BasePresenter<AddPatientContract> {

    AddPatientPresenter(AddPatientContract view) {
        super(view);
    }

    /**
     * 新增或修改就诊人. An empty id adds a patient; the id of an existing one edits it. gender is
     * "1" male or "2" female. address, spareName and spareMobile may be empty.
     */
    void addPatient(String name, String idNumber, String age, String address, String mobile,
                    String id, String gender, String spareName, String spareMobile) {
        // All nine fields go to the API unchanged and in this order, and nothing is checked here,
        // so the screen must validate before calling. The subscriber is not typed, so the reply
        // arrives as a plain Object and only its arrival matters.
        addSubscription(mApiService.addPatient(name, idNumber, age, address, mobile, id, gender, spareName, spareMobile),
                new MySubscriber() {
                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }

                    @Override
                    public void onNetFail() {
                        mView.showError("网络连接异常");
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        mView.submitSuccess();
                    }
                });
    }
}
