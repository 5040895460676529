/*
 * Callbacks that InputCodePresenter uses to deliver code requests, code checks and the phone
 * change to InputCodeActivity.
 */
package com.selbelor.medicine.ui.login.code;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AuthBean;
import com.selbelor.medicine.bean.VerifyBean;

public interface InputCodeContract extends BaseContract {

    void getCodeSuccess(AuthBean data);

    void verifyCodeSuccess(VerifyBean data);

    void editPhoneSuccess();
}
