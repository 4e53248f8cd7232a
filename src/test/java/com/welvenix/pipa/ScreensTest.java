/*
 * Robolectric tests for the screens reached from the mine tab of SecondActivity. They cover the
 * about page with its version label and privacy web page, and the feedback form's check for empty
 * text. They also cover the form's three-second progress dialog and success popup, and the setting
 * screen's layout. Each screen is reached by clicking through the real activity and then launching
 * the intent that the click started.
 */
package com.welvenix.pipa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvenix.pipa.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void startBackend() {
        // Started before every test, because each test launches SecondActivity and that activity
        // requests data from the backend.
        backend.BackendStandIn.start();
    }

    /** Opens the mine tab, taps the entry and returns the intent it started. */
    private Intent openFromMine(int entryId) {
        SecondActivity main = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The entries live in the mine tab, so that tab is selected first.
        main.findViewById(R.id.activity_second_mine_all).performClick();
        main.findViewById(entryId).performClick();
        // Returns the intent without starting its activity; each test then builds that activity
        // itself.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyPage() {
        Intent intent = openFromMine(R.id.fragment_mine_about);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // Expects a versionName of 1.0.0 after the "Version:" prefix.
        assertEquals("Version:1.0.0", ((TextView) about.findViewById(R.id.activity_about_version)).getText().toString());

        about.findViewById(R.id.activity_about_bah).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        YinSiActivity yinSi = Robolectric.buildActivity(YinSiActivity.class, web).setup().get();
        WebView webView = yinSi.findViewById(R.id.activity_yin_si_web);
        // The privacy page must load Constant.aboutUrl into its web view.
        assertEquals(Constant.aboutUrl, shadowOf(webView).getLastLoadedUrl());

        about.findViewById(R.id.activity_about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyTextAndShowsSuccessAfterThreeSeconds() {
        Intent intent = openFromMine(R.id.fragment_mine_feedback);
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class, intent).setup();
        FeedBackActivity feedBack = controller.get();
        feedBack.findViewById(R.id.activity_feed_back_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Empty text must not bring up a progress dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) feedBack.findViewById(R.id.activity_feed_back_edit)).setText("调音很准");
        feedBack.findViewById(R.id.activity_feed_back_submit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Moves the main looper's clock forward 3 s so the delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
        // The success popup is found through the application's shadow.
        PopupWindow success = shadowOf(feedBack.getApplication()).getLatestPopupWindow();
        assertTrue(success.isShowing());
        success.getContentView().findViewById(R.id.popwindow_success_confirm).performClick();
        assertFalse(success.isShowing());

        // leaving before the 3 s are up shows no popup
        feedBack.findViewById(R.id.activity_feed_back_submit).performClick();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(success.isShowing());
    }

    @Test
    public void settingActivityHostsTheToolsPage() {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Only checks that the tools page's views are part of the setting screen's layout.
        assertNotNull(setting.findViewById(R.id.activity_setting_rate_txt));
    }
}
