/*
 * Keeps the two values of a raw payment result map and exposes them read-only.
 */
package com.welvenix.pipa.pay;

import java.util.Map;

/**
 * 支付结果：读取 "result" 与 "resultStatus"
 */
public class PayResult {

    private String result;
    private String resultStatus;

    /**
     * A key missing from the map leaves its field null, and a null map throws here.
     */
    public PayResult(Map<String, String> rawResult) {
        result = rawResult.get("result");
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
