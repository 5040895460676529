/*
 * View contract for choosing a patient; the presenter hands it the list of patient entries to
 * display.
 */
package com.selbelor.medicine.ui.page4.patient.choose;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.PatientBean;

import java.util.List;

public interface ChoosePatientContract extends BaseContract {
    void showPatientList(List<PatientBean.ListsBean> lists);
}
