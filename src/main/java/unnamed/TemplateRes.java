package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * A collage template: one cell per photo, each a RectF of fractions (0 to 1) of the collage.
 * The icon draws the cells as light boxes on a dark square.
 */
public class TemplateRes extends ResItem {
    private final List<RectF> cells;
    private final int iconSize;

    public TemplateRes(List<RectF> cells, int iconSize) {
        this.cells = cells;
        this.iconSize = iconSize;
    }

    public List<RectF> getCells() {
        return cells;
    }

    @Override
    public Bitmap getIconBitmap() {
        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        float gap = iconSize / 30f + 1;
        for (RectF cell : cells) {
            canvas.drawRect(cell.left * iconSize + gap, cell.top * iconSize + gap,
                    cell.right * iconSize - gap, cell.bottom * iconSize - gap, paint);
        }
        return icon;
    }
}
