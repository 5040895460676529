/*
 * Submits identity data and, on success, refreshes the cached user profile. submit calls the
 * certification endpoint, and its success handler starts getUserInfo before notifying the view.
 * getUserInfo stores the new profile as JSON in SpUtil under "userInfo" and posts "refreshUser" on
 * the default EventBus.
 */
package com.selbelor.medicine.ui.page4.certi;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.CertificationBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.LogUtil;
import com.selbelor.medicine.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class CertificationPresenter extends BasePresenter<CertificationContract> {

    CertificationPresenter(CertificationContract baseView) {
        super(baseView);
    }

    /**
     * 提交认证信息
     *
     * @param name   姓名
     * @param idcard 身份证号
     */
    void submit(final String name, String idcard) {
        // The endpoint takes the ID number first and the name second, the reverse of this method's
        // parameter order.
        addSubscription(mApiService.certification(idcard, name),
                new MySubscriber<CertificationBean>() {
                    @Override
                    protected void onSuccess(CertificationBean bean) {
                        // getUserInfo only starts a second request, so submitSuccess runs right
                        // away without waiting for the refreshed profile.
                        getUserInfo();
                        mView.submitSuccess(bean);
                    }

                    @Override
                    public void onNetFail() {
                        mView.showError("网络连接异常");
                    }

                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        LogUtil.d("认证页面获取用户信息");
        addSubscription(mApiService.getUserInfo(),
                new MySubscriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        // Overwrites the cached profile that CertificationActivity reads to decide
                        // whether the user is already verified.
                        SpUtil.getInstance().putString("userInfo",new Gson().toJson(bean));
                        EventBus.getDefault().post("refreshUser");
                    }

                    @Override
                    public void onNetFail() {
                        // A failed profile refresh shows the retry view rather than an error text.
                        mView.showRetryView();
                    }

                    @Override
                    public void hideLoading() {
                        mView.hide();
                    }
                });
    }
}
