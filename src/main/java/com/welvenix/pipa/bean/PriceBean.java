/*
 * Both values stay strings exactly as received, and any number parsing is left to the caller.
 */
package com.welvenix.pipa.bean;

/**
 * 会员价格与弹窗间隔（秒），如 {"price":"6.00","ftime":"60"}
 */
public class PriceBean {

    private String price;
    private String ftime;

    public String getPrice() {
        return price;
    }

    public String getFtime() {
        return ftime;
    }
}
