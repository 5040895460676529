/*
 * View callbacks for the partner screen; the presenter delivers fetched agent info through
 * showInfo.
 */
package com.selbelor.medicine.ui.page4;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AgentBean;

public interface MyPartnerContract extends BaseContract {
    void showInfo(AgentBean bean);
}
