package unnamed;

import android.util.Log;

/**
 * Records an exception the app caught and went on from, through the system log.
 */
public class CrashLogger {
    private static final String TAG = "CrashLogger";

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
