/*
 * Builds request parameter maps for the login, user-info, union-id, app login and payment calls.
 * Each builder clears one shared HashMap, fills it from its arguments and returns that same map.
 */
package com.welvenix.pipa.mvp.model;

import java.util.HashMap;

public class MainActivityModel {

    /**
     * Shared by every builder: each call empties and refills it, so a map returned earlier changes
     * under any caller still holding it. Use or copy the result before the next call.
     */
    private HashMap<String,String> params = new HashMap<>();

    /**
     * Parameters for exchanging the authorization code for an access token. The app secret stays
     * with the backend, which makes the exchange.
     */
    public HashMap<String,String> getWXLoginParanm(String code){
        params.clear();
        params.put("grant_type","authorization_code");
        params.put("appid","YOUR_WECHAT_APP_ID");
        params.put("code",code);
        return params;
    }

    public HashMap<String, String>getWXUserParanm(String acces_token,String openid){
        params.clear();
        params.put("access_token",acces_token);
        params.put("openid",openid);
        return params;
    }

    public HashMap<String, String>getUnionParanm(String acces_token,String unionid){
        params.clear();
        params.put("access_token",acces_token);
        params.put("unionid",unionid);
        return params;
    }

    /**
     * The sign value is passed in here, not computed.
     */
    public HashMap<String, String> getLoginParam(String api, String action, String unionid,String timestamp,String uname,String sign){
        // Arguments are stored as given; a null argument goes in as a null value, since HashMap
        // accepts null values.
        params.clear();
        params.put("api",api);
        params.put("action",action);
        params.put("unionid",unionid);
        params.put("timestamp",timestamp);
        params.put("uname",uname);
        params.put("sign",sign);
        return params;
    }

    public HashMap<String, String>getPayParams(String apitoken,String total_fee,String buyid,String desc){
        params.clear();
        params.put("apitoken",apitoken);
        params.put("total_fee",total_fee);
        params.put("buyid",buyid);
        params.put("desc",desc);
        return params;
    }
}
