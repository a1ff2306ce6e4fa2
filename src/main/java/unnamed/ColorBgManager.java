package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The palette of background colours offered by the collage editor.
 */
public class ColorBgManager {
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFFE53935, 0xFFEC407A, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF00897B, 0xFF1E88E5, 0xFF8E24AA, 0xFF6D4C41
    };

    public int getCount() {
        return COLORS.length;
    }

    public ResItem getRes(int i) {
        return new ColorRes(COLORS[i]);
    }

    /**
     * One colour of the palette; its icon is a square of that colour.
     */
    public static class ColorRes extends ResItem {
        private final int color;

        ColorRes(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        @Override
        public Bitmap getIconBitmap() {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(color);
            return icon;
        }
    }
}
