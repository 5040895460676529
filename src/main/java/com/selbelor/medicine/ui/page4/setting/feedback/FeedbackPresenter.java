/*
 * Presenter for the feedback screen. It fetches and caches the OSS upload config and sends
 * feedback text, with or without image URLs, through mApiService. Each subscriber maps hideLoading
 * to the view's hide and onNetFail to showError.
 */
package com.selbelor.medicine.ui.page4.setting.feedback;

import com.selbelor.medicine.api.MySubscriber;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.utils.SpUtil;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract> {

    FeedbackPresenter(FeedbackContract mView) {
        super(mView);
    }

    /**
     * 提交反馈
     */
    void submit(String content, List<String> urlList) {
        // Joins the URLs with commas, then drops the trailing comma: for example, [a, b] builds
        // "a,b," and then becomes "a,b". urlList must hold at least one entry, because an empty
        // list leaves the builder empty and deleteCharAt(-1) then throws
        // StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < urlList.size(); i++) {
            builder.append(urlList.get(i));
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);   //去掉最后一个逗号“，”
        addSubscription(mApiService.feedBack(content, builder.toString()), new MySubscriber() {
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

    /**
     *  只提交描述内容反馈
     */
    void submit(String content) {
        // The text-only request calls the single-argument feedBack, so no image field is built.
        addSubscription(mApiService.feedBack(content), new MySubscriber() {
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

    /**
     * 获取oss配置
     */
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
                // Stores the whole config bean and, separately, its expiration time, under the
                // keys OSSConfigData and OSSOutTime. The view is not notified on success.
                SpUtil.getInstance().putObject("OSSConfigData", bean);
                SpUtil.getInstance().putString("OSSOutTime", bean.getExpirationTime());
            }
        });
    }
}
