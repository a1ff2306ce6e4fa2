/*
 * Tests what SplashActivity does with each permission answer, how it seeds the frame folders on
 * the first run, when it moves on to home, and when later runs keep or rebuild those folders.
 * setUp makes AsyncTask work run inline and deletes ROOT_DIR, so each test starts with no folders
 * and seeding finishes within the call that triggers it. launch builds the splash, grants the
 * permissions or not, then calls onRequestPermissionsResult directly as the system would.
 */
package com.valdaza.photoflower.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valdaza.photoflower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import unnamed.FlowerHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The order here matches the two entries of the results array passed in launch.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // With the inline executor, background work the splash starts in an AsyncTask finishes
        // before the next statement, so assertions need no extra waiting.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Each test starts without the app's folders, whatever an earlier test left behind.
        SplashActivity.deleteRecursive(new File(SplashActivity.ROOT_DIR));
    }

    /** Starts the splash and answers the system's permission question as the user would. */
    private SplashActivity launch(int answer) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only a granted answer updates the application's permission state, so the permission
        // checks agree with the answer given.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        }
        // The request code is read back from the splash's own request, so the activity treats this
        // result as its own.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{answer, answer});
        // Popping this intent means later getNextStartedActivity calls return only screens started
        // afterwards.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        return splash;
    }

    @Test
    public void grantedFirstRunSeedsFramesThenOpensHome() {
        SplashActivity splash = launch(PackageManager.PERMISSION_GRANTED);
        // Both folders expect the same four sorted names, .nomedia included.
        String[] seeded = {".nomedia", "one_0.png", "one_1.png", "one_2.png"};
        for (String dir : new String[]{SplashActivity.THUMB_DIR, SplashActivity.TEMP_DIR}) {
            String[] names = new File(dir).list();
            Arrays.sort(names);
            assertEquals(Arrays.asList(seeded), Arrays.asList(names));
        }
        // Home must not start before the 3000 ms mark: at 2900 ms nothing is started, and another
        // 100 ms later home is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes once it has handed off to home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedShowsNoPermissionAndCloses() {
        SplashActivity splash = launch(PackageManager.PERMISSION_DENIED);
        assertEquals(splash.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // A denied answer creates no folders at all.
        assertFalse(new File(SplashActivity.ROOT_DIR).exists());
    }

    @Test
    public void laterRunsKeepTheFoldersUnlessOneIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Treated as the first run, this seeds the folders; the downloaded file and its record are
        // added afterwards.
        Robolectric.buildActivity(SplashActivity.class).setup();
        File extra = new File(SplashActivity.TEMP_DIR, "downloaded.png");
        assertTrue(extra.createNewFile());
        // FlowerHelper keeps the downloaded list that the later checks count.
        new FlowerHelper(context).addDownloaded("downloaded.png");

        // First run already done: the folders, a downloaded frame and its record stay.
        context.getSharedPreferences("com.valdaza.photoflower", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_FIRST_FRAME", false).apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(extra.exists());
        // The record added above survives a normal later run.
        assertEquals(1, new FlowerHelper(context).getDownloaded().size());

        // A missing thumbnail folder: the whole root is wiped and both sets are seeded again.
        SplashActivity.deleteRecursive(new File(SplashActivity.THUMB_DIR));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Rebuilding wipes the downloaded file together with the rest of the root.
        assertFalse(extra.exists());
        assertTrue(new File(SplashActivity.THUMB_DIR, "one_2.png").exists());
        // The downloaded records are cleared along with the files.
        assertTrue(new FlowerHelper(context).getDownloaded().isEmpty());
    }
}
