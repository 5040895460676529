/*
 * View callback through which the doctor detail presenter delivers one loaded doctor record.
 */
package com.selbelor.medicine.ui.page1.common.profess.info;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.DoctorDetailBean;

public interface DoctorDetailContract extends BaseContract {

    void showDetail(DoctorDetailBean data);

}
