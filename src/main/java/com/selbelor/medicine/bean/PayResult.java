/*
 * Turns the raw result map into three string fields, copying only the three known keys and
 * ignoring any others.
 */
package com.selbelor.medicine.bean;

import java.util.Map;

/**
 * Result of an Alipay payV2 call. The SDK hands back a map with the keys resultStatus ("9000" means
 * paid), result (the signed text the server has to check) and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, and a map lacking one key leaves just that field
     * null. Matching is exact and case-sensitive, so a key "ResultStatus" would be skipped.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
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

    @Override
    public String toString() {
        // For a map holding only resultStatus "9000", this gives
        // resultStatus={9000};memo={null};result={null}, because null concatenates as the word
        // null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
