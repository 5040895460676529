/*
 * A Gson row that is also passed whole between activities. Every field is a String, so default
 * Java serialization covers the class with no extra code.
 */
package com.selbelor.medicine.bean;

import java.io.Serializable;

/**
 * A row of bill/lists. Passed to InvoiceInfoActivity as a Serializable extra. ordertype "1"
 * appointment, "2" health check; billstatus "0" none, "1" pending, "2" issued (billfile is
 * the file url), "3" rejected.
 */
public class BillListsBean implements Serializable {
    /**
     * Fixed at 1 so that a serialized extra still reads back after compatible field changes;
     * changing it makes older serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are strings as sent; nothing here links them.
     */
    private String id;
    private String orderid;
    private String orderno;
    private String ordertype;
    /**
     * A money string kept unparsed.
     */
    private String price;
    private String create_time;
    /**
     * Compare it with equals; the codes are strings.
     */
    private String billstatus;
    /**
     * Any field added later must be Serializable or transient, or putting a row into an intent
     * extra fails.
     */
    private String billfile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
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

    public String getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    public String getBillfile() {
        return billfile;
    }

    public void setBillfile(String billfile) {
        this.billfile = billfile;
    }
}
