/*
 * Declares the view callback that receives one page of doctor results; an empty list signals that
 * no more rows are left.
 */
package com.selbelor.medicine.ui.search.result;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.ProfessionalBean;

import java.util.List;

public interface SearchResultContract extends BaseContract {
  void showList(List<ProfessionalBean.DataBean> beans);
}
