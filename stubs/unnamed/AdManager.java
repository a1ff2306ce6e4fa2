/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever loaded or shown, and a
 * banner container is left empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public static void loadBanner(Activity activity, FrameLayout container) {
    }
}
