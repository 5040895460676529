/*
 * View callback for RoomPresenter; it receives one page of doctors for display.
 */
package com.selbelor.medicine.ui.page1.common.room;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.ProfessionalBean;

import java.util.List;

public interface RoomContract extends BaseContract  {
    void showList(List<ProfessionalBean.DataBean> data);
}
