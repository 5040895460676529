/*
 * Holds the fixed web addresses of the user agreement and privacy policy documents.
 */
package com.selbelor.medicine.utils;

public class AgreementAddress {

    /* 用户使用协议 */
    public final static String userUseAgreement = "https://app.example/v1/doc/doc/2";

    /* 隐私政策 */
    public final static String privacyPolicy = "https://app.example/v1/doc/doc/1";
}
