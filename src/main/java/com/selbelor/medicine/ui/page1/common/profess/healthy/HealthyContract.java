/*
 * View callback for a doctor's health list, receiving one page of raw items from the presenter.
 */
package com.selbelor.medicine.ui.page1.common.profess.healthy;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.HealthyBean;

import java.util.List;

public interface HealthyContract extends BaseContract {
    void showInfo(List<HealthyBean.DataBean> list);
}
