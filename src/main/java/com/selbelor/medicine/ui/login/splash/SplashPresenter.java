/*
 * Fetches advertising pictures for the splash screen and caches the first one. getAdPics
 * subscribes to getPictures(1) through addSubscription. On success it stores the first list entry
 * as JSON under the key advertise in SpUtil. A network failure is ignored.
 */
package com.selbelor.medicine.ui.login.splash;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.PictureBean;
import com.selbelor.medicine.utils.SpUtil;

public class SplashPresenter extends BasePresenter<SplashContract> {
    public SplashPresenter(SplashContract view) {
        super(view);
    }
    void getAdPics(){
        addSubscription(mApiService.getPictures(1), new MySubscriber<PictureBean>() {
            @Override
            protected void onSuccess(PictureBean bean) {
                // An empty list writes nothing, so any advertise value saved earlier stays in
                // place.
                if(bean.getLists().size()>0){
                    SpUtil.getInstance().putString("advertise",new Gson().toJson(bean.getLists().get(0)));
                }
            }

            @Override
            public void onNetFail() {

            }

            @Override
            public void hideLoading() {
                mView.hide();
            }
        },false);
    }
}
