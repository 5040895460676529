/*
 * View callback through which the presenter delivers one page of SpecialBean.DataBean items.
 */
package com.selbelor.medicine.ui.page1.common.profess.special;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.SpecialBean;

import java.util.List;

public interface SpecialContract extends BaseContract {
    void showList(List<SpecialBean.DataBean> data);
}
