/*
 * Runs the booking page's three requests: doctor detail, patient list and booking submit. Each
 * goes through addSubscription with a MySubscriber that hides loading when it finishes. A failed
 * detail or patient-list load shows the retry view, while a failed submit shows a network error
 * message instead. Results go to the AppointNowContract view.
 */
package com.selbelor.medicine.ui.page4.appoint.now;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.PatientBean;

public class AppointNowPresenter extends BasePresenter<AppointNowContract> {

    AppointNowPresenter(AppointNowContract view) {
        super(view);
    }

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
     * Sends the doctor id, the patient id and the expected date text. The returned order info is
     * what the view passes on to payment.
     */
    void submitAppoint(String doctorId, String userId, String time) {
        addSubscription(mApiService.submitAppoint(doctorId, userId, time), new MySubscriber<OrderInfoBean>() {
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
                // Only the first patient goes to the view; an empty list leaves the selection
                // unset.
                if (patientBean.getLists().size() > 0)
                    mView.showPatient(patientBean.getLists().get(0));
            }
        });
    }

}
