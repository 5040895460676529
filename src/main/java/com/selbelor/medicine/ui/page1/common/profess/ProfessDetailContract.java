/*
 * View side of the doctor detail screen, receiving the fetched detail bean from the presenter.
 */
package com.selbelor.medicine.ui.page1.common.profess;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.DoctorDetailBean;

public interface ProfessDetailContract extends BaseContract {

    void showDetail(DoctorDetailBean data);
}
