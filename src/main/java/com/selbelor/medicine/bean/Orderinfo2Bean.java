/*
 * Holds one order's income record as plain strings with getters and setters only; nothing is
 * computed or checked, so a key missing from the response leaves its getter returning null.
 */
package com.selbelor.medicine.bean;

/**
 * Read by PopAssistantOrder.setInfo from MyBenefit2Activity and AssistantPresenter.orderinfo:
 * one order's income, with order number, buyer, price, share and time.
 */
public class Orderinfo2Bean {
    private String order_no;
    private String real_name;
    /**
     * price and share stay text exactly as received, so any sum, rounding or formatting is left to
     * the reader.
     */
    private String price;
    private String share;
    private String create_time;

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

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
