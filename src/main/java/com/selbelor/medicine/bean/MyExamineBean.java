/*
 * Wraps a page of health-check rows whose type adds nothing to MyAppointBean.DataBean, so every
 * field, including doctor_json, is inherited and may simply stay null.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of my health checks (orders2/lists).
 */
public class MyExamineBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id opens ExamineDetailActivity; MyExamineAdapter shows the rest. orders2/lists mirrors
     * orders/lists, without a doctor.
     */
    public static class DataBean extends MyAppointBean.DataBean {
    }
}
