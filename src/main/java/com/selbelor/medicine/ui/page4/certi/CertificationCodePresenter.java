/*
 * Drives the SMS-code step of identity verification. resend repeats step 1 to get a new code and
 * flow, and submit checks the code. A successful check chains into a user-info reload that updates
 * the cached "userInfo" JSON before the view is told verification is done. The view's hide is
 * called after each request.
 */
package com.selbelor.medicine.ui.page4.certi;

import com.google.gson.Gson;
import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.CertificationBean;
import com.selbelor.medicine.bean.UserInfoBean;
import com.selbelor.medicine.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class CertificationCodePresenter extends BasePresenter<CertificationCodeContract> {

    CertificationCodePresenter(CertificationCodeContract view) {
        super(view);
    }

    /**
     * 重新获取验证码: step 1 is sent again with the same name and ID number; it sends a new code
     * and starts a new flow.
     */
    void resend(String name, String idCard) {
        // The arguments go in the order idCard, then name, as the API method takes them, which is
        // the reverse of this method's parameters.
        addSubscription(mApiService.certification(idCard, name), new MySubscriber<CertificationBean>() {
            @Override
            protected void onSuccess(CertificationBean bean) {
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
     * 提交短信验证码 (身份认证第二步). On success the user info is read again, so the cached auth
     * status and real name are current before the view closes.
     */
    void submit(String accountId, String flowId, String code) {
        // A raw MySubscriber: the reply body is not used, only success matters.
        addSubscription(mApiService.certificationStep2(accountId, flowId, code), new MySubscriber() {
            @Override
            protected void onSuccess(Object data) {
                // certifySuccess is not called here but from getUserInfo's callbacks, so the view
                // stays open until the refresh ends one way or another.
                getUserInfo();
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
     * 获取用户信息 and store it under "userInfo". Certification has already passed, so the view is
     * told so even if this refresh fails.
     */
    private void getUserInfo() {
        addSubscription(mApiService.getUserInfo(), new MySubscriber<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                SpUtil.getInstance().putString("userInfo", new Gson().toJson(bean));
                // The string event is posted after the cache write, so any listener reloading user
                // data reads the new value.
                EventBus.getDefault().post("refreshUser");
                mView.certifySuccess();
            }

            @Override
            protected void onFailure(BaseResponse response) {
                // super keeps the base handling of the failure reply; the success is reported
                // after it.
                super.onFailure(response);
                mView.certifySuccess();
            }

            @Override
            public void onNetFail() {
                mView.certifySuccess();
            }

            @Override
            public void hideLoading() {
                mView.hide();
            }
        });
    }
}
