/*
 * View side of patient management, receiving the loaded patient list and the adapter position of a
 * deleted entry.
 */
package com.selbelor.medicine.ui.page4.patient.manage;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.PatientBean;

import java.util.List;

public interface PersonManagerContract extends BaseContract {
    void showList(List<PatientBean.ListsBean> list);

    void deleteSuccess(int pos);
}
