/*
 * View callback that receives one page of cash records from the presenter.
 */
package com.selbelor.medicine.ui.page4.record;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.CashRecordBean;

public interface CashRecordContract extends BaseContract {
    void showRecord(CashRecordBean bean);
}
