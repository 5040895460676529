package com.selbelor.medicine.ui.page3;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.AppointBean;
import com.selbelor.medicine.bean.SystemNotifyBean;
import com.selbelor.medicine.bean.ThirdBean;
import com.selbelor.medicine.bean.UnreadBean;

import java.util.List;

public interface ThirdContract extends BaseContract {

    void showList(List<ThirdBean> mData);

    void showUnread(UnreadBean data);

    void clearDotSuccess(boolean type);

    void showNotify(SystemNotifyBean.DataBean data);

    void showAppoint(AppointBean.DataBean data);

}
