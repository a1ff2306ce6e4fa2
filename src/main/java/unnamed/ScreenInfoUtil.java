package unnamed; // SKELETON
import android.content.Context;
public class ScreenInfoUtil { public static int screenWidth(Context c) { return 0; } public static int screenWidthDp(Context c) { return 0; } public static int dip2px(Context c, float dp) { return 0; } }
