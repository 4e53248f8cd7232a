package com.welvenix.pipa.bean;

/**
 * 微信登录 code 换来的 unionid，如 {"unionid":"..."}
 */
public class UnionBean {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
