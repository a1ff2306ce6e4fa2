/*
 * Runs the app's launch under Robolectric and prints what it finds instead of asserting. The
 * splash asks for storage, and the test grants it and feeds the grant back to the splash. It then
 * advances the main looper past the splash delay and builds whichever activity the splash started,
 * from that activity's intent. It prints the screen's visible texts and the files seeded in
 * TEMP_DIR and THUMB_DIR, both listings sorted through a TreeSet so the output order does not
 * change between runs.
 */
package com.valdaza.photoflower;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaza.photoflower.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the Robolectric host: launches the splash screen as the launcher does, taps
 * Allow on the storage permission, lets the splash delay pass and prints the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // AsyncTasks (the splash's asset copy) run inline, so their work is done when asked.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The grant on the shadow application is what makes later permission checks pass. Calling
        // the result callback alone does not change what checkSelfPermission reports.
        shadowOf(splash.get().getApplication()).grantPermissions(storage);
        // Replays the system's answer with the request code the splash really used, so any
        // request-code check inside the splash matches.
        splash.get().onRequestPermissionsResult(shadowOf(splash.get()).getLastRequestedPermission().requestCode,
                storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Takes the permission request's own intent off the started-activity queue, so the next
        // poll returns the splash's real successor.
        shadowOf(splash.get()).getNextStartedActivity(); // the system's permission screen
        // idleFor runs every task posted to run within three seconds of simulated time, so a
        // splash delay up to that length fires here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The next screen is read from the intent's component name rather than assumed, so the run
        // reports whichever activity the splash chose.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Screen shown: " + home.getClass().getSimpleName());
        printTexts(home.getWindow().getDecorView());
        System.out.println("Frames seeded: " + new TreeSet<>(Arrays.asList(new File(SplashActivity.TEMP_DIR).list()))
                + " with thumbnails " + new TreeSet<>(Arrays.asList(new File(SplashActivity.THUMB_DIR).list())));
    }

    /**
     * Walks the tree depth first. Buttons are TextViews, so their labels print too. isShown also
     * checks ancestors, so text inside a hidden parent is skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  offers: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
