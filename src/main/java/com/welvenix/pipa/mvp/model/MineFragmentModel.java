/*
 * Builds the same kinds of request parameter maps as MainActivityModel, with the same keys in the
 * login, user-info, union-id and app login builders. Each builder clears and refills one shared
 * HashMap.
 */
package com.welvenix.pipa.mvp.model;

import java.util.HashMap;

public class MineFragmentModel {

    /**
     * Every builder returns this same instance, so a later call clears a map returned earlier.
     */
    private HashMap<String,String> params = new HashMap<>();

    public HashMap<String,String> getWXLoginParanm(String code){
        // clear runs first so that keys from a previous builder, such as sign or unionid, do not
        // carry into this request.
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

    public HashMap<String, String> getLoginParam(String api, String action, String unionid,String timestamp,String uname,String sign){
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
        params.put("buyid",buyid);
        params.put("desc",desc);
        return params;
    }
}
