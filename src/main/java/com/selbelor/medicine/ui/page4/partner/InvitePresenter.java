/*
 * Loads the shared common config for the invite screen, caches it through SpUtil under the key
 * "commonConfig", and then passes it to the view's showInvite. Loading and network failure are
 * reported through hide and showError.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.utils.SpUtil;

public class InvitePresenter extends BasePresenter<InviteContract> {

    public InvitePresenter(InviteContract view) {
        super(view);
    }

    public void getCommonData() {
        addSubscription(mApiService.getCommonConfig(), new MySubscriber<CommonConfig>() {


            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }


            @Override
            protected void onSuccess(CommonConfig bean) {
                // Caching comes before showInvite, so an exception thrown in putObject would keep
                // the view from being updated.
                SpUtil.getInstance().putObject("commonConfig", bean);
                mView.showInvite(bean);
            }
        });
    }

}
