/*
 * View callbacks for the booking page: the doctor's detail, the first patient for preselection,
 * and the order info returned after the booking is submitted.
 */
package com.selbelor.medicine.ui.page4.appoint.now;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.DoctorDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.PatientBean;

public interface AppointNowContract extends BaseContract {

    void showDetail(DoctorDetailBean doctorDetailBean);

    void getOrderInfoSuccess(OrderInfoBean orderInfoBean);

    void showPatient(PatientBean.ListsBean bean);
}
