/*
 * Carries one page of orders as a list of DataBean rows. The outer object adds nothing but that
 * list. The list is null rather than empty when the key is absent, so a caller appending pages
 * must check it first. Each row keeps both the fields that are displayed and the id and type that
 * identify the order.
 */
package com.selbelor.medicine.bean;

import java.util.List;

/**
 * One page of team orders (agencybusi/userOrderList, agencybusi/orderlists).
 */
public class OrderlistsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id and type go to agencybusi/orderinfo. AssistantQAdapter shows order_no, real_name, price
     * and create_time.
     */
    public static class DataBean {
        /**
         * id and type are kept as text; this class neither parses nor validates them.
         */
        private String id;
        private String type;
        private String order_no;
        private String real_name;
        /**
         * price is text as received, never a number, so no rounding happens in this class.
         */
        private String price;
        private String create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
