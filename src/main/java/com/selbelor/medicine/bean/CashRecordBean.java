/*
 * Wraps one page of withdrawal rows under "data". Each row carries a subset of the record's
 * fields, enough for a list item and its id.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of withdrawal records (wallet/records).
 */
public class CashRecordBean {
    /**
     * null when the key is absent, so check it before adding to an adapter.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id opens CashDetailActivity. The other fields are for CashRecordAdapter and follow the
     * keys CashDetailBean reads for the same record.
     */
    public static class DataBean {
        /**
         * Kept as a string and passed on unchanged.
         */
        private String id;
        private String amount;
        private String account_type;
        /**
         * The status and type codes are strings, so compare them with equals and not as numbers.
         */
        private String check_status;
        private String final_status;
        /**
         * Shown as sent; it is not parsed.
         */
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getCheck_status() {
            return check_status;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public String getFinal_status() {
            return final_status;
        }

        public void setFinal_status(String final_status) {
            this.final_status = final_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
