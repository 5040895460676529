/*
 * Loads, binds and unbinds the user's withdrawal accounts through the API service and reports each
 * result to a PayAccountBindContract view. Every request hides the loading state when it completes
 * and shows a fixed network-error message when the connection fails. Results go to showBindState,
 * except unbind, which reports only the changed row.
 */
package com.selbelor.medicine.ui.page4.bind;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.AccountBean;

/**
 * Withdrawal accounts: account type 1 WeChat, 2 Alipay, 3 bank card (bank card is bound by
 * BindBankActivity itself).
 */
public class PayAccountBindPresenter extends BasePresenter<PayAccountBindContract> {

    public PayAccountBindPresenter(PayAccountBindContract view) {
        super(view);
    }

    /**
     * 获取绑定账号信息
     */
    void getBindState() {
        // The whole AccountBean goes to showBindState. bind also falls back to this request when
        // its reply has no body.
        addSubscription(mApiService.accountList(), new MySubscriber<AccountBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(AccountBean bean) {
                mView.showBindState(bean);
            }
        });
    }

    /**
     * 绑定账号. No phone is sent for WeChat and Alipay (a null field is left out of the form).
     * The reply carries the accounts; without it they are asked for again.
     */
    void bind(int type, String account) {
        addSubscription(mApiService.bindAccount(type, account, null), new MySubscriber<AccountBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(AccountBean bean) {
                // Both branches end in showBindState, once directly and once after the extra list
                // request, so the view sees one update for each successful bind.
                if (bean != null) {
                    mView.showBindState(bean);
                } else {
                    getBindState();
                }
            }
        });
    }

    /**
     * 解除绑定. position is the row the view shows the account in, handed back through bindChanged.
     */
    void unbind(int type, final int position) {
        // Only the type is sent. The reply body is ignored and the view gets just the row index,
        // so it must update that row itself rather than reload the list.
        addSubscription(mApiService.unbindAccount(type), new MySubscriber<AccountBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(AccountBean bean) {
                mView.bindChanged(position);
            }
        });
    }
}
