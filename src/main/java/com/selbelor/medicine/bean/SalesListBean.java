/*
 * Holds one chart series: a total string and a list of date/value points in response order.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * Read by AssistantActivity through AssistantContract.salesList(bean, type, date) for the sales
 * and order charts (aa_assistant_1/2): the total shown above a chart and one value per date.
 */
public class SalesListBean {
    /**
     * total is received ready-made as text, not computed from the points; this class never adds
     * them up.
     */
    private String total;
    private List<ListsBean> lists;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private String date;
        /**
         * value is text, so a chart must convert it, and a null means that point's key was
         * missing.
         */
        private String value;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
