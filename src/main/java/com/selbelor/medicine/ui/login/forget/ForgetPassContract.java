/*
 * View callback for ForgetPassActivity: receives the requested phone together with the code
 * request's AuthBean.
 */
package com.selbelor.medicine.ui.login.forget;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AuthBean;

public interface ForgetPassContract extends BaseContract {

    void getCodeSuccess(String phone, AuthBean data);
}
