/*
 * Exercises TextActivity, a screen where typed text is shown in a preview, styled and saved as an
 * image. It checks that typing is mirrored into the preview, that tabs switch between panels, that
 * tapping a font applies it, and how the seek bars set colour, alpha, shadow and size. It also
 * checks that Done saves a trimmed PNG, that blank text is refused and that Back cancels. The
 * helpers idle the main looper after each action so posted work runs before assertions. tap sends
 * a real down and up touch pair instead of calling performClick. The last test calls
 * BitmapUtils.trimBitmap directly.
 */
package com.valdaza.photoflower.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.photoflower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.BitmapUtils;
import unnamed.TextStyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private static TextActivity start() {
        // Starts the screen with an explicit ACTION_VIEW intent naming the class in the app's
        // package.
        return Robolectric.buildActivity(TextActivity.class,
                new Intent(Intent.ACTION_VIEW).setClassName("com.valdaza.photoflower",
                        TextActivity.class.getName())).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.etContent)).setText(text);
        // Lets work posted by the text change reach the preview before assertions run.
        idle();
    }

    /** ButterKnife's click listeners re-arm through a posted runnable. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the middle of a tab, where its word lies on its button, as a finger would. */
    private static void tap(Activity a, int id) {
        // The id names the icon; its parent is the whole tab, which is the area that gets tapped.
        View tab = (View) a.findViewById(id).getParent();
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // Aims at the centre of the tab, measured in window coordinates, which the decor view uses
        // for dispatch.
        float x = at[0] + tab.getWidth() / 2f, y = at[1] + tab.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up are sent at the same point, so the view under that point receives a full
            // tap.
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        idle();
    }

    private static SeekBar bar(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void typingMirrorsIntoPreview() {
        TextActivity a = start();
        type(a, "Hello");
        assertEquals("Hello", ((TextView) a.findViewById(R.id.txtContent)).getText().toString());
    }

    @Test
    public void eachTabShowsItsPanelAndATappedFontIsApplied() {
        TextActivity a = start();
        int[] tabs = {R.id.ivKeyboard, R.id.ivFontStyle, R.id.ivColor, R.id.ivShadow};
        // The keyboard tab has no panel, so 0 fills its slot; the i > 0 check below skips it.
        int[] panels = {0, R.id.viewFont, R.id.viewColor, R.id.viewShadow};
        int[] words = {R.string.text_keyboard, R.string.text_font, R.string.text_color, R.string.text_shadow};
        // This order makes each tab take over from a different one and ends on the keyboard tab.
        for (int p : new int[]{1, 2, 3, 0}) {
            // Child 1 of the tab is its label; it is checked against the expected word before the
            // tap.
            TextView word = (TextView) ((ViewGroup) a.findViewById(tabs[p]).getParent()).getChildAt(1);
            assertEquals(a.getString(words[p]), word.getText().toString());
            tap(a, tabs[p]);
            for (int i = 0; i < 4; i++) {
                // Exactly the tapped tab is selected, and only its panel is visible, while the
                // others are GONE.
                assertEquals(i == p, a.findViewById(tabs[i]).isSelected());
                if (i > 0) {
                    assertEquals(i == p ? View.VISIBLE : View.GONE, a.findViewById(panels[i]).getVisibility());
                }
            }
        }

        tap(a, R.id.ivFontStyle);
        ViewPager pager = a.findViewById(R.id.fontViewPager);
        // The font pager has two pages, and its first page shows four fonts.
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        assertEquals(4, page.getChildCount());
        TextView preview = a.findViewById(R.id.txtContent);
        Typeface before = preview.getTypeface();
        // Tapping the second font changes the preview's typeface and sets the same Typeface
        // instance on the input field.
        page.getChildAt(1).performClick();
        assertNotNull(preview.getTypeface());
        assertNotEquals(before, preview.getTypeface());
        assertSame(preview.getTypeface(), ((EditText) a.findViewById(R.id.etContent)).getTypeface());
    }

    @Test
    public void barsStyleThePreview() {
        TextActivity a = start();
        TextView preview = a.findViewById(R.id.txtContent);
        // Pixels per 1 sp on this display, used to convert the expected text sizes.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, a.getResources().getDisplayMetrics());
        // The defaults are white text, shadow colour 0, shadow radius 12.5 and a size of 30 sp.
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        assertEquals(0, preview.getShadowColor());
        assertEquals(12.5f, preview.getShadowRadius(), 0);
        assertEquals(30 * sp, preview.getTextSize(), 0.01);

        bar(a, R.id.seekbarTextColor).setProgress(3);
        // The colour bar's progress is used as an index into TextStyles.colors.
        assertEquals(TextStyles.colors[3], preview.getCurrentTextColor());
        // The temp bar moves the colour bar, which applies its colour.
        bar(a, R.id.seekbarColorTemp).setProgress(5);
        assertEquals(5, bar(a, R.id.seekbarTextColor).getProgress());
        assertEquals(TextStyles.colors[5], preview.getCurrentTextColor());

        type(a, "Hi");
        bar(a, R.id.seekbarLight).setProgress(50);
        // Expects the RGB of colour 5 with an alpha byte of 100 when the light bar is at 50.
        assertEquals(TextStyles.colors[5] & 0xFFFFFF | 100 << 24, preview.getCurrentTextColor());

        // The shadow colour waits for the offset bar.
        bar(a, R.id.seekbarShadowTemp).setProgress(4);
        assertEquals(4, bar(a, R.id.seekbarShadowColor).getProgress());
        // Moving the shadow colour bar alone leaves the preview's shadow colour unchanged.
        assertEquals(0, preview.getShadowColor());
        bar(a, R.id.seekbarShadowOffset).setProgress(20);
        assertEquals(TextStyles.colors[4], preview.getShadowColor());
        // With an offset of 20, the test expects radius 5 and a shift of -6 on both axes.
        assertEquals(5f, preview.getShadowRadius(), 0);
        assertEquals(-6f, preview.getShadowDx(), 0);
        assertEquals(-6f, preview.getShadowDy(), 0);

        bar(a, R.id.fontSizeSeekBar).setProgress(40);
        // The size bar's progress is the size in sp, so 40 gives 40 * sp pixels.
        assertEquals(40 * sp, preview.getTextSize(), 0.01);
    }

    @Test
    public void doneSavesTheTrimmedPreviewAndReturnsItsPath() {
        TextActivity a = start();
        type(a, "Hello");
        TextView preview = a.findViewById(R.id.txtContent);
        // Robolectric's default graphics draw no glyphs but do fill rects: a background inset by
        // 3 px leaves a transparent border for the trim to remove.
        preview.setBackground(new InsetDrawable(new ColorDrawable(Color.RED), 3));
        idle();
        // The size is read after idling, once layout has sized the preview.
        int w = preview.getWidth();
        int h = preview.getHeight();
        // Both sides must be wider than the 6 px that the two insets remove, or the trimmed bitmap
        // would be empty.
        assertTrue(w > 6 && h > 6);

        click(a, R.id.ivDone);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The saved file's path comes back in the result under key_text.
        String path = shadowOf(a).getResultIntent().getStringExtra("key_text");
        File file = new File(path);
        // The file is written to a MY_TEXT folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MY_TEXT"), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // With an inset of 3 px on every side, a w by h preview trims to w - 6 by h - 6.
        assertEquals(w - 6, saved.getWidth());
        assertEquals(h - 6, saved.getHeight());
        // Opaque opposite corners show that the trim cut exactly to the filled area.
        assertOpaque(saved, 0, 0);
        assertOpaque(saved, saved.getWidth() - 1, saved.getHeight() - 1);
    }

    @Test
    public void doneWithBlankTextWarnsAndStays() {
        TextActivity a = start();
        // Text made only of spaces counts as blank.
        type(a, "   ");
        click(a, R.id.ivDone);
        assertEquals(a.getString(R.string.message_please_input_text), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A refused Done writes nothing, not even the folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MY_TEXT").exists());
    }

    @Test
    public void backReturnsCanceled() {
        TextActivity a = start();
        type(a, "Hello");
        // The toolbar back button and the system back key both end with RESULT_CANCELED.
        click(a, R.id.ivBack);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        TextActivity b = start();
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test
    public void trimBitmapKeepsContentAndDropsTransparentBorder() {
        // Content at x 2 to 6 and y 3 to 5 trims to 5 by 3, so red lands at (0, 0) and blue at (4,
        // 2).
        Bitmap b = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        b.setPixel(2, 3, Color.RED);
        b.setPixel(6, 5, Color.BLUE);
        Bitmap t = BitmapUtils.trimBitmap(b);
        assertEquals(5, t.getWidth());
        assertEquals(3, t.getHeight());
        assertEquals(Color.RED, t.getPixel(0, 0));
        assertEquals(Color.BLUE, t.getPixel(4, 2));
        Bitmap empty = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap comes back as the same object, not as a copy.
        assertSame(empty, BitmapUtils.trimBitmap(empty));
    }

    private static void assertOpaque(Bitmap b, int x, int y) {
        // Alpha 255 means the pixel is fully opaque.
        assertEquals(255, Color.alpha(b.getPixel(x, y)));
    }
}
