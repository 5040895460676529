/*
 * Loads one page of doctors that match the search text and passes it to the view, closing the
 * loading indicator or showing a retry view on network failure.
 */
package com.selbelor.medicine.ui.search.result;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.ProfessionalBean;

class SearchResultPresenter extends BasePresenter<SearchResultContract> {
    SearchResultPresenter(SearchResultContract view) {
        super(view);
    }

    void getList(String searchText) {
        // page is inherited from BasePresenter and sent with each request; the third argument is
        // always an empty string.
        addSubscription(mApiService.getDoctorList(page, searchText, ""), new MySubscriber<ProfessionalBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(ProfessionalBean professionalBean) {
                mView.showList(professionalBean.getData());
                // The page counter moves forward here only after a successful response, even an
                // empty one, so a failed load asks for the same page again next time.
                page++;
            }
        });
    }
}
