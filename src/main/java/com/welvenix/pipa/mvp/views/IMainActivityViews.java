/*
 * Callbacks a presenter drives on the main screen: login tokens and union id, the WeChat profile
 * name and avatar bitmap, payment order data and result code, current and original price, load
 * outcome, and login failure; getViewContext is inherited from BaseView.
 */
package com.welvenix.pipa.mvp.views;

import android.graphics.Bitmap;

import com.welvenix.pipa.bean.PayBean;
import com.welvenix.pipa.bean.WXBean;

public interface IMainActivityViews extends BaseView {

    void updateNetToken(String userip, String nickName, String appid, String token,
                        String openid, String groupId);

    void updateUnion(String unionid);

    void loginFailed();

    void updateWXLoginInfo(WXBean wxBean);

    void updateWXName(String nick);

    void updateHeaderImg(Bitmap bit);


    void updatePay(PayBean.Data data);

    void onLoadSuccess();

    void onLoadFailed();

    void updatePayState(String resultCode);


    void updatePrice(String price,String price_yuanjia);
}
