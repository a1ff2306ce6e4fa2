package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A frame drawn over the collage: the picture file and its thumbnail file. IMAGE, a picture
 * file, is the only type.
 */
public class FrameRes extends ResItem {
    public enum FrameType { IMAGE }

    private final String imagePath;
    private final String iconPath;

    public FrameRes(String imagePath, String iconPath) {
        this.imagePath = imagePath;
        this.iconPath = iconPath;
    }

    public Bitmap getImageBitmap() {
        return BitmapFactory.decodeFile(imagePath);
    }

    @Override
    public Bitmap getIconBitmap() {
        return BitmapFactory.decodeFile(iconPath);
    }
}
