/*
 * View callback for the partner form: showBankList gets the fetched bank list together with the
 * isNeedBank flag that was passed to getBankList, unchanged.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.BankBean;

public interface ApplyPartnerContract extends BaseContract {
    void showBankList(BankBean data, boolean isNeedBank);
}
