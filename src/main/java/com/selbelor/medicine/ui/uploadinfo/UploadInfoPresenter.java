/*
 * Runs the upload screen's network calls through addSubscription and mApiService and reports back
 * through the UploadInfoContract view. Each MySubscriber hides the view's loading indicator, shows
 * a network error on failure and reports success. submit() joins the image URLs into one
 * comma-separated string and picks the endpoint from tag. getConfig() saves the OSS configuration
 * and its expiration time in SpUtil.
 */
package com.selbelor.medicine.ui.uploadinfo;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.utils.SpUtil;

import java.util.List;

public class UploadInfoPresenter extends BasePresenter<UploadInfoContract> {
    UploadInfoPresenter(UploadInfoContract view) {
        super(view);
    }

    void submit(String id, String content, List<String> imgUrls, String tag) {
        // Joins the URLs, then drops the trailing comma: [a, b] gives "a,b," and then "a,b". Needs
        // at least one URL, since an empty list makes deleteCharAt(-1) throw
        // StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imgUrls.size(); i++) {
            builder.append(imgUrls.get(i));
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        // Putting the constant first makes a null tag fall through to uploadRecord; only the exact
        // tag string selects uploadExamineRecord.
        if ("我的体检".equals(tag)) {//体检
            addSubscription(mApiService.uploadExamineRecord(id, content, builder.toString()), new MySubscriber() {
                @Override
                public void hideLoading() {
                    mView.hide();
                }

                @Override
                public void onNetFail() {
                    mView.showError("网络连接异常");
                }

                @Override
                protected void onSuccess(Object o) {
                    mView.submitSuccess();
                }
            });
        } else {
            addSubscription(mApiService.uploadRecord(id, content, builder.toString()), new MySubscriber() {
                @Override
                public void hideLoading() {
                    mView.hide();
                }

                @Override
                public void onNetFail() {
                    mView.showError("网络连接异常");
                }

                @Override
                protected void onSuccess(Object o) {
                    mView.submitSuccess();
                }
            });
        }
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
            protected void onSuccess(OssBean data) {
                // The whole OssBean and its expiration time are stored under separate keys.
                SpUtil.getInstance().putObject("OSSConfigData", data);
                SpUtil.getInstance().putString("OSSOutTime", data.getExpirationTime());
            }
        });
    }
}
