/*
 * View callbacks for setting the payment password: code sent, code verified, and edit succeeded or
 * failed.
 */
package com.selbelor.medicine.ui.page4.paypass;

import com.selbelor.medicine.base.BaseContract;

public interface SetPayContract extends BaseContract {
    void getCodeSuccess();

    void verifySuccess();

    void editSuccess();

    void editPayPassError();
}
