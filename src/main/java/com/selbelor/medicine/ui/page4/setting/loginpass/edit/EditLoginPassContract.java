/*
 * View contract for the change-password screen; editSuccess is the presenter's callback after a
 * successful change.
 */
package com.selbelor.medicine.ui.page4.setting.loginpass.edit;

import com.selbelor.medicine.base.BaseContract;

public interface EditLoginPassContract extends BaseContract {
    void editSuccess();
}
