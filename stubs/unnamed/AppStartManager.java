/*
 * Stand-in for the ad service's app-start hook (an interstitial on start), which is not rebuilt
 * here: no ad is shown and the callback runs at once.
 */
package unnamed;

public class AppStartManager {
    private static final AppStartManager INSTANCE = new AppStartManager();

    public static AppStartManager getInstance() {
        return INSTANCE;
    }

    public void onAppStarted(Runnable callback) {
        callback.run();
    }
}
