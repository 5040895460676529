/*
 * View contract that adds nothing to BaseContract.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;

public interface InviteDetailContract extends BaseContract {
}
