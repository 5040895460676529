/*
 * Presenter that sends an offline payment record to either the normal or the examine endpoint and
 * caches OSS upload config. pay and examinePay differ only in the API call and in which success
 * callback they invoke; both hide the loading on completion and show a network error on failure.
 * getOssConfig writes its result to SpUtil, where the image upload path can read it.
 */
package com.selbelor.medicine.ui.page4.appoint.pay;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.utils.SpUtil;

public class OfficePayPresenter extends BasePresenter<OfficePayContract> {
    public OfficePayPresenter(OfficePayContract officePayContract) {
        super(officePayContract);
    }

    public void pay(String id, String name, String price, String imagePaths) {
        addSubscription(mApiService.officePay(id, name, price, imagePaths), new MySubscriber() {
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
                mView.submitSuccess();
            }
        });
    }

    public void examinePay(String id, String name, String price, String imagePaths) {
        addSubscription(mApiService.examineOfficePay(id, name, price, imagePaths), new MySubscriber() {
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
                mView.submitExamineSuccess();
            }
        });
    }

    /**
     * Shared by every getOssConfig call and never reset, so it caps attempts over the whole life
     * of the presenter.
     */
    private int retryTimes = 0;

    //获取oss配置
    public void getOssConfig() {
        // Counts before the request: the first call fails at 1, retries at 2, and the failure at 3
        // fails 3 < 3 and stops, giving three attempts. Non-network failures do not retry.
        retryTimes += 1;
        addSubscription(mApiService.getOssConfig(), new MySubscriber<OssBean>() {
            @Override
            public void hideLoading() {
                mView.hide();
            }

            @Override
            public void onNetFail() {
                if (retryTimes < 3) {
                    getOssConfig();
                }
            }

            @Override
            protected void onSuccess(OssBean o) {
                // Stores the expiry time and the whole bean as separate keys.
                SpUtil.getInstance().putString("OSSOutTime", o.getExpirationTime());
                SpUtil.getInstance().putObject("OSSConfigData", o);
            }
        });
    }
}
