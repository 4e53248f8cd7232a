/*
 * Entry point that launches the launcher activity at a fixed 360x640 dp xhdpi size with real
 * rendering. It then lets the main looper run for about a second, dumps the texts a user could
 * see, and draws the window into a PNG. printTexts walks the view tree depth-first and skips
 * hidden or clipped views, so the printed list matches what the bitmap shows.
 */
package com.welvenix.pipa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, opens the
 * launcher activity from the manifest's launcher intent, prints the opening screen's visible texts
 * and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Prints the base URL that start() returns, which is also stored in pipa.base_url.
        System.out.println("backend stand-in: " + backend.BackendStandIn.start());
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, launch).setup().get();
        // Fifty rounds of a 20 ms sleep followed by an idle take about a second of wall time. This
        // lets work that background threads post back to the main looper land before the screen is
        // read.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launch.getComponent().getClassName() + " shows:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. With these qualifiers the screen is
        // 720x1280 px, because xhdpi scales 360x640 dp by a factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/start-screen.png");
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped in full.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect returns false for a view that is clipped away entirely, such as a
        // pager page laid out off screen, so its texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println((view.isSelected() ? "[selected] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
