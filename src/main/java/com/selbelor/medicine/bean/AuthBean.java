/*
 * Holds the single auth string that Gson reads from the send-code reply.
 */
package com.selbelor.medicine.bean;

/**
 * Token returned when an SMS code is sent; it is sent back with the code.
 */
public class AuthBean {
    private String auth;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
