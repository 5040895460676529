/*
 * Fetches one page of the user's feedback per call and feeds it to MyFeedbackActivity.showList,
 * using the page counter inherited from BasePresenter.
 */
package com.selbelor.medicine.ui.page4.setting.feedback.my;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.FeedbackBean;

public class MyFeedbackPresenter extends BasePresenter<MyFeedbackContract> {

    MyFeedbackPresenter(MyFeedbackContract view) {
        super(view);
    }

    /**
     * Requests the current page of the user's feedback. The page counter moves on only after the
     * view has taken a page, so a retry or load-more after a failure asks for the same page.
     */
    void getList() {
        addSubscription(mApiService.feedList(page), new MySubscriber<FeedbackBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // A failed page shows the retry view, whose retry calls getList again with the
                // same page.
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(FeedbackBean feedbackBean) {
                mView.showList(feedbackBean.getData());
                // Incremented even for an empty page, after which the activity has already marked
                // the list finished.
                page++;
            }
        });
    }
}
