/*
 * Drives HomeActivity under Robolectric through its buttons and the back key. It checks which
 * screen each entry starts, which toast text and colour the album entry gives for each state of
 * the app folder, and how the exit and rate dialogs end or keep the activity. clickAndTakeNext
 * clicks, drains the main looper and then pops the next started intent, so each call sees only
 * what that click started. Toast and dialog checks read Robolectric's record of the latest one
 * shown, so each assertion depends on the step just before it.
 */
package com.valdaza.photoflower.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.valdaza.photoflower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the class name of the activity the click started, or null when nothing was started;
     * getNextStartedActivity consumes the intent, so a later call never sees it again.
     */
    private static String clickAndTakeNext(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int toastColor() {
        // Expects the toast to carry a custom view whose background is a ColorDrawable; any other
        // background makes this cast throw.
        return ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // setup() takes the activity through create, start and resume before any click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MultiSelectorPhotoActivity.class.getName(), clickAndTakeNext(home, R.id.bt_grid_MultiselectPhoto));
        // Both entries are clicked on the same activity; the idle in clickAndTakeNext lets the
        // second click register.
        assertEquals(FrameCollageActivity.class.getName(), clickAndTakeNext(home, R.id.join_frame_collage));

        // The album opens only when the app folder holds files; otherwise an error or a warning.
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.folder_name));
        // The folder has not been created yet, so no screen starts and the error text is shown.
        assertNull(clickAndTakeNext(home, R.id.bt_grid_thuvien));
        assertEquals(home.getString(R.string.folder_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(home, R.color.toast_error), toastColor());
        // A folder path that cannot be listed, here a plain file, warns instead of crashing.
        assertTrue(folder.createNewFile());
        // The path now exists as a file, not a directory, and gives the same text as an empty
        // folder.
        assertNull(clickAndTakeNext(home, R.id.bt_grid_thuvien));
        assertEquals(home.getString(R.string.folder_not_file_anything), ShadowToast.getTextOfLatestToast());
        // Clears the latest toast so the next text check cannot pass on the toast left over from
        // the previous click.
        ShadowToast.reset();
        // && runs mkdirs only after the file has been deleted, turning the path into a real, empty
        // directory.
        assertTrue(folder.delete() && folder.mkdirs());
        assertNull(clickAndTakeNext(home, R.id.bt_grid_thuvien));
        assertEquals(home.getString(R.string.folder_not_file_anything), ShadowToast.getTextOfLatestToast());
        // An empty folder uses the warning colour, while a missing folder uses the error colour.
        assertEquals(ContextCompat.getColor(home, R.color.toast_warning), toastColor());
        // A single file of any content is enough for the album to open.
        assertTrue(new File(folder, "a.png").createNewFile());
        assertEquals(AlbumActivity.class.getName(), clickAndTakeNext(home, R.id.bt_grid_thuvien));
    }

    @Test
    public void backShowsExitDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Once rated, back always shows the exit dialog.
        home.getSharedPreferences("MY_PREF", HomeActivity.MODE_PRIVATE).edit().putBoolean("rate_app_collage", true).apply();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExitDialogNo).performClick();
        // No closes the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialog.findViewById(R.id.btnExitDialogYes).performClick();
        assertTrue(home.isFinishing());
    }

    /** Back shows the rate dialog half of the time until the user rated. */
    private static Dialog backUntilRateDialog(HomeActivity home) {
        // If the rate dialog appears half of the time, as stated above, 64 misses in a row has
        // odds of 1 in 2^64.
        for (int i = 0; i < 64; i++) {
            home.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the rate dialog has this view; on the exit dialog findViewById returns null.
            if (dialog.findViewById(R.id.btRateDialogRate) != null) {
                return dialog;
            }
            // Closes the exit dialog before the next back press, so dialogs do not pile up.
            dialog.dismiss();
        }
        throw new AssertionError("no rate dialog");
    }

    @Test
    public void rateDialogOpensStoreAndRemembersOrExits() {
        // Robolectric starts every test with empty preferences, so the app has not been rated yet.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        backUntilRateDialog(home).findViewById(R.id.btRateDialogExit).performClick();
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        backUntilRateDialog(home).findViewById(R.id.btRateDialogRate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        // Rating sets the same flag that backShowsExitDialog sets by hand, so later back presses
        // show only the exit dialog.
        assertTrue(home.getSharedPreferences("MY_PREF", HomeActivity.MODE_PRIVATE).getBoolean("rate_app_collage", false));
        assertTrue(home.isFinishing());
    }
}
