/*
 * Backs the partner application form. It fetches and caches storage configuration, loads the bank
 * list, and packs the form into a Bundle for ApplyCodeActivity. The Bundle uses the same key names
 * and the same type-based split that ApplyCodePresenter.apply later sends. Nothing is submitted to
 * the server here; the next screen handles that step.
 */
package com.selbelor.medicine.ui.page4.partner;

import android.os.Bundle;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.BankBean;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.ui.page4.ApplyCodeActivity;
import com.selbelor.medicine.utils.SpUtil;

public class ApplyPartnerPresenter extends BasePresenter<ApplyPartnerContract> {

    public ApplyPartnerPresenter(ApplyPartnerContract mView) {
        super(mView);
    }

    /**
     * Shared by every getOssConfig call and never reset, so the presenter makes at most three
     * retries in its lifetime, not three per call.
     */
    private int retryTimes = 0;

    public void getOssConfig() {
        addSubscription(mApiService.getOssConfig(), new MySubscriber<OssBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                // Each failure retries by calling getOssConfig again. After the third retry fails
                // (retryTimes 3), further failures end silently with no message.
                if (retryTimes < 3) {
                    retryTimes++;
                    getOssConfig();
                }
            }

            @Override
            protected void onSuccess(OssBean data) {
                // Stores the expiration time separately under "OSSOutTime" as well as the whole
                // object under "OSSConfigData".
                SpUtil.getInstance().putString("OSSOutTime", data.getExpirationTime());
                SpUtil.getInstance().putObject("OSSConfigData", data);
            }
        });
    }

    public void apply(int type, String name, String bank_card,
                      String bank_name, String credit, String id_card,
                      String id_face, String id_back, String credit_code,
                      String license) {
        Bundle b = new Bundle();
        // The int becomes a string, so 1 is stored as "1", the form ApplyCodePresenter.apply
        // compares against.
        b.putString("type", type + "");
        b.putString("name", name);
        b.putString("bank_card", bank_card);
        b.putString("bank_name", bank_name);
        b.putString("credential_img", credit);
        // Type 1 carries identity-card fields; every other type carries the credit code and
        // license instead.
        if (type == 1) {
            b.putString("id_card", id_card);
            b.putString("id_face", id_face);
            b.putString("id_back", id_back);
        } else {
            b.putString("credit_code", credit_code);
            b.putString("license_img", license);
        }
        // Opens the code screen with the view's activity; no request is made here.
        ApplyCodeActivity.enterThis(mView.getMActivity(), b);
    }

    public void getBankList(boolean isNeedBank) {
        addSubscription(mApiService.getBankList(), new MySubscriber<BankBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                mView.showError("网络连接异常");
            }

            @Override
            protected void onSuccess(BankBean data) {
                // isNeedBank is passed back exactly as the caller gave it.
                mView.showBankList(data, isNeedBank);
            }
        });
    }
}
