/*
 * The view callbacks the offline-payment presenter calls after each kind of submission succeeds.
 */
package com.selbelor.medicine.ui.page4.appoint.pay;

import com.selbelor.medicine.base.BaseContract;

public interface OfficePayContract extends BaseContract {
    void submitSuccess();

    void submitExamineSuccess();
}
