package com.welvenix.pipa.bean;

/**
 * 支付状态：result 为 "SUCCESS" 时已支付（未支付为 "NOTPAY"）
 */
public class PayStateBean {

    private String result;

    public String getResult() {
        return result;
    }
}
