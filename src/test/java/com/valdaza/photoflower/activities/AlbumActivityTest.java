/*
 * Each test writes PNGs with chosen modification times into a folder under external storage. It
 * reaches AlbumActivity by clicking the home screen's entry and idles the main looper so posted
 * loading has run. The tests then check day grouping and order, the four-column grid, a tap into
 * the slideshow, the info dialog, and the exit when the folder holds no PNG. The fixed timestamps
 * make the day headers and positions predictable for each test.
 */
package com.valdaza.photoflower.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdaza.photoflower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album as opened from the home screen's album entry. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private File folder;
    /**
     * Noon timestamps two days apart, so the minute offsets added to them never push a picture
     * into another day.
     */
    private long olderDay;
    private long newerDay;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), "PhotoFlower");
        folder.mkdirs();
        Calendar c = Calendar.getInstance();
        // Calendar.set leaves the milliseconds from getInstance untouched, so these are noon plus
        // a few milliseconds. Only the day matters to the tests.
        c.set(2024, Calendar.MARCH, 10, 12, 0, 0);
        olderDay = c.getTimeInMillis();
        c.set(2024, Calendar.MARCH, 12, 12, 0, 0);
        newerDay = c.getTimeInMillis();
    }

    private File png(String name, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough, because the tests look only at the file's name, extension
            // and modification time.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream is closed, since writing the file would update its modification
        // time again.
        file.setLastModified(modified);
        return file;
    }

    /** Two pictures on the older day, five on the newer one, and a text file beside them. */
    private void savePictures() throws Exception {
        png("a.png", olderDay);
        // One minute after a.png, which gives the two older pictures a known order within their
        // day.
        png("b.png", olderDay + 60000);
        for (int i = 0; i < 5; i++) {
            png("n" + i + ".png", newerDay + i * 60000);
        }
        // A file that is not a PNG, so the item count can show it is left out.
        new File(folder, "notes.txt").createNewFile();
    }

    /** Taps the home screen's album entry and builds the screen it starts. */
    private Intent openAlbumFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking the real entry instead of building an intent by hand also tests home's wiring
        // to the album.
        home.findViewById(R.id.bt_grid_thuvien).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private AlbumActivity openAlbum() {
        Intent intent = openAlbumFromHome();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // Runs work the album posted to the main thread during setup, so the list is filled before
        // its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    @Test
    public void daysNewestFirstUnderHeadersFourPicturesARow() throws Exception {
        savePictures();
        AlbumActivity album = openAlbum();
        RecyclerView rv = album.findViewById(R.id.rv_library);
        // header, 5 newer pictures, header, 2 older pictures; notes.txt is left out
        assertEquals(9, rv.getAdapter().getItemCount());
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
        // Headers are expected in the default locale's "d MMM yyyy" form. The newer day heads the
        // list, and the older day's header sits at 6, after one header and five pictures.
        assertEquals(format.format(newerDay), ((TextView) row(rv, 0)).getText().toString());
        assertEquals(format.format(olderDay), ((TextView) row(rv, 6)).getText().toString());

        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Pictures 1-4 share a row under the header, 5 wraps, the next header starts its own row.
        for (int p = 2; p <= 4; p++) {
            assertEquals(row(rv, 1).getTop(), row(rv, p).getTop());
            assertTrue(row(rv, p).getLeft() > row(rv, p - 1).getLeft());
        }
        assertEquals(row(rv, 1).getLeft(), row(rv, 5).getLeft());
        assertTrue(row(rv, 5).getTop() > row(rv, 1).getTop());
        assertTrue(row(rv, 6).getTop() > row(rv, 5).getTop());
        // A header spanning all four columns is exactly as wide as the RecyclerView.
        assertEquals(rv.getWidth(), row(rv, 6).getWidth());
        // Positions 7 and 8 are the older day's two pictures, and they share one row.
        assertEquals(row(rv, 7).getTop(), row(rv, 8).getTop());
        // cells are square
        assertEquals(row(rv, 1).getWidth(), row(rv, 1).getHeight());
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tests rely on all nine items being laid out after setup.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapOpensSlideshowOfThatDayOnThatPicture() throws Exception {
        savePictures();
        AlbumActivity album = openAlbum();
        RecyclerView rv = album.findViewById(R.id.rv_library);
        // position 8 is the older day's older picture, a.png
        row(rv, 8).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries "images" and "pos", and pos indexes into images. The list is compared
        // as a set because the test does not fix its order, and the picked picture is found
        // through pos.
        ArrayList<String> images = intent.getStringArrayListExtra("images");
        assertEquals(new HashSet<>(Arrays.asList(new File(folder, "a.png").getAbsolutePath(),
                new File(folder, "b.png").getAbsolutePath())), new HashSet<>(images));
        int pos = intent.getIntExtra("pos", -1);
        assertEquals(new File(folder, "a.png").getAbsolutePath(), images.get(pos));

        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
        ViewPager pager = show.findViewById(R.id.vp_slideshow);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager must open on the same index the intent carried, with one page per picture of
        // that day.
        assertEquals(pos, pager.getCurrentItem());
    }

    @Test
    public void infoActionShowsHowToDialogAndOkClosesIt() throws Exception {
        savePictures();
        AlbumActivity album = openAlbum();
        album.findViewById(R.id.menu_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        assertEquals(album.getString(R.string.howToContent),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal posted by the button click finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void folderWithoutPngShowsFolderNullAndGoesHome() throws Exception {
        // The folder holds only a text file, so there is no PNG to show.
        new File(folder, "notes.txt").createNewFile();
        AlbumActivity album = openAlbum();
        assertEquals(album.getString(R.string.folder_null), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(album).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps only CLEAR_TOP, and a nonzero result means it is set. The existing home
        // activity is then brought forward with the activities above it closed.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
