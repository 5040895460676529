/*
 * Pages through invited customers for a MyInviteContract view: getList asks mApiService for the
 * page held in the inherited page field and hands the reply to showList. A network failure reports
 * a fixed error, and hide runs when loading ends.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.InviteBean;

public class MyInvitePresenter extends BasePresenter<MyInviteContract> {

    public MyInvitePresenter(MyInviteContract view) {
        super(view);
    }

    /**
     * 获取邀请的客户列表. Asks for the current page; the counter moves on only after the view has
     * taken the page, so a failed request asks for the same page again. resetPage() starts over.
     */
    public void getList() {
        addSubscription(mApiService.getInviteList(page), new MySubscriber<InviteBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(InviteBean bean) {
                mView.showList(bean);
                // Incremented after showList, so while the view handles a reply, page still holds
                // the number of the page just shown.
                page++;
            }
        });
    }
}
