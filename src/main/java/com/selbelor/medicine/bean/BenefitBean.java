/*
 * Holds the total income as a string and the income rows, each with the user's avatar and
 * nickname, the time, the share and the agency level.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Income list (agency/incomeList).
 */
public class BenefitBean {
    /**
     * The total exactly as the server formats it; it is not summed from lists.
     */
    private String income;
    private List<ListsBean> lists;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * agency "1" or "2" shows the level badge.
     */
    public static class ListsBean {
        private String avatar;
        private String nickname;
        private String create_time;
        /**
         * A money string kept unparsed.
         */
        private String share;
        /**
         * Compared as a string, so a numeric JSON value of 1 is read by Gson as "1" and still
         * matches.
         */
        private String agency;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getAgency() {
            return agency;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }
    }
}
