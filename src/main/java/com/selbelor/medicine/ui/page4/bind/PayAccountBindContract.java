/*
 * View callbacks for a payment account binding screen: one receives the account's binding state,
 * the other reports which list position changed.
 */
package com.selbelor.medicine.ui.page4.bind;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AccountBean;

public interface PayAccountBindContract extends BaseContract {
    // 展示用户绑定状态
    void showBindState(AccountBean bean);

    // 解绑状态改变
    void bindChanged(int position);
}
