/*
 * Sends the edited login password and its confirmation to the server for the screen behind
 * EditLoginPassContract, then tells that screen when loading ends, when the network fails and when
 * the change succeeds.
 */
package com.selbelor.medicine.ui.page4.setting.loginpass.edit;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;

public class EditLoginPassPresenter extends BasePresenter<EditLoginPassContract> {

    public EditLoginPassPresenter(EditLoginPassContract view) {
        super(view);
    }

    /**
     * 修改登录密码. Both entries go to the server, which checks again that they match; only a
     * success reaches editSuccess.
     */
    void editPass(String pwd, String pwdConfirm) {
        addSubscription(mApiService.resetPass(pwd, pwdConfirm), new MySubscriber() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // On a network failure the view gets only this message, and editSuccess is not
                // called.
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(Object data) {
                mView.editSuccess();
            }
        });
    }
}
