/*
 * Binds BindPhoneContract as BasePresenter's view type and passes the view to its constructor,
 * adding no requests or state.
 */
package com.selbelor.medicine.ui.page4.bind;

import com.selbelor.medicine.base.BasePresenter;

/**
 * BindPhoneActivity sends no request of its own: the code for the new number is checked and the
 * number changed in InputCodeActivity. This presenter only ties the screen to BasePresenter.
 */
public class BindPhonePresenter extends BasePresenter<BindPhoneContract> {

    public BindPhonePresenter(BindPhoneContract view) {
        super(view);
    }
}
