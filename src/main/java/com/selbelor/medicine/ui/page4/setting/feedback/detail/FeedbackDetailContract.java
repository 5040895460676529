/*
 * Marker view contract for the feedback detail screen; it adds nothing to BaseContract.
 */
package com.selbelor.medicine.ui.page4.setting.feedback.detail;

import com.selbelor.medicine.base.BaseContract;

public interface FeedbackDetailContract extends BaseContract {
}
