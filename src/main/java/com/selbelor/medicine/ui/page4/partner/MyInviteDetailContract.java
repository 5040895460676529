/*
 * View contract for an invite's detail, delivered as one InviteDetailBean.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.InviteDetailBean;

public interface MyInviteDetailContract extends BaseContract {
    void showDetail(InviteDetailBean bean);
}
