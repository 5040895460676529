/*
 * A Gson-filled holder of three account numbers, one for each withdrawal channel. Field names
 * match the JSON keys, so renaming a field breaks the mapping.
 */
package com.selbelor.medicine.bean;

/**
 * Withdrawal accounts bound by the user (wallet/accounts). A non-empty number marks that
 * channel as bound.
 */
public class AccountBean {
    /**
     * null when the key is missing, which counts as not bound.
     */
    private String wechat_no;
    private String ali_no;
    private String bank_no;

    public String getWechat_no() {
        return wechat_no;
    }

    public void setWechat_no(String wechat_no) {
        this.wechat_no = wechat_no;
    }

    public String getAli_no() {
        return ali_no;
    }

    public void setAli_no(String ali_no) {
        this.ali_no = ali_no;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }
}
