/*
 * Fetches the wallet for the view behind WalletContract. Success passes the WalletBean to
 * showDetail, a network failure shows an error, and hideLoading closes the view's loading state.
 */
package com.selbelor.medicine.ui.page4.wallet;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.WalletBean;

public class WalletPresenter extends BasePresenter<WalletContract> {

    public WalletPresenter(WalletContract view) {
        super(view);
    }

    /**
     * 获取钱包信息: balance and total income go to showDetail.
     */
    void getWallet() {
        addSubscription(mApiService.myWallet(), new MySubscriber<WalletBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // showDetail is not called on failure, so the view keeps whatever it showed
                // before.
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(WalletBean bean) {
                mView.showDetail(bean);
            }
        });
    }
}
