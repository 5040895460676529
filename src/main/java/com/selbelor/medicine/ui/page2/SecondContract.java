package com.selbelor.medicine.ui.page2;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.ProfessionalBean;

import java.util.List;

public interface SecondContract extends BaseContract {

    void showList(List<ProfessionalBean.DataBean> data);

}
