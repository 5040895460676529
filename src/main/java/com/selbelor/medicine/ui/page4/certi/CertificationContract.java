/*
 * View contract with one callback that receives the certification response after a successful
 * submit.
 */
package com.selbelor.medicine.ui.page4.certi;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.CertificationBean;

public interface CertificationContract extends BaseContract {
    void submitSuccess(CertificationBean bean);
}
