/*
 * Launches SecondActivity under Robolectric with the package's launcher intent, then checks two
 * things: that the three-page pager opens on the middle page and that clicking each tab moves the
 * pager and its selection; and that the back key exits only on a second press within two seconds.
 * Before each test, BackendStandIn.start() points the pipa.base_url system property at a local
 * server.
 */
package com.welvenix.pipa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Before
    public void startBackend() {
        // start() is synchronized and reuses the server it first created, but it sets
        // pipa.base_url again on every call.
        backend.BackendStandIn.start();
    }

    private SecondActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the activity receives the action and
        // categories a real start would give it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensTunerTabAndTabsSwitchPages() {
        SecondActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.activity_second_pager);
        // Page 1 of 3 is the tuner page. The clicks below show that tools is page 0 and mine is
        // page 2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.activity_second_tuner_txt).isSelected());

        // performClick changes the page at once, so no looper idle is needed before the
        // assertions.
        activity.findViewById(R.id.activity_second_tool_all).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_second_tool_img).isSelected());
        assertFalse(activity.findViewById(R.id.activity_second_tuner_img).isSelected());

        activity.findViewById(R.id.activity_second_mine_all).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.activity_second_mine_txt).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        SecondActivity activity = launch();
        activity.onBackPressed();
        // The toast is shown through the main looper, so the looper has to run before ShadowToast
        // can report it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Thread.sleep(2100); // onBackPressed reads the wall clock
        // After more than two seconds, this press counts as a first press again and does not
        // finish the activity. The next press comes within two seconds, so it does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
