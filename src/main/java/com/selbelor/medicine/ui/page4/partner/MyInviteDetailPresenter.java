/*
 * Loads one invited customer's detail through mApiService.getInviteDetail, registered with
 * BasePresenter.addSubscription, and reports to the MyInviteDetailContract view. Success calls
 * showDetail, a network failure calls showError with a fixed message, and hide runs when loading
 * ends.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.InviteDetailBean;

public class MyInviteDetailPresenter extends BasePresenter<MyInviteDetailContract> {

    public MyInviteDetailPresenter(MyInviteDetailContract view) {
        super(view);
    }

    /**
     * 获取邀请客户详情
     *
     * @param id the invited user's id
     */
    public void getDetail(String id) {
        addSubscription(mApiService.getInviteDetail(id), new MySubscriber<InviteDetailBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(InviteDetailBean bean) {
                mView.showDetail(bean);
            }
        });
    }
}
