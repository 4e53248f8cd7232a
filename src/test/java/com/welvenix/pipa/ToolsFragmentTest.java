/*
 * Tests the tools page. Each test opens SecondActivity, clicks the tools tab, then drives rows,
 * popup lists, the reference-pitch wheel and dialog buttons, and checks row texts, started intents
 * and saved preferences. Every click is followed by a main-looper idle so posted work finishes
 * before an assertion. Popups are found through the latest popup window Robolectric recorded, so
 * each lookup must follow the tap that opened it. Values are checked in SharedPreferences only
 * after controller.pause().
 */
package com.welvenix.pipa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.customview.wheelview.WheelView;
import com.welvenix.pipa.fragment.TunerFragment;
import com.welvenix.pipa.utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The tools page, reached from the app's start through the tools tab. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {
    /**
     * The controller is kept so a test can pause the activity, which is when the checked values
     * can be read from SharedPreferences.
     */
    private ActivityController<SecondActivity> controller;
    private SecondActivity activity;

    @BeforeClass
    public static void backend() {
        // This runs once for the class rather than before each test, because start() keeps the
        // server it created.
        backend.BackendStandIn.start();
    }

    private void openTools() {
        // No intent is passed here, so the activity opens on its default page before the tools tab
        // is clicked.
        controller = Robolectric.buildActivity(SecondActivity.class).setup();
        activity = controller.get();
        click(activity.findViewById(R.id.activity_second_tool_all));
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tap(int id) {
        click(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // Always the most recently shown popup, so it must be read after the tap that opens the
        // one wanted.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View inPopup(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** Opens a list row and returns the list its popup shows. */
    private ListView list(int row) {
        tap(row);
        return (ListView) inPopup(R.id.pop_window_list);
    }

    private static void pick(ListView list, int position) {
        // A null view is passed, and the position serves as both position and id for the list's
        // item-click listener.
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    /** Drags the reference-pitch wheel up by the given number of items and confirms. */
    private void pickRate(int items) {
        tap(R.id.activity_setting_rate);
        View wheel = inPopup(R.id.pop_window_wheel);
        // One wheel item is 40 dp, converted to pixels with the screen density. At density 1,
        // three items give a 120 px upward drag, moving the wheel from 440 to 443.
        float dy = items * 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // MOVE and UP share the 1000 ms event time and end point, so the drag stops where the move
        // left it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 300 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 300 - dy, 0));
        click(inPopup(R.id.pop_window_confirm));
    }

    @Test
    public void rowsWorkFromStart() {
        openTools();
        tap(R.id.activity_setting_display);
        tap(R.id.activity_setting_mode);
        tap(R.id.activity_setting_yin);
        // One tap from the default state gives these values, so each row toggles its own setting.
        assertEquals("Strobe", text(R.id.activity_setting_display_txt));
        assertEquals("On", text(R.id.activity_setting_mode_txt));
        assertEquals("禁止", text(R.id.activity_setting_yin_txt));

        ListView tunings = list(R.id.activity_setting_tuning);
        // The tuning list holds 8 entries. Picking index 1 sets the row text and closes the popup.
        assertEquals(8, tunings.getAdapter().getCount());
        pick(tunings, 1);
        assertEquals("Drop D", text(R.id.activity_setting_tuning_txt));
        assertFalse(popup().isShowing());

        tap(R.id.activity_setting_rate);
        assertEquals("440", ((WheelView) inPopup(R.id.pop_window_wheel)).getSelectedItem());
        // Cancel closes the wheel without a change, so the next drag still starts from 440.
        click(inPopup(R.id.pop_window_cancle));
        pickRate(3);
        assertEquals("443", text(R.id.activity_setting_rate_txt));

        tap(R.id.activity_setting_dy);
        click(inPopup(R.id.pop_dy_confirm));
        // Robolectric's device has no other apps installed, so confirming this prompt shows the
        // not-installed toast.
        assertEquals("您还没有安装抖音", ShadowToast.getTextOfLatestToast());

        tap(R.id.activity_setting_permisson);
        assertEquals("前往设置", ((TextView) inPopup(R.id.pop_permission_confirm)).getText().toString());
        click(inPopup(R.id.pop_permission_confirm));
        // getNextStartedActivity takes started intents off the queue in order, so each call
        // returns the intent the preceding tap started.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is built from the app's own package name.
        assertEquals("package:com.welvenix.pipa", settings.getDataString());

        tap(R.id.activity_setting_restart);
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        // The restart row starts a fresh SecondActivity and finishes the current one.
        assertEquals(SecondActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tuningRowListsTuningsAfterInstrumentList() {
        openTools();
        assertEquals(5, list(R.id.activity_setting_type).getAdapter().getCount());
        // Clicks pop_window_all in the instrument popup. The tuning row must then still open its
        // own 8-entry list, not the instrument list with 5.
        click(inPopup(R.id.pop_window_all));
        ListView tunings = list(R.id.activity_setting_tuning);
        assertEquals(8, tunings.getAdapter().getCount());
        // Index 7 is the last tuning.
        pick(tunings, 7);
        assertEquals("B", text(R.id.activity_setting_tuning_txt));
    }

    @Test
    public void instrumentPickLeavesTuningAlone() {
        openTools();
        pick(list(R.id.activity_setting_tuning), 3);
        pick(list(R.id.activity_setting_type), 2);
        assertEquals("尤克里里", text(R.id.activity_setting_type_txt));
        // Picking instrument 2 leaves the tuning row at the index-3 pick.
        assertEquals("D", text(R.id.activity_setting_tuning_txt));
        controller.pause();
        // The tuning is saved as its list index in string form ("3"), under the key "tuning".
        assertEquals("3", SharedPreferencesUtils.getStringData(activity, "tuning", ""));
    }

    @Test
    public void valuesSurviveLeavingThePage() {
        openTools();
        tap(R.id.activity_setting_display);
        // Ten items up from 440 gives 450.
        pickRate(10);
        tap(R.id.activity_second_tuner_all);
        // Switching to the tuner tab is enough for TunerFragment to report the new reference
        // pitch, with no pause between.
        assertEquals(450, TunerFragment.getReferencePitch());

        tap(R.id.activity_second_tool_all);
        pick(list(R.id.activity_setting_type), 3);
        controller.pause();
        assertEquals("贝斯", SharedPreferencesUtils.getStringData(activity, Constant.yq_type, ""));

        // A new activity in the same Robolectric application reads the saved preferences back. The
        // display switch stays checked after the single toggle above.
        openTools();
        assertEquals("Strobe", text(R.id.activity_setting_display_txt));
        assertTrue(((Switch) activity.findViewById(R.id.activity_setting_sw_display)).isChecked());
        assertEquals("450", text(R.id.activity_setting_rate_txt));
        assertEquals("贝斯", text(R.id.activity_setting_type_txt));
    }
}
