/*
 * Lists the files under the bg asset folder once, at construction. It hands out light ImageRes
 * entries that decode their picture from the assets only when asked. If listing fails, the list
 * stays empty and the error is logged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The background images shipped in assets/bg/, in name order. A picture is its own icon.
 */
public class ImageBgManager {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 instead of failing when the asset listing throws.
     */
    private String[] names = new String[0];

    public ImageBgManager(Context context) {
        this.context = context;
        try {
            names = context.getAssets().list("bg");
            Arrays.sort(names);
        } catch (IOException e) {
            CrashLogger.logException(e);
        }
    }

    public int getCount() {
        return names.length;
    }

    public ResItem getRes(int i) {
        return new ImageRes(context, "bg/" + names[i]);
    }

    /**
     * One background picture, read from the assets on each call.
     */
    public static class ImageRes extends ResItem {
        private final Context context;
        private final String assetPath;

        ImageRes(Context context, String assetPath) {
            this.context = context;
            this.assetPath = assetPath;
        }

        public Bitmap getImageBitmap() {
            try (InputStream in = context.getAssets().open(assetPath)) {
                // Returns null, after logging, when the asset cannot be opened; decodeStream can
                // also give null for data it cannot read.
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                CrashLogger.logException(e);
                return null;
            }
        }

        @Override
        public Bitmap getIconBitmap() {
            return getImageBitmap();
        }
    }
}
