package unnamed; // SKELETON
public class BitmapUtils { public static android.graphics.Bitmap trimBitmap(android.graphics.Bitmap b) { return b; } }
