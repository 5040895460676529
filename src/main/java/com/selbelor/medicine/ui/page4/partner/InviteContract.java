/*
 * View contract for the invite screen, which receives the shared config object.
 */
package com.selbelor.medicine.ui.page4.partner;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.CommonConfig;

public interface InviteContract extends BaseContract {
    void showInvite(CommonConfig str);
}
