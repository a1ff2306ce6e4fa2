/*
 * Runs the frame play flow from start to save. For n of 1 and then 2, it opens the first frame
 * list item's one-photo or two-photo screen, answers each photo pick with a generated PNG, steps
 * to the next frame and saves. After each pass the app folder holds n files. FramesApp.frameList
 * reaches the list through the splash and home screens. The two-photo screen is held in a
 * PlayOneFrameActivity variable, so it must be a subclass of it.
 */
package com.valdaza.photoflower.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.valdaza.photoflower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayFrameTest {

    /** On each play screen: pick its photos, go to the next frame and save a new PNG. */
    @Test
    public void pickPhotosThenNextFrameThenSaveAddsAPngToTheAppFolder() throws Exception {
        FrameCollageActivity frames = FramesApp.frameList();
        // The picked photo is a 40x30 PNG written to the cache directory and returned to the
        // screen as a file Uri.
        File photo = new File(frames.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File album = new File(Environment.getExternalStorageDirectory(), frames.getString(R.string.folder_name));
        int[] openButtons = {R.id.bt_one_photo, R.id.bt_two_photos};
        int[] pickButtons = {R.id.bt_photo_1, R.id.bt_photo_2};
        // n serves both as the number of photos to pick and as the expected file count, because
        // each pass adds one saved PNG.
        for (int n = 1; n <= 2; n++) {
            FramesApp.item(frames, 0).findViewById(openButtons[n - 1]).performClick();
            Class<? extends PlayOneFrameActivity> screen = n == 1 ? PlayOneFrameActivity.class : PlayTwoFrameActivity.class;
            // FramesApp.next throws an AssertionError if the started activity is not the expected
            // class.
            PlayOneFrameActivity play = FramesApp.next(frames, screen);
            for (int i = 0; i < n; i++) {
                play.findViewById(pickButtons[i]).performClick();
                ShadowActivity.IntentForResult pick = shadowOf(play).getNextStartedActivityForResult();
                assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
                assertEquals("image/*", pick.intent.getType());
                // receiveResult delivers the Uri to the screen's onActivityResult, matched to the
                // pick intent as if a gallery had answered.
                shadowOf(play).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            }
            play.findViewById(R.id.bt_next_frame).performClick();
            ImageView frame = play.findViewById(R.id.iv_frame);
            // getCreatedFromPath is Robolectric's record of the file the bitmap was decoded from.
            // Both screens expect the seeded one_1.png after a single next press.
            assertEquals(SplashActivity.TEMP_DIR + "/one_1.png",
                    shadowOf(((BitmapDrawable) frame.getDrawable()).getBitmap()).getCreatedFromPath());
            play.findViewById(R.id.bt_save_frame).performClick();
            assertEquals(play.getString(R.string.saved_to_album), ShadowToast.getTextOfLatestToast());
            String[] saved = album.list();
            assertEquals(n, saved.length);
            assertTrue(saved[n - 1].endsWith(".png"));
            // The saved file is named by the time, so the next save needs a later one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
