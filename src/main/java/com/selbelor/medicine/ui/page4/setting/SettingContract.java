/*
 * View callbacks for the settings screen: update info, refreshed user info, and the shared config
 * shown as either the about-us text or the privacy text.
 */
package com.selbelor.medicine.ui.page4.setting;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.UpdateBean;
import com.selbelor.medicine.bean.UserInfoBean;

public interface SettingContract extends BaseContract {

    void showUpdate(UpdateBean bean);

    void showUserInfo(UserInfoBean bean);

    void showAboutUs(CommonConfig bean);

    void showPrivacy(CommonConfig bean);

}
