/*
 * Parses in two passes. The first takes the three known keys from the SDK map. The second splits
 * the result text into pairs and picks out three values.
 */
package com.selbelor.medicine.bean;

import java.util.Map;

/**
 * Result of an Alipay authorization call. The SDK map has resultStatus ("9000" means the call
 * finished), result and memo; result is a "key=value&key=value" text that carries result_code
 * ("200" means authorized), auth_code and alipay_open_id.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * removeBrackets strips the double quotes the SDK may put around each value in result.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if ("resultStatus".equals(key)) {
                resultStatus = entry.getValue();
            } else if ("result".equals(key)) {
                result = entry.getValue();
            } else if ("memo".equals(key)) {
                memo = entry.getValue();
            }
        }
        // Without a result text, resultCode, authCode and alipayOpenId stay null.
        if (result == null) {
            return;
        }
        // Example: "result_code=200&auth_code=\"ab\"" with removeBrackets true gives resultCode
        // "200" and authCode "ab"; an '&' inside a value would split it.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // Splits at the first '=' only, so values may contain '='. Pairs with no '=' or an
            // empty key are skipped, and "auth_code=" gives an empty value.
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = getValue(pair.substring(index + 1), removeBrackets);
            if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    private static String getValue(String value, boolean removeBrackets) {
        // The length check keeps a lone quote character, which both starts and ends with '"', from
        // being cut to an empty string.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        // Leaves out resultCode and alipayOpenId.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
