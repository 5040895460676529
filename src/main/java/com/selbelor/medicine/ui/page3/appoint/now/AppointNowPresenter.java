/*
 * Loads a doctor's details and the patient list, and submits an appointment. Each call goes
 * through addSubscription, and its subscriber passes the result back to the AppointNowContract
 * view. Every subscriber's hideLoading calls mView.hide(). On a network failure, the two loading
 * calls switch the view to its retry view, while the submit call shows an error message instead.
 */
package com.selbelor.medicine.ui.page3.appoint.now;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.PatientBean;

public class AppointNowPresenter extends BasePresenter<AppointNowContract> {
    AppointNowPresenter(AppointNowContract view) {
        super(view);
    }

    /**
     * Fetches the doctor's detail for id and hands the DoctorDetailBean to showDetail. A network
     * failure shows the retry view, not a message.
     */
    void getDetail(String id) {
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
            protected void onSuccess(DoctorDetailBean doctorDetailBean) {
                mView.showDetail(doctorDetailBean);
            }
        });
    }

    /**
     * Submits doctor, patient and time as one appointment and passes the returned OrderInfoBean to
     * getOrderInfoSuccess. A network failure only shows an error message, so the page keeps what
     * was entered.
     */
    void submitAppoint(String doctorId, String patientId, String time) {
        addSubscription(mApiService.submitAppoint(doctorId, patientId, time), new MySubscriber<OrderInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OrderInfoBean orderInfoBean) {
                mView.getOrderInfoSuccess(orderInfoBean);
            }
        });
    }

    /**
     * Loads the patient list, but only its first entry ever reaches the view.
     */
    void getPatient() {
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
                // An empty list leaves the view untouched, so no patient is filled in. With three
                // patients, only the one at index 0 is shown.
                if (patientBean.getLists().size() > 0) {
                    mView.showPatient(patientBean.getLists().get(0));
                }
            }
        });
    }
}
