package com.selbelor.medicine.ui.page2;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.ProfessionalBean;

public class SecondPresenter extends BasePresenter<SecondContract> {


    SecondPresenter(SecondContract view) {
        super(view);
    }

    void getList() {
        addSubscription(mApiService.getDoctorList(page, "", ""),
                new MySubscriber<ProfessionalBean>() {
                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }

                    @Override
                    public void onNetFail() {
                        mView.showRetryView();
                    }


                    @Override
                    protected void onSuccess(ProfessionalBean bean) {
                        mView.showList(bean.getData());
                        page++;
                    }
                });
    }
}
