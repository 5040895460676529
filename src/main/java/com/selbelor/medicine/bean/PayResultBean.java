/*
 * Holds the outcome of a payment as order number, price and time strings plus a numeric pay type.
 */
package com.selbelor.medicine.bean;

/**
 * Result of orders/payTest, passed to PayResultActivity as JSON. pay_type 1 Alipay, 2 WeChat
 * (a number here, a string in OrderDetailBean).
 */
public class PayResultBean {
    private String order_no;
    private String price;
    private String pay_time;
    /**
     * An int, so a response without this key yields 0, which matches neither payment type.
     */
    private int pay_type;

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

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
