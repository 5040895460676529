/*
 * Backs the settings screen with three separate requests: an update check, a user info refresh and
 * the common config. User info is cached as JSON in SpUtil under "userInfo" and announced on the
 * default EventBus with the string "refreshUser" before the view is updated. The common config is
 * cached under "commonConfig" and sent to either the privacy callback or the about-us callback,
 * depending on the caller's flag.
 */
package com.selbelor.medicine.ui.page4.setting;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingPresenter extends BasePresenter<SettingContract> {

    public SettingPresenter(SettingContract contract) {
        super(contract);
    }


    /**
     * 检查更新
     */
    void getUpdate() {
        // Platform identifier sent to the update endpoint.
        addSubscription(mApiService.update("android"), new MySubscriber<UpdateBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // A failed update check is only logged, so the view gets no error message.
                LogUtil.e("获取版本更新失败");
            }

            @Override
            protected void onSuccess(UpdateBean updateBean) {
                mView.showUpdate(updateBean);
            }
        });
    }

    void getUserInfo() {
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
            protected void onSuccess(UserInfoBean o) {
                // The user info is stored before the event is posted, so a subscriber that reads
                // the cached value when the event arrives sees the new data.
                SpUtil.getInstance().putString("userInfo", new Gson().toJson(o));
                EventBus.getDefault().post("refreshUser");
                mView.showUserInfo(o);
            }
        });
    }

    /**
     * isPrivacy only chooses the callback; the same config request serves both screens.
     */
    void getCommonData(boolean isPrivacy) {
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
            protected void onSuccess(CommonConfig commonConfig) {
                // The config is cached on every success, whichever callback follows.
                SpUtil.getInstance().putObject("commonConfig", commonConfig);
                if (isPrivacy) mView.showPrivacy(commonConfig);
                else mView.showAboutUs(commonConfig);
            }
        });
    }


}
