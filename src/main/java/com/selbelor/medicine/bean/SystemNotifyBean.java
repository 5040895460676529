/*
 * Carries one page of notices, each a title, a summary and an update time, all strings filled from
 * the response.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of system notices (msg/notices).
 */
public class SystemNotifyBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String summary;
        /**
         * update_time stays text, so ordering notices by it needs parsing by the reader; rows keep
         * the response order.
         */
        private String update_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
