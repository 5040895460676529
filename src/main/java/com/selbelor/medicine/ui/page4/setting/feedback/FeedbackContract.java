/*
 * Callbacks the feedback presenter calls on its view once submission succeeds.
 */
package com.selbelor.medicine.ui.page4.setting.feedback;

import com.selbelor.medicine.base.BaseContract;

public interface FeedbackContract extends BaseContract {

    void submitSuccess();

}
