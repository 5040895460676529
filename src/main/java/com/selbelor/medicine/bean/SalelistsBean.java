/*
 * Carries one page of sales rows, each pairing a person's name and price with the dname and tname
 * strings, all kept as text. Rows stay in response order because this class does not sort them.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of the sales ranking (agencybusi/salelists), shown by AssistantAdapter.
 */
public class SalelistsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * dname/tname are the direct and indirect names.
     */
    public static class DataBean {
        private String real_name;
        /**
         * price is text, so sorting or summing rows needs conversion by the reader; a null price
         * means the key was absent.
         */
        private String price;
        private String dname;
        private String tname;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }
}
