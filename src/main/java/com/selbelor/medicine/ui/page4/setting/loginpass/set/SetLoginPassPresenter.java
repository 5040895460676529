/*
 * Sends register, reset and forgot-password requests through mApiService via addSubscription. Each
 * request has a MySubscriber that hides loading, shows a network error on failure, and on success
 * calls back the view. Only register does more on success: it saves the returned token, updates
 * MyApp.token and posts two EventBus events before the view callback.
 */
package com.selbelor.medicine.ui.page4.setting.loginpass.set;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class SetLoginPassPresenter extends BasePresenter<SetLoginPassContract> {

    SetLoginPassPresenter(SetLoginPassContract mView) {
        super(mView);
    }


    /**
     * Parameters arrive as password, auth, share code. The API call takes them as auth, password,
     * share code.
     */
    void register(String password,String auth,String shareCode){
        addSubscription(mApiService.register(auth,password,shareCode), new MySubscriber<RegisterBean.TokenBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(final RegisterBean.TokenBean data) {
                // The returned token is wrapped in a RegisterBean with reg set to "" and stored as
                // JSON under the "token" key.
                RegisterBean mRegisterBean = new RegisterBean();
                mRegisterBean.setToken(data);
                mRegisterBean.setReg("");
                SpUtil.getInstance().putString("token", new Gson().toJson(mRegisterBean));
                LogUtil.d("注册成功");
                // MyApp.token is updated before the "refreshToken" and "loginSuccess" events are
                // posted, so it already holds the new access token when they go out.
                MyApp.token = data.getAccess_token();
                EventBus.getDefault().post("refreshToken");
                EventBus.getDefault().post("loginSuccess");

                // The view callback runs last, after storage and events.
                mView.registerSuccess();
            }
        });
    }




    void resetPass(String password,String passwordConfirm){
        // A raw MySubscriber is used and the success data is ignored; only completion matters.
        addSubscription(mApiService.resetPass(password,passwordConfirm), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object data) {

                mView.resetSuccess();
            }
        });
    }

    /**
     * Reports through resetSuccess, the same callback as resetPass, so the view cannot tell the
     * two flows apart from the callback alone.
     */
    void forgetPass(String auth, String password, String passwordConfirm){
        addSubscription(mApiService.forgetPass(auth,password,passwordConfirm), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object data) {

                mView.resetSuccess();
            }
        });
    }
}
