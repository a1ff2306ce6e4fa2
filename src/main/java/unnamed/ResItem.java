package unnamed;

import android.graphics.Bitmap;

/**
 * An entry of a picker list (template, colour, background image or frame). Each call of
 * getIconBitmap makes a new bitmap, which ResListAdapter keeps and frees in dispose.
 */
public abstract class ResItem {

    public abstract Bitmap getIconBitmap();
}
