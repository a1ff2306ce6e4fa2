/*
 * Reads the current display metrics on each call, so results follow configuration changes.
 */
package unnamed;

import android.content.Context;

/**
 * Screen size and dp conversion from the context's display metrics.
 */
public class ScreenInfoUtil {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidthDp(Context context) {
        return (int) (screenWidth(context) / context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating, to round: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
