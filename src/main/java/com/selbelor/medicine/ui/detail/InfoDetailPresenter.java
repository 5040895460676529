/*
 * Fetches one record by id for the detail screen and hands it to showDetail. Either outcome clears
 * both the normal and the retry loading views, and a network failure shows a plain error rather
 * than a retry view.
 */
package com.selbelor.medicine.ui.detail;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.HealthyDetailBean;

public class InfoDetailPresenter extends BasePresenter<InfoDetalContract> {

    public InfoDetailPresenter(InfoDetalContract mView) {
        super(mView);
    }

    void getDetail(String id) {
        addSubscription(mApiService.getHealthyDetail(id), new MySubscriber<HealthyDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
                mView.hideRetryLoading();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(HealthyDetailBean bean) {
                mView.showDetail(bean);
            }
        });
    }
}
