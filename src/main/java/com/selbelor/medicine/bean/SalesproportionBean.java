/*
 * Wraps a list of per-member shares. Inside this file the simple name SalesListBean means the
 * nested class, not the top-level SalesListBean of the same package, so code elsewhere must import
 * the one it means.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Sales share per member (agencybusi/salesproportion), shown by AssistantUserAdapter.
 */
public class SalesproportionBean {
    private List<SalesListBean> salesList;

    public List<SalesListBean> getSalesList() {
        return salesList;
    }

    public void setSalesList(List<SalesListBean> salesList) {
        this.salesList = salesList;
    }

    /**
     * bai is the percentage without the % sign.
     */
    public static class SalesListBean {
        private String real_name;
        /**
         * bai and sumprice stay text; a bai of "12.5" becomes 12.5 percent only when the reader
         * parses it and adds the sign.
         */
        private String bai;
        private String sumprice;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getBai() {
            return bai;
        }

        public void setBai(String bai) {
            this.bai = bai;
        }

        public String getSumprice() {
            return sumprice;
        }

        public void setSumprice(String sumprice) {
            this.sumprice = sumprice;
        }
    }
}
