/*
 * Backend order reply wrapping a nested Data object. Its fields keep the JSON key names,
 * snake_case included, so the converter can fill them by name. MineFragment hands Data on to the
 * payment call.
 */
package com.welvenix.pipa.bean;

/**
 * 下单结果：{"data":{微信支付预付单字段}}
 */
public class PayBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * This class is static so the converter can build it without an outer PayBean instance.
     */
    public static class Data {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
