/*
 * Holds one page of invited users together with the page counters, so a list screen can append
 * rows and decide whether to ask for the next page. The counters are ints that default to 0 when
 * absent, while each row's fields are all text.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of invited users (agency/inviteUsers).
 */
public class InviteBean {
    /**
     * With current_page 2 and last_page 5, three more pages remain; when the two are equal, or
     * both 0 because the keys were missing, a pager comparing them stops.
     */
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
     * id is what agency/inviteUser takes for MyInviteDetailActivity.
     */
    public static class DataBean {
        private String id;
        private String avatar;
        private String nickname;
        /**
         * Stored as text exactly as received, so leading zeros or a plus sign survive.
         */
        private String mobile;
        private String agency;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAgency() {
            return agency;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
