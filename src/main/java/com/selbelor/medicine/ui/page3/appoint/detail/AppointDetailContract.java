/*
 * Callback the presenter uses to hand a loaded order to the screen.
 */
package com.selbelor.medicine.ui.page3.appoint.detail;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.OrderDetailBean;

public interface AppointDetailContract extends BaseContract {

    void showDetail(OrderDetailBean data);
}
