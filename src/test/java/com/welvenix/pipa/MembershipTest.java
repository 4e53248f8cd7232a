/*
 * Robolectric tests of the membership flow in SecondActivity against a local backend. They cover
 * price loading, the membership popup, WeChat login through WXEntryActivity callbacks, paying, and
 * the payment signature. Each test resets the static Constant login fields and launches the
 * activity with or without a saved token. The tests drive the main looper by hand and poll
 * wherever the backend answers asynchronously.
 */
package com.welvenix.pipa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.pay.PayUtils;
import com.welvenix.pipa.utils.Md5Utils;
import com.welvenix.pipa.utils.SharedPreferencesUtils;
import com.welvenix.pipa.wxapi.WXEntryActivity;

import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    private ActivityController<SecondActivity> controller;
    private SecondActivity activity;

    /**
     * Started once for the whole class; the tests read its PRICE value and its token helpers.
     */
    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    /**
     * Constant keeps login state in static fields, so each test starts signed out with no pending
     * WeChat code.
     */
    @Before
    public void reset() {
        Constant.isZx = false;
        Constant.zxCode = "";
        Constant.isMember = false;
    }

    /**
     * Runs pending main-thread work between 10 ms sleeps, up to 500 times (about 5 s). If the
     * condition still does not hold after that, the test fails.
     */
    private static void poll(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts SecondActivity (optionally signed in) and waits for the backend's price. */
    private void launch(String token) throws InterruptedException {
        // A null token saves nothing, so the activity starts signed out.
        if (token != null) {
            SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.NETTOKEN, token);
        }
        controller = Robolectric.buildActivity(SecondActivity.class).setup();
        activity = controller.get();
        // Once the private price field matches the backend's value, the price request has
        // finished.
        poll(() -> BackendStandIn.PRICE.equals(ReflectionHelpers.getField(activity, "price")));
    }

    private PopupWindow popup() {
        return ReflectionHelpers.getField(activity, "popupWindow");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void resp(int errCode, String code) {
        // The activity is only created, not resumed, and onResp is then called directly in the way
        // the SDK would call it.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
    }

    @Test
    public void membershipEntryWithTokenShowsServerPrice() throws Exception {
        launch("t1");
        click(activity.findViewById(R.id.fragment_mine_member));
        assertTrue(popup().isShowing());
        assertEquals(BackendStandIn.PRICE,
                ((TextView) popup().getContentView().findViewById(R.id.pop_price_number)).getText().toString());
    }

    @Test
    public void loginCancelThenWeChatCodeSignsInAndOffersPay() throws Exception {
        launch(null);
        click(activity.findViewById(R.id.fragment_mine_member));
        // While signed out, the popup hides the price row.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.pop_price).getVisibility());
        click(popup().getContentView().findViewById(R.id.pop_cancle));
        assertEquals("您需要登录之后才能继续使用", text(R.id.activity_second_open_content));
        assertEquals("点击登录", text(R.id.activity_second_open));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_zz_down).getVisibility());
        click(activity.findViewById(R.id.activity_second_open));
        // WeChat is absent in the test environment, so the login tap ends in this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        resp(BaseResp.ErrCode.ERR_OK, "c1");
        // The pause/resume cycle is what makes SecondActivity act on isZx and finish the login.
        controller.pause().resume();
        poll(() -> popup().isShowing());
        // This is the token the backend issues for the unionid it maps the code c1 to.
        String token = BackendStandIn.tokenFor(BackendStandIn.unionidFor("c1"));
        assertEquals(token, SharedPreferencesUtils.getStringData(activity, Constant.NETTOKEN, ""));
        // The issued token must never reach the log output.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_second_open_all).getVisibility());
        assertEquals(BackendStandIn.PRICE,
                ((TextView) popup().getContentView().findViewById(R.id.pop_price_number)).getText().toString());
    }

    @Test
    public void cancelledWeChatLoginLeavesLoginPrompt() throws Exception {
        launch(null);
        // A cancel clears the code, so after resuming the login prompt must stay.
        resp(BaseResp.ErrCode.ERR_USER_CANCEL, "ignored");
        assertEquals("", Constant.zxCode);
        controller.pause().resume();
        assertEquals("点击登录", text(R.id.activity_second_open));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_zz_down).getVisibility());
    }

    @Test
    public void payOrderThenUnpaidOnReturnAsksForMembership() throws Exception {
        launch("t2");
        click(activity.findViewById(R.id.fragment_mine_member));
        click(popup().getContentView().findViewById(R.id.pop_confirm));
        // Polled because the order goes through the backend first. Without WeChat, the pay step
        // ends in this toast.
        poll(() -> "您没有安装微信，或者微信版本过低，请要先安装或者升级".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_second_open_all).getVisibility());
        // Returning without having paid must show the prompt to open a membership.
        controller.pause().resume();
        poll(() -> "开通会员".equals(text(R.id.activity_second_open)));
        assertEquals("您需要开通会员后继续使用", text(R.id.activity_second_open_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_zz_down).getVisibility());
    }

    @Test
    public void createSignSortsSkipsEmptySignKeyAndAppendsKey() {
        TreeMap<Object, Object> p = new TreeMap<>();
        p.put("timestamp", "9");
        p.put("appid", "wx1");
        p.put("noncestr", "");
        p.put("sign", "old");
        p.put("key", "k");
        // The TreeMap sorts the keys. The empty noncestr and the sign and key entries are left
        // out, then the secret is appended as key=, and the MD5 is upper-cased.
        String expected = Md5Utils.getMd5Code("appid=wx1&timestamp=9&key=" + Constant.key_wet1).toUpperCase();
        assertEquals(expected, PayUtils.createSign(p));
    }
}
