package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.valdaza.photoflower.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap trimBitmap(Bitmap b) { return b; } // SKELETON: trimBitmap (issue 5)

    /**
     * Writes the picture as a new PNG in the app folder (folder_name), the one the album lists.
     */
    public static File saveToAppFolder(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.folder_name));
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
