/*
 * Invoice header fields: title, tax number, bank name, bank account and business address, plus the
 * kind and the review note. All are strings as sent, and the misspelled names are the JSON keys,
 * so they must not be corrected.
 */
package com.selbelor.medicine.bean;

/**
 * Invoice details (bill/info). attr "1" selects the first invoice kind; reason is the review note.
 */
public class BillInfoBean {
    private String title;
    private String taxno;
    private String bankname;
    /**
     * Spelled like the JSON key; renaming it would leave the value null.
     */
    private String bankacount;
    private String busiaddress;
    /**
     * Compared as a string, so "01" or 1.0 would not match "1".
     */
    private String attr;
    /**
     * null when the server sends no note.
     */
    private String reason;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxno() {
        return taxno;
    }

    public void setTaxno(String taxno) {
        this.taxno = taxno;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankacount() {
        return bankacount;
    }

    public void setBankacount(String bankacount) {
        this.bankacount = bankacount;
    }

    public String getBusiaddress() {
        return busiaddress;
    }

    public void setBusiaddress(String busiaddress) {
        this.busiaddress = busiaddress;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
