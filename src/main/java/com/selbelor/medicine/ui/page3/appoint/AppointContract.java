/*
 * Declares the callback through which the presenter delivers each page of reminders to the screen.
 */
package com.selbelor.medicine.ui.page3.appoint;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AppointBean;

import java.util.List;

public interface AppointContract extends BaseContract {
    void showList(List<AppointBean.DataBean> bean);
}
