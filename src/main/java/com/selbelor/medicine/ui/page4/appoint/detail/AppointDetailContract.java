/*
 * View callbacks for the appointment detail: the loaded order, the signing address, and
 * confirm-time and cancel success.
 */
package com.selbelor.medicine.ui.page4.appoint.detail;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.SignAddressBean;

public interface AppointDetailContract extends BaseContract {

    void showDetail(OrderDetailBean body);

    void showSignAddress(SignAddressBean addressBean);

    void ensureTimeSuccess();

    void cancelSuccess();
}
