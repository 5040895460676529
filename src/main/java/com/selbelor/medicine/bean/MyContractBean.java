/*
 * Holds one page of contract rows together with the page counters. Each row gives a contract's
 * title, status, creation time and the address of its signing page. Counters default to 0 and
 * strings to null when their keys are missing.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of my contracts (user/contracts).
 */
public class MyContractBean {
    private int current_page;
    private int last_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * sign_url opens the e-sign page. MySignAdapter shows title, status and create_time.
     */
    public static class DataBean {
        private String id;
        private String title;
        /**
         * Status is text and compared as such; no mapping of its values is made in this class.
         */
        private String status;
        private String create_time;
        /**
         * Stored as given, with no check that it is a well-formed address, so an empty or null
         * value must be handled before opening it.
         */
        private String sign_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }
    }
}
