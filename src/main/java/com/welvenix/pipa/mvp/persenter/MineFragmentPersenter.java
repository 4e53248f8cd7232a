/*
 * Runs the network steps of login and payment for one view. Each method starts one NetWorks
 * request with a CommonSubscriber. On success the subscriber passes the parsed bean's fields to an
 * IMineFragmentViews callback; on failure it logs through the base class, then calls onLoadFailed.
 * The methods never call each other: the view chains them, passing getToken's unionid through
 * updateUnion to getLoginDetail and later giving the stored token to getPay and getPayState.
 */
package com.welvenix.pipa.mvp.persenter;

import android.content.Context;

import com.welvenix.pipa.bean.LoginBean;
import com.welvenix.pipa.bean.PayBean;
import com.welvenix.pipa.bean.PayStateBean;
import com.welvenix.pipa.bean.UnionBean;
import com.welvenix.pipa.mvp.model.MineFragmentModel;
import com.welvenix.pipa.mvp.views.IMineFragmentViews;
import com.welvenix.pipa.network.CommonSubscriber;
import com.welvenix.pipa.network.NetWorks;
import com.welvenix.pipa.utils.Md5Utils;

public class MineFragmentPersenter {

    /**
     * API and ACTION go into both the login parameters and the signed string, so changing one
     * changes the signature too.
     */
    private static final String API = "wxlogin";
    private static final String ACTION = "login";

    private Context mContext;
    private IMineFragmentViews mView;
    private MineFragmentModel mModel;

    public MineFragmentPersenter(Context context, IMineFragmentViews view) {
        this.mContext = context;
        this.mView = view;
        this.mModel = new MineFragmentModel();
    }

    /*
     *  微信登录 code 换 unionid
     * */
    public void getToken(String code) {
        NetWorks.getToken(new CommonSubscriber<UnionBean>() {
            @Override
            public void onNext(UnionBean unionBean) {
                mView.updateUnion(unionBean.getUnionid());
            }

            @Override
            public void onError(Throwable t) {
                // super logs the error, and the view then decides what the failure means.
                super.onError(t);
                mView.onLoadFailed();
            }
        }, code);
    }

    /*
     *  用 unionid 登录后台，sign = md5(api + action + unionid + timestamp)
     * */
    public void getLoginDetail(String unionid) {
        // Seconds since the epoch. The same value is both sent and signed, so both must come from
        // this one call.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Example: for unionid "abc" at timestamp 1000 the signed string is "wxloginloginabc1000".
        String sign = Md5Utils.getMd5Code(API + ACTION + unionid + timestamp);
        NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                mView.updateNetToken(bean.getUserip(), bean.getNickname(), bean.getAppid(),
                        bean.getToken(), bean.getOpenid(), bean.getGroupid());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onLoadFailed();
            }
        }, mModel.getLoginParam(API, ACTION, unionid, timestamp, "", sign));
    }

    /*
     *  下单（会员）
     * */
    public void getPay(String token) {
        // Only the token varies between calls; the other order arguments are fixed.
        NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onNext(PayBean payBean) {
                // Only the nested Data reaches the view, which launches the payment with it.
                mView.updatePay(payBean.getData());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onLoadFailed();
            }
        }, mModel.getPayParams(token, "", "member", "琵琶调音器会员"));
    }

    /*
     *  支付状态
     * */
    public void getPayState(String token) {
        NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onNext(PayStateBean payStateBean) {
                // The raw result string is passed on, and the view decides that only "SUCCESS"
                // counts as paid.
                mView.updatePayState(payStateBean.getResult());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.onLoadFailed();
            }
        }, token);
    }
}
