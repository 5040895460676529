/*
 * Fetches benefit data in two independent requests: getData asks for one period's figures and
 * getTotal asks for the overall income. Both report loading and network failure through hide and
 * showError. getTotal logs the raw bean and unwraps its income, handing only that string to the
 * view.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.BenefitBean;
import com.selbelor.medicine.bean.TotalBenefitBean;
import com.selbelor.medicine.utils.LogUtil;

public class MyBenefitPresenter extends BasePresenter<MyBenefitContract> {

    public MyBenefitPresenter(MyBenefitContract view) {
        super(view);
    }

    /**
     * type is sent as a string. year and month are passed through unchanged.
     */
    public void getData(int type, String year, String month) {
        // The bean goes to showData whole; no fields are checked here.
        addSubscription(mApiService.getMyBenefit(String.valueOf(type), year, month), new MySubscriber<BenefitBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(BenefitBean bean) {
                mView.showData(bean);
            }
        });
    }

    public void getTotal() {
        addSubscription(mApiService.getTotalBenefit(), new MySubscriber<TotalBenefitBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(TotalBenefitBean bean) {
                // String concatenation turns a null bean into the text "null", so building this
                // message cannot fail.
                LogUtil.d("获取的总收益" + bean);
                // Any exception from reading the income or from the view's showTotal, including a
                // NullPointerException from a null bean, is printed and swallowed. In that case
                // the view gets neither a total nor an error.
                try {
                    String income = bean.getIncome();
                    mView.showTotal(income);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
