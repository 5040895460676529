/*
 * Sends the login request for LoginActivity and reports the outcome back through LoginContract.
 */
package com.selbelor.medicine.ui.login.login;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;

public class LoginPresenter extends BasePresenter<LoginContract>{


    LoginPresenter(LoginContract view) {
        super(view);
    }

    void login(final String phone, String password){

        // MySubscriber handles the outcome: loading is hidden through the view, a network failure
        // shows an error, and on success the whole response is saved as JSON under "token" before
        // loginSuccess runs, so the saved copy exists once the view reacts.
        addSubscription(mApiService.login(phone, password), new MySubscriber<RegisterBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(RegisterBean baseEntity) {
                LogUtil.d("登录成功获取数据");
                SpUtil.getInstance().putString("token",new Gson().toJson(baseEntity));
                mView.loginSuccess(baseEntity);
            }
        });
    }
}
