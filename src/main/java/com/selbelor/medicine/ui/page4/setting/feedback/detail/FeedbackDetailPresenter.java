/*
 * Gives the feedback detail screen a presenter that passes its view to BasePresenter and holds
 * nothing else.
 */
package com.selbelor.medicine.ui.page4.setting.feedback.detail;

import com.selbelor.medicine.base.BasePresenter;

/**
 * The detail screen shows the entry handed over in its intent and calls no API, so this presenter
 * only ties it to BasePresenter.
 */
public class FeedbackDetailPresenter extends BasePresenter<FeedbackDetailContract> {

    /**
     * The view reaches BasePresenter unchanged; there is no other state.
     */
    public FeedbackDetailPresenter(FeedbackDetailContract view) {
        super(view);
    }
}
