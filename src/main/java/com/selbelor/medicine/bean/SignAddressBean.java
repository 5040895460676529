/*
 * Holds one signing URL string from the response.
 */
package com.selbelor.medicine.bean;

/**
 * Contract signing address (orders/contractSignUrl, orders2/contractSignUrl).
 */
public class SignAddressBean {
    private String sign_url;

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    @Override
    public String toString() {
        // Prints SignAddressBean{sign_url='null'} when the key was absent, since null concatenates
        // as the word null.
        return "SignAddressBean{" +
                "sign_url='" + sign_url + '\'' +
                '}';
    }
}
