package com.selbelor.medicine.ui.pay;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.ExamineDetailBean;
import com.selbelor.medicine.bean.OrderDetailBean;
import com.selbelor.medicine.bean.SignAddressBean;

/**
 * Callbacks for PayResultActivity. Regular orders use showDetail and examine orders use
 * showExamineDetail.
 */
public interface PayResultContract extends BaseContract {
  void showDetail(OrderDetailBean bean);

  void showExamineDetail(ExamineDetailBean bean);

  void showSignAddress(SignAddressBean bean);
}
