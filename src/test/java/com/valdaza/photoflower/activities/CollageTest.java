/*
 * Drives the collage feature from the app's start. setUp writes five solid-colour PNGs under
 * external storage and registers Photos under the "media" authority, so queries for images return
 * their paths. openSelector grants storage, lets the splash reach home and clicks the multi-select
 * entry. openEditor then taps photos and Next. The tests compare cell bounds with
 * TemplateManager's templates and check background, frame and label, saving, the back
 * confirmation, the bottom tabs, and the selector's empty and four-photo rules. AsyncTasks run
 * inline, so their results exist by the time the assertions run.
 */
package com.valdaza.photoflower.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.valdaza.photoflower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ColorBgManager;
import unnamed.TemplateManager;
import unnamed.TemplateRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collage path from the app's start: home's collage entry, the photo selector (over a
 * test-registered picture store), and the collage editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Paths of the written PNGs in creation order. They are handed to Photos through its static
     * field.
     */
    private final List<String> photos = new ArrayList<>();

    /** The device's picture store: the DATA column of the test's photos. */
    public static class Photos extends ContentProvider {
        /**
         * Static because the provider is instantiated from its class, so the test can only pass
         * the list in through a shared field.
         */
        static List<String> paths;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and order and returns every path in a DATA column, so any
         * reader of that column sees all photos in list order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        for (int i = 0; i < 5; i++) {
            // Adding i times 0x200000 raises only the red byte, by 0x20 a step, so each photo gets
            // a distinct colour. For example, photo1 is 0xFF403040 and photo4 is 0xFFA03040, with
            // no carry into alpha.
            photos.add(png("DCIM/photo" + i + ".png", 0xFF203040 + i * 0x200000).getPath());
        }
        Photos.paths = photos;
        // Registered after paths is set, since query reads the list on every call.
        Robolectric.setupContentProvider(Photos.class, "media");
    }

    private static File png(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the DCIM or MY_TEXT subfolder on first use. mkdirs returns false when the folder
        // already exists, and that result is ignored.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // Runs tasks due within 100 ms of simulated time. Anything posted with a longer delay
        // stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private MultiSelectorPhotoActivity openSelector() {
        // Storage is already allowed, so the splash goes on to home without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash's delayed move to home fire. Storage is already granted, so no
        // permission request sits in the queue before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash's next intent is built as HomeActivity directly. If the splash started
        // something else, the later findViewById calls would fail.
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.bt_grid_MultiselectPhoto).performClick();
        return Robolectric.buildActivity(MultiSelectorPhotoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void tap(MultiSelectorPhotoActivity selector, int position) {
        GridView grid = selector.findViewById(R.id.gv_photos);
        // getChildAt counts only the children on screen, so position matches the adapter index
        // only while the grid shows its first item at the top.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private TemplateCollageActivity openEditor(int count) {
        MultiSelectorPhotoActivity selector = openSelector();
        for (int i = 0; i < count; i++) {
            tap(selector, i);
        }
        selector.findViewById(R.id.btn_next).performClick();
        Intent editor = shadowOf(selector).getNextStartedActivity();
        return Robolectric.buildActivity(TemplateCollageActivity.class, editor).setup().get();
    }

    private static void pick(Activity activity, int listId, int position) {
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, position);
    }

    /** The photo cells sit at the template's fractions of the collage, each showing a photo. */
    private static void assertLaidOut(TemplateCollageActivity editor, TemplateRes template) {
        View collage = editor.findViewById(R.id.collage_view);
        List<RectF> cells = template.getCells();
        int size = collage.getWidth();
        assertTrue(size > 0);
        // One ImageView per cell comes first in child order, followed by two more children. That
        // gives cells plus two, and index i maps to cell i.
        assertEquals(cells.size() + 2, ((android.view.ViewGroup) collage).getChildCount());
        for (int i = 0; i < cells.size(); i++) {
            ImageView cell = (ImageView) ((android.view.ViewGroup) collage).getChildAt(i);
            assertNotNull(cell.getDrawable());
            // The tolerance is 3% of the collage side, e.g. 21.6 px on a 720 px collage, which
            // leaves room for rounding and any spacing between cells.
            assertEquals(cells.get(i).left * size, cell.getLeft(), size * 0.03);
            assertEquals(cells.get(i).top * size, cell.getTop(), size * 0.03);
            assertEquals(cells.get(i).right * size, cell.getRight(), size * 0.03);
            assertEquals(cells.get(i).bottom * size, cell.getBottom(), size * 0.03);
        }
    }

    @Test
    public void photosFillTheFirstTemplateForTheirCountAndAnotherTemplate() {
        TemplateCollageActivity editor = openEditor(2);
        // A fresh TemplateManager with the same photo count yields the templates the editor is
        // expected to use, and index 0 is the one applied when the editor opens.
        assertLaidOut(editor, new TemplateManager(editor, 2).getRes(0));

        editor = openEditor(3);
        assertLaidOut(editor, new TemplateManager(editor, 3).getRes(0));
        // Opens the template tab so its list is shown before an item is picked.
        editor.findViewById(R.id.ly_template).performClick();
        pick(editor, R.id.template_hsv1, 1);
        // Lets the relayout after the template change run before the bounds are read.
        idle();
        assertLaidOut(editor, new TemplateManager(editor, 3).getRes(1));
    }

    @Test
    public void backgroundsFrameAndTextLabelShowOnTheCollage() throws Exception {
        TemplateCollageActivity editor = openEditor(1);
        View collage = editor.findViewById(R.id.collage_view);
        editor.findViewById(R.id.ly_background).performClick();
        pick(editor, R.id.bg_img_hsv1, 3);
        // The expected colour comes from ColorBgManager's entry 3 rather than a literal, so the
        // test follows the palette.
        int red = ((ColorBgManager.ColorRes) new ColorBgManager().getRes(3)).getColor();
        assertEquals(red, ((ColorDrawable) collage.getBackground()).getColor());
        // Picking an image background replaces the ColorDrawable with a BitmapDrawable.
        pick(editor, R.id.imgbg_hsv1, 0);
        assertTrue(collage.getBackground() instanceof BitmapDrawable);
        for (int picker : new int[]{R.id.collage_color_bg, R.id.collage_image_bg}) {
            // Searching within each picker finds that picker's own cancel button, since both
            // pickers contain the same id.
            editor.findViewById(picker).findViewById(R.id.btn_color_img_cancel).performClick();
            assertEquals(View.GONE, editor.findViewById(picker).getVisibility());
        }

        editor.findViewById(R.id.ly_frame).performClick();
        pick(editor, R.id.bottombottom_frame, 0);
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_collage_frame)).getDrawable());

        editor.findViewById(R.id.ly_label).performClick();
        // The label tab starts TextActivity for a result instead of opening a picker in place.
        ShadowActivity.IntentForResult text = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), text.intent.getComponent().getClassName());
        File label = png("MY_TEXT/TEXT_1.png", 0xFFFFFFFF);
        // Delivers the result under the original request's code, with the label PNG's path in
        // "key_text", which the editor loads into iv_collage_label.
        shadowOf(editor).receiveResult(text.intent, Activity.RESULT_OK, new Intent().putExtra("key_text", label.getPath()));
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_collage_label)).getDrawable());
    }

    @Test
    public void saveWritesTheCollageIntoTheAlbumFolder() {
        TemplateCollageActivity editor = openEditor(2);
        editor.findViewById(R.id.btn_collage_save).performClick();
        // Lets save work posted to the main looper finish before the folder is listed.
        idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.folder_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The saved image is as wide as the collage view, so it is rendered at the view's pixel
        // size.
        assertEquals(editor.findViewById(R.id.collage_view).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals(editor.getString(R.string.collage_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksFirstThenNoStaysAndYesReturnsToTheSelector() {
        TemplateCollageActivity editor = openEditor(1);
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // In this dialog the positive button is the one that keeps the editor open and starts
        // nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative button leaves the editor: it finishes and starts the selector again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(MultiSelectorPhotoActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomBarSelectsTheTappedTabAndOpensItsPicker() {
        TemplateCollageActivity editor = openEditor(1);
        View template = editor.findViewById(R.id.ly_template);
        View frame = editor.findViewById(R.id.ly_frame);
        frame.performClick();
        assertTrue(frame.isSelected());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.collage_frame_list).getVisibility());
        template.performClick();
        assertTrue(template.isSelected());
        // Selecting one tab clears the selection of the others, and only the tapped tab's list
        // stays visible.
        assertFalse(frame.isSelected());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.collage_template_list).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.collage_frame_list).getVisibility());
    }

    @Test
    public void nextWithNoPhotoShowsToast() {
        MultiSelectorPhotoActivity selector = openSelector();
        selector.findViewById(R.id.btn_next).performClick();
        assertEquals(selector.getString(R.string.select_at_least_one), ShadowToast.getTextOfLatestToast());
        // Null means no activity was started, so Next does nothing beyond the toast.
        assertNull(shadowOf(selector).getNextStartedActivity());
    }

    @Test
    public void aTapTogglesAPhotoAndAtMostFourArePicked() {
        MultiSelectorPhotoActivity selector = openSelector();
        for (int i = 0; i < 5; i++) {
            tap(selector, i);
        }
        GridView grid = selector.findViewById(R.id.gv_photos);
        // The fourth tap took effect but the fifth was ignored, because at most four photos can be
        // picked.
        assertTrue(grid.getChildAt(3).isActivated());
        assertFalse(grid.getChildAt(4).isActivated());
        // Tapping a picked photo again unpicks it.
        tap(selector, 0);
        assertFalse(grid.getChildAt(0).isActivated());
        selector.findViewById(R.id.btn_next).performClick();
        // The list holds photos 1 to 3 in that order: an unpicked photo leaves the list and the
        // rest keep their order.
        assertEquals(Arrays.asList(photos.get(1), photos.get(2), photos.get(3)), shadowOf(selector).getNextStartedActivity()
                .getStringArrayListExtra(TemplateCollageActivity.EXTRA_PHOTOS));
    }
}
