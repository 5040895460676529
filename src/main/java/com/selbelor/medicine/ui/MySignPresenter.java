/*
 * Requests the contract list one page at a time, keeping its own page number that starts at 1.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.MyContractBean;

public class MySignPresenter extends BasePresenter<MySignContract> {
    /**
     * Incremented only on success, so after two successful loads the next request asks for page 3,
     * and a failed page is requested again; resetPage returns it to 1.
     */
    private int currentPage = 1;

    public MySignPresenter(MySignContract view) {
        super(view);
    }

    @Override
    public void resetPage() {
        currentPage = 1;
    }

    public void getList() {
        addSubscription(mApiService.contractList(currentPage), new MySubscriber<MyContractBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(MyContractBean bean) {
                mView.showList(bean);
                currentPage++;
            }
        });
    }
}
