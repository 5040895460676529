/*
 * Presenter for the withdrawal screen. It loads the bound accounts, submits a withdrawal and binds
 * a third-party account, each through BasePresenter's addSubscription with a MySubscriber that
 * clears the view's loading state and reports network errors as a message. Results go back to the
 * CashContract view.
 */
package com.selbelor.medicine.ui.page4;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.AccountBean;

public class CashPresenter extends BasePresenter<CashContract> {

    public CashPresenter(CashContract view) {
        super(view);
    }

    /**
     * 获取绑定账号信息
     */
    void getBindState() {
        // Only this request turns the loading indicator on itself; the other requests here do not
        // call loading().
        mView.loading();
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
            protected void onSuccess(AccountBean object) {
                mView.showAccountList(object);
            }
        });
    }

    /**
     * 提现
     */
    void cash(String amount, String accountType) {
        // The result is read in onNext rather than onSuccess. After the base handling, a response
        // code of 1 passes the server's message to cashSuccess, and other codes report nothing
        // from here.
        addSubscription(mApiService.applyCash(amount, accountType), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                if (1 == baseResponse.getCode()) {
                    mView.cashSuccess(baseResponse.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object object) {
            }
        });
    }

    /**
     * 绑定第三方账号: the openId is bound as the account of this type, then the bind state is
     * asked for again.
     */
    void bindThird(int type, String openId, String unionId, String nickname, String avatar, String gender) {
        // The request carries the type and openId, with null as its third argument.
        addSubscription(mApiService.bindAccount(type, openId, null), new MySubscriber<AccountBean>() {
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
                mView.bindSuccess("绑定成功");
                getBindState();
            }
        });
    }

    void getAliAuthInfo() {

    }
}
