/*
 * Holds two dot flags as ints; a missing key reads as 0, which is not 1, so an absent value counts
 * as nothing unread.
 */
package com.selbelor.medicine.bean;

/**
 * Red dots of the message centre (msg/index); 1 = unread.
 */
public class UnreadBean {
    private int sys_dot;
    private int order_dot;

    public int getSys_dot() {
        return sys_dot;
    }

    public void setSys_dot(int sys_dot) {
        this.sys_dot = sys_dot;
    }

    public int getOrder_dot() {
        return order_dot;
    }

    public void setOrder_dot(int order_dot) {
        this.order_dot = order_dot;
    }
}
