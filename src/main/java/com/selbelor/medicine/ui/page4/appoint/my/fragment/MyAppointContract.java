/*
 * The view for one tab of the appointment list, which receives each loaded page of items through
 * showList.
 */
package com.selbelor.medicine.ui.page4.appoint.my.fragment;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.MyAppointBean;

import java.util.List;

public interface MyAppointContract extends BaseContract {

    void showList(List<MyAppointBean.DataBean> data);
}
