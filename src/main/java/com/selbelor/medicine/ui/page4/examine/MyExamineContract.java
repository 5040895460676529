/*
 * View callback through which MyExaminePresenter hands the fragment the items of one fetched page
 * of the examination list.
 */
package com.selbelor.medicine.ui.page4.examine;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.MyExamineBean;

import java.util.List;

public interface MyExamineContract extends BaseContract {

    void showList(List<MyExamineBean.DataBean> data);
}
