/*
 * View callback contract for the add-patient screen, signalling that a submission finished.
 */
package com.selbelor.medicine.ui.page4.patient.add;

import com.selbelor.medicine.base.BaseContract;

public interface AddPatientContract extends BaseContract {
    void submitSuccess();
}
