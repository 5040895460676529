/*
 * Callback RegisterPresenter invokes with the phone and response after a successful code request.
 */
package com.selbelor.medicine.ui.login.register;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AuthBean;

public interface RegisterContract extends BaseContract {

    void getCodeSuccess(String phone, AuthBean authBean);
}
