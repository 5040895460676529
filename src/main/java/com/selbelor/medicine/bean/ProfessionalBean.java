/*
 * Carries one page of doctors as a list of DataBean rows, each a flat set of strings filled by
 * name from the response. Nothing is derived or validated, so missing keys become null. The page
 * list itself is null rather than empty when it is absent.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of the doctor list (doctors/lists).
 */
public class ProfessionalBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is kept as text and never parsed, so an id with leading zeros or non-digit characters
         * survives unchanged.
         */
        private String id;
        private String name;
        private String avatar;
        /**
         * gender is a code string that is not interpreted here.
         */
        private String gender;
        private String title;
        private String department;
        private String hospital;
        /**
         * adept and title are plain text with no length or content check.
         */
        private String adept;
        /**
         * price stays text; any formatting or comparison is left to the reader.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getAdept() {
            return adept;
        }

        public void setAdept(String adept) {
            this.adept = adept;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
