/*
 * View callbacks for the appointment list; showList gets one page of results.
 */
package com.selbelor.medicine.ui.page4.appoint;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AppointBean;

import java.util.List;

public interface AppointContract extends BaseContract {

	void showList(List<AppointBean.DataBean> list) ;
}
