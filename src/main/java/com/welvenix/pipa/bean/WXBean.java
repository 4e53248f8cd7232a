package com.welvenix.pipa.bean;

/**
 * 微信用户信息（IMineFragmentViews.updateWXLoginInfo 的参数）；登录走后台 getToken，app 不读它的字段
 */
public class WXBean {
}
