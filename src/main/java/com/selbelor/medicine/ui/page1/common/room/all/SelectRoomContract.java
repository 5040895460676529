/*
 * View callback for SelectRoomPresenter; it receives the department list together with each
 * entry's children.
 */
package com.selbelor.medicine.ui.page1.common.room.all;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.RoomBean;

import java.util.List;

public interface SelectRoomContract extends BaseContract  {
    void showList(List<RoomBean.ListsBean> data);
}
