package com.selbelor.medicine.ui.uploadinfo;

import com.selbelor.medicine.base.BaseContract;

public interface UploadInfoContract extends BaseContract {
    /**
     * Called by UploadInfoPresenter when a submit request succeeds.
     */
    void submitSuccess();
}
