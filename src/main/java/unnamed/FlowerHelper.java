package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's record of the frames that the more-frames screen downloaded, by file name.
 */
public class FlowerHelper {
    private static final String KEY_DOWNLOADED = "downloaded_frames";
    private final SharedPreferences prefs;

    public FlowerHelper(Context context) {
        prefs = context.getSharedPreferences("flower_helper", Context.MODE_PRIVATE);
    }

    public Set<String> getDownloaded() {
        return new HashSet<>(prefs.getStringSet(KEY_DOWNLOADED, new HashSet<String>()));
    }

    public void addDownloaded(String name) {
        Set<String> names = getDownloaded();
        names.add(name);
        prefs.edit().putStringSet(KEY_DOWNLOADED, names).apply();
    }

    /** Forgets every download, as the frame folders are wiped and seeded again. */
    public void reset() {
        prefs.edit().remove(KEY_DOWNLOADED).apply();
    }
}
