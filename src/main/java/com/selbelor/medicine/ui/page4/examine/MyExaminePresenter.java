/*
 * Fetches examination list pages for MyExamineContract views. Each getList call requests the
 * current page, sized by MyApp.perPage, for the given type, and advances the page counter only
 * after a successful response. The page counter is inherited from BasePresenter.
 */
package com.selbelor.medicine.ui.page4.examine;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.MyExamineBean;
import com.selbelor.medicine.utils.LogUtil;

public class MyExaminePresenter extends BasePresenter<MyExamineContract> {

    public MyExaminePresenter(MyExamineContract view) {
        super(view);
    }

    /**
     * Hides loading when the request ends, shows the retry view on a network failure, and on
     * success passes the data list to the view.
     */
    void getList(String type){

        LogUtil.d("获取体检列表type="+type);
        addSubscription(mApiService.myExamine(type,page,MyApp.perPage), new MySubscriber<MyExamineBean>() {

            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(MyExamineBean data) {
                mView.showList(data.getData());
                // Incremented after showList, so the next getList asks for the following page; a
                // failed request leaves it unchanged and a retry asks for the same page.
                page++;
            }
        });
    }
}
