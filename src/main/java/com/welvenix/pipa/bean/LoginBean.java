/*
 * Plain holder for the backend login reply, filled by the JSON converter through field names and
 * read only through getters.
 */
package com.welvenix.pipa.bean;

/**
 * 登录结果：后台的 token 与用户信息；groupid 为 "1" 时是会员
 */
public class LoginBean {

    private String userip;
    private String nickname;
    private String appid;
    private String token;
    private String openid;
    /**
     * MineFragment compares this with "1" to set member status.
     */
    private String groupid;

    public String getUserip() {
        return userip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getGroupid() {
        return groupid;
    }
}
