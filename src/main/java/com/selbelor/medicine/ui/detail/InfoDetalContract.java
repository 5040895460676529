/*
 * View callback that receives the record fetched by InfoDetailPresenter.
 */
package com.selbelor.medicine.ui.detail;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.HealthyDetailBean;

public interface InfoDetalContract extends BaseContract {
    void showDetail(HealthyDetailBean bean);
}
