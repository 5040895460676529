/*
 * View callbacks PayPresenter uses to deliver an Alipay order string, WeChat pay parameters, or a
 * confirmed payment result.
 */
package com.selbelor.medicine.ui.page3.appoint.pay;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.PayInfoBean;
import com.selbelor.medicine.bean.PayResultBean;

public interface PayContract extends BaseContract {
    void showAliOrderInfo(String orderInfo);

    void showWechatOrderInfo(PayInfoBean wechatBean);

    void paySuccess(PayResultBean bean);
}
