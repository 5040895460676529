/*
 * View contract for setting a login password, with separate callbacks for registration and for
 * reset.
 */
package com.selbelor.medicine.ui.page4.setting.loginpass.set;

import com.selbelor.medicine.base.BaseContract;

public interface SetLoginPassContract extends BaseContract {
    void registerSuccess();
    void resetSuccess();
}
