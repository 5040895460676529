/*
 * Fetches agent info from the API service and forwards the result to the view's showInfo. The
 * request is registered through addSubscription.
 */
package com.selbelor.medicine.ui.page4;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AgentBean;

public class MyPartnerPresenter extends BasePresenter<MyPartnerContract> {
    public MyPartnerPresenter(MyPartnerContract view) {
        super(view);
    }


    public void getAgentInfo() {
        addSubscription(mApiService.getAgentInfo(), new MySubscriber<AgentBean>() {
            @Override
            protected void onSuccess(AgentBean bean) {
                mView.showInfo(bean);
            }

            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }
        });
    }
}
