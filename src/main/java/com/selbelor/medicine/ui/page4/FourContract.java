/*
 * View callbacks for the profile tab: the menu list, the user header, the agent check result that
 * picks a partner screen, and the about-us config.
 */
package com.selbelor.medicine.ui.page4;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AgentBean;
import com.selbelor.medicine.bean.CommonConfig;
import com.selbelor.medicine.bean.FourListBean;
import com.selbelor.medicine.bean.UserInfoBean;

import java.util.List;

public interface FourContract extends BaseContract {
    void showList(List<FourListBean> mData);

    void showUserInfo(UserInfoBean userInfoBean);

    void showAgentInfo(AgentBean agentBean);

    void showAboutUs(CommonConfig commonConfig);
}
