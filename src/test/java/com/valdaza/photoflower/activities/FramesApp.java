package com.valdaza.photoflower.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdaza.photoflower.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does: splash (Allow), home, then the frame collage entry. */
final class FramesApp {

    static FrameCollageActivity frameList() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(splash.getApplication()).grantPermissions(storage);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeActivity home = next(splash, HomeActivity.class);
        // Drops the permission request, so only the screens started from here on remain.
        shadowOf(splash).clearNextStartedActivities();
        return next(click(home, R.id.join_frame_collage), FrameCollageActivity.class);
    }

    /** Taps a ButterKnife-bound view, then lets its debouncing re-arm for the next tap. */
    static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Builds the activity that from just started, checking it is of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return controller(shadowOf(from).getNextStartedActivity(), cls).get();
    }

    static <T extends Activity> ActivityController<T> controller(Intent intent, Class<T> cls) {
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The list item at position, scrolled into view. */
    static View item(Activity frames, int position) {
        RecyclerView list = frames.findViewById(R.id.rv_frame);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
