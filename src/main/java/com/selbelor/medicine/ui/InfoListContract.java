/*
 * Lets the presenter hand each fetched page of items back to the view.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.HealthyBean;

import java.util.List;

public interface InfoListContract extends BaseContract{
    void showList(List<HealthyBean.DataBean> data);
}
