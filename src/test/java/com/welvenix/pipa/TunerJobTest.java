/*
 * Runs the tuner page from the app's start with ShadowAudioRecord fed a 44100 Hz sine. The test
 * sets the sine's frequency and how many samples carry it, and counts every sample read. Each test
 * launches SecondActivity, then polls with sleeps and main-looper idles until the recording
 * thread's results reach the views. The tests cover silence, a 440 Hz tone with neighbouring note
 * names and a log line, a D-string tone, frames dropped across a pause, and the permission prompt
 * and refusal paths. Teardown ends the activity and removes the audio source.
 */
package com.welvenix.pipa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.welvenix.pipa.constant.Constant;
import com.welvenix.pipa.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** The tuner page from the app's start, the microphone fed a steady tone. */
@RunWith(RobolectricTestRunner.class)
public class TunerJobTest {
    /**
     * Volatile because the recording thread reads it while the test thread changes it. It starts
     * at 0, which makes every sample 0 because sin(0) is 0 and the phase never moves.
     */
    private volatile double hz;
    /**
     * Counts every sample handed to the recorder, so a test can wait a given number of windows or
     * show that nothing was read.
     */
    private final AtomicLong samplesRead = new AtomicLong();
    /**
     * Tone samples left before output turns to 0. At Long.MAX_VALUE the tone never runs out within
     * a test.
     */
    private final AtomicLong toneLeft = new AtomicLong(Long.MAX_VALUE);
    private ActivityController<SecondActivity> controller;
    private SecondActivity activity;

    @Before
    public void microphone() {
        backend.BackendStandIn.start();
        ShadowAudioRecord.AudioRecordSource tone = new ShadowAudioRecord.AudioRecordSource() {
            double phase;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // The phase advances 2πf/44100 per sample. For 440 Hz that is about 0.0627 rad,
                // one period per roughly 100.2 samples.
                for (int i = 0; i < size; i++, phase += 2 * Math.PI * hz / 44100) {
                    // An amplitude of 8000 out of 32767 is about a quarter of 16-bit full scale.
                    data[offset + i] = toneLeft.getAndDecrement() > 0 ? (short) (8000 * Math.sin(phase)) : 0;
                }
                samplesRead.addAndGet(size);
                return size;
            }
        };
        // Every AudioRecord gets this same source, so the phase carries on across recorders made
        // after a resume.
        ShadowAudioRecord.setSourceProvider(record -> tone);
    }

    @After
    public void stop() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy so its teardown runs before the
            // next test.
            controller.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    private void launch() {
        controller = Robolectric.buildActivity(SecondActivity.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private double fb() {
        // The frequency view shows the number followed by "HZ", for example "440.0HZ".
        return Double.parseDouble(text(R.id.activity_main_fb).replace("HZ", ""));
    }

    private static boolean poll(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, so at least ten seconds. Each round idles the main looper
        // so posted UI updates land. The condition is checked once more for the result.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    @Test
    public void toneShowsFrequencyNotesAndString() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        launch();
        String before = text(R.id.activity_main_fb);
        // Silence: 40 windows read and nothing shown.
        assertTrue(poll(() -> samplesRead.get() > 40 * 4096));
        shadowOf(getMainLooper()).idle();
        assertEquals(before, text(R.id.activity_main_fb));
        // The auto-tuning frame has been filled with at least one child view.
        assertTrue(((ViewGroup) activity.findViewById(R.id.activity_main_auto_frame)).getChildCount() > 0);

        hz = 440;
        assertTrue(poll(() -> !text(R.id.activity_main_fb).equals(before)));
        assertEquals(440.0, fb(), 0.5);
        // The notes shown are the two below A (G and G#) and the two above it (A# and B).
        assertEquals("G G# A# B", text(R.id.activity_main_yin_left1) + " " + text(R.id.activity_main_yin_left2)
                + " " + text(R.id.activity_main_yin_right1) + " " + text(R.id.activity_main_yin_right2));
        File log = new File(activity.getFilesDir(), "log/pipa_log.txt");
        // The log's last line ends with a space and the text now shown, so every shown result is
        // also written there.
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").endsWith(" " + text(R.id.activity_main_fb) + "\n"));

        hz = 146.8;
        View d = activity.findViewById(R.id.activity_main_left_d);
        // 146.8 Hz is close to D3 (146.83 Hz), which selects the D-string marker.
        assertTrue(poll(d::isSelected));
        assertEquals(146.8, fb(), 0.5);
    }

    @Test
    public void resumedTuningLeavesOutFramesOfTheEarlierRun() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 440 Hz for 8 whole windows, then silence: 8 to 11 pitched frames, short of the 15 a result takes.
        toneLeft.set(4096 + 7 * 1024);
        hz = 440;
        launch();
        String before = text(R.id.activity_main_fb);
        // 4096 + 20 × 1024 = 24576 samples read, well past the end of the tone, with still no
        // result shown.
        assertTrue(poll(() -> samplesRead.get() > 4096 + 20 * 1024));
        shadowOf(getMainLooper()).idle();
        assertEquals(before, text(R.id.activity_main_fb));

        // Pausing before the tone changes means any result must come from frames read after the
        // resume.
        controller.pause();
        hz = 146.8;
        toneLeft.set(Long.MAX_VALUE);
        controller.resume();
        assertTrue(poll(() -> !text(R.id.activity_main_fb).equals(before)));
        // The first result shown after the resume, as the frequency log keeps it.
        File log = new File(activity.getFilesDir(), "log/pipa_log.txt");
        String first = Files.readAllLines(log.toPath()).get(0);
        // Takes the last space-separated field and strips "HZ".
        assertEquals(146.8, Double.parseDouble(first.substring(first.lastIndexOf(' ') + 1).replace("HZ", "")), 0.5);
    }

    @Test
    public void withoutPermissionThePromptShows() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_tuner_permission_all).getVisibility());
        assertEquals("开始调音", text(R.id.activity_main_tune_txt));
        activity.findViewById(R.id.fragment_tuner_permission_start).performClick();
        // Tapping start requests RECORD_AUDIO with request code 200.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        Switch tune = activity.findViewById(R.id.activity_main_tune_auto);
        tune.setChecked(true);
        // Turning tuning on without the permission flips the switch back off.
        assertFalse(tune.isChecked());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A pause and resume checks the permission again, hides the prompt and starts tuning on
        // its own.
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_tuner_permission_all).getVisibility());
        assertEquals("停止调音", text(R.id.activity_main_tune_txt));
    }

    @Test
    public void refusalLeadsToSettingsDialogAndSwitchesHold() {
        launch();
        // Delivers the denial straight to the callback. After a refusal, the start button opens an
        // alert dialog instead of a new request.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        activity.findViewById(R.id.fragment_tuner_permission_start).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Switch auto = activity.findViewById(R.id.activity_main_auto);
        auto.setChecked(false);
        // The auto/manual switch changes its label whether or not the permission is held.
        assertEquals("手动", text(R.id.activity_main_auto_txt));
        auto.setChecked(true);
        assertEquals("自动", text(R.id.activity_main_auto_txt));

        // Tuning switched off by hand stays off even with the permission granted.
        SharedPreferencesUtils.saveBooleanData(activity, Constant.isTune, false);
        // Granted only after the saved flag is set to false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller.pause().resume();
        assertEquals("开始调音", text(R.id.activity_main_tune_txt));
        // Zero samples read means no recorder ever read from the source.
        assertEquals(0, samplesRead.get());
    }
}
