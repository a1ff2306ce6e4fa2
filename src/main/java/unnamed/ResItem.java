package unnamed; // SKELETON
public class ResItem { public android.graphics.Bitmap getIconBitmap() { return null; } }
