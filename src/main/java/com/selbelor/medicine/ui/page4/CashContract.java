/*
 * View callbacks the cash presenter calls: withdrawal success, binding success and bound-account
 * data.
 */
package com.selbelor.medicine.ui.page4;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AccountBean;

public interface CashContract extends BaseContract {
    void cashSuccess(String success);
    void bindSuccess(String success);
    void showAccountList(AccountBean data);
}
