/*
 * Subclasses pass their view to the constructor, start each request with addSubscription, and call
 * detachView when the view goes away. That keeps pending subscribers from being called on a dead
 * view. All presenters share the singleton ApiService.
 */
package com.selbelor.medicine.base;

import com.selbelor.medicine.api.ApiRetrofit;
import com.selbelor.medicine.api.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the view and the API, runs requests on the io scheduler with results on
 * the main thread, and keeps the page counter of paged lists (first page 1).
 */
public class BasePresenter<V extends BaseContract> {
    protected V mView;
    protected ApiService mApiService;
    /**
     * Reset to 1 by resetPage; advancing it after a page loads is left to subclasses.
     */
    protected int page = 1;
    /**
     * Created on the first request. After detachView unsubscribes it, RxJava 1 unsubscribes
     * anything added later right away, so requests started after detaching deliver nothing.
     */
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        mView = view;
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    /**
     * Shows the loading view by default.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        addSubscription(observable, subscriber, true);
    }

    /**
     * With showLoading false the request runs without the loading view.
     */
    public void addSubscription(Observable observable, Subscriber subscriber, boolean showLoading) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Clears any retry view left by an earlier failure before the new request starts.
        mView.hideRetryLoading();
        // loading() is called after subscribing, but results are posted to the main thread, so
        // when this runs on the main thread they arrive after loading().
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
        if (showLoading) {
            mView.loading();
        }
    }

    public void resetPage() {
        page = 1;
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
