/*
 * View callbacks for the code step of a partner application: getCodeSuccess after a code is
 * issued, applySuccess after the application is accepted.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;

public interface ApplyCodeContract extends BaseContract {
    void getCodeSuccess();

    void applySuccess();
}
