/*
 * Runs the main screen's startup requests: token refresh, user info, update check and common
 * configuration. Each result except the update info is saved to SpUtil storage and announced with
 * a string EventBus event (refreshToken, refreshUser, refreshCommonConfig) so other screens can
 * reload. The update info goes straight to the view. A successful token refresh chains into
 * getPersonInfo, so user info is fetched only after the new token is stored. A missing stored
 * token sends the user to login instead.
 */
package com.selbelor.medicine.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.application.MyApp;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.RegisterBean;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.jpush.AliasHelper;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;
import com.selbelor.medicine.utils.WUtils;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainContract> {
    MainPresenter(MainContract view) {
        super(view);
    }

    void refreshToken() {
        String tokenJson = SpUtil.getInstance().getString("token");
        RegisterBean tInfo = new Gson().fromJson(tokenJson, RegisterBean.class);
        // Gson yields null for empty input, so the emptiness test must come first to keep a null
        // tInfo from being dereferenced; without a token pair the only way forward is a fresh
        // login.
        if (TextUtils.isEmpty(tokenJson) || tInfo.getToken() == null) {
            WUtils.exitToLogin(mView.getMActivity());
            return;
        }

        addSubscription(mApiService.refreshAccessToken(tInfo.getToken().getRefresh_token()), new MySubscriber<RegisterBean.TokenBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(RegisterBean.TokenBean bean) {
                // The stored RegisterBean is replaced by one holding only the new token pair, and
                // the in-memory access token on MyApp is updated as well.
                RegisterBean registerBean = new RegisterBean();
                registerBean.setToken(bean);
                SpUtil.getInstance().putString("token",new Gson().toJson(registerBean));
                MyApp.token = bean.getAccess_token();
                EventBus.getDefault().post("refreshToken");
                getPersonInfo();
            }
        });

    }


    void getPersonInfo() {
        LogUtil.d("首页获取用户信息");
        addSubscription(mApiService.getUserInfo(), new MySubscriber<UserInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(UserInfoBean bean) {
                // Registers the user's id as the push alias before saving the profile and
                // notifying listeners.
                AliasHelper.getInstance().setAlias(bean.getId());
                SpUtil.getInstance().putString("userInfo",new Gson().toJson(bean));
                EventBus.getDefault().post("refreshUser");
            }
        });
    }

    void getUpdate() {
        addSubscription(mApiService.update("android"), new MySubscriber<UpdateBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // A failed update check is only logged; the user sees no error.
                LogUtil.e("获取版本更新失败");
            }

            @Override
            protected void onSuccess(UpdateBean bean) {
                mView.showUpdate(bean);
            }
        });
    }

    void getCommonData() {
        addSubscription(mApiService.getCommonConfig(), new MySubscriber<CommonConfig>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(CommonConfig bean) {
                SpUtil.getInstance().putObject("commonConfig", bean);
                EventBus.getDefault().post("refreshCommonConfig");
            }
        });
    }
}
