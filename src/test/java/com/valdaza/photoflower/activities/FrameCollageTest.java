/*
 * Tests the frame list screen from FramesApp.frameList(), whose list holds three frames one_0 to
 * one_2 in TEMP_DIR with thumbnails in THUMB_DIR. It covers the list's items, each item's two
 * buttons, the more-frames action both offline and against a local HTTP server, and going back
 * home. For downloads, startLoadMore serves files on a free local port, stores that URL in the
 * "frames_server_url" preference, taps more and builds the LoadMore activity from the intent the
 * list started for a result. The server is stopped after every test.
 */
package com.valdaza.photoflower.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valdaza.photoflower.R;
import com.valdaza.photoflower.model.IFrame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameCollageTest {

    /**
     * Set only by tests that download; it stays null otherwise, hence the check in stopServer.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void listShowsEachSeededFrameOnceSortedWithItsThumbnail() {
        FrameCollageActivity frames = FramesApp.frameList();
        assertEquals(3, ((RecyclerView) frames.findViewById(R.id.rv_frame)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumb = FramesApp.item(frames, i).findViewById(R.id.iv_thumb_frame);
            // getCreatedFromPath shows each thumbnail was decoded from that file, fixing the order
            // one_0, one_1, one_2 at positions 0 to 2.
            assertEquals(SplashActivity.THUMB_DIR + "/one_" + i + ".png",
                    shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromPath());
        }
        FramesApp.item(frames, 0).findViewById(R.id.bt_one_photo).performClick();
        // The "list_frame" extra carries the whole list rather than the tapped frame alone, each
        // entry with its TEMP_DIR path and THUMB_DIR thumb.
        List<IFrame> list = shadowOf(frames).getNextStartedActivity().getParcelableArrayListExtra("list_frame");
        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(SplashActivity.TEMP_DIR + "/one_" + i + ".png", list.get(i).getPath());
            assertEquals(SplashActivity.THUMB_DIR + "/one_" + i + ".png", list.get(i).getThumb());
        }
    }

    @Test
    public void itemButtonsOpenTheMatchingPlayScreenAtThatFrame() {
        FrameCollageActivity frames = FramesApp.frameList();
        FramesApp.item(frames, 1).findViewById(R.id.bt_one_photo).performClick();
        Intent one = shadowOf(frames).getNextStartedActivity();
        assertEquals(PlayOneFrameActivity.class.getName(), one.getComponent().getClassName());
        // "frame_pos" is the tapped item's position; the default of -1 would show the extra is
        // absent.
        assertEquals(1, one.getIntExtra("frame_pos", -1));
        assertEquals(3, one.getParcelableArrayListExtra("list_frame").size());
        FramesApp.item(frames, 2).findViewById(R.id.bt_two_photos).performClick();
        Intent two = shadowOf(frames).getNextStartedActivity();
        assertEquals(PlayTwoFrameActivity.class.getName(), two.getComponent().getClassName());
        assertEquals(2, two.getIntExtra("frame_pos", -1));
        assertEquals(3, two.getParcelableArrayListExtra("list_frame").size());
    }

    @Test
    public void moreFramesOfflineSaysNoInternet() {
        FrameCollageActivity frames = FramesApp.frameList();
        // A null active network is how the test puts the device offline.
        shadowOf((ConnectivityManager) frames.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FramesApp.click(frames, R.id.iv_more_frame);
        assertEquals(frames.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frames).getNextStartedActivity());
    }

    @Test
    public void moreFramesOnlineSavesNewFramesAndTheListShowsThem() throws Exception {
        FrameCollageActivity frames = FramesApp.frameList();
        // The path "/" makes requests map straight onto the served folder's root.
        LoadMore loadMore = startLoadMore(frames, "/");
        // After fetching, LoadMore reports RESULT_OK, and both the thumbnail and the full frame of
        // more_0 and more_1 are on disk.
        assertEquals(Activity.RESULT_OK, shadowOf(loadMore).getResultCode());
        for (String name : new String[]{"more_0.png", "more_1.png"}) {
            assertTrue(new File(SplashActivity.THUMB_DIR, name).isFile());
            assertTrue(new File(SplashActivity.TEMP_DIR, name).isFile());
        }
        // peek leaves the request queued. receiveResult hands it back to the list with RESULT_OK,
        // so the list reloads.
        ShadowActivity.IntentForResult request = shadowOf(frames).peekNextStartedActivityForResult();
        shadowOf(frames).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Three seeded frames plus two downloaded make five, and more_0 now comes first, ahead of
        // one_0, as name order puts it.
        assertEquals(5, ((RecyclerView) frames.findViewById(R.id.rv_frame)).getAdapter().getItemCount());
        ImageView thumb = FramesApp.item(frames, 0).findViewById(R.id.iv_thumb_frame);
        assertEquals(SplashActivity.THUMB_DIR + "/more_0.png",
                shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void moreFramesFromAServerAnswering404GivesSrcError() throws Exception {
        // The handler answers 404 to any path under /missing/ that names no file in the served
        // folder.
        LoadMore loadMore = startLoadMore(FramesApp.frameList(), "/missing/");
        assertEquals(loadMore.getString(R.string.src_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(loadMore).getResultCode());
        // On that error LoadMore shows src_error, sets RESULT_CANCELED and finishes.
        assertTrue(loadMore.isFinishing());
    }

    @Test
    public void backButtonAndBackKeyReturnHome() {
        FrameCollageActivity frames = FramesApp.frameList();
        assertEquals(frames.getString(R.string.back), ((TextView) frames.findViewById(R.id.ib_back_frame)).getText().toString());
        assertEquals(frames.getString(R.string.more_frames), ((TextView) frames.findViewById(R.id.iv_more_frame)).getText().toString());
        FramesApp.click(frames, R.id.ib_back_frame);
        assertHome(shadowOf(frames).getNextStartedActivity());
        frames.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both DOWN and UP are sent because the back key may be handled on either event.
        frames.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertHome(shadowOf(frames).getNextStartedActivity());
    }

    private static void assertHome(Intent intent) {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Masking keeps only CLEAR_TOP, since other flags may also be set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Serves stubs/frames-server on 127.0.0.1, points the setting at path there and taps more. */
    private LoadMore startLoadMore(FrameCollageActivity frames, String path) throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is appended to the folder name, so "/more_0.png" maps to
            // stubs/frames-server/more_0.png relative to the working directory.
            File file = new File("stubs/frames-server" + exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            // A length of -1 sends the 404 with no body, while a 200 declares the exact byte count
            // that is written next.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(frames).edit().putString("frames_server_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + path).commit();
        FramesApp.click(frames, R.id.iv_more_frame);
        ShadowActivity.IntentForResult request = shadowOf(frames).peekNextStartedActivityForResult();
        // The test requires request code 128 for this launch, and the result later comes back
        // under that code.
        assertEquals(128, request.requestCode);
        LoadMore loadMore = FramesApp.controller(request.intent, LoadMore.class).get();
        // Runs work LoadMore queued on the main looper, so its result code, toasts and files exist
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return loadMore;
    }
}
