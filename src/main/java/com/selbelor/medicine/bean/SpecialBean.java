/*
 * Carries one page of a doctor's articles as DataBean rows of plain strings. The page list is null
 * rather than empty when the key is absent, so a pager must check it before appending.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of a doctor's articles (doctors/articles).
 */
public class SpecialBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * url is kept as received, with no check that it is well-formed.
         */
        private String url;
        private String doctor_name;
        /**
         * create_time is text in whatever format the response uses; nothing here parses it or
         * sorts by it.
         */
        private String create_time;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
