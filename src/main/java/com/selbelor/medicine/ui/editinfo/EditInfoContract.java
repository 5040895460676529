/*
 * Callbacks from EditInfoPresenter: the fetched user, with a flag set after edits, and the storage
 * config.
 */
package com.selbelor.medicine.ui.editinfo;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.OssBean;
import com.selbelor.medicine.bean.UserInfoBean;

public interface EditInfoContract extends BaseContract {
    void showUserInfo(UserInfoBean userInfoBean, boolean result);

    void getConfigSuccess(OssBean bean);
}
