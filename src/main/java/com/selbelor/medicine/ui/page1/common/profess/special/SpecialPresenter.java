/*
 * Fetches one page of the list for an id through getSpecialList. It uses the page field inherited
 * from BasePresenter, and routes hide, retry and success to the view like the detail presenter
 * does.
 */
package com.selbelor.medicine.ui.page1.common.profess.special;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.SpecialBean;

public class SpecialPresenter extends BasePresenter<SpecialContract> {
    SpecialPresenter(SpecialContract view) {
        super(view);
    }

    void getList(String id) {
        addSubscription(mApiService.getSpecialList(id, page), new MySubscriber<SpecialBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(SpecialBean data) {
                mView.showList(data.getData());
                // page advances only after a success has been delivered to the view, so a failed
                // request leaves the next call on the same page.
                page++;
            }
        });
    }
}
