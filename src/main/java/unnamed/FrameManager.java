package unnamed;

import android.content.Context;

import com.valdaza.photoflower.activities.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The frames the splash screen seeded: each PNG in SplashActivity.TEMP_DIR that has a thumbnail
 * of the same name in THUMB_DIR, in name order.
 */
public class FrameManager {
    private final List<FrameRes> frames = new ArrayList<>();

    public FrameManager(Context context, FrameRes.FrameType type) {
        File[] files = new File(SplashActivity.TEMP_DIR).listFiles((dir, name) -> name.toLowerCase().endsWith(".png"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                File thumb = new File(SplashActivity.THUMB_DIR, file.getName());
                if (thumb.exists()) {
                    frames.add(new FrameRes(file.getPath(), thumb.getPath()));
                }
            }
        }
    }

    public int getCount() {
        return frames.size();
    }

    public ResItem getRes(int i) {
        return frames.get(i);
    }
}
