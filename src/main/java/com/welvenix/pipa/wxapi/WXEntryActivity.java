/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the app's API object,
 * which then calls onResp on this activity.
 */
package com.welvenix.pipa.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.manager.BaseApplication;

/**
 * 微信 SDK 的回调页：授权成功时把 code 留在 Constant.zxCode（取消/拒绝留空），置 isZx，
 * 回到 SecondActivity 后由 MineFragment.zxLogin 接着登录。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any other response type, and any error code such as a user cancel, clears the code.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            Constant.zxCode = ((SendAuth.Resp) baseResp).code;
        } else {
            Constant.zxCode = "";
        }
        // This flag is set on every response, so callers must check whether zxCode is empty to
        // tell a failure from a success.
        Constant.isZx = true;
        // Closes at once; this activity sets no content view of its own.
        finish();
    }
}
