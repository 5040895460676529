/*
 * View callback that LoginPresenter calls with the parsed response once login succeeds.
 */
package com.selbelor.medicine.ui.login.login;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.RegisterBean;

interface LoginContract extends BaseContract {

    void loginSuccess(RegisterBean registerBean);

}
