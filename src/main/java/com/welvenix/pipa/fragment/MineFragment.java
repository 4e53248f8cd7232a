/*
 * Screen with login, membership, about and feedback rows that starts the WeChat login and payment
 * flows and reports their outcome to the host through MineLisenter. It is the view side of
 * MineFragmentPersenter: it starts requests, and the presenter calls back into the update methods
 * or onLoadFailed. The backend token saved in preferences links the steps: payment and status
 * requests send it, and onLoadFailed uses whether it exists to tell a missed login from a missed
 * payment. The host must call setOnMineLisenter before any click or callback reaches the fragment.
 */
package com.welvenix.pipa.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welvenix.pipa.AboutActivity;
import com.welvenix.pipa.FeedBackActivity;
import com.welvenix.pipa.R;
import com.welvenix.pipa.bean.PayBean;
import com.welvenix.pipa.bean.WXBean;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.interfaces.MineLisenter;
import com.welvenix.pipa.manager.BaseApplication;
import com.welvenix.pipa.mvp.persenter.MineFragmentPersenter;
import com.welvenix.pipa.mvp.views.IMineFragmentViews;
import com.welvenix.pipa.pay.PayUtils;
import com.welvenix.pipa.utils.SharedPreferencesUtils;

/**
 * 我的：微信登录、开通会员、关于我们、意见反馈。
 * 登录：loginWeiXin 拉起微信授权，WXEntryActivity 把 code 留在 Constant，SecondActivity.onResume 调 zxLogin：
 * code → unionid → 登录后台 → 保存 NETTOKEN → updateMember。
 * 支付：payWeiXin 向后台下单 → PayUtils 拉起微信支付；回到页面（onResume）查询支付状态。
 */
public class MineFragment extends Fragment implements View.OnClickListener, IMineFragmentViews {
    @BindView(R.id.fragment_mine_login)
    LinearLayout login;
    @BindView(R.id.fragment_mine_member)
    LinearLayout member;
    @BindView(R.id.fragment_mine_about)
    LinearLayout about;
    @BindView(R.id.fragment_mine_feedback)
    LinearLayout feedback;
    private Unbinder unbinder;
    private MineLisenter lisenter;
    private MineFragmentPersenter mPersenter;
    private boolean isPay = false;//已拉起支付，回到页面时查询支付状态

    public void setOnMineLisenter(MineLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created in onAttach, so it exists before the view does; the context it
        // gets is the host activity.
        mPersenter = new MineFragmentPersenter(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // This fills the @BindView fields from the view, and unbinder clears them again in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        login.setOnClickListener(this);
        member.setOnClickListener(this);
        about.setOnClickListener(this);
        feedback.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen is taken as coming back from the payment app. The flag is
        // cleared first, so each payment attempt is queried once.
        if (isPay) {
            isPay = false;
            mPersenter.getPayState(getToken());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_login:
                loginWeiXin();
                break;
            case R.id.fragment_mine_member:
                // Membership only asks the host to show its pay popup; the order itself is placed
                // by payWeiXin.
                lisenter.startPayPop();
                break;
            case R.id.fragment_mine_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.fragment_mine_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
        }
    }

    private String getToken() {
        // This gives an empty string until a login has stored a token.
        return SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, "");
    }

    /*
     *  微信授权登录（结果由 WXEntryActivity 交回）
     * */
    public void loginWeiXin() {
        IWXAPI api = BaseApplication.getInstance().getApi();
        // Without the WeChat app nobody can answer the request, so the user is told and nothing is
        // sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user-info scope, and state is returned with the auth
        // result.
        req.scope = "snsapi_userinfo";
        req.state = "pipa_login";
        api.sendReq(req);
    }

    /*
     *  微信授权回来：code 为空即取消或拒绝
     * */
    public void zxLogin() {
        // The flag and code are taken first, so a second onResume cannot log in twice with the
        // same code.
        Constant.isZx = false;
        String code = Constant.zxCode;
        Constant.zxCode = "";
        if (TextUtils.isEmpty(code)) {
            // 0 tells the host the login step did not finish; 1 is used for payment.
            lisenter.cancleLoginOrPay(0);
            return;
        }
        mPersenter.getToken(code);
    }

    /*
     *  向后台下单，再拉起微信支付
     * */
    public void payWeiXin() {
        // With no saved token this sends an empty one. A failure then reaches onLoadFailed, which
        // reports 0 because the token is empty.
        mPersenter.getPay(getToken());
    }

    @Override
    public void updateUnion(String unionid) {
        // This is the second login step: the unionid from the code exchange goes straight to the
        // backend login.
        mPersenter.getLoginDetail(unionid);
    }

    @Override
    public void updateNetToken(String userip, String nickName, String appid, String token, String openid, String groupId) {
        SharedPreferencesUtils.saveStringData(getActivity(), Constant.NETTOKEN, token);
        // Member status comes only from a groupId equal to "1"; null or any other value clears it.
        Constant.isMember = "1".equals(groupId);
        lisenter.updateMember(Constant.isMember);
    }

    @Override
    public void updatePay(PayBean.Data data) {
        // The flag is set before launching payment so that the next onResume queries the status.
        isPay = true;
        PayUtils.getInstance(getActivity()).pay(PayUtils.PAY_TYPE_WX, data);
    }

    @Override
    public void updatePayState(String result) {
        // Only "SUCCESS" grants membership here; any other result, null included, is reported as
        // an unfinished payment.
        if ("SUCCESS".equals(result)) {
            Constant.isMember = true;
            lisenter.updateMember(true);
        } else {
            lisenter.cancleLoginOrPay(1);
        }
    }

    /*
     *  请求失败：没有 token 时还需登录，否则还需开通会员
     * */
    @Override
    public void onLoadFailed() {
        // For example, a failed status query with a saved token reports 1, and a failed code
        // exchange before any login reports 0.
        lisenter.cancleLoginOrPay(TextUtils.isEmpty(getToken()) ? 0 : 1);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void updateWXLoginInfo(WXBean wxBean) {

    }

    @Override
    public void updateWXName(String nick) {

    }

    @Override
    public void updateHeaderImg(Bitmap bit) {

    }

    @Override
    public void updatePrice(String price, String price_yuanjia) {

    }
}
