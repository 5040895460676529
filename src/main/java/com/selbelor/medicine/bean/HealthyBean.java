/*
 * Carries one page of lecture rows. DataBean adds nothing to HomeBean.LecturesBean, so a row can
 * be used wherever a home-page lecture is expected.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of health lectures (doctors/lectures).
 */
public class HealthyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A lecture row, the same fields as the home page's lectures.
     */
    public static class DataBean extends HomeBean.LecturesBean {
    }
}
