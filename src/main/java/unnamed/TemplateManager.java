/*
 * Turns a static table of fractional cell rectangles into TemplateRes entries for one photo count.
 * Coordinates are fractions of the collage from 0 to 1, so they do not depend on its pixel size.
 * Each entry gets the same icon size, 56 dp converted to pixels once per manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates for one photo count (1 to 4); the first one is the default layout.
 */
public class TemplateManager {
    /** Per photo count, its templates; per template, its cells as left, top, right, bottom. */
    private static final float[][][][] TEMPLATES = {
            {
                    {{0f, 0f, 1f, 1f}},
                    {{0.1f, 0.1f, 0.9f, 0.9f}},
                    {{0f, 0.15f, 1f, 0.85f}},
            },
            {
                    {{0f, 0f, 0.5f, 1f}, {0.5f, 0f, 1f, 1f}},
                    {{0f, 0f, 1f, 0.5f}, {0f, 0.5f, 1f, 1f}},
                    {{0f, 0f, 0.65f, 1f}, {0.65f, 0f, 1f, 1f}},
            },
            {
                    {{0f, 0f, 0.5f, 1f}, {0.5f, 0f, 1f, 0.5f}, {0.5f, 0.5f, 1f, 1f}},
                    {{0f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 1f, 1f}},
                    {{0f, 0f, 1f / 3, 1f}, {1f / 3, 0f, 2f / 3, 1f}, {2f / 3, 0f, 1f, 1f}},
            },
            {
                    {{0f, 0f, 0.5f, 0.5f}, {0.5f, 0f, 1f, 0.5f}, {0f, 0.5f, 0.5f, 1f}, {0.5f, 0.5f, 1f, 1f}},
                    {{0f, 0f, 1f, 0.6f}, {0f, 0.6f, 1f / 3, 1f}, {1f / 3, 0.6f, 2f / 3, 1f}, {2f / 3, 0.6f, 1f, 1f}},
                    {{0f, 0f, 0.25f, 1f}, {0.25f, 0f, 0.5f, 1f}, {0.5f, 0f, 0.75f, 1f}, {0.75f, 0f, 1f, 1f}},
            },
    };

    private final List<TemplateRes> templates = new ArrayList<>();

    public TemplateManager(Context context, int photoCount) {
        int iconSize = ScreenInfoUtil.dip2px(context, 56);
        // photoCount picks the row at index photoCount - 1, so values outside 1 to 4 throw
        // ArrayIndexOutOfBoundsException. For 2, each of the three templates yields two cells.
        for (float[][] template : TEMPLATES[photoCount - 1]) {
            List<RectF> cells = new ArrayList<>();
            for (float[] cell : template) {
                // Example: the cell {0.65, 0, 1, 1} becomes a RectF covering the right 35 percent
                // at full height.
                cells.add(new RectF(cell[0], cell[1], cell[2], cell[3]));
            }
            templates.add(new TemplateRes(cells, iconSize));
        }
    }

    public int getCount() {
        return templates.size();
    }

    public TemplateRes getRes(int i) {
        return templates.get(i);
    }
}
