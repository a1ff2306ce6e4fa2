package unnamed; // SKELETON
public class TextStyles { public static int[] colors = {0}; public static String[] fonts = {}; public static android.graphics.drawable.Drawable getColorThumb(android.content.res.Resources r, int i) { return null; } }
