/*
 * Wraps the list of the user's patients. Each ListsBean row mixes fields from the server with a
 * selected flag that only the client sets. The list is null rather than empty when the key is
 * missing, so readers must guard before iterating.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Patients of the user (user/patients).
 */
public class PatientBean {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * address, spare_name and spare_mobile are the other keys user/patient takes (for the
     * patient edit screen). selected is local list state only.
     */
    public static class ListsBean {
        /**
         * id stays text and is never parsed here, so its form is whatever the response gives.
         */
        private String id;
        private String name;
        private String gender;
        /**
         * age arrives as text, so a value such as "35" is not checked for range or digits.
         */
        private String age;
        /**
         * id_number and mobile are kept exactly as received; this class applies no format check.
         */
        private String id_number;
        private String mobile;
        private String address;
        private String spare_name;
        private String spare_mobile;
        /**
         * Every row built from a response starts with selected false, because a primitive boolean
         * with no matching key keeps its default. Any choice a screen records is lost when the
         * list is fetched again.
         */
        private boolean selected;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSpare_name() {
            return spare_name;
        }

        public void setSpare_name(String spare_name) {
            this.spare_name = spare_name;
        }

        public String getSpare_mobile() {
            return spare_mobile;
        }

        public void setSpare_mobile(String spare_mobile) {
            this.spare_mobile = spare_mobile;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
