/*
 * Callback interface for the SMS-code step. It reuses the step 1 callbacks and adds one that ends
 * the whole verification.
 */
package com.selbelor.medicine.ui.page4.certi;

import com.selbelor.medicine.bean.CertificationBean;

/**
 * Step 2 of the identity check. submitSuccess (from CertificationContract) receives the new
 * account and flow ids when the code is sent again; certifySuccess fires once the code is
 * accepted and the cached user has been refreshed.
 */
public interface CertificationCodeContract extends CertificationContract {
    void certifySuccess();
}
