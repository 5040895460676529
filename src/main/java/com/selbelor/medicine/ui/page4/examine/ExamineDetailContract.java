/*
 * View callbacks extending BaseContract that receive an ExamineDetailBean, a SignAddressBean and
 * an OrderInfoBean, plus two no-argument notifications, ensureTimeSuccess and stateChanger.
 */
package com.selbelor.medicine.ui.page4.examine;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.OrderInfoBean;
import com.selbelor.medicine.bean.SignAddressBean;

public interface ExamineDetailContract extends BaseContract {

    void showDetail(ExamineDetailBean examineDetailBean);
    void showSignAddress(SignAddressBean signAddressBean);
    void ensureTimeSuccess();
    void stateChanger();
    void showOrderInfo(OrderInfoBean orderInfoBean);
}
