/*
 * View contract for the benefit screen: one detailed bean plus a total income as text.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.BenefitBean;

public interface MyBenefitContract extends BaseContract {
    void showData(BenefitBean bean);

    void showTotal(String income);
}
