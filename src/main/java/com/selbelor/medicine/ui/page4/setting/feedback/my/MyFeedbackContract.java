/*
 * View contract for the feedback list screen, which receives parsed feedback entries through
 * showList.
 */
package com.selbelor.medicine.ui.page4.setting.feedback.my;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.FeedbackBean;

import java.util.List;

public interface MyFeedbackContract extends BaseContract {

    void showList(List<FeedbackBean.DataBean> data);

}
