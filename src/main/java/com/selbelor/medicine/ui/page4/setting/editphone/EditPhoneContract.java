/*
 * View callbacks for changing the phone number: the result of requesting an auth code and the
 * result of verifying it.
 */
package com.selbelor.medicine.ui.page4.setting.editphone;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.bean.VerifyBean;

public interface EditPhoneContract extends BaseContract {
    void getCodeSuccess(AuthBean bean);

    void verifyCodeSuccess(VerifyBean bean);
}
