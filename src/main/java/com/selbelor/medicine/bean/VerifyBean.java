/*
 * A single mutable auth string, read and written through its getter and setter.
 */
package com.selbelor.medicine.bean;

/**
 * Result of checking an SMS code.
 */
public class VerifyBean {
    private String auth;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
