/*
 * Activity that returns 0 as its layout and has no presenter. Once initView runs, it requests the
 * OSS configuration and ignores every outcome. The request is held in a CompositeSubscription,
 * which onDestroy unsubscribes before the base teardown.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;
import com.selbelor.medicine.base.BaseActivity;
import com.selbelor.medicine.base.BasePresenter;
import com.selbelor.medicine.base.BaseResponse;
import com.selbelor.medicine.bean.OssBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TestActivity extends BaseActivity {
    private CompositeSubscription mCompositeSubscription;
    /**
     * The instance initializer fetches the ApiService as soon as the activity object is
     * constructed, before any lifecycle callback.
     */
    protected ApiService mApiService;{
        mApiService= ApiRetrofit.getInstance().getApiService();
    }
    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // Created lazily here, so the field stays null if initView never runs.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(mApiService.getOssConfig()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<OssBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse<OssBean> s) {

                    }
                }));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initView never created the container; unsubscribing
        // drops the pending request so no callback arrives after destroy.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
