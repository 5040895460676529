/*
 * View callbacks PayPresenter drives: the Alipay order string, the WeChat prepay data and a
 * finished-payment result, each handled by PayActivity.
 */
package com.selbelor.medicine.ui.page4.appoint.pay;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.PayInfoBean;
import com.selbelor.medicine.bean.PayResultBean;

public interface PayContract extends BaseContract {
    void showAliOrderInfo(String sign);

    void showWechatOrderInfo(PayInfoBean data);

    void paySuccess(PayResultBean data);
}
