package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The text editor's palette and fonts.
 */
public class TextStyles {

    /**
     * Palette of the text and shadow colour bars. Index 0, where both bars start, is transparent:
     * the bars' setMax already reports it to TextActivity, so the shadow stays invisible until a
     * colour is picked.
     */
    public static int[] colors = {
            Color.TRANSPARENT, Color.WHITE, 0xFF9E9E9E, Color.BLACK, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFF9800, 0xFF795548
    };

    /** Font files under assets/fonts/. */
    public static String[] fonts = {
            "DejaVuSerif.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf", "DejaVuSansMono-Bold.ttf",
            "DejaVuSans-ExtraLight.ttf"
    };

    /**
     * A round seek bar thumb filled with colors[index], ringed in grey so white, black and
     * transparent show.
     */
    public static Drawable getColorThumb(Resources res, int index) {
        float density = res.getDisplayMetrics().density;
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(colors[index]);
        thumb.setStroke((int) (2 * density), Color.GRAY);
        thumb.setSize((int) (24 * density), (int) (24 * density));
        return thumb;
    }
}
