package com.selbelor.medicine.bean;

/**
 * First step of the real-name check (user/identify); both ids go on to CertificationCodeActivity.
 */
public class CertificationBean {
    private String account_id;
    private String flow_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }
}
