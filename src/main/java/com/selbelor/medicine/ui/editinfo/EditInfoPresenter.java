/*
 * Runs the profile screen's three requests: fetching the user, sending a single-field edit, and
 * fetching the storage config. An edit that succeeds chains into getUserInfo(true), so the screen
 * redraws from the server's copy rather than from local input.
 */
package com.selbelor.medicine.ui.editinfo;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class EditInfoPresenter extends BasePresenter<EditInfoContract> {

    EditInfoPresenter(EditInfoContract mView) {
        super(mView);
    }

    /**
     * Each fetched user is cached as JSON under userInfo, which EditInfoActivity.initView reads. A
     * "refreshUser" string is then posted on the default EventBus for any subscribers, and result
     * is passed through unchanged.
     */
    void getUserInfo(boolean result) {
        LogUtil.d("编辑个人资料页面获取用户信息");
        addSubscription(mApiService.getUserInfo(), new MySubscriber<UserInfoBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // A failed fetch shows the retry view, unlike the edit and config requests, which
                // only show an error.
                mView.showRetryView();
            }

            @Override
            protected void onSuccess(UserInfoBean bean) {
                SpUtil.getInstance().putString("userInfo", new Gson().toJson(bean));
                EventBus.getDefault().post("refreshUser");
                mView.showUserInfo(bean, result);
            }
        });
    }

    /**
     * Empty strings mark the fields the caller is not changing; each caller in EditInfoActivity
     * fills exactly one.
     */
    void editUserInfo(String nickname, String avatar, String gender, String birthday) {
        addSubscription(mApiService.editUserInfo(nickname, avatar, gender, birthday), new MySubscriber<Object>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object bean) {
                getUserInfo(true);
            }
        });
    }

    void getConfig() {
        addSubscription(mApiService.getOssConfig(), new MySubscriber<OssBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(OssBean bean) {
                mView.getConfigSuccess(bean);
            }
        });
    }
}
