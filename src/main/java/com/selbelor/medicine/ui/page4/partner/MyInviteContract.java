/*
 * View contract for the invite list, delivered as one InviteBean.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.InviteBean;

public interface MyInviteContract extends BaseContract {
    void showList(InviteBean bean);
}
