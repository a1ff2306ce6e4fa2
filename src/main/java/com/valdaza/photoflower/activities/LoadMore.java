/*
 * Downloads whichever frames listed on the server are not yet on the device, with a spinner on
 * screen until the task ends. initData reads the server base from the default shared preferences
 * and hands it to DownloadFramesTask. The task reads the whole list first, then fetches the
 * missing names one after another on a background thread. onPostExecute runs on the main thread,
 * where it hides the spinner, sets the result and closes the screen. An IOException stops the
 * remaining names, but names recorded before it are skipped on the next run.
 */
package com.valdaza.photoflower.activities;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.valdaza.photoflower.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.CrashLogger;
import unnamed.FlowerHelper;
import unnamed.ToastHelper;

/**
 * Fetches the frames the app does not have yet from the frames server, while showing progress.
 * The server's base URL is the "frames_server_url" setting, by default the frames_server_url
 * string. <base>frames.txt lists one file name a line; each new name's <base>thumb/<name> and
 * <base>temp/<name> go into THUMB_DIR and TEMP_DIR. Finishes with RESULT_OK, or after any failure
 * with src_error and RESULT_CANCELED.
 */
public class LoadMore extends BaseActivity {

    private AVLoadingIndicatorView avLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_load_more;
    }

    @Override
    protected void initViews() {
        avLoading = findViewById(R.id.av_loading);
        avLoading.show();
    }

    @Override
    protected void initData() {
        // The base is joined straight onto "frames.txt", "thumb/" and "temp/", so it has to end in
        // a slash: a base of .../frames/ gives .../frames/frames.txt.
        String base = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("frames_server_url", getString(R.string.frames_server_url));
        new DownloadFramesTask().execute(base);
    }

    /**
     * Both timeouts are 15 seconds. The caller owns the returned stream and has to close it.
     */
    private static InputStream open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // An answer other than 2xx (e.g. 404) throws here.
        return connection.getInputStream();
    }

    private static void download(String url, File to) throws IOException {
        // try-with-resources closes both streams, even when a read or write throws. If a copy
        // fails partway, whatever was already written stays in the target file.
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    class DownloadFramesTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            String base = params[0];
            FlowerHelper flowerHelper = new FlowerHelper(LoadMore.this);
            // The set of recorded names is read once, before any download, and is not reread
            // during the loop.
            Set<String> downloaded = flowerHelper.getDownloaded();
            List<String> names = new ArrayList<>();
            try {
                // The whole list is read before anything is downloaded, so if the list itself
                // fails, no frame is fetched. Lines are trimmed, and blank lines are dropped.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(base + "frames.txt"), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().isEmpty()) names.add(line.trim());
                    }
                }
                for (String name : names) {
                    File thumb = new File(SplashActivity.THUMB_DIR, name);
                    File temp = new File(SplashActivity.TEMP_DIR, name);
                    // A name is skipped if it is recorded or if both of its files exist. If only
                    // the thumbnail exists, both files are fetched again.
                    if (downloaded.contains(name) || (thumb.exists() && temp.exists())) continue;
                    download(base + "thumb/" + name, thumb);
                    download(base + "temp/" + name, temp);
                    // The name is recorded only after both of its files have been written.
                    flowerHelper.addDownloaded(name);
                }
                return true;
            } catch (IOException e) {
                CrashLogger.logException(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            avLoading.hide();
            if (ok) {
                setResult(RESULT_OK);
            } else {
                ToastHelper.error(LoadMore.this, getString(R.string.src_error), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
