/*
 * View contract through which the bank binding presenter reports success with the server's
 * message.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.base.BaseContract;

public interface BindBankContract extends BaseContract {
    void  bindSuccess(String msg);
}
