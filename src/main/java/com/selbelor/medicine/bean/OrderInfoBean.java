/*
 * Carries just enough of a new order to start payment: its id, order number and price, all as
 * text, with the price left unparsed so it can be shown exactly as received.
 */
package com.selbelor.medicine.bean;

/**
 * Order created by orders/info or orders2/info; passed to PayActivity as JSON.
 */
public class OrderInfoBean {
    private String id;
    private String order_no;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
