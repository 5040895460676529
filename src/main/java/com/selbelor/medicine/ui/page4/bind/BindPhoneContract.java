/*
 * Marker view contract for the phone binding screen; it adds nothing to BaseContract.
 */
package com.selbelor.medicine.ui.page4.bind;

import com.selbelor.medicine.base.BaseContract;

public interface BindPhoneContract extends BaseContract {
}
