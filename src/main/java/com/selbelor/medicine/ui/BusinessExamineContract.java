/*
 * Callbacks the exam-booking presenter uses to hand a created order to its view.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.OrderInfoBean;

public interface BusinessExamineContract extends BaseContract {

    void getOrderInfoSuccess(OrderInfoBean data);
}
