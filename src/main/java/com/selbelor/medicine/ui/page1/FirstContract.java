/*
 * View callbacks for the home page, one for each section of the home response: banner ads, hot
 * rooms, doctors and lectures.
 */
package com.selbelor.medicine.ui.page1;

import com.selbelor.medicine.base.BaseContract;
import com.selbelor.medicine.bean.HomeBean;

import java.util.List;

public interface FirstContract extends BaseContract {
    void showBanner(List<HomeBean.AdsBean> adsBeans);

    void showRoom(List<HomeBean.HotBean> hotBeans);

    void showProfessional(List<HomeBean.DoctorsBean> doctorsBeans);

    void showInfo(List<HomeBean.LecturesBean> hotLecturesBeans);
}
