/*
 * Presenter for the business cooperation screen. It only passes the view to BasePresenter, and
 * AAContract adds nothing to BaseContract.
 */
package com.selbelor.medicine.ui;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.base.BasePresenter;

public class AAPresenter extends BasePresenter<AAPresenter.AAContract> {

    public AAPresenter(AAContract view) {
        super(view);
    }


    public interface AAContract extends BaseContract {

    }
}
